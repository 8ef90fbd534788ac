/*
 * Shows one direct-payment record: it reads the record id from the "demand_id" extra, fetches its
 * details, then fills in the title, a colored state, the price and the attached images. Errors use
 * only RxSubscriber's default handling, with no screen-specific error state.
 */
package com.ralrivio.parallelwitkey.ui.order;

import android.graphics.Color;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.View.ImgListView;
import com.ralrivio.parallelwitkey.api.Api;
import com.ralrivio.parallelwitkey.api.HostType;
import com.ralrivio.parallelwitkey.base.BaseActivity;
import com.ralrivio.parallelwitkey.bean.DirectPayDetailsBean;
import com.ralrivio.parallelwitkey.rx.RxHelper;
import com.ralrivio.parallelwitkey.rx.RxSubscriber;
import com.ralrivio.parallelwitkey.utils.Utils;

/**
 * 接口 getDirectPaymentInfo
 */

public class RepayRecordCheckActivity extends BaseActivity {


    @BindView(R.id.tv_title) TextView mTvTitle;
    @BindView(R.id.tv_state) TextView mTvState;
    @BindView(R.id.tv_price) TextView mTvPrice;
    @BindView(R.id.attachment) ImgListView mAttachment;

    private int mId;

    @Override
    public void initView() {
        // The same -99 sentinel as in the list screen: a missing id shows a parameter error and
        // closes the screen before any request.
        mId = getIntent().getIntExtra("demand_id", -99);
        if (mId == -99) {
            ToastUtils.showShort("参数传输错误");
            onBackPressedSupport();
            return;
        }
        Api.getService(HostType.WK)
                .getDirectPaymentInfo(mId)
                .compose(RxHelper.handleIO())
                .compose(RxHelper.handleRespose())
                .subscribe(new RxSubscriber<DirectPayDetailsBean>(mRxManager) {
                    @Override
                    protected void _onNext(DirectPayDetailsBean data) {
                        mTvTitle.setText(data.getDemand_title());
                        // This follows the list screen's state mapping, except that state 1 uses
                        // its own color resource here.
                        switch (data.getState()) {
                            case 1:
                                mTvState.setTextColor(getResources().getColor(R.color.color_A9D749));
                                break;
                            case 2:
                                mTvState.setTextColor(Color.parseColor("#f4577e"));
                                break;
                            default:
                                mTvState.setTextColor(getResources().getColor(R.color.number_color));
                                break;
                        }
                        mTvState.setText(data.getState_name());
                        // The absolute value drops any sign, e.g. a price of -150 is formatted as
                        // 150 with 元 (yuan) appended.
                        mTvPrice.setText(Utils.formatCurrency(Math.abs(data.getPrice())) + "元");
                        mAttachment.setNewImageList(data.getFile_path());
                    }
                });
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_repay_record_check;
    }
}
