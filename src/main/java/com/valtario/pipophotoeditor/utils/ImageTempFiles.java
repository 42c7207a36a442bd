/*
 * Hands out output files in the fixed history folder, named by the current millisecond.
 */
package com.valtario.pipophotoeditor.utils;

import java.io.File;

/**
 * Files that the editors write. They go to the folder that HistoryActivity lists.
 */
public class ImageTempFiles {
    public static final String HISTORY_DIR = "/storage/emulated/0/Pictures/xinlanedit/";

    /**
     * A new file in the history folder that does not exist yet. Its folder is created.
     */
    public static File getEditOutputFile() {
        File dir = new File(HISTORY_DIR);
        dir.mkdirs();
        long time = System.currentTimeMillis();
        File file = new File(dir, time + ".jpg");
        // On a clash the number grows by one until a free name is found; if 5000.jpg exists,
        // 5001.jpg is tried next.
        while (file.exists()) {
            file = new File(dir, ++time + ".jpg");
        }
        return file;
    }
}
