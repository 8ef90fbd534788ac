/*
 * Lets the user repay an advance loan either from the in-app balance or by bank transfer. The
 * intent extra "refund_type" picks the flow. A full repayment shows the whole debt, asks the
 * server for a repayment record and opens payment. A partial one shows a bottom dialog where the
 * amount must lie between 8% of the remaining debt and the full remainder and is checked against
 * the balance before paying. Partial flows read an AdvancesBean from the "data" extra. The bank
 * path opens RefundWithBankActivity for a result; on success this screen returns partSelect under
 * "type" and closes.
 */
package com.ralrivio.parallelwitkey.ui.my.advances;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.beltetra.dialoglib.BottomDialog;
import com.mingxiu.dialog.dialog.IOSAlert;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.api.APIServiceImp;
import com.ralrivio.parallelwitkey.app.App;
import com.ralrivio.parallelwitkey.base.BaseActivity;
import com.ralrivio.parallelwitkey.bean.AdvancesBean;
import com.ralrivio.parallelwitkey.bean.RepayBean;
import com.ralrivio.parallelwitkey.bean.UserBean;
import com.ralrivio.parallelwitkey.rx.RxSubscriber;
import com.ralrivio.parallelwitkey.ui.my.wallet.recharge.RechargeWithPublicActivity;
import com.ralrivio.parallelwitkey.utils.Utils;
import com.ralrivio.parallelwitkey.utils.order.OrderUIHelper;
import com.ralrivio.parallelwitkey.widget.DecimalEditText;

/**
 * 选择还款方式
 */
public class SelecteRefundTypeActivity extends BaseActivity {

    /**
     * Value of the "refund_type" extra for repaying the whole debt, and the default when the extra
     * is absent.
     */
    public static final int ALL_REFUND = 1; //全额

    public static final int PART_REFUND = 2; //部分

    /**
     * Type reported back in onActivityResult. It starts as ALL_REFUND and becomes PART_REFUND only
     * when the bank path starts a partial repayment.
     */
    private int partSelect = ALL_REFUND;


    @Override
    public int getLayoutId() {
        return R.layout.activity_selecte_refund_type;
    }


    @OnClick({R.id.view_refund_with_balance, R.id.view_refund_with_bank})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.view_refund_with_balance: //平行币还款
                // A missing extra falls back to ALL_REFUND. Values other than 1 or 2 match neither
                // case, so the click does nothing.
                switch (getIntent().getIntExtra("refund_type", ALL_REFUND)) {
                    case ALL_REFUND:
                        //全额等于总借款额  即：什么参数都不用传
                        APIServiceImp.getInstance(mRxManager).getUserInfo(new APIServiceImp.GetUserInfoCallback() {
                            @Override
                            public void callback(UserBean user) {
                                new IOSAlert.Builder(SelecteRefundTypeActivity.this)
                                        .setMessage("将还款" + Utils.formatCurrency(user.getNeed_return_loan()) + "元。还款后，垫款订单已通过的验收将全部结算。")
                                        .setNegativeButton(R.string.cancel)
                                        .setPositiveButton(R.string.confirm, new IOSAlert.OnClickListener() {
                                            @Override
                                            public void onClick(IOSAlert dialog) {
                                                // Sent only after the user confirms in the alert;
                                                // this request carries no amount.
                                                APIServiceImp.getInstance(mRxManager).demandReplayLoanAll(new RxSubscriber<RepayBean>() {
                                                    @Override
                                                    protected void _onNext(RepayBean data) {

                                                        // The available balance is userPB minus
                                                        // frozen_money, taken from the profile fetched
                                                        // before the request. For example, a debt of 500
                                                        // with userPB 600 and 200 frozen leaves 400
                                                        // available, so the recharge prompt appears instead
                                                        // of payment.
                                                        if (user.getNeed_return_loan() > (user.getUserPB() - user.getFrozen_money())) {
                                                            new IOSAlert.Builder(SelecteRefundTypeActivity.this)
                                                                    .setMessage(R.string.balance_please_Recharge)
                                                                    .setNegativeButton("取消")
                                                                    .setPositiveButton("充值", new IOSAlert.OnClickListener() {
                                                                        @Override
                                                                        public void onClick(IOSAlert dialog) {
                                                                            // Started through App.currentActivity() with the
                                                                            // application context, so the recharge screen opens
                                                                            // over whichever activity is in front.
                                                                            App.currentActivity().startActivity(new Intent(App.getAppContext(), RechargeWithPublicActivity.class));
                                                                        }
                                                                    })
                                                                    .show();
                                                        } else {
                                                            // Hands the server's repayment record id to the
                                                            // shared payment flow.
                                                            OrderUIHelper.getInstance().goPay(data.getRecord_id());
                                                        }
                                                    }

                                                    @Override
                                                    protected void _onError(String message) {
                                                        ToastUtils.showShort(message);
                                                    }
                                                });
                                            }
                                        })
                                        .show();
                            }
                        });

                        break;
                    case PART_REFUND:
                        partSelect = ALL_REFUND;
                        // The partial path needs a serializable AdvancesBean under "data"; the
                        // amounts below are read from it.
                        AdvancesBean data = (AdvancesBean) getIntent().getSerializableExtra("data");
                        // The remaining debt is price minus repayment_price, and the minimum is 8%
                        // of it. For example, price 1000 with 400 already repaid shows 600
                        // remaining and a 48 minimum.
                        showTransfer(data, "商业垫款还款", "确定", "剩余待还金额：  " + Utils.formatCurrency(data.getPrice() - data.getRepayment_price()) + " 元",
                                "最低还款金额：  " + Utils.formatCurrency((data.getPrice() - data.getRepayment_price()) * 0.08) + " 元", "请输入还款金额");
                        break;
                }
                break;
            case R.id.view_refund_with_bank: //对公转账
                Intent intent = new Intent(this, RefundWithBankActivity.class);
                intent.putExtra("refund_type", getIntent().getIntExtra("refund_type", ALL_REFUND));  //传递进去 网银还款是否是部分还款
                if (getIntent().getIntExtra("refund_type", ALL_REFUND) == PART_REFUND) { //部分还款时传递订单数据
                    partSelect = PART_REFUND;
                    intent.putExtra("data", getIntent().getSerializableExtra("data"));
                }
                // The request code is not checked later; onActivityResult reacts to any RESULT_OK.
                startActivityForResult(intent, 1);
                break;
        }
    }

    /**
     * 部分还款输入金额对话框
     */
    private void showTransfer(AdvancesBean data, String title, String rightName, String name
            , String name2, String hint) {
        // Builds the dialog from dialog_transfer and fills it in the view listener, where a new
        // ViewHolder binds the layout's views. title and rightName label the header and the
        // confirm text, name and name2 fill the two info lines, and hint goes into the amount
        // field.
        BottomDialog.create(getSupportFragmentManager())
                .setLayoutRes(R.layout.dialog_transfer)
                .setViewListener((v, dialog) -> {
                    ViewHolder holder = new ViewHolder(v);
                    //点击关闭按钮关闭弹出框
                    holder.mDiaClose.setOnClickListener(v1 -> dialog.dismiss());

                    //弹出框标题
                    holder.mDiaTilte.setText(title);
                    holder.mTitleRight.setText(rightName);
                    holder.mEditText.setHint(hint);
                    holder.mTvDiaName.setText(name);
                    holder.mTvDiaName2.setVisibility(View.VISIBLE);
                    holder.mTvDiaName2.setText(name2);
                    // The right-hand title text acts as the submit button. Every tap fetches the
                    // user profile again, so the balance check uses current figures.
                    holder.mTitleRight.setOnClickListener(v1 -> {

                        //判断最低额度
                        APIServiceImp.getInstance(mRxManager).getUserInfo(new APIServiceImp.GetUserInfoCallback() {
                            @Override
                            public void callback(UserBean user) {

                                // An empty field only shows a toast and leaves the dialog open.
                                if (TextUtils.isEmpty(holder.mEditText.getText().toString())) {
                                    App.getInstance().showToast("请输入还款金额");
                                } else {
                                    // Both bounds are inclusive: with 600 remaining, amounts from
                                    // 48 to 600 pass, while 47.99 or 600.01 are rejected. The
                                    // minimum is compared after formatting it with formatCurrency
                                    // and parsing it back to a double.
                                    if (Double.valueOf(holder.mEditText.getText().toString()) < Double.valueOf(Utils.formatCurrency((data.getPrice() - data.getRepayment_price()) * 0.08))
                                            || Double.valueOf(holder.mEditText.getText().toString()) > (data.getPrice() - data.getRepayment_price())) {
                                        App.getInstance().showToast("还款金额错误");
                                    } else {
                                        // A valid amount above userPB minus frozen_money offers a
                                        // recharge and keeps the dialog open. Otherwise payment
                                        // starts and the dialog closes.
                                        if (Double.valueOf(holder.mEditText.getText().toString()) > (user.getUserPB() - user.getFrozen_money())) {
                                            new IOSAlert.Builder(SelecteRefundTypeActivity.this)
                                                    .setMessage(R.string.balance_please_Recharge)
                                                    .setNegativeButton("取消")
                                                    .setPositiveButton("充值", new IOSAlert.OnClickListener() {
                                                        @Override
                                                        public void onClick(IOSAlert dialog) {
                                                            App.currentActivity().startActivity(new Intent(App.getAppContext(), RechargeWithPublicActivity.class));
                                                        }
                                                    })
                                                    .show();
                                        } else {
                                            // The trimmed input text is sent as the amount string,
                                            // and the AdvancesBean supplies the demand id.
                                            atOncepay(data.getDemand_id(), holder.mEditText.getText().toString().trim());
                                            dialog.dismiss();
                                        }
                                    }


                                }
                            }
                        });
                    });

                })
                .setDimAmount(0.6f)
                .setCancelOutside(false)
                .setDismissLister(new BottomDialog.DismissLister() {
                    @Override
                    public void onDismiss(BottomDialog dialog) {
                        // Runs on every dismissal, including the close icon and a successful
                        // submit, so the keyboard opened for the amount field does not stay on
                        // screen.
                        KeyboardUtils.hideSoftInput(SelecteRefundTypeActivity.this);
                    }
                })
                .show();
    }

    /**
     * 按输入金额还款接口
     */
    private void atOncepay(int demand_id, String price) {

        // On success the returned record id goes to the payment flow; on failure the server
        // message is shown as a toast.
        APIServiceImp.getInstance(mRxManager).demandRepayLoan(demand_id,
                price, new RxSubscriber<RepayBean>(true) {
                    @Override
                    protected void _onNext(RepayBean data) {
                        OrderUIHelper.getInstance().goPay(data.getRecord_id());
                    }

                    @Override
                    protected void _onError(String message) {
                        App.getInstance().showToast(message);
                    }
                });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //还款成功后返回所选还款类型
        if (resultCode == RESULT_OK) {
            Intent intent = new Intent();
            intent.putExtra("type", partSelect);
            setResult(RESULT_OK, intent);
            onBackPressedSupport();
        }
    }


    /**
     * Holds the transfer dialog's views. Its fields are filled when the constructor calls
     * ButterKnife.bind, and no Unbinder is kept.
     */
    static class ViewHolder {
        @BindView(R.id.dia_close)
        ImageView mDiaClose;
        @BindView(R.id.dia_tilte)
        TextView mDiaTilte;
        @BindView(R.id.title_right)
        TextView mTitleRight;
        @BindView(R.id.tv_dia_name)
        TextView mTvDiaName;
        @BindView(R.id.tv_dia_name2)
        TextView mTvDiaName2;
        @BindView(R.id.edit_text)
        DecimalEditText mEditText;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


}
