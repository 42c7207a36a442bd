// Stand-in for the outside puzzle library, which can't be had here.
package com.xiaopo.flying.puzzle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A square view that draws a layout's areas, each filled with its picture cropped to cover it, and
 * the lines between them.
 */
public class SquarePuzzleView extends View {
    private PuzzleLayout puzzleLayout;
    private final List<Bitmap> bitmaps = new ArrayList<>();
    private boolean needDrawLine, needDrawOuterLine;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    public SquarePuzzleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

    public void setNeedDrawLine(boolean needDrawLine) {
        this.needDrawLine = needDrawLine;
        invalidate();
    }

    public void setNeedDrawOuterLine(boolean needDrawOuterLine) {
        this.needDrawOuterLine = needDrawOuterLine;
        invalidate();
    }

    /** Without touch the view takes no taps, so they reach its parent. */
    public void setTouchEnable(boolean touchEnable) {
        // Only the clickable flag changes here, and this view has no touch handling of its own,
        // unlike the library's puzzle view, which lets the user move, zoom and swap pieces by
        // touch when touch is on.
        setClickable(touchEnable);
    }

    /** Shows the layout with no pictures yet. */
    public void setPuzzleLayout(PuzzleLayout puzzleLayout) {
        this.puzzleLayout = puzzleLayout;
        bitmaps.clear();
        invalidate();
    }

    /** Puts a picture into the next empty area. */
    public void addPiece(Bitmap bitmap) {
        bitmaps.add(bitmap);
        invalidate();
    }

    public void addPieces(List<Bitmap> bitmaps) {
        this.bitmaps.addAll(bitmaps);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (puzzleLayout == null) {
            return;
        }
        int size = getWidth();
        Path outlines = new Path();
        List<float[]> areas = puzzleLayout.getAreas();
        for (int i = 0; i < areas.size(); i++) {
            float[] points = areas.get(i);
            Path path = new Path();
            path.moveTo(points[0] * size, points[1] * size);
            for (int p = 2; p < points.length; p += 2) {
                path.lineTo(points[p] * size, points[p + 1] * size);
            }
            path.close();
            outlines.addPath(path);
            canvas.save();
            canvas.clipPath(path);
            if (i < bitmaps.size()) {
                RectF bounds = new RectF();
                path.computeBounds(bounds, true);
                Bitmap bitmap = bitmaps.get(i);
                float scale = Math.max(bounds.width() / bitmap.getWidth(), bounds.height() / bitmap.getHeight());
                Matrix matrix = new Matrix();
                matrix.setScale(scale, scale);
                matrix.postTranslate(bounds.centerX() - bitmap.getWidth() * scale / 2, bounds.centerY() - bitmap.getHeight() * scale / 2);
                canvas.drawBitmap(bitmap, matrix, paint);
            } else {
                canvas.drawColor(Color.LTGRAY);
            }
            canvas.restore();
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        float inset = paint.getStrokeWidth();
        if (needDrawLine) {
            canvas.save();
            canvas.clipRect(inset, inset, size - inset, size - inset);
            canvas.drawPath(outlines, paint);
            canvas.restore();
        }
        if (needDrawOuterLine) {
            canvas.drawRect(inset / 2, inset / 2, size - inset / 2, size - inset / 2, paint);
        }
    }
}
