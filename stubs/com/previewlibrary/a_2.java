// Stand-in for the outside preview library, which can't be had here.
package com.previewlibrary;

import com.previewlibrary.loader.IZoomMediaLoader;

/**
 * Holds the one registered loader.
 */
public class a_2 {
    private static final a_2 INSTANCE = new a_2();
    private IZoomMediaLoader loader;

    public static a_2 b() {
        return INSTANCE;
    }

    public void a(IZoomMediaLoader loader) {
        this.loader = loader;
    }

    public IZoomMediaLoader getLoader() {
        return loader;
    }
}
