/*
 * Uploads a batch of images and returns one combined url string once every image has a remote url.
 * uploadOrder walks the list. Entries already holding a url count as done at once. Each local path
 * goes through up, which compresses it with Luban, posts it as a multipart file and counts it when
 * the server answers 200. Completion is detected when the shared count reaches the list size,
 * whichever callback gets there, and Utils.appendImgs then joins imgList with the uploaded urls.
 */
package com.ralrivio.parallelwitkey.utils;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.View.LoadDialog.LoadDialog;
import com.ralrivio.parallelwitkey.api.Api;
import com.ralrivio.parallelwitkey.api.HostType;
import com.ralrivio.parallelwitkey.api.RxManager;
import com.ralrivio.parallelwitkey.app.App;
import com.ralrivio.parallelwitkey.app.AppManager;
import com.ralrivio.parallelwitkey.bean.WaterPicBean;
import com.ralrivio.parallelwitkey.rx.BaseResponse;
import com.ralrivio.parallelwitkey.rx.RxHelper;
import com.ralrivio.parallelwitkey.rx.RxSubscriber;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * uploadedUrls, imgList and count are shared instance state for the batch in progress; each
 * uploadOrder call clears them.
 */
public class WaterMakerUploadUtils {

    private LoadDialog mDialog;

    Map<String, String> uploadedUrls = new HashMap<>();
    ArrayList<String> imgList = new ArrayList<>();

    private static WaterMakerUploadUtils sInstance;

    /**
     * All callers share this one instance, and so share one set of batch fields.
     */
    public static WaterMakerUploadUtils getInstance(){
        if(sInstance == null){
            sInstance = new WaterMakerUploadUtils();
        }
        return sInstance;
    }

    public void uploadOrder(List<String> imags, UploadListener uploadListener){
        uploadOrder(true, imags, uploadListener);
    }

    /**
     * A null or empty list only logs a warning, and the listener is not called.
     */
    public void uploadOrder(boolean isShow, List<String> imags, UploadListener uploadListener){
        if(ObjectUtils.isEmpty(imags)){
            LogUtils.w("上传图片集合为为空");
            return;
        }
        if(isShow) {
            mDialog = new LoadDialog.Builder().setMsg(AppManager.getAppManager().currentActivity().getApplicationContext().getString(R.string.upload_img)).setCancelable(true).show();
        }
        // imgList keeps every image in input order, remote or local; uploadedUrls maps local paths
        // to uploaded urls for Utils.appendImgs.
        uploadedUrls.clear();
        imgList.clear();
        count = 0;
        for (int i = 0; i < imags.size(); i++) {
            // Any path containing "http" is treated as already uploaded. Since "https" also
            // contains "http", the first check alone decides.
            if (!imags.get(i).contains("http") && !imags.get(i).contains("https")) {


                imgList.add(imags.get(i));

                up(imags.get(i), imags,uploadListener);
            } else {
                imgList.add(imags.get(i));
                count += 1;


            }
        }
        // This completes here only when every item is remote: for [url, url], count 2 equals size
        // 2 and the listener gets the result at once with no uploaded urls.
        if (count == imags.size()){
            LoadDialog.cancelDialog();
            uploadListener.compelte(Utils.appendImgs(imgList, null));
        }
    }

    private int count;



    private void up(String localPath, List<String> images, UploadListener uploadListener){

        lubanCompress(new File(localPath), new RxSubscriber<BaseResponse<WaterPicBean>>(new RxManager(), false) {
            @Override
            protected void _onNext(BaseResponse<WaterPicBean> waterPicBeanBaseResponse) {
                // count grows on every 200 response, even when the url is empty, but a url is
                // stored and completion checked only when it is non-empty. Example: for [url,
                // local1, local2], the loop leaves count at 1. The two uploads bring it to 2 and
                // then 3, and the one that reaches 3 calls compelte.
                if (waterPicBeanBaseResponse.getCode() == 200) {
                    //上传结果需要累计计数，所以使用全局变量
                    count ++;
                    String url = waterPicBeanBaseResponse.getData().getUrl();
                    if(ObjectUtils.isNotEmpty(url)){
                        // count already includes the remote images, so completion needs uploads
                        // plus remote to reach the list size; the url is stored before compelte
                        // reads uploadedUrls.
                        if (count == images.size()) {
                            uploadedUrls.put(localPath, url);
                            LoadDialog.cancelDialog();
                            uploadListener.compelte(Utils.appendImgs(imgList, uploadedUrls));

                        } else {
                            uploadedUrls.put(localPath, url);
                        }
                    }

                } else {
                    // A non-200 reply closes the dialog without counting, so this batch does not
                    // reach compelte.
                    LoadDialog.cancelDialog();
                }
            }

            @Override
            public void onError(Throwable e) {
                // Errors also close the dialog without calling the listener.
                super.onError(e);
                LoadDialog.cancelDialog();
            }
        });

    }

    private void lubanCompress(File file, RxSubscriber<BaseResponse<WaterPicBean>> subscriber) {
        // ignoreBy(100) leaves files under 100 KB uncompressed.
        Luban.with(App.getAppContext())
                .load(file)
                .ignoreBy(100)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        // Here file is the compressed output, which shadows the method parameter.
                        imageUpload(file, subscriber);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // When compression fails, the original file from the method parameter is
                        // uploaded instead.
                        imageUpload(file, subscriber);
                    }
                }).launch();
    }


    private void imageUpload(File file, RxSubscriber<BaseResponse<WaterPicBean>> subscriber) {
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // The part is named file and gets a timestamped .jpg name, whatever the source format.
        MultipartBody.Part fileBody = MultipartBody.Part.createFormData("file", System.currentTimeMillis() + ".jpg", requestFile);
        Api.getService(HostType.WALKFILE).imageUpload(fileBody)
                .compose(RxHelper.handleIO())
                .subscribe(subscriber);
    }


    public interface UploadListener{
        void compelte(String urls);
    }
}
