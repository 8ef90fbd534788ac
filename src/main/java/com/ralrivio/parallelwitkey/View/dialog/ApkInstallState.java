/*
 * Source-only int annotation for parameters that limits callers to five dialog states: update
 * prompts with or without forced update, a download progress view, and install prompts for an
 * already downloaded APK with or without force.
 */
package com.ralrivio.parallelwitkey.View.dialog;

import androidx.annotation.IntDef;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Lint checks arguments against these constants at compile time only; SOURCE retention means
 * nothing remains at run time, so other ints are not rejected then.
 */
@IntDef({ApkInstallState.STATE_DOWNLOAD_UPDATE_COMPULSION,ApkInstallState.STATE_DOWNLOAD_UPDATE_NO_COMPULSION,ApkInstallState.STATE_DOWNLOAD_PROGRESS,
        ApkInstallState.STATE_DOWNLOAD_ALREADY_COMPULSION,ApkInstallState.STATE_DOWNLOAD_ALREADY_NO_COMPULSION_CANCEL})
@Target(ElementType.PARAMETER)
@Retention(RetentionPolicy.SOURCE)
public @interface ApkInstallState {
    /**
     * 强制更新
     */
    int STATE_DOWNLOAD_UPDATE_COMPULSION = 1;
    /**
     * 非强制更新
     */
    int STATE_DOWNLOAD_UPDATE_NO_COMPULSION = 2;
    /**
     * 更新进度
     */
    int STATE_DOWNLOAD_PROGRESS = 3;
    /**
     * APK已更新，强制安装
     */
    int STATE_DOWNLOAD_ALREADY_COMPULSION = 4;
    /**
     * APK已更新，非强制安装
     */
    int STATE_DOWNLOAD_ALREADY_NO_COMPULSION_CANCEL = 5;
}
