/*
 * Runs the app's main screen: five root fragments switched by a bottom tab bar, plus a centre
 * push-order button that opens the order-sending flow after a login and binding check. On creation
 * it handles any notification payload in the launch intent, may start a four-step first-run guide,
 * and asks the server for the latest app version. Only when no newer version is reported does it
 * request switch data, which picks at most one startup dialog; onNewIntent repeats that request.
 * Bus events from other screens select a tab or toggle the unread marker on the last tab, and back
 * must be pressed twice within two seconds to quit.
 */
package com.ralrivio.parallelwitkey.ui;

import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import cn.iwgang.simplifyspan.SimplifySpanBuild;
import cn.iwgang.simplifyspan.customspan.CustomClickableSpan;
import cn.iwgang.simplifyspan.other.OnClickableSpanListener;
import cn.iwgang.simplifyspan.unit.SpecialClickableUnit;
import cn.iwgang.simplifyspan.unit.SpecialTextUnit;

import com.alibaba.fastjson.JSONObject;
import com.binioter.guideview.Guide;
import com.binioter.guideview.GuideBuilder;
import com.blankj.utilcode.util.BusUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.jaeger.library.StatusBarUtil;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.View.bottom_tablayout.BottomBar;
import com.ralrivio.parallelwitkey.View.bottom_tablayout.BottomBarTab;
import com.ralrivio.parallelwitkey.View.dialog.CenterDialog;
import com.ralrivio.parallelwitkey.View.dialog.LoginH5Dialog;
import com.ralrivio.parallelwitkey.View.dialog.LoginH5privacyDialog;
import com.ralrivio.parallelwitkey.View.dialog.PromptDailog;
import com.ralrivio.parallelwitkey.View.dialog.SimpleSwitchDialog;
import com.ralrivio.parallelwitkey.View.dialog.TaxTipDialog;
import com.ralrivio.parallelwitkey.View.guild.component.BottomArrowComponent;
import com.ralrivio.parallelwitkey.api.Api;
import com.ralrivio.parallelwitkey.api.HostType;
import com.ralrivio.parallelwitkey.api.RxManager;
import com.ralrivio.parallelwitkey.app.App;
import com.ralrivio.parallelwitkey.app.AppConfig;
import com.ralrivio.parallelwitkey.app.AppManager;
import com.ralrivio.parallelwitkey.base.SuperActivity;
import com.ralrivio.parallelwitkey.bean.SwitchDataBean;
import com.ralrivio.parallelwitkey.bean.SystemMsgItem;
import com.ralrivio.parallelwitkey.bean.TradeMsgItem;
import com.ralrivio.parallelwitkey.bean.UserBean;
import com.ralrivio.parallelwitkey.bean.VersionUpdata;
import com.ralrivio.parallelwitkey.rx.BaseResponse;
import com.ralrivio.parallelwitkey.rx.RxHelper;
import com.ralrivio.parallelwitkey.rx.RxSubscriber;
import com.ralrivio.parallelwitkey.ui.fragment.EmtyFragment;
import com.ralrivio.parallelwitkey.ui.fragment.HomeFragment;
import com.ralrivio.parallelwitkey.ui.fragment.MineFragment;
import com.ralrivio.parallelwitkey.fragment.OrderFragment;
import com.ralrivio.parallelwitkey.ui.fragment.WitkerFragment;
import com.ralrivio.parallelwitkey.ui.login.LoginActivity;
import com.ralrivio.parallelwitkey.ui.my.message.MessageDetailActivity;
import com.ralrivio.parallelwitkey.ui.my.message.SystemMsgListActivity;
import com.ralrivio.parallelwitkey.ui.ordersend.OrderSendTypeActivity;
import com.ralrivio.parallelwitkey.ui.web.WebActivity;
import com.ralrivio.parallelwitkey.utils.AppUpdateUtils;
import com.ralrivio.parallelwitkey.utils.DoubleClickUtils;
import com.ralrivio.parallelwitkey.utils.MaterialDialogOnclickCallback;
import com.ralrivio.parallelwitkey.utils.MaterialDialogUtils;
import com.ralrivio.parallelwitkey.utils.SpUtils;
import com.ralrivio.parallelwitkey.utils.UserHelper;
import com.ralrivio.parallelwitkey.utils.Utils;
import com.umeng.message.PushAgent;

import me.yokeyword.fragmentation.ISupportFragment;

public class MainActivity extends SuperActivity {

    @BindView(R.id.bottomBar)
    BottomBar mBottomBar;
    /**
     * Indexed by bottom bar position, so slot 2 holds a placeholder fragment under the centre
     * push-order button. onTabSelected and showGuideView4 index this array by tab position, so
     * fragments and tabs must stay in the same order.
     */
    ISupportFragment[] mFragments = new ISupportFragment[5];
    @BindView(R.id.push_order)
    ConstraintLayout pushOrder;
    /**
     * Icon inside the push-order button. The first guide step highlights it and waits for it to be
     * laid out.
     */
    @BindView(R.id.iv)
    ImageView mPushOrderIv;
    /**
     * Kept as fields so the guide steps can highlight the order, third and fourth titled tabs and
     * busRefresh can mark the last one. The blank centre tab is never stored.
     */
    private BottomBarTab mBottomBarTab1;
    private BottomBarTab mBottomBarTab2;
    private BottomBarTab mBottomBarTab3;
    private BottomBarTab mBottomBarTab4;

    /**
     * Time in milliseconds of the last back press that only showed the exit toast. It starts at 0,
     * so the first press always just shows the toast.
     */
    private long mPressedTime = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Listeners of this bus tag are told to refresh the mine fragment, then the bar returns to
        // the first tab.
        BusUtils.post("updtae_mine_fragment_ui");
        mBottomBar.setCurrentItem(0);
        // AppManager is asked to finish the activities other than this one, leaving the main
        // screen on top.
        AppManager.getAppManager().finishActivityWithout(this);
        // Reruns the startup dialog query directly, without the version check that comes before it
        // in initView.
        isShowPromptDialog();
    }

    @Override
    public void initView() {
        // The push agent's app-start call is made only for a logged-in user.
        if (UserHelper.isLogin()) {
            PushAgent.getInstance(this).onAppStart();
        }
        StatusBarUtil.setTranslucentForImageViewInFragment(mActivity, 0, null);
        // Any notification payload is handled before the fragments are built. The detail screen
        // opens only later, once the read request has answered.
        startMessage();
        mFragments[0] = new HomeFragment();
        mFragments[1] = new OrderFragment();
        mFragments[2] = new EmtyFragment();
        mFragments[3] = new WitkerFragment();
        mFragments[4] = new MineFragment();
        // All five fragments are attached to the frame at once and only index 0 is shown. Later
        // tab changes just show one fragment and hide another.
        loadMultipleRootFragment(R.id.frameLayout, 0, mFragments[0], mFragments[1], mFragments[2], mFragments[3], mFragments[4]);
        mBottomBarTab1 = new BottomBarTab.Builder(this).setTitle(getString(R.string.home)).setSelectedIcon(R.mipmap.tablayout_1s).setUnSelectedIcon(R.mipmap.tablayout_1).create();
        mBottomBarTab2 = new BottomBarTab.Builder(this).setTitle(getString(R.string.order)).setSelectedIcon(R.mipmap.tablayout_2s).setUnSelectedIcon(R.mipmap.tablayout_2).create();
        mBottomBarTab3 = new BottomBarTab.Builder(this).setTitle(getString(R.string.witker)).setSelectedIcon(R.mipmap.tablayout_3s).setUnSelectedIcon(R.mipmap.tablayout_3).create();
        mBottomBarTab4 = new BottomBarTab.Builder(this).setTitle(getString(R.string.mine)).setSelectedIcon(R.mipmap.tablayout_4s).setUnSelectedIcon(R.mipmap.tablayout_4).create();
        // Five tabs are added, with an empty builder tab in the middle. This keeps bar positions
        // 0..4 matching the mFragments indices, even though only four tabs carry a title and an
        // icon.
        mBottomBar
                .addItem(mBottomBarTab1)
                .addItem(mBottomBarTab2)
                .addItem(new BottomBarTab.Builder(this).create())
                .addItem(mBottomBarTab3)
                .addItem(mBottomBarTab4);
        mBottomBar.setOnTabSelectedListener(new BottomBar.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int position, int prePosition) {
                // Both positions index mFragments directly. For example, tapping the third titled
                // tab gives position 3 and shows mFragments[3], because the blank tab takes
                // position 2.
                showHideFragment(mFragments[position], mFragments[prePosition]);
                // Status bar style per page: positions 0 and 4 are translucent, 1 and 3 use light
                // mode, and position 2 leaves the current style unchanged.
                switch (position) {
                    case 0:
                        StatusBarUtil.setTranslucentForImageViewInFragment(mActivity, 0, null);
                        break;
                    case 1:
                    case 3:
                        StatusBarUtil.setLightMode(mActivity);
                        break;
                    case 4:
                        StatusBarUtil.setTranslucentForImageViewInFragment(mActivity, 0, null);
                        break;
                }
            }

            @Override
            public void onTabUnselected(int position) {

            }

            @Override
            public void onTabReselected(int position) {

            }
        });
        mBottomBar.setCurrentItem(0);
        // The guide runs only while this global flag is set. The first guide step clears it when
        // it is dismissed.
        if (AppConfig.mIsShowGuide) {
            // Deferred with post so the icon has been laid out before the guide reads it as its
            // highlight target.
            mPushOrderIv.post(new Runnable() {
                @Override
                public void run() {
                    showGuideView(BottomArrowComponent.BOTTOM_ARROW_PUSH_ORDER);
                }
            });
        }
        pushOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps the double-click helper reports as repeats are dropped, so the binding
                // check is not sent twice.
                if (DoubleClickUtils.getInstance().isDoubleClick(v)) {
                    return;
                }
                pushOrderAllow();
            }
        });
        // The version check runs last. When no update is needed it leads on to the startup dialog
        // query.
        checkAppUpdate();
    }

    /**
     * Turns a notification payload carried in the launch intent into a message detail screen. The
     * message extra only triggers the work; all the data is read from the extra string, which is
     * parsed as a JSON object.
     */
    private void startMessage() {
        if (getIntent().hasExtra("message")) {
            JSONObject jsonObject = JSONObject.parseObject(getIntent().getStringExtra("extra"));
            // trade_type chooses the branch: "1" builds a system message and "2" a trade message.
            // Any other value opens nothing.
            String type = jsonObject.getString("trade_type");
            // The nested json field holds JSON as a string, so every backslash is removed before
            // it is parsed. For example, {\"title\":\"x\"} becomes {"title":"x"}. Backslashes
            // inside field values are removed as well.
            JSONObject object = JSONObject.parseObject(JSONObject.parseObject(getIntent().getStringExtra("extra")).getString("json").replace("\\", ""));
            LogUtils.d("UmengHelp----- APP存活直接跳转消息中心");
            switch (type) {
                //系统消息
                case "1":
                    final Intent intent = new Intent(this, MessageDetailActivity.class);
                    SystemMsgItem item1 = new SystemMsgItem();
                    item1.setOrderNo(object.getString("orderNo"));
                    item1.setTitle(object.getString("title"));
                    item1.setContent(object.getString("msg"));
                    item1.setCreate_time(object.getString("create_time"));
                    item1.setType(object.getInteger("type"));
                    // The list type key tells MessageDetailActivity that the parcelled item under
                    // "message" is a SystemMsgItem.
                    intent.putExtra("msg_type_key", SystemMsgListActivity.TYPE_SYSTEM);
                    intent.putExtra("message", item1);
                    // The message is marked read on the server first. The detail intent is started
                    // only from _onNext, so the screen opens only after that request produces a
                    // response.
                    Api.getService(HostType.WK).systemInfoRead(object.getInteger("system_id") + "", SpUtils.getUserId())
                            .compose(RxHelper.handleIO())
                            .compose(RxHelper.handleBaseResponse())
                            .subscribe(new RxSubscriber<BaseResponse>(new RxManager()) {
                                @Override
                                protected void _onNext(BaseResponse baseResponse) {
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                }
                            });
                    break;
                //交易消息
                case "2":
                    final Intent intent1 = new Intent(this, MessageDetailActivity.class);
                    TradeMsgItem item2 = new TradeMsgItem();
                    item2.setOrderNo(object.getString("orderNo"));
                    item2.setOperation(object.getString("title"));
                    item2.setRemark(object.getString("msg"));
                    item2.setCreate_time(object.getString("create_time"));
                    // Trade messages reuse the same detail screen; here the type key marks the
                    // item as a TradeMsgItem, with title and msg mapped to operation and remark.
                    intent1.putExtra("msg_type_key", SystemMsgListActivity.TYPE_TRADE);
                    intent1.putExtra("message", item2);
                    // Same read-then-open sequence as the system branch, but keyed by
                    // transaction_id instead of system_id.
                    Api.getService(HostType.WK).tradeInfoRead(object.getInteger("transaction_id") + "", SpUtils.getUserId())
                            .compose(RxHelper.handleIO())
                            .compose(RxHelper.handleBaseResponse())
                            .subscribe(new RxSubscriber<BaseResponse>(new RxManager()) {
                                @Override
                                protected void _onNext(BaseResponse baseResponse) {
                                    intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent1);
                                }
                            });
                    break;
            }
        } else {
            LogUtils.d("message为空");
        }
    }

    /**
     * Logged-in users must pass the server's binding check before the order-sending type screen
     * opens. Anyone else is sent to the login screen instead.
     */
    private void pushOrderAllow() {
        if (Utils.isLogin()) {
            Api.getService(HostType.USER).checkUserBandInfo(SpUtils.getUserId())
                    .compose(RxHelper.handleIO())
                    .subscribe(new RxSubscriber<BaseResponse>(mRxManager, true) {
                        @Override
                        protected void _onNext(BaseResponse response) {
                            // Only code 200 counts as allowed. Any other code shows the server
                            // message in a dialog that leads to role setup, or a generic
                            // data-error toast when the message is empty.
                            if (response.getCode() == 200) {
                                startActivity(OrderSendTypeActivity.class);
                            } else {
                                if (ObjectUtils.isNotEmpty(response.getMessage())) {
                                    showDiaolog(response.getMessage());
                                } else {
                                    ToastUtils.showShort(getString(R.string.data_error));
                                }
                            }
                        }
                    });
        } else {
            startActivity(LoginActivity.class);
        }

    }

    private void showDiaolog(String content) {
        // Two-button dialog. Confirm opens BecomeAOrBActvity with isPartA set to true; no handler
        // is attached for the cancel button here.
        MaterialDialogUtils.showSimpleDialog(MainActivity.this, "温馨提示", content, "取消", "设置", new MaterialDialogOnclickCallback() {
            @Override
            public void onConfirm() {
                startActivity(new Intent(mContext, BecomeAOrBActvity.class)
                        .putExtra("isPartA", true));
            }
        });
    }

    /**
     * Bus entry point that lets other screens switch the main tab. The argument is a bar position,
     * so 2 selects the blank centre slot and 4 selects the mine page.
     */
    @BusUtils.Bus(tag = "where_2_main_frg")
    public void startSomeFragment(int fragmentPosition) {
        mBottomBar.setCurrentItem(fragmentPosition);
    }

    private void checkAppUpdate() {
        Api.getService(HostType.WK)
                .appVersion()
                .compose(RxHelper.handleIO())
                .compose(RxHelper.handleRespose())
                .subscribe(new RxSubscriber<VersionUpdata>(new RxManager(), false) {
                    @Override
                    protected void _onNext(VersionUpdata data) {
                        //获取当前app的版本号
                        int versionCode = 0;
                        try {
                            // Reads the installed versionCode for comparison with the server's
                            // version_code.
                            versionCode = App.getAppContext().getPackageManager().getPackageInfo(App.getAppContext().getPackageName(), PackageManager.GET_CONFIGURATIONS).versionCode;
                            // For example, a server value of 12 with 11 installed hands control to
                            // the update flow and skips the prompt dialog. With 11 and 11 the
                            // startup dialog query runs instead.
                            if (data.getVersion_code() > versionCode) {
                                AppUpdateUtils.getInstance().contrastVersion(MainActivity.this, getSupportFragmentManager(), data.getVersion_code(), data.getDescript(), data.getDownload_url(), data.isIs_compulsion_update(), true);
                                return;
                            }
                            isShowPromptDialog();
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                            LogUtils.e(e.toString());
                        }
                    }
                });
    }

    /**
     * Picks at most one startup dialog from the server's switch data. It is reached from the
     * version check and from onNewIntent.
     */
    private void isShowPromptDialog() {
        Api.getService(HostType.WK)
                .getSwitchData(2)
                .compose(RxHelper.handleIO())
                .compose(RxHelper.handleRespose())
                .subscribe(new RxSubscriber<SwitchDataBean>(new RxManager(), false) {
                    @Override
                    protected void _onNext(SwitchDataBean bean) {
                        // Nothing is shown for an empty response or for a device value other than
                        // 2.
                        if (bean == null) {
                            return;
                        }
                        if (bean.getDevice() != 2) {
                            return;
                        }
                        // Checks run in order and the first match wins. Switch 1 with
                        // is_can_operation 1 shows the exit dialog, and switch 1 with 0 shows the
                        // image dialog. Otherwise, a stored user who has not seen the new tip gets
                        // the agreement page. Next, a user who has not agreed gets the privacy
                        // dialog. Last, the tax tip shows when is_login_tip is set. A switch of 1
                        // with any other operation value falls through to the later checks.
                        if (bean.getSwitchX() == 1 && bean.getIs_can_operation() == 1) {
                            showPromptDailog(1, "");
                        } else if (bean.getSwitchX() == 1 && bean.getIs_can_operation() == 0) {
                            showPromptDailog(2, bean.getImg());
                        } else if (ObjectUtils.isNotEmpty(UserHelper.getUser()) && !UserHelper.getUser().isIs_login_tip_new()) {//新版弹窗提示
                            H5Dialog();
                        } else if (!UserHelper.isAgreeServiceAgareement()) {
                            // Refusing does nothing. Agreeing sends both consent records through
                            // agreementAgree.
                            new LoginH5privacyDialog((new LoginH5privacyDialog.IClickBtnCallBack() {
                                @Override
                                public void onAgree() {
                                    // The user is read again at agree time. With no stored user
                                    // there is no id to record, so nothing is sent.
                                    UserBean user = UserHelper.getUser();
                                    if (user != null) {
                                        agreementAgree(user);
                                    }
                                }

                                @Override
                                public void onRefuse() {
                                }
                            })).show(getSupportFragmentManager());
                        } else {
                            if (bean.isIs_login_tip()) {
                                showTaxTipDialog();
                            }
                        }
                    }
                });
    }

    /**
     * Type 1 shows a dialog whose only bound button exits the whole app. Any other type shows the
     * picture at imgUrl with a close icon, using the default image while loading or on error.
     */
    private void showPromptDailog(int type, String imgUrl) {
        if (type == 1) {
            new PromptDailog().setViewListener(new CenterDialog.ViewListener() {
                @Override
                public void bindView(View v, CenterDialog dialog) {
                    Button button = v.findViewById(R.id.exit_btn);
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (DoubleClickUtils.getInstance().isDoubleClick(v)) {
                                return;
                            }
                            AppManager.getAppManager().AppExit(App.getInstance(), false);
                        }
                    });
                }
            }).show(getSupportFragmentManager());
        } else {
            // Held in a final local so the close icon's listener inside bindView can dismiss this
            // same dialog.
            final SimpleSwitchDialog simpleSwitchDialog = new SimpleSwitchDialog();
            simpleSwitchDialog.setViewListener(new CenterDialog.ViewListener() {
                @Override
                public void bindView(View v, CenterDialog dialog) {
                    ImageView btnCancel = v.findViewById(R.id.delete_pic);
                    ImageView pic = v.findViewById(R.id.simple_pic);
                    Glide.with(MainActivity.this).load(imgUrl).error(R.mipmap.ease_default_image).placeholder(R.mipmap.ease_default_image).into(pic);
                    btnCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (DoubleClickUtils.getInstance().isDoubleClick(v)) {
                                return;
                            }
                            simpleSwitchDialog.dismiss();
                        }
                    });
                }
            }).show(getSupportFragmentManager());

        }
    }

    private void showTaxTipDialog() {
        TaxTipDialog taxTipDialog = new TaxTipDialog();
        // The tip text is built from three strings. The middle one is underlined, coloured and
        // clickable, and opens the invoice rules page in WebActivity.
        taxTipDialog.setViewListener(new CenterDialog.ViewListener() {
            @Override
            public void bindView(View v, CenterDialog dialog) {
                TextView tv_tip2 = v.findViewById(R.id.tip2_tv);
                SimplifySpanBuild simplifySpanBuild = new SimplifySpanBuild();
                simplifySpanBuild
                        .append(getString(R.string.dialog_tax_tip1))
                        .append(new SpecialTextUnit(getString(R.string.dialog_tax_tip3))
                                .setClickableUnit(new SpecialClickableUnit(tv_tip2, new OnClickableSpanListener() {
                                    @Override
                                    public void onClick(TextView tv, CustomClickableSpan clickableSpan) {
                                        Intent intent = new Intent(mContext, WebActivity.class);
                                        intent.putExtra("title", "发票开具规则");
                                        intent.putExtra("url", "https://www.app.example/mRuleInvoice");
                                        startActivity(intent);
                                    }
                                }).showUnderline()).setTextColor(getResources().getColor(R.color.number_color)))
                        .append(getString(R.string.dialog_tax_tip2));
                tv_tip2.setText(simplifySpanBuild.build());
                // The close icon only dismisses the dialog, and repeated taps are dropped by the
                // double-click helper.
                ImageView btnCancel = v.findViewById(R.id.delete_pic);
                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (DoubleClickUtils.getInstance().isDoubleClick(v)) {
                            return;
                        }
                        taxTipDialog.dismiss();
                    }
                });
            }
        }).show(getSupportFragmentManager());
    }

    /**
     * 协议h5
     */
    private void H5Dialog() {
        // Agreement page dialog for the current user id. Its click callback does nothing here.
        new LoginH5Dialog(UserHelper
                .getUserId(), new LoginH5Dialog.IClickBtnCallBack() {
            @Override
            public void onClick() {

            }
        }).show(getSupportFragmentManager());
    }

    /**
     * 登录保存记录
     */
    private void agreementAgree(UserBean userBean) {
        //登录协议同意
        Api.getService(HostType.USER)
                .operation_login_tip(userBean.getUserId(), userBean.getLogin_tip_record_id(), 2)
                .compose(RxHelper.handleIO())
                .compose(RxHelper.handleBaseResponse())
                .subscribe(new RxSubscriber<BaseResponse>(mRxManager) {
                    // Its response is ignored. This login-tip record and the agreement request
                    // below are sent independently, with no ordering between them, and neither
                    // result changes the screen.
                    @Override
                    protected void _onNext(BaseResponse response) {
                    }
                });
        //协议勾选
        Api.getService(HostType.USER)
                .agreementAgree(userBean.getUserId(), 11)
                .compose(RxHelper.handleIO())
                .compose(RxHelper.handleBaseResponse())
                .subscribe(new RxSubscriber<BaseResponse>(mRxManager, true) {
                    // Also ignored. Unlike the request above, this one passes true to its
                    // subscriber.
                    @Override
                    protected void _onNext(BaseResponse data) {
                    }
                });
    }

    /**
     * First of four chained guide steps. Each step's onDismiss opens the next, so they appear one
     * at a time: push-order icon, order tab, third titled tab, then the last tab.
     */
    public void showGuideView(int infoState) {
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(mPushOrderIv)
                .setAlpha(150)
                .setHighTargetPadding(10)
                .setHighTargetGraphStyle(1);
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {
            }

            @Override
            public void onDismiss() {
                showGuideView2(BottomArrowComponent.BOTTOM_ARROW_ACCEPT_ORDER);
                // The stored flag and the in-memory flag are both cleared as soon as this first
                // step closes, before the remaining steps have been seen.
                SpUtils.putBooleanWithNoClean("is_show_function_guide_key", false);
                AppConfig.mIsShowGuide = false;
            }
        });
        builder.addComponent(new BottomArrowComponent(infoState));
        Guide guide = builder.createGuide();
        guide.show(this);
    }

    public void showGuideView2(int infoState) {
        GuideBuilder builder = new GuideBuilder();
        // Highlights the order tab with rounded corners instead of the padded shape style used in
        // step one.
        builder.setTargetView(mBottomBarTab2)
                .setAlpha(150)
                .setHighTargetCorner(20);
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {
            }

            @Override
            public void onDismiss() {
                showGuideView3(BottomArrowComponent.BOTTOM_ARROW_HIRE_ORDER);
            }
        });
        builder.addComponent(new BottomArrowComponent(infoState));
        Guide guide = builder.createGuide();
        guide.show(this);
    }

    public void showGuideView3(int infoState) {
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(mBottomBarTab3)
                .setAlpha(150)
                .setHighTargetCorner(20);
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {
            }

            @Override
            public void onDismiss() {
                showGuideView4(BottomArrowComponent.BOTTOM_ARROW_MY_ORDER);
            }
        });
        // The arrow is shifted 20 dp to the left for this tab.
        builder.addComponent(new BottomArrowComponent(infoState) {
            @Override
            public int getXOffset() {
                return -Utils.dp2px(20);
            }
        });
        Guide guide = builder.createGuide();
        guide.show(this);
    }

    public void showGuideView4(int infoState) {
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(mBottomBarTab4)
                .setAlpha(150)
                .setHighTargetCorner(20);
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {
            }

            @Override
            public void onDismiss() {
                // After the last step, the mine page at index 4 is shown and its tab selected.
                // Index 0, the home page, is the one hidden.
                if (mFragments.length > 4 && mFragments[4] instanceof MineFragment) {
                    showHideFragment(mFragments[4], mFragments[0]);
                    mBottomBar.setCurrentItem(4);
                }
            }
        });
        builder.addComponent(new BottomArrowComponent(infoState) {
            @Override
            public int getFitPosition() {
                // The arrow is placed above the target, since this tab sits at the bottom edge.
                return Gravity.TOP;
            }
        });
        Guide guide = builder.createGuide();
        guide.show(this);
    }

    @Override
    public void onBackPressedSupport() {
        long currentTime = System.currentTimeMillis();
        // Exits only when the gap since the last toast is at most 2000 ms. For example, a press at
        // 10000 shows the toast and stores 10000. A press at 11500 (gap 1500) exits, while a press
        // at 12500 (gap 2500) shows the toast again.
        if (currentTime - mPressedTime > 2000) {
            LogUtils.d("退出APP提示");
            ToastUtils.showShort("再按一次退出程序");
            mPressedTime = currentTime;
        } else {
            LogUtils.d("退出APP");
            // Before exiting, all notifications this app has posted are cancelled and every
            // tracked activity is finished, then the process is ended.
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            notificationManager.cancelAll();
            AppManager.getAppManager().finishAllActivity();
            System.exit(0);
        }
    }

    @BusUtils.Bus(tag = "updtae_mine_fragment_red_view")
    public void busRefresh(boolean isRefresh) {
        // mBottomBarTab4 stays null until initView builds it, so an event that arrives earlier is
        // ignored rather than applied.
        if (mBottomBarTab4 != null) {
            mBottomBarTab4.setUnreadRedView(isRefresh);
        }
    }


}
