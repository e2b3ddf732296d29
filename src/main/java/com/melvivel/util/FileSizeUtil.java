/*
 * Sums the bytes of a file, or of every file under a directory, and converts the total to the
 * requested binary unit.
 */
package com.melvivel.util;

import java.io.File;

/**
 * 文件大小
 */
public class FileSizeUtil {
    public static final int SIZETYPE_B = 1;
    public static final int SIZETYPE_KB = 2;
    public static final int SIZETYPE_MB = 3;
    public static final int SIZETYPE_GB = 4;

    /**
     * 文件或文件夹的大小, type 1 B / 2 KB / 3 MB / 4 GB
     */
    public static double getFileOrFilesSize(String filePath, int sizeType) {
        // A null path gives 0, and an unknown sizeType returns plain bytes. For example, 1 572 864
        // bytes with SIZETYPE_MB gives 1.5.
        long size = filePath == null ? 0 : sizeOf(new File(filePath));
        switch (sizeType) {
            case SIZETYPE_KB:
                return size / 1024.0;
            case SIZETYPE_MB:
                return size / 1048576.0;
            case SIZETYPE_GB:
                return size / 1073741824.0;
            default:
                return size;
        }
    }

    private static long sizeOf(File file) {
        // A missing path counts as 0, and a directory that cannot be listed adds nothing.
        if (!file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                size += sizeOf(f);
            }
        }
        return size;
    }
}
