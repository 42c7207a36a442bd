/*
 * Chooses a Glide request by file extension: animated for .gif, static with an error drawable
 * otherwise.
 */
package com.valtario.pipophotoeditor.utils;

import android.widget.ImageView;

import com.blankj.utilcode.util.FileUtils;
import com.bumptech.glide.Glide;
import com.mjt.pipophotoeditor.R;
import com.previewlibrary.loader.IZoomMediaLoader;

/**
 * Loads the history previews with Glide; GIFs, told by their extension as in HistoryActivity, play.
 */
public class PreviewLoader implements IZoomMediaLoader {
    @Override
    public void displayImage(ImageView imageView, String url) {
        // The comparison is exact and case-sensitive, so a .GIF file takes the static branch.
        if (FileUtils.getFileExtension(url).equals("gif")) {
            Glide.with(imageView).asGif().load(url).into(imageView);
        } else {
            Glide.with(imageView).load(url).error(R.drawable.default_error).into(imageView);
        }
    }
}
