package com.beiing.baseframe.supports;

/**
 * Stand-in for the outside base-frame library (not to be had here): a click on a view inside an
 * item.
 */
public interface OnItemViewClickListener<T> {
    void onItemViewClick(int position, int id, T item);
}
