// Stand-in for the outside base-frame library, which can't be had here.
package com.beiing.baseframe.adapter.recycler.listener;

import android.view.View;
import android.view.ViewGroup;

/**
 * Item click and long click.
 */
public interface OnItemClickListener<T> {
    void onItemClick(ViewGroup parent, View convertView, T item, int position);

    boolean onItemLongClick(ViewGroup parent, View convertView, T item, int position);
}
