// Stand-in for the outside preview library, which can't be had here.
package com.previewlibrary;

import android.app.Activity;
import android.content.Intent;

import com.previewlibrary.enitity.IThumbViewInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Gathers the items and options, then opens GPreviewActivity on them.
 */
public class GPreviewBuilder {
    public enum IndicatorType {Dot, Number}

    private final Activity activity;
    private final Intent intent;

    private GPreviewBuilder(Activity activity) {
        this.activity = activity;
        intent = new Intent(activity, GPreviewActivity.class);
    }

    public static GPreviewBuilder from(Activity activity) {
        return new GPreviewBuilder(activity);
    }

    /** The items to preview. */
    public <T extends IThumbViewInfo> GPreviewBuilder setData(List<T> items) {
        intent.putParcelableArrayListExtra("items", new ArrayList<>(items));
        return this;
    }

    /** The item shown first. */
    public GPreviewBuilder setCurrentIndex(int position) {
        intent.putExtra("position", position);
        return this;
    }

    /** Whether one tap closes the preview. */
    public GPreviewBuilder setSingleFling(boolean singleFling) {
        intent.putExtra("single_fling", singleFling);
        return this;
    }

    /** Whether the preview hides the status bar. */
    public GPreviewBuilder setFullscreen(boolean fullscreen) {
        intent.putExtra("fullscreen", fullscreen);
        return this;
    }

    public GPreviewBuilder setType(IndicatorType type) {
        intent.putExtra("indicator", type);
        return this;
    }

    public void start() {
        activity.startActivity(intent);
    }
}
