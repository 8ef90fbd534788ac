/*
 * Builds paths of an app folder under the external storage root. Each path ends in the separator
 * so a file name can be appended directly, and all are computed once when the class loads.
 */
package com.ralrivio.parallelwitkey.app;

import android.os.Environment;

import java.io.File;

/**
 * 文件路径常量
 */
public class AppConstant {
    public static final String PATH_SDCARD = Environment.getExternalStorageDirectory().getPath() + File.separator + "ParallelWitKey" + File.separator;
    public static final String PATH_SDCARD_IMAGE = PATH_SDCARD + "image" + File.separator;
}
