/*
 * Collects options through chained setters and turns them into extras for ImageSelectorActivity in
 * start, which launches it for a result.
 */
package com.valtario.pipophotoeditor.image_selector;

import android.app.Activity;
import android.content.Intent;

/**
 * Opens ImageSelectorActivity for a result. In single mode one picture is picked, in multi mode
 * up to the count.
 */
public class ImageSelector {
    private boolean showCamera;
    /**
     * Applies only after multi(); the default is 9.
     */
    private int maxCount = 9;
    private boolean multi;

    /**
     * Every call returns a new builder with the defaults, so options never carry over between
     * pickers.
     */
    public static ImageSelector create() {
        return new ImageSelector();
    }

    /** Whether a camera entry is wanted; the selector here lists stored pictures only. */
    public ImageSelector showCamera(boolean showCamera) {
        this.showCamera = showCamera;
        return this;
    }

    /** The most pictures to pick in multi mode. */
    public ImageSelector count(int maxCount) {
        this.maxCount = maxCount;
        return this;
    }

    /** Multi mode. */
    public ImageSelector multi() {
        multi = true;
        return this;
    }

    public void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, ImageSelectorActivity.class);
        intent.putExtra("show_camera", showCamera);
        // Single mode always sends 1, whatever count was given; for example count(4) without
        // multi() still allows one pick.
        intent.putExtra("max_count", multi ? maxCount : 1);
        activity.startActivityForResult(intent, requestCode);
    }
}
