/*
 * Shows the checklist a user works through to become a party A or, otherwise, a maker, chosen by
 * the isPartA intent extra. createData fetches the user's status from the matching API call and
 * rebuilds five rows. Each row is rendered as done (a background image only), pending (icon, title
 * and arrow, clickable) or locked (grey lock, not clickable). Tapping a clickable row opens the
 * screen for that step, and onActivityResult reloads the list on return, so finished steps become
 * done rows.
 */
package com.ralrivio.parallelwitkey.ui;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.View.LoadDialog.LoadingTip;
import com.ralrivio.parallelwitkey.api.Api;
import com.ralrivio.parallelwitkey.api.HostType;
import com.ralrivio.parallelwitkey.base.BaseActivity;
import com.ralrivio.parallelwitkey.bean.AandBItem;
import com.ralrivio.parallelwitkey.bean.AuthenticationInfo;
import com.ralrivio.parallelwitkey.bean.UserBean;
import com.ralrivio.parallelwitkey.rx.RxHelper;
import com.ralrivio.parallelwitkey.rx.RxSubscriber;
import com.ralrivio.parallelwitkey.ui.bankcard.PersonalBankCardActivity;
import com.ralrivio.parallelwitkey.ui.credit.CreditActivity;
import com.ralrivio.parallelwitkey.ui.my.center.UserCenterActivity;
import com.ralrivio.parallelwitkey.ui.my.invoice.InvoiceAddressListActivity;
import com.ralrivio.parallelwitkey.ui.my.invoice.InvoiceListActivity;
import com.ralrivio.parallelwitkey.ui.my.partner.BusineseParterActivity;
import com.ralrivio.parallelwitkey.ui.my.safecenter.PayPswActvity;
import com.ralrivio.parallelwitkey.ui.my.verified.PersonalCertificationActivity;
import com.ralrivio.parallelwitkey.ui.my.verified.VerifiedActivity;
import com.ralrivio.parallelwitkey.utils.SpUtils;
import com.ralrivio.parallelwitkey.utils.UserHelper;

import java.util.ArrayList;
import java.util.List;

public class BecomeAOrBActvity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout mSwipeRefresh;

    private List<AOrBItem> mDatas = new ArrayList<>();
    private BaseQuickAdapter<AOrBItem, BaseViewHolder> mAdapter;
    /**
     * Read once in initView. It decides the title, which endpoint createData calls, and what rows
     * 2 to 4 mean and open.
     */
    private boolean isPartA;

    @Override
    public int getLayoutRes() {
        return R.layout.view_recycler;
    }

    @Override
    public void initView() {
        isPartA = getIntent().getBooleanExtra("isPartA", false);
        if (isPartA)
            title.setText("成为甲方");
        else
            title.setText("成为创客");
        // Pull-to-refresh is off; the list reloads only through onActivityResult and the reload
        // listener set in _onError.
        mSwipeRefresh.setEnabled(false);
        // The adapter is built only once and is backed by mDatas itself, so clearing and refilling
        // that list changes what the adapter holds.
        if (null == mAdapter) {
            mAdapter = new BaseQuickAdapter<AOrBItem, BaseViewHolder>(R.layout.item_aorb, mDatas) {

                @Override
                protected void convert(BaseViewHolder helper, AOrBItem item) {
                    // A non-zero bgRes marks a done row, drawn as one background image. Otherwise
                    // the row shows leftImgRes, title and rightImgRes, where rightImgRes is either
                    // the orange arrow of a pending step or the grey lock of a locked one.
                    if (item.bgRes != 0) {
                        helper.setBackgroundRes(R.id.iv_bg, item.bgRes);
                    } else {
                        helper.setBackgroundRes(R.id.iv, item.leftImgRes);
                        helper.setText(R.id.tv, item.title);
                        helper.setBackgroundRes(R.id.iv_right, item.rightImgRes);
                    }
                }
            };
        }
        mRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter.setOnItemClickListener(this);
        mRecycler.setAdapter(mAdapter);

        createData();
    }

    public void createData() {
        // The loading state is replaced by showContentView once _onNext runs.
        showLoading();
        RxSubscriber<AandBItem> subscriber = new RxSubscriber<AandBItem>(mRxManager, false) {
            @Override
            protected void _onNext(AandBItem data) {
                showContentView();
                mDatas.clear();

                // Rows must be appended in this order, because later branches read earlier rows by
                // index: 0 real-name, 1 pay password. For party A they continue 2 invoice, 3
                // address, 4 credit; for a maker, 2 bank card, 3 partner, 4 homepage. A status of
                // 2 in the int fields, or true in the boolean ones, counts as done.
                if (data.getIs_person() == 2)
                    if (isPartA) mDatas.add(new AOrBItem(true, false, 0, 0, null, R.mipmap.real_name_bg_a));
                    else
                        mDatas.add(new AOrBItem(true, false, 0, 0, null, R.mipmap.real_name_bg_b));
                else
                    mDatas.add(new AOrBItem(false, true, R.mipmap.real_name, R.mipmap.arrow_right_orange, "实名认证", 0));

                if (data.isIs_pay_password())
                    if (isPartA) mDatas.add(new AOrBItem(true, false, 0, 0, null, R.mipmap.pay_pwd_bg_a));
                    else
                        mDatas.add(new AOrBItem(true, false, 0, 0, null, R.mipmap.pay_pwd_bg_b));
                else
                    mDatas.add(new AOrBItem(false, true, R.mipmap.pay_pwd, R.mipmap.arrow_right_orange, "设置支付密码", 0));

                if (isPartA) {
                    if (data.getIs_invoice() == 2)
                        mDatas.add(new AOrBItem(true, false, 0, 0, null, R.mipmap.add_invoice_bg));
                    else
                        mDatas.add(new AOrBItem(false, true, R.mipmap.add_invoice, R.mipmap.arrow_right_orange, "添加发票信息", 0));

                    if (data.isIs_invioce_recipients())
                        mDatas.add(new AOrBItem(true, false, 0, 0, null, R.mipmap.add_address_bg));
                    else
                        mDatas.add(new AOrBItem(false, true, R.mipmap.add_address, R.mipmap.arrow_right_orange, "添加收件地址", 0));


                    // Credit is unlocked only when real-name (row 0) and invoice (row 2) are both
                    // done. For example, is_person 2 with is_invoice 1 leaves row 2 pending, so
                    // row 4 gets the lock icon and isClick false.
                    if (mDatas.get(0).isPass && mDatas.get(2).isPass) {
                        if (data.getIs_can_loan() == 2)
                            mDatas.add(new AOrBItem(true, false, 0, 0, null, R.mipmap.open_credit_bg));
                        else
                            mDatas.add(new AOrBItem(false, true, R.mipmap.open_credit, R.mipmap.arrow_right_orange, "开通信用额度", 0));
                    } else
                        mDatas.add(new AOrBItem(false, false, R.mipmap.open_credit, R.mipmap.lock_gray, "开通信用额度", 0));
                } else {
                    // Maker steps form a chain: bank card needs real-name (row 0), partner needs
                    // bank card (row 2), and homepage needs partner (row 3). Each locked row is
                    // added with isClick false.
                    if (mDatas.get(0).isPass) {
                        if (data.isIs_bank())
                            mDatas.add(new AOrBItem(true, false, 0, 0, null, R.mipmap.bind_bank_bg));
                        else
                            mDatas.add(new AOrBItem(false, true, R.mipmap.bind_bank, R.mipmap.arrow_right_orange, "绑定银行卡", 0));
                    } else
                        mDatas.add(new AOrBItem(false, false, R.mipmap.bind_bank, R.mipmap.lock_gray, "绑定银行卡", 0));

                    if (mDatas.get(2).isPass) {
                        if (data.getIs_ck() == 2)
                            mDatas.add(new AOrBItem(true, false, 0, 0, null, R.mipmap.become_panrter_bg));
                        else
                            mDatas.add(new AOrBItem(false, true, R.mipmap.become_panrter, R.mipmap.arrow_right_orange, "成为创业合伙人", 0));
                    } else
                        mDatas.add(new AOrBItem(false, false, R.mipmap.become_panrter, R.mipmap.lock_gray, "成为创业合伙人", 0));

                    if (mDatas.get(3).isPass) {
                        if (data.isIs_facilitaotr_page())
                            mDatas.add(new AOrBItem(true, false, 0, 0, null, R.mipmap.optimize_home_bg));
                        else
                            mDatas.add(new AOrBItem(false, true, R.mipmap.optimize_home, R.mipmap.arrow_right_orange, "优化个人主页", 0));
                    } else
                        mDatas.add(new AOrBItem(false, false, R.mipmap.optimize_home, R.mipmap.lock_gray, "优化个人主页", 0));
                }

                // Hands the same list back, which redraws the view with the rebuilt rows.
                mAdapter.setNewData(mDatas);
            }

            @Override
            protected void _onError(int code, String errorMsg) {
                // The base handling runs first. When the code is 2, the loading tip's reload
                // action is wired to repeat createData.
                super._onError(code, errorMsg);
                if (code == 2) {
                    mLoadingTip.setOnReloadListener(new LoadingTip.onReloadListener() {
                        @Override
                        public void reload() {
                            createData();
                        }
                    });
                }
            }
        };
        // Both calls feed the same AandBItem subscriber, so only the endpoint differs.
        if (isPartA)
            Api.getService(HostType.USER).getPartAInfo(UserHelper.getUserId()).compose(RxHelper.handleIO()).compose(RxHelper.handleRespose()).subscribe(subscriber);
        else
            Api.getService(HostType.USER).getPartBInfo(UserHelper.getUserId()).compose(RxHelper.handleIO()).compose(RxHelper.handleRespose()).subscribe(subscriber);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
        // Only pending rows react, since done and locked rows have isClick false. The switch
        // positions match the row order built in createData.
        if (mDatas.get(position).isClick) {
            switch (position) {
                case 0:
                    // Party A goes straight to verification. A maker first loads the
                    // authentication info: state 0 opens personal certification, and any other
                    // state opens the verification screen.
                    if (isPartA)
                        startActivityForResult(new Intent(mContext, VerifiedActivity.class), 1);
                    else
                        Api.getService(HostType.USER).authenticationInfo(SpUtils.getUserId()).compose(RxHelper.handleIO()).compose(RxHelper.handleRespose()).subscribe(new RxSubscriber<AuthenticationInfo>(mRxManager, true) {
                            @Override
                            protected void _onNext(AuthenticationInfo authenticationInfo) {
                                if ( authenticationInfo.getAuthenticationState() ==0){
                                    startActivityForResult(new Intent(mContext, PersonalCertificationActivity.class), 1);
                                }else {
                                    startActivityForResult(new Intent(mContext, VerifiedActivity.class), 1);
                                }
                            }
                        });
                    break;
                case 1:
                    // User info is loaded first and handed to the pay-password screen under the
                    // "data" extra.
                    Api.getService(HostType.USER).getUserInfo(UserHelper.getUserId()).compose(RxHelper.handleIO()).compose(RxHelper.handleRespose()).subscribe(new RxSubscriber<UserBean>(mRxManager,true) {
                        @Override
                        protected void _onNext(UserBean userBean) {
                            startActivityForResult(new Intent(mContext, PayPswActvity.class).putExtra("data",userBean), 1);
                        }
                    });
                    break;
                case 2:
                    if (isPartA)
                        startActivityForResult(new Intent(mContext, InvoiceListActivity.class), 1);
                    else
                        startActivityForResult(new Intent(mContext, PersonalBankCardActivity.class), 1);
                    break;
                case 3:
                    // For a maker the partner screen is started without a request code, so
                    // returning from it does not pass through onActivityResult and does not
                    // rebuild the list.
                    if (isPartA)
                        startActivityForResult(new Intent(mContext, InvoiceAddressListActivity.class).putExtra("type", InvoiceAddressListActivity.PAGE_FROM_BECOMEA), 1);
                    else
                        startActivity(BusineseParterActivity.class);
                    break;
                case 4:
                    // A maker's homepage step opens the user centre for the current user with
                    // isReadOnly false.
                    if (isPartA)
                        startActivityForResult(new Intent(mContext, CreditActivity.class), 1);
                    else
                        startActivityForResult(new Intent(mContext, UserCenterActivity.class).putExtra("user_id", UserHelper.getUserId()).putExtra("isReadOnly", false), 1);
                    break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Rebuilds regardless of requestCode or resultCode, so even backing out of a step
        // refetches the status.
        createData();
    }

    /**
     * One checklist row: isPass marks a completed step, and isClick marks a row that responds to
     * taps.
     */
    class AOrBItem {
        private boolean isPass;
        private boolean isClick;
        private int leftImgRes;
        private String title;
        private int rightImgRes;
        private int bgRes;

        /**
         * Arguments run left icon, right icon, title, then background. For example, new
         * AOrBItem(false, true, R.mipmap.pay_pwd, R.mipmap.arrow_right_orange, "设置支付密码", 0) is a
         * pending pay-password row.
         */
        public AOrBItem(boolean pass, boolean click, int img1, int img2, String title, int bg) {
            isPass = pass;
            isClick = click;
            leftImgRes = img1;
            this.title = title;
            rightImgRes = img2;
            bgRes = bg;
        }
    }
}
