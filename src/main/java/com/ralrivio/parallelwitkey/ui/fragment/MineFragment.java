/*
 * Builds the signed-in user's "mine" page: it checks login state, fills the profile header,
 * counters, unread badges, rating, tax-service banners and wallet total, and routes taps to other
 * screens, most of them behind a login check. When logged in, initUserInfo chains a
 * facilitator-info request into a user-info request and, in parallel, getUserMoney fetches the
 * wallet figures; setUserInfo renders the result and posts a bus event telling listeners whether
 * any unread item exists. Swipe-to-refresh, onResume, the reload button and the
 * "updtae_mine_fragment_ui" bus tag all re-run the same load. Changing the avatar flows from
 * permission check to picker (request 2500) to onActivityResult, then upload, then updateHeadImg.
 * A four-step feature guide runs as a chain in which each step's dismissal opens the next.
 */
package com.ralrivio.parallelwitkey.ui.fragment;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.binioter.guideview.GuideBuilder;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.BusUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.View.LoadDialog.LoadingTip;
import com.ralrivio.parallelwitkey.View.MyScrollView;
import com.ralrivio.parallelwitkey.View.UserCircleView;
import com.ralrivio.parallelwitkey.View.guild.component.BottomArrowComponent;
import com.ralrivio.parallelwitkey.View.rating.MaterialRatingBar;
import com.ralrivio.parallelwitkey.api.Api;
import com.ralrivio.parallelwitkey.api.HostType;
import com.ralrivio.parallelwitkey.app.AppConfig;
import com.ralrivio.parallelwitkey.base.BaseFragment;
import com.ralrivio.parallelwitkey.bean.FacilitatorInfo;
import com.ralrivio.parallelwitkey.bean.MymoneyBean;
import com.ralrivio.parallelwitkey.bean.UserBean;
import com.ralrivio.parallelwitkey.rx.BaseResponse;
import com.ralrivio.parallelwitkey.rx.RxHelper;
import com.ralrivio.parallelwitkey.rx.RxSubscriber;
import com.ralrivio.parallelwitkey.ui.BecomeAOrBActvity;
import com.ralrivio.parallelwitkey.ui.bankcard.PersonalBankCardActivity;
import com.ralrivio.parallelwitkey.ui.credit.CreditActivity;
import com.ralrivio.parallelwitkey.ui.login.LoginActivity;
import com.ralrivio.parallelwitkey.ui.my.center.UserCenterActivity;
import com.ralrivio.parallelwitkey.ui.my.collect.CollectActivity;
import com.ralrivio.parallelwitkey.ui.my.comment.CommentActivity;
import com.ralrivio.parallelwitkey.ui.my.help.HelpActivity;
import com.ralrivio.parallelwitkey.ui.my.invoice.InvoiceCenterActivity;
import com.ralrivio.parallelwitkey.ui.my.message.MessageActivity;
import com.ralrivio.parallelwitkey.ui.my.myorder.MyOrderActivity;
import com.ralrivio.parallelwitkey.ui.my.partner.BusineseParterActivity;
import com.ralrivio.parallelwitkey.ui.my.setting.SettingActivity;
import com.ralrivio.parallelwitkey.ui.my.tax.ApplyTaxServiceActivity;
import com.ralrivio.parallelwitkey.ui.my.tax.TaxServiceActivity;
import com.ralrivio.parallelwitkey.ui.my.tax.TaxUnNameActivity;
import com.ralrivio.parallelwitkey.ui.my.transaction.TranscationRecordActivity;
import com.ralrivio.parallelwitkey.ui.my.verified.VerifiedActivity;
import com.ralrivio.parallelwitkey.ui.wallet.MyWalletActivity;
import com.ralrivio.parallelwitkey.utils.Arith;
import com.ralrivio.parallelwitkey.utils.DoubleClickUtils;
import com.ralrivio.parallelwitkey.utils.GlideEngine;
import com.ralrivio.parallelwitkey.utils.ImageUploadUtils;
import com.ralrivio.parallelwitkey.utils.PermissionsUtils;
import com.ralrivio.parallelwitkey.utils.SpUtils;
import com.ralrivio.parallelwitkey.utils.UserHelper;
import com.ralrivio.parallelwitkey.utils.Utils;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.ArrayList;

/**
 * Acts as its own swipe-refresh listener, so pulling down calls onRefresh, which reloads the user
 * data without switching the loading tip back to its loading state.
 */
public class MineFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.mine_icon_uv)
    UserCircleView mineIconUv;
    @BindView(R.id.toolBar)
    Toolbar toolBar;
    @BindView(R.id.mine_root_sv)
    MyScrollView mineRootSv;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.mLoadedTip)
    LoadingTip mLoadedTip;
    @BindView(R.id.mine_user_name_tv)
    TextView mineUserNameTv;
    @BindView(R.id.mine_user_uid_tv)
    TextView mineUserUidTv;
    @BindView(R.id.head_icon_root_fl)
    FrameLayout headIconRootFl;
    @BindView(R.id.login_root_cl)
    ConstraintLayout loginRootCl;
    @BindView(R.id.no_login_root_cl)
    ConstraintLayout noLoginRootCl;
    @BindView(R.id.all_no_read_tv)
    TextView allNoReadTv;
    @BindView(R.id.mine_comment_count_tv)
    TextView mineCommentCountTv;
    @BindView(R.id.mine_collection_count_tv)
    TextView mineCollectionCountTv;
    /**
     * Shows the user's canUseLoan value rounded down by formatCurrencyDown, and "0" when logged
     * out.
     */
    @BindView(R.id.available_money_tv)
    TextView mTvAvailableMoney;
    /**
     * Shows the wallet total summed in getUserMoney, which is filled separately from the user-info
     * request.
     */
    @BindView(R.id.my_amount_tv)
    TextView myAmountTv;
    @BindView(R.id.mine_real_root_cl)
    ConstraintLayout mMineRealRootCl;
    /**
     * Red dot for unread comments only; it is driven by getComment_no_read_count and hidden at
     * once when the evaluation row is tapped.
     */
    @BindView(R.id.unread_red_view)
    View unreadRedView;
    /**
     * Red dot for system messages, visible when the waterflow, read_false and unread counts add up
     * to more than zero.
     */
    @BindView(R.id.unread_system_red_view)
    View unreadSystemRedView;
    /**
     * Settings row whose top margin is set to the status-bar height in changeToolBarHeight, and
     * whose margin then also sets the toolbar height.
     */
    @BindView(R.id.setting_iv_root_ll)
    LinearLayout mSettinIvRootLl;
    @BindView(R.id.mine_credits_root_cl)
    ConstraintLayout mineCreditsRootCl;
    @BindView(R.id.mine_help_root_cl)
    ConstraintLayout mineHelpRootCl;
    /**
     * Bottom tax banner shown together with its close button when the user is not a facilitator
     * and getGeneral_taxpayer is 0.
     */
    @BindView(R.id.iv_tax_services_bottom)
    ImageView mIvTaxServicesBottom;
    @BindView(R.id.iv_tax_close)
    ImageView mIvTaxClose;
    /**
     * Tax-service icon shown instead of the bottom banner when the user is not a facilitator and
     * getGeneral_taxpayer is not 0.
     */
    @BindView(R.id.iv_tax_service)
    ImageView mIvTaxService;
    /**
     * Star rating set from the facilitator info's comprehensive score inside the first stage of
     * the user request chain.
     */
    @BindView(R.id.ratingBar)
    MaterialRatingBar ratingBar;

    /**
     * Last user loaded from the server, kept for the tax-service clicks; setUserInfo(null) leaves
     * it at its previous value.
     */
    private UserBean mUserBean;

    @Override
    protected int getLayoutRes() {
        return R.layout.frag_mine;
    }

    @Override
    public void init(View v) {
        swipeRefresh.setOnRefreshListener(this);
        // The refresh spinner uses the app's primary colour; every load path calls
        // setRefreshing(false) when it finishes or fails.
        swipeRefresh.setColorSchemeColors(ContextCompat.getColor(mActivity, R.color.colorPrimary));

        mineRootSv.setOnScrollListener(new MyScrollView.OnScrollListener() {
            @Override
            public void onScroll(float alpha) {
                // The scroll view reports an alpha, and tripling it makes the toolbar fade in
                // three times as fast, e.g. a reported 0.2 gives 0.6.
                toolBar.setAlpha(alpha * 3);
            }
        });

        mLoadedTip.setOnReloadListener(new LoadingTip.onReloadListener() {
            @Override
            public void reload() {
                // Reload goes through initData, so the tip shows its loading state again before
                // the request starts, unlike a swipe refresh.
                initData();
            }
        });

        // Must run before the user sees the page, because the header would otherwise sit under the
        // status bar.
        changeToolBarHeight();

        initData();
    }


    /**
     * 修正toolbar位置
     */
    private void changeToolBarHeight() {
        // Posted to the main-thread queue so the layout params are read after the current
        // initialisation work has finished. Worked example at density 3 with a 72px status bar:
        // settings top margin 72, toolbar height max(current, 72 + 120) = 192, and head icon top
        // margin 192 + 30 = 222.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                //状态栏高度
                ConstraintLayout.LayoutParams setLP = (ConstraintLayout.LayoutParams) mSettinIvRootLl.getLayoutParams();
                setLP.topMargin = BarUtils.getStatusBarHeight();
                mSettinIvRootLl.setLayoutParams(setLP);

                ConstraintLayout.LayoutParams toolBarLP = (ConstraintLayout.LayoutParams) toolBar.getLayoutParams();
                // Math.max keeps a toolbar that is already taller than the status bar plus 40dp,
                // so the toolbar is only ever enlarged.
                toolBarLP.height = Math.max(toolBarLP.height, setLP.topMargin + SizeUtils.dp2px(40));
                toolBar.setLayoutParams(toolBarLP);

                ConstraintLayout.LayoutParams headIconLP = (ConstraintLayout.LayoutParams) headIconRootFl.getLayoutParams();
                // The avatar block is pushed 10dp below the toolbar's final height, so it depends
                // on the toolbar height computed just above.
                headIconLP.topMargin = toolBarLP.height + SizeUtils.dp2px(10);
                headIconRootFl.setLayoutParams(headIconLP);

            }
        });


    }


    private void initData() {
        // Puts the tip into its loading state before the request; initUserInfo then sets it back
        // to NORMAL or to the error code.
        mLoadedTip.changeState(LoadingTip.DATA_LOADING);
        initUserInfo();
    }

    private void initUserInfo() {
        SpUtils.getUser();
        // Logged-out path: no request is made; the spinner stops, the tip goes to NORMAL and
        // setUserInfo(null) zeroes every counter and hides the badges.
        if (!Utils.isLogin()) {
            swipeRefresh.setRefreshing(false);
            mLoadedTip.changeState(LoadingTip.NORMAL);
            setUserInfo(null);
        } else {
            // The logged-in panel is shown before any data arrives, so its texts keep their old
            // values until _onNext renders the new user.
            noLoginRootCl.setVisibility(View.GONE);
            loginRootCl.setVisibility(View.VISIBLE);

            // Two sequential requests share one subscriber: the facilitator info is fetched first,
            // and only after it succeeds is the user info requested. A failure in either stage
            // ends in _onError, so the user info is never shown without a successful facilitator
            // call.
            Api.getService(HostType.USER)
                    .getFacilitotarInfo(SpUtils.getUserId(), UserHelper.getUserId())
                    .compose(RxHelper.handleIO())
                    .compose(RxHelper.handleRespose())
                    .flatMap(new Function<FacilitatorInfo, ObservableSource<UserBean>>() {
                        @Override
                        public ObservableSource<UserBean> apply(FacilitatorInfo t) throws Exception {
                            // The rating is applied here as a side effect of the first stage;
                            // floorStar turns the comprehensive score into the star value shown.
                            ratingBar.setRating(Utils.floorStar(t.getComprehensive_score()));
                            return Api.getService(HostType.USER)
                                    .getUserInfo(SpUtils.getUserId())
                                    .compose(RxHelper.handleIO())
                                    .compose(RxHelper.handleRespose());
                        }
                    })
                    .subscribe(new RxSubscriber<UserBean>(mRxManager, false) {

                        // Success path: the fresh user is stored, the spinner stops and the whole
                        // page is re-rendered from this object.
                        protected void _onNext(UserBean data) {
                            mUserBean = data;
                            swipeRefresh.setRefreshing(false);
                            setUserInfo(data);
                            mLoadedTip.changeState(LoadingTip.NORMAL);
                        }

                        @Override
                        public void _onError(int code, String error) {
                            super._onError(code, error);
                            swipeRefresh.setRefreshing(false);
                            // The error code itself is passed as the loading-tip state, so the tip
                            // decides which error view matches that code.
                            mLoadedTip.changeState(code);
                        }
                    });
            // Runs alongside the user chain rather than after it, so the wallet total may update
            // before or after the profile and fails on its own.
            getUserMoney();
        }
    }

    private void setUserInfo(UserBean user) {

        // Always false; it is the payload that tells bus listeners no unread item exists.
        boolean b = false;
        if (null == user) {
            noLoginRootCl.setVisibility(View.VISIBLE);
            loginRootCl.setVisibility(View.GONE);
            mineCommentCountTv.setText("0");
            allNoReadTv.setText("0");
            mineCollectionCountTv.setText("0");
            mTvAvailableMoney.setText("0");
            myAmountTv.setText("0");
            unreadRedView.setVisibility(View.GONE);
            unreadSystemRedView.setVisibility(View.GONE);
            mIvTaxService.setVisibility(View.GONE);
            mIvTaxServicesBottom.setVisibility(View.GONE);
            mIvTaxClose.setVisibility(View.GONE);
            // Logged out counts as no unread items, so listeners of
            // "updtae_mine_fragment_red_view" receive false.
            BusUtils.post("updtae_mine_fragment_red_view", b);
        } else {
            mUserBean = user;
            mineUserNameTv.setText(user.getNick_name());
            mineUserUidTv.setText(("UID" + user.getUserId()));
            mineCommentCountTv.setText(String.valueOf(user.getComment_count()));
            mineCollectionCountTv.setText(String.valueOf(user.getCollection_count()));
            // The notification total adds read_false, unread and operation_waterflow counts;
            // unread comments are not part of this number.
            allNoReadTv.setText(String.valueOf(user.getRead_false_count() + user.getUnread_count() + user.getOperation_waterflow_count()));

            // The default head icon is shown while loading and also when the URL is empty or fails
            // to load.
            Glide.with(getActivity()).load(user.getHeadImg())
                    .placeholder(R.mipmap.default_head_icon).error(R.mipmap.default_head_icon)
                    .into(mineIconUv);
            mTvAvailableMoney.setText(Utils.formatCurrencyDown(user.getCanUseLoan()));
            // Facilitators never see either tax entry; for others the general-taxpayer flag
            // decides between the closable bottom banner (0) and the service icon (any other
            // value).
            if (user.isIs_ck_facilitator()) {
                mIvTaxService.setVisibility(View.GONE);
                mIvTaxServicesBottom.setVisibility(View.GONE);
                mIvTaxClose.setVisibility(View.GONE);
            } else {
                if (user.getGeneral_taxpayer() == 0) {
                    mIvTaxService.setVisibility(View.GONE);
                    mIvTaxServicesBottom.setVisibility(View.VISIBLE);
                    mIvTaxClose.setVisibility(View.VISIBLE);
                } else {
                    mIvTaxService.setVisibility(View.VISIBLE);
                    mIvTaxServicesBottom.setVisibility(View.GONE);
                    mIvTaxClose.setVisibility(View.GONE);
                }
            }
            if (user.getComment_no_read_count() > 0) {
                unreadRedView.setVisibility(View.VISIBLE);
            } else {
                unreadRedView.setVisibility(View.GONE);
            }
            // Example: waterflow 1, read_false 0, unread 2 gives 3, so the system dot shows; with
            // 0 unread comments isRed is 3 and true is posted. With all system counts 0 but 2
            // unread comments, the system dot hides, the comment dot shows and true is still
            // posted.
            int systemNoReadMsg = user.getOperation_waterflow_count() + user.getRead_false_count() + user.getUnread_count();
            int isRed = systemNoReadMsg + user.getComment_no_read_count();
            if (systemNoReadMsg > 0) {
                unreadSystemRedView.setVisibility(View.VISIBLE);
            } else {
                unreadSystemRedView.setVisibility(View.GONE);
            }

            // The bus flag covers both comments and system messages, while each dot on this page
            // covers only one of them.
            if (isRed > 0) {
                BusUtils.post("updtae_mine_fragment_red_view", true);

            } else {
                BusUtils.post("updtae_mine_fragment_red_view", b);
            }

        }

    }

    @Override
    public void onRefresh() {
        // Called by the swipe gesture, by onResume and by the bus tag; it skips initData's loading
        // state so the page content stays visible during the refresh.
        initUserInfo();
    }

    @OnClick({R.id.goto_setting_iv, R.id.goto_center_dv, R.id.mine_head_login_btn,R.id.mine_help_more_tv,R.id.mine_transaction_more_tv
            , R.id.mine_msg_ll, R.id.mine_evaluation_ll, R.id.mine_collection_ll, R.id.mine_icon_uv, R.id.mine_real_dt, R.id.mine_help_cl, R.id.mine_credits_cl, R.id.mine_help_receive_cl, R.id.mine_order_send_cl, R.id.mine_order_receive_cl, R.id.mine_funds_cl, R.id.mine_bank_dt, R.id.mine_invoice_dt, R.id.mine_maker_dt, R.id.mine_icon_default, R.id.iv_tax_close, R.id.iv_tax_service, R.id.iv_tax_services_bottom})
    public void click(View view) {
        //防双击
        if (DoubleClickUtils.getInstance().isDoubleClick(view)) return;
        switch (view.getId()) {
            // Only logged-in users can change the avatar, and a logged-out tap does nothing. The
            // picker allows one image and returns with request code 2500, which onActivityResult
            // matches.
            case R.id.mine_icon_uv://更换头像
                if (Utils.isLogin()) {
                    PermissionsUtils.getInstance().checkCameraAndStoragePermission(getActivity(), new PermissionsUtils.CheckPermissionListener() {
                        @Override
                        public void granted() {
                            PictureSelector.create(MineFragment.this)
                                    .openGallery(SelectMimeType.ofImage())
                                    .setImageEngine(GlideEngine.createGlideEngine())
                                    .setMaxSelectNum(1)
                                    .forResult(2500);
                        }
                    });
                }
                break;
            case R.id.goto_center_dv://个人主页
                if (Utils.isLogin()) {
                    // The own-profile screen receives the stored user id and isReadOnly false.
                    startActivity(new Intent(_mActivity, UserCenterActivity.class)
                            .putExtra("user_id", SpUtils.getUserId())
                            .putExtra("isReadOnly", false)
                    );
                } else {
                    startActivity(LoginActivity.class);
                }
                break;
            case R.id.goto_setting_iv://设置
                startActivity(new Intent(_mActivity, SettingActivity.class));
                break;
            // The login button and the default avatar shown when logged out share one branch.
            case R.id.mine_head_login_btn://登录
            case R.id.mine_icon_default://头像未登录时跳转
                startActivity(LoginActivity.class);
                break;
            case R.id.mine_help_cl://我帮助的人模块信息
                if (Utils.isLogin()) {
                    startActivity(new Intent(mContext, BecomeAOrBActvity.class).putExtra("isPartA",true));
                } else {
                    startActivity(LoginActivity.class);
                }
                break;
            case R.id.mine_help_receive_cl://帮助我的人
                if (Utils.isLogin()) {
                    startActivity(new Intent(mContext, BecomeAOrBActvity.class).putExtra("isPartA",false));
                } else {
                    startActivity(LoginActivity.class);
                }
                break;
            case R.id.mine_order_send_cl://我发出的订单模块信息
                if (Utils.isLogin()) {
                    startActivity(new Intent(_mActivity, MyOrderActivity.class).putExtra("filterType", 3));
                } else {
                    startActivity(LoginActivity.class);
                }
                break;
            case R.id.mine_order_receive_cl://接收的订单
                if (Utils.isLogin()) {
                    startActivity(new Intent(_mActivity, MyOrderActivity.class).putExtra("filterType", 4));
                } else {
                    startActivity(LoginActivity.class);
                }
                break;
            case R.id.mine_msg_ll://通知模块
                if (Utils.isLogin()) {
                    startActivity(MessageActivity.class);
                } else {
                    startActivity(LoginActivity.class);
                }
                break;
            case R.id.mine_funds_cl://我的资金模块信息
                if (Utils.isLogin()) {
                    startActivity(MyWalletActivity.class);
                } else {
                    startActivity(LoginActivity.class);
                }
                break;
            case R.id.mine_evaluation_ll://评价
                if (Utils.isLogin()) {
                    startActivity(CommentActivity.class);
                    // The comment dot is hidden right away rather than waiting for the next
                    // refresh to report zero unread comments.
                    unreadRedView.setVisibility(View.GONE);
                } else {
                    startActivity(LoginActivity.class);
                }
                break;
            case R.id.mine_collection_ll://收藏
                if (Utils.isLogin()) {
                    startActivity(CollectActivity.class);
                } else {
                    startActivity(LoginActivity.class);
                }
                break;
            case R.id.mine_real_dt:
                if (Utils.isLogin()) {
                    startActivity(VerifiedActivity.class);
                } else {
                    startActivity(LoginActivity.class);
                }
                break;
            case R.id.mine_credits_cl:
                if (Utils.isLogin()) {
                    startActivity(CreditActivity.class);
                } else {
                    startActivity(LoginActivity.class);
                }
                break;
            case R.id.mine_bank_dt:
                if (Utils.isLogin()) {
                    startActivity(PersonalBankCardActivity.class);
                } else {
                    startActivity(LoginActivity.class);
                }
                break;
            case R.id.mine_invoice_dt:
                if (Utils.isLogin()) {
                    startActivity(InvoiceCenterActivity.class);
                } else {
                    startActivity(LoginActivity.class);
                }
                break;
            case R.id.mine_maker_dt:
                if (Utils.isLogin()) {
                    startActivity(BusineseParterActivity.class);
                } else {
                    startActivity(LoginActivity.class);
                }
                break;
            case R.id.iv_tax_close:
                // Closing the banner only hides the views; the next setUserInfo shows them again
                // while getGeneral_taxpayer is still 0, for example after onResume.
                mIvTaxServicesBottom.setVisibility(View.GONE);
                mIvTaxClose.setVisibility(View.GONE);
                break;
            case R.id.iv_tax_service:
                // There is no login check because this icon only becomes visible through
                // setUserInfo with a non-null user, which also sets mUserBean.
                startActivity(new Intent(mContext, TaxServiceActivity.class)
                        .putExtra("data", mUserBean)
                );
                break;
            case R.id.iv_tax_services_bottom:
                // getIsPersonOrCompany 0 opens TaxUnNameActivity without data; any other value
                // opens the application screen with the current user.
                if (mUserBean.getIsPersonOrCompany() == 0) {
                    startActivity(TaxUnNameActivity.class);
                } else {
                    startActivity(new Intent(mContext, ApplyTaxServiceActivity.class)
                            .putExtra("data", mUserBean));
                }
                break;
            case R.id.mine_transaction_more_tv://交易记录
                if (Utils.isLogin()) {
                    startActivity(TranscationRecordActivity.class);
                } else {
                    startActivity(LoginActivity.class);
                }
                break;
            case R.id.mine_help_more_tv://帮助列表
                // The help list is open to logged-out users as well.
                startActivity(new Intent(_mActivity, HelpActivity.class));
                break;
        }

    }

    /**
     * Other parts of the app post this tag to make the page reload the user data.
     */
    @BusUtils.Bus(tag = "updtae_mine_fragment_ui")
    public void busRefresh() {
        initUserInfo();
    }

    @Override
    public void onResume() {
        super.onResume();
        // swipeRefresh is null until the views are bound, so a resume before binding makes no
        // request; after that, every resume reloads.
        if (null != swipeRefresh) {
            onRefresh();
        }

    }

    private void updateHeadImg(String headImg) {
        // handleRespose is not applied here, so the raw BaseResponse arrives and its code is
        // checked by hand; the subscriber is created with true, unlike the silent loads above.
        Api.getService(HostType.USER)
                .updateHeadImg(SpUtils.getUserId(), headImg)
                .compose(RxHelper.handleIO())
                .subscribe(new RxSubscriber<BaseResponse>(mRxManager, true) {
                    @Override
                    protected void _onNext(BaseResponse data) {
                        if (data.getCode() == 200) {
                            // Only a 200 response swaps the avatar, loading the uploaded image
                            // string straight into the view without a full user refresh.
                            Glide.with(_mActivity).load(headImg).into(mineIconUv);
                        } else if (ObjectUtils.isNotEmpty(data.getMessage())) {
                            ToastUtils.showShort(data.getMessage());
                        } else {
                            // Generic failure toast ("operation failed"), used when the server
                            // sends no message.
                            ToastUtils.showShort("操作失败");
                        }
                    }
                });
    }

    /**
     * 获取钱包信息
     */
    private void getUserMoney() {
        // Wallet figures come from their own endpoint, and any failure or empty answer shows a
        // formatted zero instead of the old value.
        Api.getService(HostType.USER)
                .getUserMoney(SpUtils.getUserId())
                .compose(RxHelper.handleIO())
                .compose(RxHelper.handleRespose())
                .subscribe(new RxSubscriber<MymoneyBean>(mRxManager, false) {

                    @Override
                    protected void _onNext(MymoneyBean data) {

                        // A null payload counts as no money, formatted with formatCurrency rather
                        // than the rounding-down variant.
                        if (null == data) {
                            myAmountTv.setText(Utils.formatCurrency(0.0));
                        } else {
                            double rewardMoney = data.getReward_money();
                            double payoutMoney = data.getAmount_payment();
                            double advanceMoney = data.getFacilitator_advance();
                            double insuranceMoney = data.getInvestment();
                            //提现
                            double getCash = data.getWithdrawals();
                            // Total = reward + payment + advance + investment + withdrawals, added
                            // step by step with Arith.add. Example: 10.5 + 20 + 0 + 5 + 4.5 gives
                            // 40.0, which formatCurrencyDown then renders.
                            double arithAdd = Arith.add(rewardMoney, payoutMoney);//收益
                            arithAdd = Arith.add(arithAdd, advanceMoney);//垫资
                            arithAdd = Arith.add(arithAdd, insuranceMoney);//投资
                            arithAdd = Arith.add(arithAdd, getCash);//提现

                            myAmountTv.setText(Utils.formatCurrencyDown(arithAdd));
                        }
                    }

                    @Override
                    protected void _onError(int code, String error) {
                        super._onError(code, error);
                        // On error the total falls back to zero so an old amount is not left on
                        // screen.
                        myAmountTv.setText(Utils.formatCurrency(0.0));
                    }
                });
    }


    //引导页显示状态
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The guide starts only while the global flag is set and the fragment has just become
        // shown and is visible, so switching tabs back does not restart it once the flag is
        // cleared.
        if (AppConfig.mIsShowGuide && !hidden&& isVisible()) {
            initGuideView();
        }
    }

    //需要判断当前fragment 可见的时候才调用此方法去显示提示

    public void initGuideView() {
        // Called from outside as well, so it returns quietly if the views are not bound yet.
        if (null == headIconRootFl) return;
        //提示需要view有宽和高的数据，所以需要去延迟加载
        headIconRootFl.post(new Runnable() {
            @Override
            public void run() {
                showGuideView(BottomArrowComponent.BOTTOM_ARROW_USER_ICON);
            }
        });
    }

    public void showGuideView(int index) {
        // First guide step: it highlights the avatar block with padding and rounded corners over a
        // background of alpha 150.
        GuideBuilder builder = new GuideBuilder();
        //设置Target也就是要高亮的View
        builder.setTargetView(headIconRootFl)
                //整个布局背景的alpha值
                .setAlpha(150)
                //设置高亮显示
                .setHighTargetPadding(10)
                //设置圆角
                .setHighTargetCorner(20);
        //设置可见性变化的监听器
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {
            }

            @Override
            public void onDismiss() {
                // Dismissing this step opens the second one, so the steps always run in order:
                // avatar, real-name section, credits, help.
                showGuideView2(BottomArrowComponent.BOTTOM_ARROW_CK_INFO);
            }
        });
        //添加绘制到引导层的组件
        builder.addComponent(new BottomArrowComponent(index) {
            @Override
            public int getAnchor() {
                // The first three steps return ANCHOR_BOTTOM; the last step keeps the component's
                // own anchor.
                return ANCHOR_BOTTOM;
            }
        });
        //创建引导层并且立即显示
        builder.createGuide().show(_mActivity);
    }

    public void showGuideView2(int index) {
        // Second step: it highlights the real-name section without extra padding, and its
        // dismissal leads to the credits step.
        GuideBuilder builder = new GuideBuilder();
        //设置Target也就是要高亮的View
        builder.setTargetView(mMineRealRootCl)
                //整个布局背景的alpha值
                .setAlpha(150)
                //设置圆角
                .setHighTargetCorner(20);
        //设置可见性变化的监听器
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {
            }

            @Override
            public void onDismiss() {

                showGuideView3(BottomArrowComponent.BOTTOM_ARROW_TRANSACTION);

            }
        });
        //添加绘制到引导层的组件
        builder.addComponent(new BottomArrowComponent(index) {
            @Override
            public int getAnchor() {
                return ANCHOR_BOTTOM;
            }
        });
        //创建引导层并且立即显示
        builder.createGuide().show(_mActivity);
    }


    public void showGuideView3(int index) {

        // The credits section may be below the fold, so the scroll view is first moved to that
        // section's top offset before it is highlighted.
        mineRootSv.scrollTo(0,mineCreditsRootCl.getTop());
        GuideBuilder builder = new GuideBuilder();
        //设置Target也就是要高亮的View
        builder.setTargetView(mineCreditsRootCl)
                //整个布局背景的alpha值
                .setAlpha(150)
                //设置高亮显示
                .setHighTargetPadding(10)
                //设置圆角
                .setHighTargetCorner(20);
        //设置可见性变化的监听器
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {
            }

            @Override
            public void onDismiss() {

                showGuideView4(BottomArrowComponent.BOTTOM_ARROW_HELP);
            }
        });
        //添加绘制到引导层的组件
        builder.addComponent(new BottomArrowComponent(index) {
            @Override
            public int getAnchor() {
                return ANCHOR_BOTTOM;
            }
        });
        //创建引导层并且立即显示
        builder.createGuide().show(_mActivity);

    }


    public void showGuideView4(int index) {
        // Last step: it highlights the help section, and its dismissal ends the chain.
        GuideBuilder builder = new GuideBuilder();
        //设置Target也就是要高亮的View
        builder.setTargetView(mineHelpRootCl)
                //整个布局背景的alpha值
                .setAlpha(150)
                //设置高亮显示
                .setHighTargetPadding(10)
                //设置圆角
                .setHighTargetCorner(20);
        //设置可见性变化的监听器
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {
            }

            @Override
            public void onDismiss() {
                // The stored key is cleared so later launches skip the guide, and the in-memory
                // flag is cleared so onHiddenChanged does not start it again in this session.
                SpUtils.putBooleanWithNoClean("is_show_function_guide_key", false);
                AppConfig.mIsShowGuide = false;

            }
        });
        //添加绘制到引导层的组件
        builder.addComponent(new BottomArrowComponent(index));
        //创建引导层并且立即显示
        builder.createGuide().show(_mActivity);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the avatar picker's request code 2500 is handled here.
        if (requestCode == 2500) {
            ArrayList<String> images = GlideEngine.transfor(data);
            // An empty or missing selection, such as a cancelled picker, returns without
            // uploading.
            if (ObjectUtils.isEmpty(images)) return;
            // The chosen image is uploaded first; the callback's string is the new head image
            // value, which updateHeadImg then sends to the user service.
            ImageUploadUtils.getInstance().requestQiuniuTkoen(images, new ImageUploadUtils.ImageUploadListenner() {

                @Override
                public void compelte(String s) {
                    updateHeadImg(s);

                }
            });


        }
    }
}
