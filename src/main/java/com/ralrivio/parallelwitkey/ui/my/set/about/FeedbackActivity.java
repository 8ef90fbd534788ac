/*
 * Collects a feedback text and optional pictures and sends them with the saved user's id and
 * phone. Picked pictures come back through onActivityResult under request code 100; they replace
 * the attachment view's images and are uploaded, and the upload callback stores the resulting
 * addresses in imgs. Submitting is refused while images are attached but imgs is still empty, so
 * the order is: pick, upload completes, submit.
 */
package com.ralrivio.parallelwitkey.ui.my.set.about;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.lzy.imagepicker.bean.ImageItem;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.api.APIServiceImp;
import com.ralrivio.parallelwitkey.app.App;
import com.ralrivio.parallelwitkey.base.BaseActivity;
import com.ralrivio.parallelwitkey.rx.BaseResponse;
import com.ralrivio.parallelwitkey.rx.RxSubscriber;
import com.ralrivio.parallelwitkey.utils.ImageUploadUtils;
import com.ralrivio.parallelwitkey.utils.SpUtils;
import com.ralrivio.parallelwitkey.widget.AttachmentView;

import java.util.ArrayList;

/**
 * Description :   意见反馈
 */
public class FeedbackActivity extends BaseActivity {
    @BindView(R.id.et_reason)
    EditText mEtReason;
    @BindView(R.id.attachment)
    AttachmentView mAttachment;

    @BindView(R.id.bt)
    Button mBt;

    /**
     * Empty both when nothing is attached and while an upload runs; the submit check tells these
     * apart by also looking at the attachment view.
     */
    private String imgs = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_feedback;
    }


    @OnClick(R.id.bt)
    public void onViewClicked(View view) {
        // The text is trimmed, so whitespace alone counts as empty and is rejected.
        if (ObjectUtils.isEmpty(mEtReason.getText().toString().trim()))
            App.getInstance().showToast(R.string.please_write_feedback);
        else if (ObjectUtils.isNotEmpty(mAttachment.getImages()) && ObjectUtils.isEmpty(imgs))
            // The picked images are still uploading; imgs holds their addresses once done.
            App.getInstance().showToast("图片上传中");
        else
            APIServiceImp.getInstance(mRxManager).feedback(SpUtils.getUserId(), mEtReason.getText().toString().trim(), SpUtils.getUserPhone(), imgs, new RxSubscriber<BaseResponse>() {
                @Override
                protected void _onNext(BaseResponse data) {
                    // Only code 200 counts as success and closes the screen; any other code leaves
                    // it open so the user can retry. No _onError override is given, so request
                    // failures are left to RxSubscriber.
                    if (data.getCode() == 200) {
                        App.getInstance().showToast(R.string.operation_success);
                        onBackPressedSupport();
                    } else
                        App.getInstance().showToast(R.string.operation_error);
                }
            });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 100 is the picker's result; a null intent is only logged.
        if (requestCode == 100 && ObjectUtils.isNotEmpty(data)) {
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
            if (ObjectUtils.isNotEmpty(images)) {
                mAttachment.setImages(images);
                // Clearing first makes the submit check wait until compelte supplies the addresses
                // for the new selection.
                imgs = "";
                //上传图片，连同之前选的图片
                ImageUploadUtils.getInstance().requestQiuniuTkoen(mAttachment.getImages(), new ImageUploadUtils.ImageUploadListenner() {
                    @Override
                    public void compelte(String urls) {
                        // The addresses are stored as returned and passed unchanged to the
                        // feedback request.
                        imgs = urls;
                    }
                });
            } else LogUtils.d("未选择或删除图片");
        } else LogUtils.d("没有数据");
    }
}
