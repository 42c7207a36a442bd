package com.beiing.baseframe.adapter.recycler.listener;

import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the outside base-frame library (not to be had here): item click and long click.
 */
public interface OnItemClickListener<T> {
    void onItemClick(ViewGroup parent, View convertView, T item, int position);

    boolean onItemLongClick(ViewGroup parent, View convertView, T item, int position);
}
