/*
 * Collects a feedback text and optional images, then sends them with the user's id and phone. On
 * submit the text must be at least 15 characters. Any attached images are uploaded first, and
 * commit runs from the upload callback with the returned URL string; without images, commit runs
 * with an empty string. Picker results with request code 2500 are added to imgListView.
 */
package com.ralrivio.parallelwitkey.ui.my.help;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.View.ImgListView;
import com.ralrivio.parallelwitkey.api.Api;
import com.ralrivio.parallelwitkey.api.HostType;
import com.ralrivio.parallelwitkey.base.SuperActivity;
import com.ralrivio.parallelwitkey.rx.BaseResponse;
import com.ralrivio.parallelwitkey.rx.RxHelper;
import com.ralrivio.parallelwitkey.rx.RxSubscriber;
import com.ralrivio.parallelwitkey.utils.DoubleClickUtils;
import com.ralrivio.parallelwitkey.utils.GlideEngine;
import com.ralrivio.parallelwitkey.utils.ImageUploadUtils;
import com.ralrivio.parallelwitkey.utils.SpUtils;

import java.util.ArrayList;
import java.util.List;

public class FeedbackActivity extends SuperActivity {

    @BindView(R.id.imgListView)
    ImgListView imgListView;
    @BindView(R.id.feedback_et)
    EditText feedbackEt;


    @OnClick({R.id.commit_btn})
    public void click(View v) {

        if (DoubleClickUtils.getInstance().isDoubleClick(v)) {
            return;
        }

        // 检查反馈说明
        if (ObjectUtils.isEmpty(feedbackEt) || feedbackEt.length() < 15) {
            ToastUtils.showShort("请填写15~200字的反馈说明");
            return;
        }

        //上传图片集合
        List<String> images = imgListView.getImages();
        if (ObjectUtils.isNotEmpty(images)) {
            // The upload happens first, so commit runs only once the callback delivers the URL
            // string.
            ImageUploadUtils.getInstance().requestQiuniuTkoen(images, new ImageUploadUtils.ImageUploadListenner() {
                public void compelte(String imgUrls) {
                    commit(imgUrls);
                }
            });
        } else {
            commit("");
        }
    }

    private void commit(String imgUrls) {

        // The user id and phone come from SpUtils. The text is trimmed, and the last argument is a
        // fixed client label.
        Api.getService(HostType.WK).feedback(SpUtils.getUserId(), feedbackEt.getText().toString().trim(), SpUtils.getUserPhone(), imgUrls, "安卓客户端")
                .compose(RxHelper.handleIO())
                .subscribe(new RxSubscriber<BaseResponse>(mRxManager, true) {

                    @Override
                    protected void _onNext(BaseResponse data) {

                        // A 200 response closes the screen. Any other code shows a generic failure
                        // toast and keeps the input for another try.
                        if (data.getCode() == 200) {
                            ToastUtils.showShort(R.string.operation_success);
                            onBackPressedSupport();
                        } else {
                            ToastUtils.showShort(R.string.operation_error);
                        }

                    }
                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_feedback_layout;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request code 2500 are read. An empty converted list adds nothing.
        if (requestCode == 2500) {
            ArrayList<String> localList = GlideEngine.transfor(data);

            if (ObjectUtils.isEmpty(localList)) {
                return;
            }
            imgListView.addImageList(localList);
        }
    }
}
