// Stand-in for the outside preview library, which can't be had here.
package com.previewlibrary.enitity;

import android.graphics.Rect;
import android.os.Parcelable;

/**
 * One item to preview.
 */
public interface IThumbViewInfo extends Parcelable {
    String getUrl();

    Rect getBounds();

    /** The item's video url, or null for a picture. */
    String getVideoUrl();
}
