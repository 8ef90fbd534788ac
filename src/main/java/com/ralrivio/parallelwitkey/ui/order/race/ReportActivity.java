/*
 * Files a paid report against a delivery. The user must enter a reason and attach images. The
 * images are uploaded through ImageUploadUtils, and its callback passes the uploaded file string
 * to payAlert along with the demand id, the current user id, the delivery id and the reason. The
 * record id in the response opens payment through OrderUIHelper. A banner shows the deposit taken
 * from the Deliver. onActivityResult loads picked images into the attachment view and closes the
 * screen with OK after an OK result for request code 4.
 */
package com.ralrivio.parallelwitkey.ui.order.race;

import android.content.Intent;
import android.graphics.Color;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ObjectUtils;
import com.lzy.imagepicker.bean.ImageItem;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.api.WkRetrofit;
import com.ralrivio.parallelwitkey.app.App;
import com.ralrivio.parallelwitkey.base.BaseActivity;
import com.ralrivio.parallelwitkey.rx.BaseResponse;
import com.ralrivio.parallelwitkey.bean.Deliver;
import com.ralrivio.parallelwitkey.bean.PayData;
import com.ralrivio.parallelwitkey.rx.RxSubscriber;
import com.ralrivio.parallelwitkey.utils.ImageUploadUtils;
import com.ralrivio.parallelwitkey.utils.ToastUtils;
import com.ralrivio.parallelwitkey.utils.UserHelper;
import com.ralrivio.parallelwitkey.utils.Utils;
import com.ralrivio.parallelwitkey.utils.order.OrderUIHelper;
import com.ralrivio.parallelwitkey.widget.AttachmentView;
import com.ralrivio.parallelwitkey.widget.OrderPromptView;

import java.util.ArrayList;

public class ReportActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.tv_left)
    TextView mTvLeft;
    @BindView(R.id.app_bar_layout)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.OrderPromptView)
    OrderPromptView mOrderPromptView;
    @BindView(R.id.et_report_description)
    EditText mEtReportDescription;
    @BindView(R.id.attachment)
    AttachmentView mAttachment;
    @BindView(R.id.ll_next)
    LinearLayout mLlNext;
    @BindView(R.id.btn_apply_acceptance)
    Button mBtnApplyAcceptance;

    /**
     * Read from the "data" extra; it supplies the demand id, the delivery id and the deposit shown
     * in the banner.
     */
    private Deliver mDeliver;

    @Override
    public int getLayoutId() {
        return R.layout.activity_report;
    }

    @Override
    public void initPresenter() {
        mDeliver = (Deliver) getIntent().getSerializableExtra("data");
    }

    @Override
    public void initView() {


        // The prompt banner shows its countdown row but hides the time view and uses warning
        // colors, with text about the deposit and its refund.
        mOrderPromptView.setVisibility(View.VISIBLE);
        mOrderPromptView.getLlPromptCountdown().setVisibility(View.VISIBLE);
        mOrderPromptView.getCvTime().setVisibility(View.GONE);
        mOrderPromptView.getLlPrompt().setBackgroundColor(Color.parseColor("#ffffecaa"));
        mOrderPromptView.getTvPromptTitlet().setTextColor(Color.parseColor("#ff7a37"));
        // The deposit is formatted with Utils.formatCurrency and followed by the money_unit
        // string.
        mOrderPromptView.getTvPromptTitlet().setText("需支付举报押金 " + Utils.formatCurrency(mDeliver.getBidDespoit()) + getString(R.string.money_unit));

        mOrderPromptView.getTvAfterCountdown().setTextColor(Color.parseColor("#ff7a37"));
        mOrderPromptView.getTvAfterCountdown().setText("后台审核完毕后将退还押金，若成功举报还将获得鼓励金");

    }

    @OnClick(R.id.btn_apply_acceptance)
    public void onViewClicked() {
        // The reason is checked before the attachments, so an empty reason always shows its own
        // toast first.
        if (TextUtils.isEmpty(mEtReportDescription.getText().toString())) {
            App.getInstance().showToast("请填写举报理由");
            return;
        }

        // An empty result from images2files means nothing is attached; upload starts only when
        // both the reason and the attachments are present.
        if (!TextUtils.isEmpty(Utils.images2files(mAttachment.getImages()))) {
            ImageUploadUtils.getInstance().requestQiuniuTkoen(Utils.images2files(mAttachment.getImages()), new ImageUploadUtils.ImageUploadListenner() {
                @Override
                public void compelte(String files) {
                    reportPay(files);
                }
            });
        } else {
            App.getInstance().showToast("请添加附件");
        }
    }

    private void reportPay(String files) {
        // The reason is read again from the field at this point, so edits made during the upload
        // are included.
        WkRetrofit.getApiService().payAlert(mDeliver.getDemand_id(), UserHelper.getUserId(), mDeliver
                .getId(), mEtReportDescription.getText().toString(), files).subscribeWith(new RxSubscriber<BaseResponse<PayData>>() {
            @Override
            protected void _onNext(BaseResponse<PayData> response) {
                // The record id from the response data is what the payment screen is opened with.
                OrderUIHelper.getInstance().goPay(response.getData().getRecordId());
            }
        });


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 100:
                // Null or empty data is ignored, and an empty image list leaves the current
                // attachments unchanged.
                if (!ObjectUtils.isEmpty(data)) {
                    ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                    if (!ObjectUtils.isEmpty(images)) {
                        mAttachment.setImages(images);
                    }
                }
                break;
            case 4:
                // Only an OK result for request code 4 shows a toast, sets this screen's result to
                // OK and closes it.
                if (resultCode == RESULT_OK) {
                    ToastUtils.show();
                    setResult(RESULT_OK);
                    onBackPressedSupport();
                }
                break;
            default:
                break;
        }
    }
}
