package com.valtario.pipophotoeditor;

import android.graphics.Bitmap;
import android.os.Environment;

import com.valtario.pipophotoeditor.utils.ImageTempFiles;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

/** Pictures that tests put on the device, and the history folder emptied before each test. */
public class TestFiles {

    /**
     * Robolectric's native runtime sets up its class references on first use, and aborts the JVM
     * when a background thread of the app does that while the main thread does too. Each test
     * calls this on the main thread before it starts a screen.
     */
    public static void useNativeRuntimeOnMainThread() {
        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).copyPixelsToBuffer(ByteBuffer.allocate(4));
    }

    public static File picture(String name, int width, int height, int color) throws IOException {
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), name);
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    public static File[] clearHistory() {
        useNativeRuntimeOnMainThread();
        File[] files = new File(ImageTempFiles.HISTORY_DIR).listFiles();
        for (File file : files == null ? new File[0] : files) {
            file.delete();
        }
        return new File(ImageTempFiles.HISTORY_DIR).listFiles();
    }
}
