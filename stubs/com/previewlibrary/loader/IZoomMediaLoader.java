package com.previewlibrary.loader;

import android.widget.ImageView;

/**
 * Stand-in for the outside preview library (not to be had here): what the app registers to load
 * an item's picture into the preview.
 */
public interface IZoomMediaLoader {
    void displayImage(ImageView imageView, String url);
}
