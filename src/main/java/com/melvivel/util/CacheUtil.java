/*
 * Empties the app's internal and external cache directories by deleting their contents
 * recursively; the two directories themselves are kept.
 */
package com.melvivel.util;

import android.content.Context;

import java.io.File;

/**
 * 清除应用缓存目录
 */
public class CacheUtil {

    public static void clearCache(Context context) {
        deleteDir(context.getCacheDir());
        deleteDir(context.getExternalCacheDir());
    }

    private static void deleteDir(File dir) {
        if (dir == null || !dir.exists()) {
            return;
        }
        File[] files = dir.listFiles();
        // listFiles returns null on an I/O error or when the path is not a directory.
        if (files == null) {
            return;
        }
        for (File file : files) {
            // A subdirectory is emptied first because File.delete removes only empty directories.
            if (file.isDirectory()) {
                deleteDir(file);
            }
            file.delete();
        }
    }
}
