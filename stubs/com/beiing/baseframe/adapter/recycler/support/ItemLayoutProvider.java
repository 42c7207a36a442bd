package com.beiing.baseframe.adapter.recycler.support;

/**
 * Stand-in for the outside base-frame library (not to be had here): the item layout per position.
 */
public interface ItemLayoutProvider<T> {
    int getLayoutId(int position);
}
