// Stand-in for okhttputils (com.zhy:okhttputils, not served by any registry): only the members this app calls.
package com.zhy.http.okhttp.callback;

import java.io.File;

import okhttp3.Call;

/**
 * Receives a download saved as destDir/destName. All three methods run on the main thread;
 * progress goes from 0 to 1 of total bytes (total is -1 when the server does not say).
 */
public abstract class FileCallBack {

    private final String destDir;
    private final String destName;

    public FileCallBack(String destDir, String destName) {
        this.destDir = destDir;
        this.destName = destName;
    }

    public String getDestDir() {
        return destDir;
    }

    public String getDestName() {
        return destName;
    }

    public abstract void inProgress(float progress, long total);

    public abstract void onError(Call call, Exception e);

    public abstract void onResponse(File file);
}
