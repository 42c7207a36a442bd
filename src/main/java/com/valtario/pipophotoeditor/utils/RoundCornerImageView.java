/*
 * Clips the canvas to a rounded rectangle the size of the view before the image is drawn.
 */
package com.valtario.pipophotoeditor.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An ImageView that draws its picture with rounded corners.
 */
public class RoundCornerImageView extends AppCompatImageView {
    private final Path path = new Path();

    public RoundCornerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 8 dp turned into pixels; at density 3 the radius is 24 px.
        float radius = 8 * getResources().getDisplayMetrics().density;
        // The path object is reused on every draw; reset clears the previous shape so the current
        // size is used.
        path.reset();
        path.addRoundRect(0, 0, getWidth(), getHeight(), radius, radius, Path.Direction.CW);
        // The clip has to be set before super.onDraw, so that the picture is drawn inside it.
        canvas.clipPath(path);
        super.onDraw(canvas);
    }
}
