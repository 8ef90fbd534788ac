/*
 * Opens a remote document in another app. openFile derives a MIME type from the URL's extension,
 * downloads the file with OkHttpUtils into AppConstant.PATH_SDCARD and, on success, starts an
 * ACTION_VIEW intent from the current activity. Image extensions, which isPic also recognises, are
 * ignored by openFile. Unlisted extensions only raise a toast, so no download starts for either
 * kind.
 */
package com.ralrivio.parallelwitkey.utils;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.ralrivio.parallelwitkey.app.App;
import com.ralrivio.parallelwitkey.app.AppConstant;
import com.ralrivio.parallelwitkey.app.AppManager;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;

import okhttp3.Call;

public class OpenFileUtils {

    public static boolean isPic(String fileName) {
        // The extension is everything after the last dot, lowercased; a name with no dot yields
        // the whole name, which matches no image type.
        String end = fileName.substring(fileName.lastIndexOf(".") + 1,
                fileName.length()).toLowerCase(); //获取文件扩展名
        if (end.equals("jpg") || end.equals("jpeg") || end.equals("png") || end.equals("heic") || end.equals("gif") || end.equals("bmp")) {
            return true;
        } else {
            return false;
        }
    }

    public static void openFile(final String fileUrl) {
        LogUtils.d("打开文件：" + fileUrl);
        String end = fileUrl.substring(fileUrl.lastIndexOf(".") + 1,
                fileUrl.length()).toLowerCase(); //获取文件扩展名
        if (end.equals("jpg") || end.equals("jpeg") || end.equals("png") || end.equals("heic") || end.equals("gif") || end.equals("bmp")) {
            //图片不在此处理
            return;
        } else {
            // mimeType is final so that the anonymous download callback can capture it.
            final String mimeType;
            if (end.equals("xls") || end.equals("xlsx")) {
                mimeType = "application/vnd.ms-excel";
            } else if (end.equals("ppt") || end.equals("pptx")) {
                mimeType = "application/vnd.ms-powerpoint";
            } else if (end.equals("pdf") || end.equals("pdfx")) {
                mimeType = "application/pdf";
            } else if (end.equals("doc") || end.equals("docx")) {
                mimeType = "application/msword";
            } else if (end.equals("txt")) {
                mimeType = "text/plain";
            } else {
                // For an unlisted extension the method returns before any request is made.
                Toast.makeText(App.getAppContext(), "暂不支持该文件格式", Toast.LENGTH_SHORT).show();
                return;
            }
            // The saved name is the URL's tail from the last slash, slash included: for example,
            // ".../files/a.pdf" is saved as "/a.pdf" under PATH_SDCARD.
            OkHttpUtils.get().url(fileUrl).build().execute(new FileCallBack(AppConstant.PATH_SDCARD, fileUrl.substring(fileUrl.lastIndexOf("/"), fileUrl.length())) {
                @Override
                public void inProgress(float progress, long total) {

                }

                @Override
                public void onError(Call call, Exception e) {
                    ToastUtils.showShort("文件下载失败");
                }

                @Override
                public void onResponse(File file) {
                    //下载成功
                    LogUtils.d("文件下载成功" + "，文件位置" + file.getPath());
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Uri.fromFile gives a file URI, and the MIME type chosen above decides which
                    // installed apps can take the intent.
                    intent.setDataAndType(Uri.fromFile(file), mimeType);
                    try {
                        AppManager.getAppManager().currentActivity().startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // When no app handles this MIME type, the user gets a toast instead of the
                        // exception escaping the callback.
                        if (e.toString().contains("ActivityNotFoundException")) {
                            ToastUtils.showShort("手机上没有打开该文件的APP");
                        }
                    }
                }
            });
        }
    }
}
