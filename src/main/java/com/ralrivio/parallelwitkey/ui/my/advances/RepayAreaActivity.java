/*
 * Lets the user pick one of two repayment areas before paying credit orders. initView reads a
 * RepayAreaBean from the "data" extra, or shows a toast and leaves if none was passed. It then
 * fills in the amounts and preselects an area. mAreaType holds the choice (2 or 1) and goes to
 * CreditPayActivity as "type" when Next is pressed. A bus event reloads the amounts from the
 * server and reapplies the same default rule.
 */
package com.ralrivio.parallelwitkey.ui.my.advances;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.BusUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.api.Api;
import com.ralrivio.parallelwitkey.api.HostType;
import com.ralrivio.parallelwitkey.base.BaseActivity;
import com.ralrivio.parallelwitkey.bean.RepayAreaBean;
import com.ralrivio.parallelwitkey.rx.RxHelper;
import com.ralrivio.parallelwitkey.rx.RxSubscriber;
import com.ralrivio.parallelwitkey.utils.DoubleClickUtils;
import com.ralrivio.parallelwitkey.utils.SpUtils;
import com.ralrivio.parallelwitkey.utils.Utils;

/**
 * @des:还款区域选择页
 * @packageName:com.ralrivio.parallelwitkey.ui.my.advances
 */
public class RepayAreaActivity extends BaseActivity {
    @BindView(R.id.repay_total_tv)
    TextView repayTotalTv;

    @BindView(R.id.repay_area_pt_cl)
    ConstraintLayout repayAreaPtCl;
    @BindView(R.id.tv_select_pt)
    TextView tvSelectPt;
    @BindView(R.id.repay_area_pt_amount)
    TextView repayAreaAmountPt;

    @BindView(R.id.repay_area_zz_cl)
    ConstraintLayout repayAreaZzCl;
    @BindView(R.id.tv_select_zz)
    TextView tvSelectZz;
    @BindView(R.id.repay_area_zz_amount)
    TextView repayAreaAmountZz;
    //1漳州   2莆田
    private int mAreaType = 2;
    /**
     * Set from the intent and replaced by each non-null getLoanShopList result.
     */
    private RepayAreaBean mRepayAreaBean;

    @Override
    public void initView() {
        mRepayAreaBean = getIntent().getParcelableExtra("data");
        if (mRepayAreaBean == null) {
            ToastUtils.showShort("数据异常，请稍后再试");
            onBackPressedSupport();
            return;
        }
        setData();
        // Default rule: Putian if its amount is positive, otherwise Zhangzhou, even when
        // Zhangzhou's amount is also zero.
        if (mRepayAreaBean.getPutian_price() > 0) {
            setAreaSelect(true);
        } else {
            setAreaSelect(false);
        }
    }

    /**
     * selectPt  是否选中莆田
     */
    private void setAreaSelect(boolean selectPt) {
        // Keeps the container and its check mark selected together, and writes the matching code
        // into mAreaType, so the visible choice and the value sent on Next agree.
        if (selectPt) {
            repayAreaPtCl.setSelected(true);
            tvSelectPt.setSelected(true);
            repayAreaZzCl.setSelected(false);
            tvSelectZz.setSelected(false);
            mAreaType = 2;
        } else {
            repayAreaPtCl.setSelected(false);
            tvSelectPt.setSelected(false);
            repayAreaZzCl.setSelected(true);
            tvSelectZz.setSelected(true);
            mAreaType = 1;
        }
    }

    @OnClick({R.id.repay_area_pt_cl, R.id.repay_area_zz_cl, R.id.bt_next})
    public void click(View view) {
        // Taps that DoubleClickUtils reports as repeats are ignored.
        if (DoubleClickUtils.getInstance().isDoubleClick(view)) {
            return;
        }
        switch (view.getId()) {
            case R.id.repay_area_pt_cl:
                // An area whose amount is zero or less cannot be chosen, so tapping it leaves the
                // current selection as it is.
                if (mRepayAreaBean != null && mRepayAreaBean.getPutian_price() > 0) {
                    setAreaSelect(true);
                }
                break;
            case R.id.repay_area_zz_cl:
                if (mRepayAreaBean != null && mRepayAreaBean.getZhangzhou_price() > 0) {
                    setAreaSelect(false);
                }
                break;
            case R.id.bt_next:

                // A zero total shows a toast instead of continuing. If the bean is null, the check
                // fails and the else branch opens CreditPayActivity.
                if (mRepayAreaBean != null && mRepayAreaBean.getTotal_price() == 0) {
                    ToastUtils.showShort("暂无需还款的信用订单");
                } else {
                    startActivity(new Intent(mContext, CreditPayActivity.class)
                            .putExtra("type", mAreaType)
                    );
                }

                break;
        }
    }

    /**
     * Runs when a bus message with this tag is delivered, refreshing the amounts from the server.
     */
    @BusUtils.Bus(tag = "refresh_repay_area_amount")
    public void event() {
        getLoanShopList();
    }

    private void getLoanShopList() {
        Api.getService(HostType.WK)
                .getLoanShopList(SpUtils.getUserId())
                .compose(RxHelper.handleIO())
                .compose(RxHelper.handleRespose())
                .subscribe(new RxSubscriber<RepayAreaBean>(mRxManager) {
                    @Override
                    protected void _onNext(RepayAreaBean bean) {
                        // A null result is ignored, so the previous amounts and selection stay.
                        if (bean == null) {
                            return;
                        } else {
                            mRepayAreaBean = bean;
                            setData();
                            if (bean.getPutian_price() > 0) {
                                setAreaSelect(true);
                            } else {
                                setAreaSelect(false);
                            }
                        }

                    }
                });
    }

    /**
     * The total is shown with formatCurrency, and each area amount with formatCurrencySymbol plus
     * the unit. An area with a positive amount gets the selectable drawables. Otherwise it gets
     * the disabled icon and a white background, which matches the click guard that blocks
     * selecting it.
     */
    private void setData() {
        if (mRepayAreaBean != null) {
            repayTotalTv.setText("您的信用订单需还款" + Utils.formatCurrency(mRepayAreaBean.getTotal_price()) + "元，请先选择还款区域");
            repayAreaAmountPt.setText(Utils.formatCurrencySymbol(mRepayAreaBean.getPutian_price()) + "元");
            repayAreaAmountZz.setText(Utils.formatCurrencySymbol(mRepayAreaBean.getZhangzhou_price()) + "元");
            if (mRepayAreaBean.getPutian_price() > 0) {
                tvSelectPt.setBackgroundResource(R.drawable.selector_red_right);
                repayAreaPtCl.setBackgroundResource(R.drawable.select_repay_bg);
            } else {
                tvSelectPt.setBackgroundResource(R.mipmap.invited_no_can);
                repayAreaPtCl.setBackgroundResource(R.color.white);
            }
            if (mRepayAreaBean.getZhangzhou_price() > 0) {
                tvSelectZz.setBackgroundResource(R.drawable.selector_red_right);
                repayAreaZzCl.setBackgroundResource(R.drawable.select_repay_bg);
            } else {
                tvSelectZz.setBackgroundResource(R.mipmap.invited_no_can);
                repayAreaZzCl.setBackgroundResource(R.color.white);
            }
        }


    }

    @Override
    public int getLayoutRes() {
        return R.layout.act_repay_layout;
    }
}
