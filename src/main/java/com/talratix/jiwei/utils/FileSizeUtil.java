package com.talratix.jiwei.utils;

import java.io.File;

/**
 * Size of a file, or of everything under a directory.
 */
public class FileSizeUtil {

    /**
     * sizeType 1 gives bytes, 2 kilobytes. A missing or unreadable path gives 0.
     */
    public static double getFileOrFilesSize(String filePath, int sizeType) {
        long size = getSize(new File(filePath));
        return sizeType == 2 ? size / 1024d : size;
    }

    private static long getSize(File file) {
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                size += getSize(f);
            }
        }
        return size;
    }
}
