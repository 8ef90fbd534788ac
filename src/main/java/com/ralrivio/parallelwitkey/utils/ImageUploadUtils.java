/*
 * Lets the user pick an image and uploads images to Qiniu storage, turning local paths into CDN
 * URLs. Each upload first fetches a token from the user API, then puts every local file through
 * one static UploadManager; entries containing "http" pass through unchanged. Two flows exist.
 * requestQiuniuTkoen and qiniuUpload report one "|"-joined string of URLs.
 * requestQiuniuTkoenOrder, qiniuUploadOrder and up report the input list plus a map from local
 * path to URL. getInstance must run first, since it creates the UploadManager and the failure
 * Handler. The counter and result fields belong to the one shared instance and are reset when each
 * batch starts.
 */
package com.ralrivio.parallelwitkey.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.View.LoadDialog.LoadDialog;
import com.ralrivio.parallelwitkey.api.Api;
import com.ralrivio.parallelwitkey.api.HostType;
import com.ralrivio.parallelwitkey.api.RxManager;
import com.ralrivio.parallelwitkey.app.AppManager;
import com.ralrivio.parallelwitkey.bean.QiniuToken;
import com.ralrivio.parallelwitkey.rx.RxHelper;
import com.ralrivio.parallelwitkey.rx.RxSubscriber;
import com.lzy.imagepicker.GlideImageLoader;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Describe : 图片上传工具
 */
public class ImageUploadUtils {

    private static ImageUploadUtils sImageUploadUtils;
    private static UploadManager mUploadManager;
    private ImageUploadListenner mListenner;
    private LoadDialog mDialog;
    private int count;
    private static Handler mHander;

    /**
     * Lazily creates the shared UploadManager, the single instance and the Handler. The
     * no-argument Handler binds to the looper of the thread that first calls this.
     */
    public static ImageUploadUtils getInstance() {

        if (mUploadManager == null) {
            mUploadManager = new UploadManager(Api.uploadConfiguration());
        }
        if (sImageUploadUtils == null) {
            sImageUploadUtils = new ImageUploadUtils();
        }
        if (mHander == null) {
            mHander = new MyHandler();
        }
        return sImageUploadUtils;
    }

    /**
     * 选择一张图片（可拍照），isCrop 为是否裁剪；结果在 onActivityResult 的 requestCode 中以
     * "extra_result_items" 返回
     */
    public void initImagePickerAndstartActivity(Activity activity, boolean isCrop, int requestCode) {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());
        imagePicker.setShowCamera(true);
        imagePicker.setMultiMode(false);
        imagePicker.setCrop(isCrop);
        // Multi mode off together with a limit of 1 restricts the result to a single item.
        imagePicker.setSelectLimit(1);
        activity.startActivityForResult(new Intent(activity, ImageGridActivity.class), requestCode);
    }

    public void requestQiuniuTkoen(String image, ImageUploadListenner listenner) {
        // Utils.convertImages turns the string into the path list, which then goes through the
        // same token-and-upload flow.
        List<String> imags = Utils.convertImages(image);
        requestQiuniuTkoen(imags, listenner);
    }

    public void requestQiuniuTkoen(boolean isShow, String image, ImageUploadListenner listenner) {
        List<String> imags = Utils.convertImages(image);
        requestQiuniuTkoen(isShow, imags, listenner);
    }

    /**
     * 上传选择器返回的图片，按各项的 path 上传
     */
    public void requestQiuniuTkoen(ArrayList<ImageItem> images, ImageUploadListenner listenner) {
        // Only each item's path is uploaded.
        List<String> imags = new ArrayList<>();
        for (ImageItem item : images) {
            imags.add(item.path);
        }
        requestQiuniuTkoen(imags, listenner);
    }

    public void requestQiuniuTkoen(List<String> imags, ImageUploadListenner listenner) {
        // Shows the loading dialog by default.
        requestQiuniuTkoen(true, imags, listenner);
    }

    public void requestQiuniuTkoen(boolean isShow, List<String> imags, ImageUploadListenner listenner) {
        requestQiuniuTkoen(isShow, "图片上传中", imags, listenner);
    }
    public void requestQiuniuTkoen(boolean isShow, String dialogMessage, final List<String> imags, ImageUploadListenner listenner) {
        // An empty list only logs a warning; the token is still requested, and qiniuUpload then
        // completes with an empty string.
        if(ObjectUtils.isEmpty(imags)){
            LogUtils.w("上传图片集合为为空");
        }
        if (isShow){
            // mDialog keeps the built dialog, but every dismissal goes through the static
            // LoadDialog.cancelDialog.
            mDialog = new LoadDialog.Builder()
                    .setMsg(dialogMessage)
                    .setCancelable(true)
                    .show();
        }

        // Stored here because qiniuUpload reads the listener from this field. A second call before
        // the first batch completes sends the first batch's result to the new listener.
        mListenner = listenner;
        Api.getService(HostType.USER)
                .getQiniuToken()
                .compose(RxHelper.handleIO())
                .compose(RxHelper.handleRespose())
                .subscribe(new RxSubscriber<QiniuToken>(new RxManager(), false) {
                    @Override
                    protected void _onNext(QiniuToken qiniuToken) {
                        qiniuUpload(qiniuToken.getQiniutoken(), imags);
                    }

                    @Override
                    protected void _onError(int code, String message) {
                        // On token failure the message is toasted and the dialog closed; the
                        // listener is not called.
                        super._onError(code, message);
                        ToastUtils.showShort(message);
                        LoadDialog.cancelDialog();
                    }
                });
    }

    private void qiniuUpload(final String token, final List<String> images) {
        final StringBuilder urls = new StringBuilder();
        // Counts entries finished so far, both passed-through URLs and successful uploads; the
        // batch is complete when it reaches the list size.
        count = 0;
        // An empty list completes at once with an empty string.
        if (images.isEmpty()) {
            LoadDialog.cancelDialog();
            mListenner.compelte(urls.toString());
            return;
        }
        for (int i = 0; i < images.size(); i++) {
            LogUtils.d(images.get(i));
            // Any entry containing "http" counts as already remote and is appended without
            // uploading.
            if(images.get(i).contains("http") || images.get(i).contains("https")){
                //如果是网址
                if (count == images.size() - 1){
                    urls.append(images.get(i));
                    LoadDialog.cancelDialog();
                    mListenner.compelte(urls.toString());

                }else {
                    urls.append(images.get(i)+"|");
                }
                count++;
            }else {
                //需要上传
                final String syffixName = images.get(i).substring(images.get(i).lastIndexOf("."), images.get(i).length());
                // Local paths need a "." after the last "/". Example: "/sdcard/p1.jpg" gives
                // suffix ".jpg" and trueName "p1", and the upload key is Utils.changePicName("p1")
                // + ".jpg".
                final String trueName = images.get(i).substring(images.get(i).lastIndexOf("/")+1, images.get(i).lastIndexOf("."));
                // The upload is asynchronous and the loop moves on, so URLs are joined in the
                // order entries finish, not in list order. For example, if the local upload in
                // [local, remote b] finishes after the loop, the result is "b|" followed by the
                // uploaded URL.
                mUploadManager.put(new File(images.get(i)), Utils.changePicName(trueName)+syffixName, token, new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject response) {
                        if (info.isOK()) {
                            count++;
                            String url = null;
                            try {
                                LogUtils.d(response.getString("key"));
                                // The URL is the fixed CDN prefix plus the key from the response.
                                // A missing key leaves url null, so that file is counted but not
                                // appended.
                                url = "https://cdn.example/" + response.getString("key");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            if (ObjectUtils.isNotEmpty(url)) {
                                // After the increment above, equality with the size marks the last
                                // entry, which gets no trailing separator.
                                if(count == images.size()){
                                    urls.append(url);
                                    LoadDialog.cancelDialog();
                                    mListenner.compelte(urls.toString());
                                }else {
                                    urls.append(url + "|");
                                }

                            }
                        } else {
                            //上传失败时发送提示
                            if(mHander != null){
                                // A failure is posted as message 1 to the Handler, which toasts
                                // upload_error. The failed file is not counted, so this batch
                                // never calls compelte.
                                Message message = Message.obtain();
                                message.what =1;
                                mHander.sendMessage(message);
                            }

                            LoadDialog.cancelDialog();
                        }
                    }
                }, null);
            }
        }

    }

    /**
     * Handles only what == 1, showing the upload_error string from the current activity's
     * application context; other codes are ignored.
     */
    static class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    ToastUtils.showShort(AppManager.getAppManager().currentActivity().getApplicationContext().getString(R.string.upload_error));
                    break;
            }
        }
    }

    /**
     * Receives the uploaded and passed-through URLs joined by "|", or an empty string for an empty
     * list.
     */
    public interface ImageUploadListenner {
        void compelte(String urlString);
    }


    public void requestQiuniuTkoenOrder(List<String> imags, UploadListener uploadListener) {
        requestQiuniuTkoenOrder(true, imags, uploadListener);
    }

    /**
     * Result state for the ordered flow, cleared by each qiniuUploadOrder. The listener receives
     * these same objects rather than copies.
     */
    Map<String,String> uploadedUrls = new HashMap<>();
    ArrayList<String> imgList = new ArrayList<>();
    public void requestQiuniuTkoenOrder(boolean isShow, List<String> imags, UploadListener uploadListener) {
        if(ObjectUtils.isEmpty(imags)){
            LogUtils.w("上传图片集合为为空");
        }
        if (isShow){
            // The dialog text is the upload_img string, read through the current activity.
            mDialog = new LoadDialog.Builder().setMsg(AppManager.getAppManager().currentActivity().getApplicationContext().getString(R.string.upload_img)).setCancelable(true).show();
        }
        Api.getService(HostType.USER)
                .getQiniuToken()
                .compose(RxHelper.handleIO())
                .compose(RxHelper.handleRespose())
                .subscribe(new RxSubscriber<QiniuToken>(new RxManager(), false) {
                    @Override
                    protected void _onNext(QiniuToken qiniuToken) {
                        // The listener is passed along explicitly here and not stored in
                        // mListenner.
                        qiniuUploadOrder(qiniuToken.getQiniutoken(), imags, uploadListener);
                    }

                    @Override
                    protected void _onError(int code, String message) {
                        super._onError(code, message);
                        ToastUtils.showShort(message);
                        LoadDialog.cancelDialog();
                    }
                });
    }

    /**
     * imgList keeps the original entries in input order. uploadedUrls maps each local path to its
     * CDN URL.
     */
    public void qiniuUploadOrder(final String token, final List<String> images, UploadListener uploadListener) {
        uploadedUrls.clear();
        imgList.clear();
        count = 0;
        for (int i = 0; i < images.size(); i++) {
            LogUtils.d(images.get(i));
            if(images.get(i).contains("http") || images.get(i).contains("https")){
                //如果是网址
                imgList.add(images.get(i));
                // Remote entries count as done at once; they go into imgList but not into the map.
                count++;
            }else {
                // Computed only for local entries, which need a "." in the name.
                final String syffixName = images.get(i).substring(images.get(i).lastIndexOf("."), images.get(i).length());
                final String trueName = images.get(i).substring(images.get(i).lastIndexOf("/")+1, images.get(i).lastIndexOf("."));
                imgList.add(images.get(i));
                // Each local entry gets its own upload, whose callback records the URL under the
                // original path.
                up(images.get(i),syffixName,trueName,token,images,uploadListener);
            }
        }

    // True here when every entry was remote or the list is empty; the listener then gets the input
    // list and a null map. Example: [remote a, /x/p.png] leaves count at 1, and the upload
    // callback reports later when count reaches 2.
    if (count == images.size()){
        uploadListener.compelte(imgList,null);
    }
}

    private void up(final String image, String syffixName, String trueName, final String token, final List<String> images, final UploadListener uploadListener) {
        mUploadManager.put(new File(image), Utils.changePicName(trueName)+syffixName, token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                if (info.isOK()) {
                    count++;
                    String url = null;
                    try {
                        LogUtils.d(response.getString("key"));
                        url = "https://cdn.example/" + response.getString("key");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (ObjectUtils.isNotEmpty(url)) {
                        // When the last entry completes, the map holds each uploaded path's URL
                        // and is passed with imgList. Duplicate local paths are counted twice but
                        // share one map key.
                        if (count == images.size()) {
                            uploadedUrls.put(image, url);
                            LoadDialog.cancelDialog();
                            uploadListener.compelte(imgList,uploadedUrls);

                        } else {
                            uploadedUrls.put(image, url);
                        }

                    }
                } else {
                    //上传失败时发送提示
                    if (mHander != null) {
                        // Same failure path as qiniuUpload: the upload_error toast, the dialog
                        // closed, and compelte never reached for this batch.
                        Message message = Message.obtain();
                        message.what = 1;
                        mHander.sendMessage(message);
                    }

                    LoadDialog.cancelDialog();
                }
            }
        }, null);
    }



    /**
     * imgList holds the batch's entries in input order. maps gives each uploaded local path's URL
     * and is null when no entry needed uploading.
     */
    public interface UploadListener {
        void compelte(List<String> imgList,Map<String,String> maps);
    }
}
