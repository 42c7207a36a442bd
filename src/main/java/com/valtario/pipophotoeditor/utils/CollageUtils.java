/*
 * Reads every picture into a scaled frame first, keeping all of them in memory, and takes the
 * largest frame size as the GIF's canvas. It then encodes the frames in path order, each centred
 * on that canvas.
 */
package com.valtario.pipophotoeditor.utils;

import android.graphics.Bitmap;

import com.squareup.gifencoder.DisposalMethod;
import com.squareup.gifencoder.GifEncoder;
import com.squareup.gifencoder.ImageOptions;
import com.xinlan.imageeditlibrary.editimage.utils.BitmapUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Writes the collected pictures as one animated GIF.
 */
public class CollageUtils {

    /**
     * Writes name.gif into the history folder: one looping frame per picture in order, each scaled
     * down (never up) to fit widthTimes x heightTimes and centred, spacing ms apart. Returns the
     * file's path; throws when a picture can't be read or the file can't be written.
     */
    public static String createCollage(String name, List<String> paths, int widthTimes, int heightTimes, int spacing) throws IOException {
        List<Bitmap> frames = new ArrayList<>();
        // Running maxima over the scaled frames; with no paths they stay 0, and the encoder gets a
        // 0x0 canvas and no frames.
        int width = 0, height = 0;
        for (String path : paths) {
            // A null result means the file couldn't be decoded, and the whole collage fails before
            // any file is written.
            Bitmap bitmap = BitmapUtils.getSampledBitmap(path, widthTimes, heightTimes);
            if (bitmap == null) {
                throw new IOException("Can't read " + path);
            }
            // Fits within the box, and a scale above 1 is clamped. For example, 2000x1000 into
            // 500x500 gives min(0.25, 0.5) = 0.25, so 500x250. A 100x100 picture stays 100x100.
            float scale = Math.min(1f, Math.min((float) widthTimes / bitmap.getWidth(), (float) heightTimes / bitmap.getHeight()));
            // Math.max keeps each side at least 1 pixel, even for a very thin picture.
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
            frames.add(bitmap);
            width = Math.max(width, bitmap.getWidth());
            height = Math.max(height, bitmap.getHeight());
        }

        File file = new File(ImageTempFiles.HISTORY_DIR, name + ".gif");
        // The result of mkdirs is ignored; if the folder is missing, the FileOutputStream below
        // throws an IOException instead.
        file.getParentFile().mkdirs();
        try (OutputStream out = new BufferedOutputStream(new FileOutputStream(file))) {
            GifEncoder encoder = new GifEncoder(out, width, height, 0);
            for (Bitmap frame : frames) {
                // getPixels fills one ARGB int per pixel row by row, with the frame width as the
                // stride, which is the layout addImage reads with frame.getWidth().
                int[] rgb = new int[frame.getWidth() * frame.getHeight()];
                frame.getPixels(rgb, 0, frame.getWidth(), 0, 0, frame.getWidth(), frame.getHeight());
                // The offsets centre smaller frames. A 500x250 frame on a 500x500 canvas goes at
                // left 0, top 125.
                encoder.addImage(rgb, frame.getWidth(), new ImageOptions()
                        .setLeft((width - frame.getWidth()) / 2)
                        .setTop((height - frame.getHeight()) / 2)
                        .setDelay(spacing, TimeUnit.MILLISECONDS)
                        .setDisposalMethod(DisposalMethod.RESTORE_TO_BACKGROUND));
            }
            // Called inside the try, so encoding ends before the stream is closed.
            encoder.finishEncoding();
        }
        return file.getPath();
    }
}
