/*
 * Receives item list changes and the outcome of collage generation.
 */
package com.valtario.pipophotoeditor.collage;

public interface CollageCallback {
    void onItemsChanged();

    void onGenerated(boolean succeed);
}
