// Stand-in for the outside preview library, which can't be had here.
package com.previewlibrary.loader;

import android.widget.ImageView;

/**
 * What the app registers to load an item's picture into the preview.
 */
public interface IZoomMediaLoader {
    void displayImage(ImageView imageView, String url);
}
