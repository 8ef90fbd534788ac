/*
 * Empties the app's internal cache directory, and the external one when storage is mounted, by
 * deleting their contents depth-first while keeping both directories.
 */
package com.ralrivio.parallelwitkey.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 清除缓存
 */
public class DataCleanManager {

    /**
     * 清除内部缓存和外部缓存目录下的所有文件
     */
    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteDir(context.getExternalCacheDir());
        }
    }

    /**
     * 删除目录下的所有文件和子目录，目录本身保留
     */
    private static void deleteDir(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // A child directory is emptied before its own delete because File.delete removes only
            // empty directories.
            if (child.isDirectory()) {
                deleteDir(child);
            }
            child.delete();
        }
    }
}
