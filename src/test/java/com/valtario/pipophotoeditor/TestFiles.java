/*
 * Gives tests a process start, pictures on the emulated storage and an empty history folder.
 * clearHistory runs startProcess itself, so a test that begins with it gets both.
 */
package com.valtario.pipophotoeditor;

import android.graphics.Bitmap;
import android.os.Environment;

import com.blankj.utilcode.util.UtilsFileProvider;
import com.valtario.pipophotoeditor.utils.ImageTempFiles;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Pictures that tests put on the device (a relative name goes under Pictures), and the history
 * folder emptied before each test.
 */
public class TestFiles {

    /**
     * Does at each test's start what Android does at a process start and Robolectric leaves out:
     * creates the manifest's utilcode provider, which hands the new application to utilcodex. And
     * Robolectric's native runtime sets up its class references on first use, aborting the JVM when a
     * background thread of the app does that while the main thread does too: it is used once here,
     * on the main thread, before any screen starts.
     */
    public static void startProcess() {
        Robolectric.setupContentProvider(UtilsFileProvider.class);
        // A 1x1 ARGB_8888 bitmap holds 4 bytes, so a 4-byte buffer is exactly large enough for the
        // copy.
        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).copyPixelsToBuffer(ByteBuffer.allocate(4));
    }

    public static File picture(String name, int width, int height, int color) throws IOException {
        // An absolute name is used as it is, so a test can place a picture anywhere, for example
        // in DCIM.
        File file = name.startsWith("/") ? new File(name) : new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), name);
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The content is always PNG, whatever extension the name has.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    public static File[] clearHistory() {
        startProcess();
        File[] files = new File(ImageTempFiles.HISTORY_DIR).listFiles();
        // listFiles gives null when the folder does not exist yet, and that case is treated as an
        // empty folder.
        for (File file : files == null ? new File[0] : files) {
            file.delete();
        }
        // Returns what remains so the caller can check that nothing is left; this is null if the
        // folder does not exist.
        return new File(ImageTempFiles.HISTORY_DIR).listFiles();
    }
}
