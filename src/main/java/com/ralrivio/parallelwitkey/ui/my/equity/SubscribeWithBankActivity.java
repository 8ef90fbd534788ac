/*
 * Lets the user subscribe to equity by bank remittance. It loads the total subscribable amount and
 * the amount already subscribed from the server, then shows a live prompt as the user types an
 * amount. On confirm it checks the agreement checkbox, the limit, the required multiple and an
 * uploaded receipt before uploading the images and submitting the order. The text watcher is
 * attached only inside the stock callback, so both totals are filled before any prompt is
 * computed. Receipt images come back through onActivityResult, and a successful submit returns
 * RESULT_OK and closes the screen.
 */
package com.ralrivio.parallelwitkey.ui.my.equity;

import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lzy.imagepicker.bean.ImageItem;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.api.APIServiceImp;
import com.ralrivio.parallelwitkey.app.App;
import com.ralrivio.parallelwitkey.base.BaseActivity;
import com.ralrivio.parallelwitkey.rx.BaseResponse;
import com.ralrivio.parallelwitkey.bean.MyInvestmentBean;
import com.ralrivio.parallelwitkey.rx.RxSubscriber;
import com.ralrivio.parallelwitkey.utils.Arith;
import com.ralrivio.parallelwitkey.utils.ImageUploadUtils;
import com.ralrivio.parallelwitkey.utils.NumberUtils;
import com.ralrivio.parallelwitkey.utils.UserHelper;
import com.ralrivio.parallelwitkey.utils.Utils;
import com.ralrivio.parallelwitkey.utils.order.OrderUIHelper;
import com.ralrivio.parallelwitkey.widget.AttachmentView;
import com.ralrivio.parallelwitkey.widget.DecimalEditText;

import java.util.ArrayList;

public class SubscribeWithBankActivity extends BaseActivity {

    @BindView(R.id.et_demand_budget)
    DecimalEditText mEtDemandBudget;
    @BindView(R.id.ll_equity_money)
    LinearLayout mLlEquityMoney;
    @BindView(R.id.tv_prompt)
    TextView mTvPrompt;
    @BindView(R.id.ll_prompt)
    LinearLayout mLlPrompt;
    @BindView(R.id.attachment_upload)
    AttachmentView mAttachment;
    @BindView(R.id.bt)
    Button mBt;
    @BindView(R.id.checkbox)
    CheckBox mCheckbox;
    @BindView(R.id.tv_equity_protocol)
    TextView mTvEquityProtocol;
    @BindView(R.id.ll_checkbox_click)
    LinearLayout mLlCheckboxClick;


    /**
     * Stays 0 while the field is empty, and until the first edit after the stock data loads.
     */
    private double mEtMoney;//输入的股数金额
    /**
     * Holds the server's stock_sum as an int, while the entered and subscribed amounts are
     * doubles.
     */
    private int mTotalMoney;//总共可认购金额
    private double mSubscribed;//已认购
    /**
     * Holds the last image list returned for request code 100.
     */
    private ArrayList<ImageItem> mImages;

    @Override
    public int getLayoutId() {
        return R.layout.activity_subsrcibe_with_bank;
    }

    @Override
    public void initView() {
        // The stock request is the only place that fills mTotalMoney and mSubscribed and attaches
        // the amount watcher.
        APIServiceImp.getInstance(mRxManager).sysStock(new RxSubscriber<MyInvestmentBean>() {
            @Override
            protected void _onNext(MyInvestmentBean data) {
                mTotalMoney = data.getStock_sum();
                mSubscribed=data.getStock_total();
                mEtDemandBudget.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Empty input counts as 0, which also hides the prompt row below.
                        if (!TextUtils.isEmpty(s.toString())) {
                            mEtMoney = NumberUtils.StringToDouble(s.toString());
                        } else {
                            mEtMoney = 0;
                        }
                        if (mEtMoney == 0) {
                            mLlPrompt.setVisibility(View.GONE);
                        } else {
                            mLlPrompt.setVisibility(View.VISIBLE);
                        }
                        // The limit includes what is already subscribed. For example, with a total
                        // of 10000 and 9800 subscribed, entering 400 gives 10200 > 10000, so the
                        // red "exceeds subscribable amount" text is shown.
                        if (mEtMoney+mSubscribed > mTotalMoney) {
                            mTvPrompt.setText("超出可认购金额");
                            mTvPrompt.setTextColor(Color.parseColor("#f8394b"));
                        } else {
                            // The blue prompt is built from the entered amount, the total divided
                            // by the square of mUnitMoney, and the entered amount as a fraction of
                            // the total. For example, entering 200 against a total of 10000 gives
                            // Arith.div(200, 10000) = 0.02 before formatThousand formats it.
                            mTvPrompt.setText(new StringBuffer()
                                    .append(Utils.formatPrices(mEtMoney)) // 输入金额数量
                                    .append("股 / ")
                                    .append(Utils.formatPrices(Arith.div(mTotalMoney, EquityDetailsActivity.mUnitMoney * EquityDetailsActivity.mUnitMoney)))
                                    .append("亿股 = ")
                                    .append(Utils.formatThousand(Arith.div(mEtMoney, mTotalMoney))));
                            mTvPrompt.setTextColor(Color.parseColor("#29abed"));
                        }
                    }
                });
            }
        });

    }

    @OnClick({R.id.bt, R.id.ll_checkbox_click, R.id.tv_equity_protocol})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt://确认认购
                // The checks run in order (agreement, limit, multiple, receipt), and the first one
                // that fails shows a toast and returns before any upload or request.
                if (!mCheckbox.isChecked()) {
                    ToastUtils.showShort("请同意认购协议~");
                    return;
                }
                if (mEtMoney+mSubscribed > mTotalMoney) {
                    ToastUtils.showShort("超出可认购金额");
                    return;
                }
                // The amount must be non-zero and leave no remainder when divided by
                // mMinEquityMoney. For example, with a minimum of 200, 400 leaves 0 and passes,
                // while 250 leaves 50 and fails, and 0 is rejected explicitly.
                if (mEtMoney % EquityDetailsActivity.mMinEquityMoney == 0 && mEtMoney != 0) {
                } else {
                    ToastUtils.showShort("请输入200元的整数倍金额");
                    return;
                }
                if (ObjectUtils.isEmpty(mAttachment.getImages())) {
                    App.getInstance().showToast("请上传汇款凭证");
                    return;
                }
                // The images are uploaded first. The callback gets their URLs joined by "|", which
                // are switched to commas for stockPayOff, and the amount sent is the trimmed field
                // text rather than mEtMoney.
                ImageUploadUtils.getInstance().requestQiuniuTkoen(mAttachment.getImages(), new ImageUploadUtils.ImageUploadListenner() {
                    @Override
                    public void compelte(String urls) {
                        APIServiceImp.getInstance(mRxManager).stockPayOff(mEtDemandBudget.getText().toString().trim(), urls.replace("|", ","), new RxSubscriber<BaseResponse>() {
                            @Override
                            protected void _onNext(BaseResponse response) {
                                // Only code 200 closes the screen with RESULT_OK. Any other code
                                // shows the server's message and keeps the form for another try.
                                if (response.getCode() == 200) {
                                    setResult(RESULT_OK);
                                    onBackPressedSupport();
                                } else {
                                    ToastUtils.showShort(response.getMessage());
                                }
                            }
                        });
                    }
                });
                break;
            case R.id.ll_checkbox_click:
                // The surrounding row toggles the checkbox, so a tap on the label also counts as
                // agreeing.
                mCheckbox.setChecked(!mCheckbox.isChecked());
                break;
            case R.id.tv_equity_protocol://股权认购协议
                // Opens the subscription agreement in a web view, with the user id and mEtMoney as
                // query parameters, so the price is 0 if nothing has been entered yet.
                OrderUIHelper.getInstance().goWebView("星河平台股权认购协议", new StringBuffer().append("https://walk.equity-portal.example/mStockContract?")
                        .append("user_id=").append(UserHelper.getUserId())
                        .append("&price=").append(mEtMoney)
                        .toString());
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 100 carries the picked images under "extra_result_items". An empty list
        // only logs and keeps the images already shown, and a missing intent or another code only
        // logs.
        if (requestCode == 100 && ObjectUtils.isNotEmpty(data)) {
            mImages = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
            if (ObjectUtils.isNotEmpty(mImages)) {
                mAttachment.setImages(mImages);
            } else {
                LogUtils.d("未选择或删除图片");
            }
        } else {
            LogUtils.d("没有数据");
        }
    }
}
