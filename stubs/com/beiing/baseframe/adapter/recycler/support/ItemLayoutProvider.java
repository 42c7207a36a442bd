// Stand-in for the outside base-frame library, which can't be had here.
package com.beiing.baseframe.adapter.recycler.support;

/**
 * The item layout per position.
 */
public interface ItemLayoutProvider<T> {
    int getLayoutId(int position);
}
