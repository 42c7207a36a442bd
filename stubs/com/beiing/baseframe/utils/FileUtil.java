// Stand-in for the outside base-frame library, which can't be had here.
package com.beiing.baseframe.utils;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * File helpers.
 */
public class FileUtil {
    /** The file's bytes, or null when it can't be read. */
    public static byte[] getFileBytes(String path) {
        try (RandomAccessFile file = new RandomAccessFile(path, "r")) {
            byte[] bytes = new byte[(int) file.length()];
            file.readFully(bytes);
            return bytes;
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }
}
