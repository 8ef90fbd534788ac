/*
 * Checks the installed version against one reported by the server and shows an update dialog that
 * can install an APK already on disk or download a new one. During the download an ongoing
 * notification is shown. The file is fetched under a temporary name, renamed, checked against the
 * app's own package name and signatures, and then handed to the system installer. The methods
 * share one singleton and a static context that each getInstance call replaces. Compulsory updates
 * close every activity after installing or cancelling. A SharedPreferences entry remembers one
 * version the user declined.
 */
package com.ralrivio.parallelwitkey.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.View.dialog.ApkInstallState;
import com.ralrivio.parallelwitkey.View.dialog.AppUpdateDialog;
import com.ralrivio.parallelwitkey.View.dialog.CenterDialog;
import com.ralrivio.parallelwitkey.app.App;
import com.ralrivio.parallelwitkey.app.AppConstant;
import com.ralrivio.parallelwitkey.app.AppManager;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

import okhttp3.Call;

/**
 * APP版本升级相关工具类
 */
public class AppUpdateUtils {
    /**
     * Both fields are static and set lazily with no locking; mContext is overwritten on every
     * getInstance call, so the last caller's context is the one used.
     */
    private static AppUpdateUtils instance;
    private static Context mContext;

    public static AppUpdateUtils getInstance() {
        if (instance == null) {
            instance = new AppUpdateUtils();
        }
        mContext = App.getAppContext();
        return instance;
    }

    /**
     * Only the application context is kept, so a passed Activity is not held by the static field.
     */
    public static AppUpdateUtils getInstance(Context context) {
        if (instance == null) {
            instance = new AppUpdateUtils();
        }
        mContext = context.getApplicationContext();
        return instance;
    }

    public String getVersionName() {
        PackageInfo packageInfo = getPackageInfo();
        return packageInfo.versionName;
    }

    public int getVersionCode() {
        return getPackageInfo().versionCode;
    }

    /**
     * Returns null if the lookup throws, after printing the stack trace.
     */
    private PackageInfo getPackageInfo() {
        PackageInfo info = null;
        try {
            PackageManager pm = mContext.getPackageManager();
            info = pm.getPackageInfo(mContext.getPackageName(), PackageManager.GET_CONFIGURATIONS);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return info;
    }

    /**
     * @param newVersionCode  后台返回的版本号
     * @param updatemeg       更新内容
     */
    public void contrastVersion(FragmentActivity activity, FragmentManager fragmentManager, int newVersionCode, String updatemeg, String download, boolean isCompulsion, boolean isMain) throws PackageManager.NameNotFoundException {
        int versionCode = getVersionCode();
        LogUtils.d("contrastVersion: " + newVersionCode + "---------" + versionCode);
        // Only a strictly higher server code triggers the dialog; equal or lower codes fall
        // through to the toast branch.
        if (newVersionCode > versionCode) {
            // The file name is built from the new version code, so each version has its own cached
            // APK; for example, code 12 gives witKey12.apk under AppConstant.PATH_SDCARD.
            String apkName = "witKey" + newVersionCode + ".apk";
            AppUpdateDialog appUpdateDialog = new AppUpdateDialog();
            // For a compulsory update the dialog is told to lock the back key, so it cannot be
            // closed that way.
            appUpdateDialog.setLockBackKeyCode(isCompulsion);
            appUpdateDialog.setViewListener(new CenterDialog.ViewListener() {

                @Override
                public void bindView(View v, CenterDialog dialog) {
                    TextView updateBtn = (TextView) v.findViewById(R.id.update_btn);
                    TextView cancelBtn = (TextView) v.findViewById(R.id.update_btn_cancel);
                    updateBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The install or download only runs after storage permission is
                            // granted, because the APK is read from and written to external
                            // storage.
                            PermissionsUtils.getInstance().checkStoragePermission(activity, new PermissionsUtils.CheckPermissionListener() {
                                @Override
                                public void granted() {
                                    // An APK already downloaded for this version is installed
                                    // straight away instead of being downloaded again; all
                                    // activities are then finished so the installer takes over.
                                    if (isFileExist(new File(AppConstant.PATH_SDCARD), apkName)) {
                                        appUpdateDialog.dismiss();
                                        installApk(new File(AppConstant.PATH_SDCARD, apkName).getPath());
                                        AppManager.getAppManager().finishAllActivity();
                                    } else {
                                        // The dialog switches to its progress state before the
                                        // download starts, so showNotify's progress callbacks have
                                        // a progress view to update.
                                        appUpdateDialog.switchState(ApkInstallState.STATE_DOWNLOAD_PROGRESS);
                                        showNotify(download, apkName, appUpdateDialog, isCompulsion);
                                    }
                                }
                            });


                        }
                    });
                    cancelBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            appUpdateDialog.dismiss();
                            // Cancelling a compulsory update closes the app, so the old version
                            // cannot keep running.
                            if (isCompulsion) {
                                AppManager.getAppManager().finishAllActivity();
                            }
                        }
                    });
                }
            })
                    .show(fragmentManager);

            // The initial dialog state is set in a posted main-thread task, so it runs on a later
            // pass of the main looper, after show() has returned.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // The state chosen depends on two facts, whether the APK is already on disk
                    // and whether the update is compulsory; the update text is passed only when a
                    // download is still needed.
                    if (isFileExist(new File(AppConstant.PATH_SDCARD), apkName)) {
                        LogUtils.d("包名:" + new File(AppConstant.PATH_SDCARD, apkName).getPath());
                        if (isCompulsion) {
                            appUpdateDialog.switchState(ApkInstallState.STATE_DOWNLOAD_ALREADY_COMPULSION);
                        } else {
                            appUpdateDialog.switchState(ApkInstallState.STATE_DOWNLOAD_ALREADY_NO_COMPULSION_CANCEL);
                        }
                    } else {
                        if (isCompulsion) {
                            appUpdateDialog.switchState(ApkInstallState.STATE_DOWNLOAD_UPDATE_COMPULSION, updatemeg);
                        } else {
                            appUpdateDialog.switchState(ApkInstallState.STATE_DOWNLOAD_UPDATE_NO_COMPULSION, updatemeg);//超出版本弹出更新窗口
                        }
                    }
                }
            });
        } else if (!isMain) {
            // With isMain true the "already newest" toast is suppressed, so a check started by the
            // caller itself stays silent when there is nothing to update.
            ToastUtils.showShort(R.string.current_version_is_newest);
        }
    }

    /**
     * 在当前最上层的页面上比较版本并提示更新
     *
     * @param newVersionCode  后台返回的版本号
     * @param updatemeg       更新内容
     */
    public void contrastVersion(int newVersionCode, String updatemeg, String download, boolean isCompulsion, boolean isMain) throws PackageManager.NameNotFoundException {
        // The top activity from AppManager must be a FragmentActivity, or the cast fails.
        FragmentActivity activity = (FragmentActivity) AppManager.getAppManager().currentActivity();
        contrastVersion(activity, activity.getSupportFragmentManager(), newVersionCode, updatemeg, download, isCompulsion, isMain);
    }

    /**
     * @param download 下载地址
     * @param appName  保存的文件名
     */
    public void showNotify(String download, String appName, AppUpdateDialog appUpdateDialog, boolean isCompulsion) {
        // The same string serves as the notification channel id and, parsed to an int, as the
        // notification id, so every notify and cancel below targets the same notification.
        String id = "6289266";
        String name = "示例应用";//通知渠道名

        NotificationManager mNotificationManager = (NotificationManager) mContext
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only from API 26, so older systems skip channel creation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { // 如果是8.0 以上
            NotificationChannel mChannel = new NotificationChannel(id,
                    name, NotificationManager.IMPORTANCE_HIGH);//通知渠道
            mNotificationManager.createNotificationChannel(mChannel);
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(App.getInstance(), id);

        builder.setTicker("正在下载最新版本")
                .setOngoing(true)//下载期间通知不可划掉
                .setSmallIcon(R.mipmap.logo)
                .setContentTitle("下载中")
                .setContentText("正在下载请稍等")
                .setChannelId(id)
                .setWhen(System.currentTimeMillis())
                .setPriority(NotificationCompat.PRIORITY_DEFAULT) // 设置该通知优先级
                .setProgress(100, 0, true); // 设置为不确定信息进度条;

        // The notification is ongoing with an indeterminate bar; it is cancelled only on success,
        // on error or when the URL is empty.
        mNotificationManager.notify(Integer.parseInt(id), builder.build());

        // Any old file with the final name is removed first, so the rename after download does not
        // collide with it. The call also creates the directory if it is missing.
        ifFileExistToDelet(new File(AppConstant.PATH_SDCARD), appName);//文件存在就删除

        // The download goes to a timestamped temporary name, so a partial file never carries the
        // final name that the cached-install check looks for.
        String s= "update" + System.currentTimeMillis();
        // An empty or null URL skips the request and goes straight to the failure handling in the
        // else branch.
        if (ObjectUtils.isNotEmpty(download)) {
            OkHttpUtils
                    .get()
                    .url(download)
                    .build()
                    .execute(new FileCallBack(AppConstant.PATH_SDCARD, s)//目标地址+文件名
                    {
                        @Override
                        public void inProgress(float progress, long total) {
                            //可适当控制进度显示频率,过快会导致界面卡顿
                            if (appUpdateDialog != null) {
                                // The progress arrives as a fraction from 0 to 1 and is scaled to
                                // a whole percent; for example, 0.427 shows as 42.
                                appUpdateDialog.showUpdateProgress((int) (progress * 100));
                            }
                        }

                        @Override
                        public void onError(Call call, Exception e) {
                            LogUtils.d("onError: " + e);
                            mNotificationManager.cancel(Integer.parseInt(id));
                            ToastUtils.showShort("文件下载失败");
                            if (appUpdateDialog != null) {
                                appUpdateDialog.dismiss();
                            }
                        }

                        @Override
                        public void onResponse(File file) {
                            mNotificationManager.cancel(Integer.parseInt(id));
                            if (appUpdateDialog != null) {
                                appUpdateDialog.dismiss();
                            }
                            File newFile = new File(AppConstant.PATH_SDCARD, appName);
                            // The downloaded temporary file is renamed to the per-version name, so
                            // a later check finds it as a cached APK.
                            file.renameTo(newFile);//重命名

                            LogUtils.d("包名:" + newFile.getPath());
                            installApk(newFile.getPath());
                            // After a compulsory update starts installing, every activity is
                            // closed.
                            if (isCompulsion) {
                                AppManager.getAppManager().finishAllActivity();
                            }
                        }
                    });
        } else {
            mNotificationManager.cancel(Integer.parseInt(id));
            ToastUtils.showShort("下载地址错误");
            if (appUpdateDialog != null) {
                appUpdateDialog.dismiss();
            }
        }
    }

    /**
     * 文件存在就删除
     */
    private void ifFileExistToDelet(File filedir, String fileName) {
        // Creates the directory as a side effect, so the later download has somewhere to write.
        if (!filedir.exists()) {
            filedir.mkdirs();
        }
        File createFile = new File(filedir, fileName);
        if (createFile.exists()) {
            createFile.delete();
        }
    }

    /**
     * 文件存在
     */
    private boolean isFileExist(File filedir, String fileName) {
        // Also creates the directory if it is missing, even though it is only a check.
        if (!filedir.exists()) {
            filedir.mkdirs();
        }
        File createFile = new File(filedir, fileName);
        if (createFile.exists()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 某一个版本点取消后,不在当前版本进行提示更新版本
     */
    public void dealInstallCancel(int versionCode) {
        // Only one declined version is stored; each call overwrites the previous one.
        SharedPreferences.Editor edit = mContext.getSharedPreferences("MySetting", Context.MODE_PRIVATE).edit();
        edit.putInt("versionCode", versionCode);//当前版本记录
        edit.apply();
    }

    /**
     * 判断当前版本是否点击取消
     */
    public boolean isUnInstallCancel(int versionCode) {
        SharedPreferences sp = mContext.getSharedPreferences("MySetting", Context.MODE_PRIVATE);//接参数
        // The default of -1 means no version has been declined yet, so no real version code
        // matches it.
        int cancelVester = sp.getInt("versionCode", -1);//默认值是-1
        if (versionCode == cancelVester) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 安装APK
     */
    public void installApk(String path) {
        Intent intentApk;

        File file = new File(path);
        if (file.exists()) {
            // An APK whose package name or signatures differ from the installed app is deleted and
            // not installed, so the same file is not offered again.
            if (!hasSameSignature(file)) {
                file.delete();
                ToastUtils.showShort("apk 文件校验失败");
                return;
            }
            Uri uri;
            // From API 24 a raw file URI cannot be passed to another app, so a FileProvider
            // content URI under the app's authority is used; older systems take the file URI.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(mContext, "com.ralrivio.parallelwitkey.fileprovider", file);
            } else {
                uri = Uri.fromFile(file);
            }

            intentApk = new Intent(Intent.ACTION_VIEW);
            intentApk.setDataAndType(uri, "application/vnd.android.package-archive");
            // NEW_TASK is needed because mContext is an application context, not an Activity.
            intentApk.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The read grant lets the package installer open the content URI.
            intentApk.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intentApk.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

            mContext.startActivity(intentApk);
        } else {
            ToastUtils.showShort("apk 文件不存在");
        }
    }

    /**
     * 校验安装包的包名及签名与当前应用一致
     */
    private boolean hasSameSignature(File apk) {
        try {
            PackageManager pm = mContext.getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apk.getPath(), PackageManager.GET_SIGNATURES);
            // The archive must parse, carry at least one signature and have exactly the installed
            // package name, or it is rejected.
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || !mContext.getPackageName().equals(archive.packageName)) {
                return false;
            }
            PackageInfo own = pm.getPackageInfo(mContext.getPackageName(), PackageManager.GET_SIGNATURES);
            // Signatures are compared as sets, so their order and any duplicates do not matter;
            // any difference in membership fails the check.
            return own.signatures != null
                    && new HashSet<>(Arrays.asList(own.signatures)).equals(new HashSet<>(Arrays.asList(archive.signatures)));
        } catch (Exception e) {
            // Any failure while reading package info counts as a mismatch.
            e.printStackTrace();
            return false;
        }
    }

}
