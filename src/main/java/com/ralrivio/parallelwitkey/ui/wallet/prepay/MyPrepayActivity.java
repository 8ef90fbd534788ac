/*
 * Shows the prepaid-tax screen for the signed-in user. loadData fetches user info and, for a user
 * whose is_ck_facilitator flag is set, shows the advance panel with its amount. It then requests
 * advance info to decide whether the pay button is visible. Other users get the default layout
 * straight away. Tapping the pay button fetches advance info again and opens BankToPayActivity
 * with the current purchasable amount. Only a successful return with request code 1 reloads the
 * screen, while pull-to-refresh reloads without the loading state.
 */
package com.ralrivio.parallelwitkey.ui.wallet.prepay;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.iwgang.simplifyspan.SimplifySpanBuild;
import cn.iwgang.simplifyspan.unit.SpecialTextUnit;

import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.api.Api;
import com.ralrivio.parallelwitkey.api.HostType;
import com.ralrivio.parallelwitkey.base.BaseActivity;
import com.ralrivio.parallelwitkey.bean.AdvanceInfo;
import com.ralrivio.parallelwitkey.bean.UserBean;
import com.ralrivio.parallelwitkey.rx.BaseData;
import com.ralrivio.parallelwitkey.rx.RxHelper;
import com.ralrivio.parallelwitkey.rx.RxSubscriber;
import com.ralrivio.parallelwitkey.ui.general.BankToPayActivity;
import com.ralrivio.parallelwitkey.ui.my.partner.BusineseParterActivity;
import com.ralrivio.parallelwitkey.utils.DoubleClickUtils;
import com.ralrivio.parallelwitkey.utils.MaterialDialogOnclickCallback;
import com.ralrivio.parallelwitkey.utils.MaterialDialogUtils;
import com.ralrivio.parallelwitkey.utils.SpUtils;
import com.ralrivio.parallelwitkey.utils.Utils;

public class MyPrepayActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * mLlDefault is shown to non-facilitators and mCl to facilitators. After a successful
     * user-info load, exactly one of the two is visible.
     */
    @BindView(R.id.ll_default)
    LinearLayout mLlDefault;
    @BindView(R.id.cl)
    ConstraintLayout mCl;
    @BindView(R.id.bt_join_ck)
    Button mBtJoinCk;
    @BindView(R.id.tv_advance_price)
    TextView mTvAdvancePrice;
    @BindView(R.id.tv_advance_detail)
    TextView mTvAdvanceDetail;
    /**
     * Hidden or shown from the is_buging flag of the advance-info response.
     */
    @BindView(R.id.bt)
    Button mBt;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout mSwipeRefresh;

    @Override
    public void initView() {
        showLoading();
        mSwipeRefresh.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        mSwipeRefresh.setOnRefreshListener(this);
        loadData();
    }

    private void loadData() {
        Api.getService(HostType.USER).getUserInfo(SpUtils.getUserId())
                .compose(RxHelper.handleIO())
                .compose(RxHelper.handleRespose())
                .subscribe(new RxSubscriber<UserBean>(mRxManager) {
                    @Override
                    protected void _onNext(UserBean user) {
                        // This flag picks the branch. Only facilitators trigger the second
                        // request.
                        if (user.isIs_ck_facilitator()) {
                            mCl.setVisibility(View.VISIBLE);
                            mLlDefault.setVisibility(View.GONE);
                            mTvAdvancePrice.setText(Utils.formatCurrency(user.getFacilitator_advance()));
                            // The call uses handleData instead of handleRespose, so the subscriber
                            // receives the BaseData wrapper, and the is_buging flag is read from
                            // that wrapper. The arguments match the ones the pay button sends.
                            Api.getService(HostType.WK).facilitatorAdvanceInfo(SpUtils.getUserId(), 0, 10, 0, 0)
                                    .compose(RxHelper.handleIO())
                                    .compose(RxHelper.handleData())
                                    .subscribe(new RxSubscriber<BaseData<AdvanceInfo>>(mRxManager) {
                                        @Override
                                        protected void _onNext(BaseData<AdvanceInfo> data) {
                                            // In the facilitator branch, content appears only
                                            // after this second response. If it fails, the error
                                            // view replaces the panel that is already filled.
                                            showContentView();
                                            mSwipeRefresh.setRefreshing(false);
                                            // When is_buging is true the pay button is hidden;
                                            // otherwise it is shown.
                                            if (data.isIs_buging()) {
                                                mBt.setVisibility(View.GONE);
                                            } else {
                                                mBt.setVisibility(View.VISIBLE);
                                            }
                                        }

                                        @Override
                                        protected void _onError(int code, String message) {
                                            super._onError(code, message);
                                            showError(code);
                                            mSwipeRefresh.setRefreshing(false);
                                        }
                                    });
                        } else {
                            // The non-facilitator path finishes here without a second request, so
                            // it stops the spinner itself.
                            mCl.setVisibility(View.GONE);
                            mLlDefault.setVisibility(View.VISIBLE);
                            showContentView();
                            mSwipeRefresh.setRefreshing(false);
                        }
                    }

                    @Override
                    protected void _onError(int code, String message) {
                        super._onError(code, message);
                        showError(code);
                        mSwipeRefresh.setRefreshing(false);
                    }
                });
    }

    @Override
    public void reload() {
        initView();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.act_prypay_layout;
    }

    @OnClick({R.id.tv_advance_detail, R.id.bt, R.id.bt_join_ck, R.id.ib_lean_more})
    public void onViewClicked(View view) {
        if (DoubleClickUtils.getInstance().isDoubleClick(view)) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_advance_detail:
                startActivity(PrePayDetailsActivity.class);
                break;
            case R.id.bt:
                // Fetches fresh advance info at click time so the amount passed on is current. No
                // _onError is overridden, so failures fall to RxSubscriber's default handling and
                // nothing opens.
                Api.getService(HostType.WK).facilitatorAdvanceInfo(SpUtils.getUserId(), 0, 10, 0, 0)
                        .compose(RxHelper.handleIO())
                        .compose(RxHelper.handleData())
                        .subscribe(new RxSubscriber<BaseData<AdvanceInfo>>(mRxManager, true) {
                            @Override
                            protected void _onNext(BaseData<AdvanceInfo> data) {
                                // Passes BankToPayActivity.PAY_FOR_ADVANCE as "type" and the
                                // purchasable price as "data". Request code 1 is matched in
                                // onActivityResult.
                                startActivityForResult(new Intent(mContext, BankToPayActivity.class)
                                        .putExtra("type", BankToPayActivity.PAY_FOR_ADVANCE)
                                        .putExtra("data", data.getCan_bug_price()), 1);


                            }
                        });

                break;
            case R.id.bt_join_ck:
                startActivity(BusineseParterActivity.class);
                break;
            case R.id.ib_lean_more:
                // Builds the message from styled spans, with bold dark segments between plain
                // ones, and gives the dialog its own confirm-button label. The confirm callback is
                // empty.
                MaterialDialogUtils.showOnlyConfirmDialog(this, "温馨提示",
                        new SimplifySpanBuild()
                                .append(new SpecialTextUnit("交易预付税费：",
                                        Color.parseColor("#333333")).useTextBold())
                                .append("您可为您的交易预付税费，金额最低不得少于待缴税订单的税费及服务性费" +
                                        "用，以显示为准；账户总金额最高不得高于15万元。")
                                .append(new SpecialTextUnit("针对您预付的每一笔交易税费，我们将给予鼓励金（金额为预付税费金额的1%）。",
                                        Color.parseColor("#333333")).useTextBold())
                                .append("您可撤回您的预付税费，但每笔预付税费的撤回操作须在预付操作发生30天以" +
                                        "上。")
                                .append(new SpecialTextUnit("您对我们按照约定操作您的预付税费的授权不可撤销。",
                                        Color.parseColor("#333333")).useTextBold())
                                .build(),
                        "知道了",
                        new MaterialDialogOnclickCallback() {
                            @Override
                            public void onConfirm() {

                            }
                        });
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when the pay flow started with code 1 returns RESULT_OK; a cancel or any
        // other request leaves the screen as it is.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            initView();
        }
    }

    /**
     * A public entry point that runs the full reload, including the loading state.
     */
    public void event() {
        initView();
    }

    @Override
    public void onRefresh() {
        // Reuses loadData without showLoading, so the existing panel stays visible while the
        // spinner runs.
        loadData();
    }
}
