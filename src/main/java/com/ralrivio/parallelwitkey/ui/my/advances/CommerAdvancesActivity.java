/*
 * Shows the user's advance-credit summary (pending, available, used and total amounts) and sends
 * taps to detail lists, a refund record, information dialogs and a repayment flow. initView
 * fetches the user, fills in the amounts and keeps the user in mUser for the repayment check. The
 * two detail lists are opened for a result, and when either returns RESULT_OK, initView runs again
 * to refresh the amounts. FORTHE and USED are the refund types that this screen and
 * AdvancesUsedDetailsActivity pass to SelecteRefundTypeActivity, and that
 * AdvancesUsedDetailsActivity reads back as the result type.
 */
package com.ralrivio.parallelwitkey.ui.my.advances;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.mingxiu.dialog.dialog.IOSAlert;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.api.APIServiceImp;
import com.ralrivio.parallelwitkey.base.BaseActivity;
import com.ralrivio.parallelwitkey.rx.BaseResponse;
import com.ralrivio.parallelwitkey.bean.UserBean;
import com.ralrivio.parallelwitkey.rx.RxSubscriber;
import com.ralrivio.parallelwitkey.ui.web.WebActivity;
import com.ralrivio.parallelwitkey.utils.Utils;
import com.ralrivio.parallelwitkey.widget.GeneralView;

/**
 * @Description :我的商业垫款
 */
public class CommerAdvancesActivity extends BaseActivity {

    @BindView(R.id.iv_for_the_alert)
    ImageView mIvForTheAlert;
    @BindView(R.id.tv_for_the_money)
    TextView mTvForTheMoney;
    @BindView(R.id.ib_for_check_details)
    ImageButton mIbForCheckDetails;
    @BindView(R.id.tv_available_money)
    TextView mTvAvailableMoney;
    @BindView(R.id.ib_available_check_details)
    ImageButton mIbAvailableCheckDetails;
    @BindView(R.id.tv_used_money)
    TextView mTvUsedMoney;
    @BindView(R.id.tv_total_money)
    TextView mTvTotalMoney;
    @BindView(R.id.view_ascend_line)
    GeneralView mViewAscendLine;
    @BindView(R.id.view_advance_payment)
    GeneralView mViewAdvancePayment;
    /**
     * Starts as an empty bean, so the repayment branch has an object to check before the fetch
     * returns. The fetched user replaces it.
     */
    private UserBean mUser = new UserBean();

    public static final int FORTHE = 1;
    public static final int USED = 2;



    @Override
    public int getLayoutId() {
        return R.layout.activity_commercial_advances;
    }

    @Override
    public void initView() {
        APIServiceImp.getInstance(mRxManager).getUserInfo(new APIServiceImp.GetUserInfoCallback() {
            @Override
            public void callback(UserBean user) {
                mUser = user;
                mTvForTheMoney.setText(Utils.formatCurrency(user.getFrozen_money()));
                // The available amount is derived as total minus used. For example, a total of
                // 5000 and used 1200 shows 3800.
                mTvAvailableMoney.setText(Utils.formatCurrency(user.getTotal_loan() - user.getUsed_loan()));
                mTvUsedMoney.setText(Utils.formatCurrency(user.getUsed_loan()));
                mTvTotalMoney.setText(Utils.formatCurrency(user.getTotal_loan()));

            }
        });
    }


    @OnClick({R.id.iv_for_the_alert, R.id.ib_for_check_details, R.id.ib_for_refund_record, R.id.ib_available_check_details, R.id.view_ascend_line, R.id.view_advance_payment})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.iv_for_the_alert:
                // Opens an in-app web page that explains the pending funds.
                intent = new Intent(mContext, WebActivity.class);
                intent.putExtra("title", "待结算资金说明");
                intent.putExtra("url", "https://app.example/mfrozenPb");
                startActivity(intent);
                break;
            case R.id.ib_for_check_details:
                // Request code 1. onActivityResult checks only resultCode, so the code itself is
                // never read.
                startActivityForResult(new Intent(mContext, ForTheAdvancesListActivity.class), 1);
                break;
            case R.id.ib_for_refund_record:
                // Started without asking for a result, so coming back from the refund record does
                // not refresh the amounts.
                startActivity(AdvanceRefundRecordActivity.class);
                break;
            case R.id.ib_available_check_details:
                startActivityForResult(new Intent(this, AdvancesUsedDetailsActivity.class), 1);
                break;
            case R.id.view_ascend_line:

                // Only shows an information dialog; the credit line cannot be changed from this
                // screen.
                new IOSAlert.Builder(this)
                        .setMessage("商业垫款功能尚在内测阶段，如需调整额度请联系客服0000-5550100")
                        .setPositiveButton(R.string.confirm)
                        .show();
                break;
            case R.id.view_advance_payment:
                if (ObjectUtils.isNotEmpty(mUser)) {
                    // A Need_return_loan value of 0 means nothing is due, so no server call is
                    // made.
                    if (mUser.getNeed_return_loan() == 0) {
                        new IOSAlert.Builder(this)
                                .setMessage("没有待还款订单")
                                .setPositiveButton(R.string.confirm)
                                .show();
                    } else {
                        // The same server pre-check as a row repayment in
                        // AdvancesUsedDetailsActivity. Here, though, the refund-type screen opens
                        // with FORTHE, no row data and no request for a result, so this screen
                        // does not refresh afterwards.
                        APIServiceImp.getInstance(mRxManager).demanRepayLoanApply(2, new RxSubscriber<BaseResponse>() {
                            @Override
                            protected void _onNext(BaseResponse response) {
                                if (response.getCode() == 200) {
                                    startActivity(new Intent(mContext, SelecteRefundTypeActivity.class)
                                            .putExtra("refund_type", FORTHE));
                                } else {
                                    ToastUtils.showShort(response.getMessage());
                                }
                            }
                        });

                    }
                }


                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any RESULT_OK refreshes the amounts, whatever the request code; the returned Intent is
        // not read.
        if (resultCode == RESULT_OK) {
            initView();
        }
    }
}
