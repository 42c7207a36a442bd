// Stand-in for the outside base-frame library, which can't be had here.
package com.beiing.baseframe.supports;

/**
 * A click on a view inside an item.
 */
public interface OnItemViewClickListener<T> {
    void onItemViewClick(int position, int id, T item);
}
