/*
 * Wraps the utility library's runtime permission request for camera and storage permissions. The
 * two listener-based checks share request, which reports success to the listener and answers
 * denial only with a toast. checkAppPermission builds its own callback, so its caller hears both
 * outcomes. The result always arrives later through a callback, never as a return value.
 */
package com.ralrivio.parallelwitkey.utils;

import android.Manifest;
import android.app.Activity;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ToastUtils;

/**
 * 运行时权限申请
 */
public class PermissionsUtils {

    /**
     * Created on the first getInstance call; the object keeps no other state, so every caller
     * shares an instance with nothing to keep in step.
     */
    private static PermissionsUtils instance;

    public static PermissionsUtils getInstance() {
        if (instance == null) {
            instance = new PermissionsUtils();
        }
        return instance;
    }

    /**
     * 相机和存储权限，全部同意后回调 granted；拒绝时提示
     */
    public void checkCameraAndStoragePermission(Activity activity, CheckPermissionListener listener) {
        request(listener, Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * 存储权限，同意后回调 granted；拒绝时提示
     */
    public void checkStoragePermission(Activity activity, CheckPermissionListener listener) {
        request(listener, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * 应用运行需要的权限（存储、相机），同意回调 granted，拒绝回调 grantedFail
     */
    public void checkAppPermission(Activity activity, final CheckPermissionListenerCallBack callBack) {
        PermissionUtils.permission(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA)
                .callback(new PermissionUtils.SimpleCallback() {
                    @Override
                    public void onGranted() {
                        callBack.granted();
                    }

                    @Override
                    public void onDenied() {
                        callBack.grantedFail();
                    }
                })
                .request();
    }

    /**
     * The varargs list is passed straight to the library, which calls onGranted when the whole set
     * is granted and onDenied otherwise; on denial the listener is not called at all.
     */
    private void request(final CheckPermissionListener listener, String... permissions) {
        PermissionUtils.permission(permissions)
                .callback(new PermissionUtils.SimpleCallback() {
                    @Override
                    public void onGranted() {
                        listener.granted();
                    }

                    @Override
                    public void onDenied() {
                        ToastUtils.showShort("权限被拒绝，请在设置中开启相关权限");
                    }
                })
                .request();
    }

    /**
     * 权限全部同意
     */
    public interface CheckPermissionListener {
        void granted();
    }

    /**
     * 权限全部同意 / 有权限被拒绝
     */
    public interface CheckPermissionListenerCallBack {
        void granted();

        void grantedFail();
    }
}
