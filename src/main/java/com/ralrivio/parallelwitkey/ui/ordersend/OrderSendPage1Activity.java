/*
 * Gathers the first step of publishing a demand (budget, title, description, attachments and
 * payment way) into a PublishBean that moves between this screen and OrderSendPage2Activity under
 * the "publish_bean" extra. initView takes the bean from the launching intent or creates an empty
 * one. It wires the budget watcher and image list so edits write straight into the bean, then
 * fillData copies the bean into the views and loads the user's credit balance. Tapping the
 * animated order button saves the text fields and runs the validations, then shows an invoice
 * notice for payment way 2 and a server title check, and only then opens page 2 for request code
 * 1. Pressing back saves the fields and always returns the bean with RESULT_OK.
 */
package com.ralrivio.parallelwitkey.ui.ordersend;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import cn.iwgang.simplifyspan.SimplifySpanBuild;
import cn.iwgang.simplifyspan.unit.SpecialTextUnit;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.View.DecimalEditText;
import com.ralrivio.parallelwitkey.View.ImgListView;
import com.ralrivio.parallelwitkey.View.bottom_dialog.BottomDialog;
import com.ralrivio.parallelwitkey.api.Api;
import com.ralrivio.parallelwitkey.api.HostType;
import com.ralrivio.parallelwitkey.app.App;
import com.ralrivio.parallelwitkey.base.BaseActivity;
import com.ralrivio.parallelwitkey.bean.Order;
import com.ralrivio.parallelwitkey.bean.PublishBean;
import com.ralrivio.parallelwitkey.bean.UserBean;
import com.ralrivio.parallelwitkey.rx.BaseResponse;
import com.ralrivio.parallelwitkey.rx.RxHelper;
import com.ralrivio.parallelwitkey.rx.RxSubscriber;
import com.ralrivio.parallelwitkey.ui.credit.CreditActivity;
import com.ralrivio.parallelwitkey.utils.DoubleClickUtils;
import com.ralrivio.parallelwitkey.utils.GlideEngine;
import com.ralrivio.parallelwitkey.utils.MaterialDialogOnclickCallback;
import com.ralrivio.parallelwitkey.utils.MaterialDialogUtils;
import com.ralrivio.parallelwitkey.utils.NumberUtils;
import com.ralrivio.parallelwitkey.utils.SpUtils;
import com.ralrivio.parallelwitkey.utils.UserHelper;
import com.ralrivio.parallelwitkey.utils.Utils;

import java.util.ArrayList;

/**
 * 发布页（第一步）
 */
public class OrderSendPage1Activity extends BaseActivity {

    // 布局View
    @BindView(R.id.imgListView)
    ImgListView imgListView;
    /**
     * Doubles as the submit button; its background must be an AnimationDrawable, because
     * startOrderBtnAnim casts it.
     */
    @BindView(R.id.oder_btn)
    ImageView oderBtn;        // 找单帧动画
    @BindView(R.id.et_demand_budget)
    DecimalEditText mEtDemandBudget;      // 预算
    @BindView(R.id.order_title_et)
    EditText orderTitleEt;    // 需求标题
    @BindView(R.id.order_description_et)
    EditText orderDescriptionEt;   // 详细描述
    @BindView(R.id.balance_tv)
    TextView balanceTv;       // 可用信用额度
    /**
     * Visible only while payment way 1 is chosen; setPayType and the dialog listener toggle it.
     */
    @BindView(R.id.tv_pay_desc)
    TextView tyPayDesc;
    @BindView(R.id.page2_choice_payway_tv)
    TextView page2ChoicePaywayTv;   // 支付方式

    // 数据
    private PublishBean mPublishBean;
    // 帧动画
    private AnimationDrawable anim;

    // 底部弹窗View
    private BottomDialog payWayDialog; // 支付方式

    @Override
    public int getLayoutRes() {
        return R.layout.act_order_send_page1;
    }

    /**
     * Without a "publish_bean" extra an empty bean is created, so the watchers, listeners and
     * fillData below can use mPublishBean without null checks.
     */
    @Override
    public void initView() {
        // 判断PublishBean是否为空
        mPublishBean = (PublishBean) getIntent().getSerializableExtra("publish_bean");
        if (mPublishBean == null) {
            mPublishBean = new PublishBean();
        }
        // 开始动画
        startOrderBtnAnim();

        // 赋值
        mEtDemandBudget.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Text that starts with a dot, such as ".5", is stored as price 0 and priceStr
                // "0". That skips the credit warning, and the later price check then rejects it as
                // an unfilled budget.
                if (s.toString().startsWith(".")) {
                    mPublishBean.setPrice(0);
                    mPublishBean.setPriceStr("0");
                } else {
                    // Runs on every keystroke, so typing "1200" parses 1, 12, 120 and 1200 in turn
                    // and can show the credit warning several times; way 2 never warns.
                    mPublishBean.setPrice(NumberUtils.StringToDouble(s.toString()));
                    mPublishBean.setPriceStr(s.toString());
                    // 2：总包
                    if (mPublishBean.getPayment_way() != 2 && !mPublishBean.isEnoughPay()) {
                        ToastUtils.showLong("您当前的信用额度不足");
                    }
                }
            }
        });

        // 初始化图片控件
        if (ObjectUtils.isNotEmpty(mPublishBean.getPublish_file_src())) {
            imgListView.addImageList(Utils.convertImages(mPublishBean.getPublish_file_src()));
        }
        if (ObjectUtils.isNotEmpty(mPublishBean.getNew_file_src())) {
            imgListView.addImageList(Utils.convertImages(mPublishBean.getNew_file_src()));
        }
        // 监听图片结果
        imgListView.setListener(new ImgListView.AtteachmentListener() {
            @Override
            public void addListener(ArrayList<String> oldData, ArrayList<String> newData) {
                // Adding and deleting both rebuild both bean lists from the view's current old and
                // new data, so the bean always mirrors the list rather than being patched.
                mPublishBean.setPublish_file_src(Utils.images2files(oldData));
                mPublishBean.setNew_file_src(Utils.images2files(newData));
            }

            @Override
            public void deleteListener(ArrayList<String> oldData, ArrayList<String> newData) {
                mPublishBean.setPublish_file_src(Utils.images2files(oldData));
                mPublishBean.setNew_file_src(Utils.images2files(newData));
            }
        });

        // 填充数据
        fillData();
    }

    // 填充数据
    private void fillData() {
        // setPayType runs before setPrice, and it returns early when price is 0 or less. A bean
        // without a price therefore shows no payment way even if payment_way is set.
        if (mPublishBean == null) return;
        // 设置支付方式
        setPayType();

        // 设置预算
        setPrice();

        // 设置标题描述
        orderTitleEt.setText(mPublishBean.getTitle());
        // getBalance comes last, so myBalance is filled in only after the network reply and any
        // credit check before that uses the bean's earlier value.
        orderDescriptionEt.setText(mPublishBean.getDescription());

        // 设置可用信用额度
        getBalance();
    }

    // 保存数据
    private void saveData() {
        // The trimmed text goes into the bean, while the length checks in click read the EditText
        // directly with spaces removed.
        String title = orderTitleEt.getText().toString().trim();
        String description = orderDescriptionEt.getText().toString().trim();

        mPublishBean.setTitle(title);
        mPublishBean.setDescription(description);
    }

    // 获取可用信用额度
    private void getBalance() {
        // Fetches user info for the stored user id, caches it locally, copies canUseLoan into the
        // bean as myBalance and renders the label with the amount in a coloured span.
        Api.getService(HostType.USER)
                .getUserInfo(SpUtils.getUserId())
                .compose(RxHelper.handleIO())
                .compose(RxHelper.handleRespose())
                .subscribe(new RxSubscriber<UserBean>(mRxManager, false) {
                    @Override
                    protected void _onNext(UserBean userBean) {
                        UserHelper.saveUser2Local(userBean);
                        mPublishBean.setMyBalance(userBean.getCanUseLoan());
                        balanceTv.setText(new SimplifySpanBuild()
                                .append("可用信用额度  ")
                                .append(new SpecialTextUnit("¥" + Utils.formatCurrency(userBean.getCanUseLoan()))
                                        .setTextColor(ContextCompat.getColor(App.getInstance(), R.color.first_content_color))
                                )
                                .build());
                    }
                });
    }

    // 设置预算
    private void setPrice() {
        if (mPublishBean == null) return;
        // A zero price leaves the field empty instead of showing "0". setText triggers the budget
        // watcher, which rewrites price and priceStr from the formatted text.
        if (mPublishBean.getPrice() != 0) {
            mEtDemandBudget.setText(Utils.formatPrice(mPublishBean.getPrice()));
        }
        // Puts the cursor after the last character.
        mEtDemandBudget.setSelection(mEtDemandBudget.getText().length());
    }

    //点击事件
    @OnClick({R.id.oder_btn,
            R.id.page2_choice_payway_tv   // 选择支付方式
    })
    public void click(View view) {
        // Ignores a repeated tap on the same view.
        if (DoubleClickUtils.getInstance().isDoubleClick(view)) {
            return;
        }
        switch (view.getId()) {
            // The checks run in this order and stop at the first failure, each with its own toast
            // or dialog.
            case R.id.oder_btn:                   // 提交需求
                saveData();
                // A chosen payment way is detected by the label being non-empty, because only
                // setPayType and the dialog listener write that text.
                if (ObjectUtils.isEmpty(page2ChoicePaywayTv.getText())) {
                    ToastUtils.showShort("请选择支付方式");
                    return;
                }
                if (mPublishBean.getPrice() <= 0) {
                    ToastUtils.showShort("请填写预算");
                    return;
                }
                // A credit shortfall blocks only new publishes that don't use way 2. The dialog
                // offers to open CreditActivity, and the submit stops either way.
                if (mPublishBean.getPayment_way() != 2 && !mPublishBean.isEnoughPay() && mPublishBean.isNewPublish()) {
                    MaterialDialogUtils.showSimpleDialog(
                            this,
                            "温馨提示",
                            "您的可用信用额度不足，请至“信用额度”申请提升额度",
                            "取消",
                            "去提升",
                            new MaterialDialogOnclickCallback() {
                                @Override
                                public void onConfirm() {
                                    startActivity(CreditActivity.class);
                                }
                            }
                    );
                    return;
                }
                if (TextUtils.isEmpty(orderTitleEt.getText())) {
                    ToastUtils.showShort("需求标题不少于5字");
                    return;
                }
                // Only plain spaces are stripped before counting, so "ab cd" counts 4 and is
                // rejected as under 5.
                if (orderTitleEt.getText().toString().replace(" ", "").length() < 5) {
                    ToastUtils.showShort("需求标题不少于5字");
                    return;
                }
                if (TextUtils.isEmpty(orderDescriptionEt.getText())) {
                    ToastUtils.showShort("请至少填写50字简介");
                    return;
                }
                // Needs at least 50 characters once plain spaces are removed.
                if (orderDescriptionEt.getText().toString().replace(" ", "").length() < 50) {
                    ToastUtils.showShort("请至少填写50字简介");
                    return;
                }
                // Way 2 first shows an acknowledgement dialog, and multiUserCheck runs only when
                // it is confirmed.
                if (mPublishBean.getPayment_way() == 2) {
                    show2();
                } else {
                    multiUserCheck();
                }
                break;
            case R.id.page2_choice_payway_tv:   // 选择支付方式
                showPaywayDialog();
                break;
            default:
                break;
        }
    }

    private void show2() {
        MaterialDialogUtils.showOnlyConfirmDialogTitle(this, "目前总包方式只支持开具增值税专用发票，请根据实际需求选择支付方式", "知道了",
                new MaterialDialogOnclickCallback() {
                    @Override
                    public void onConfirm() {
                        multiUserCheck();
                    }
                });
    }

    //多个用户标题判断
    private void multiUserCheck() {
        // Sends the user id, title and demand_id to the server title check. Page 2 opens only from
        // _onNext, so a failed check keeps the user here. Request code 1 is handled in
        // onActivityResult.
        Api.getService(HostType.WK)
                .demandTitleOnlyCheck(SpUtils.getUserId(), mPublishBean.getTitle(), mPublishBean.getDemand_id())
                .compose(RxHelper.handleIO())
                .compose(RxHelper.handleBaseResponse())
                .subscribe(new RxSubscriber<BaseResponse>(mRxManager, true) {
                    @Override
                    protected void _onNext(BaseResponse o) {
                        startActivityForResult(new Intent(OrderSendPage1Activity.this, OrderSendPage2Activity.class)
                                .putExtra("publish_bean", mPublishBean), 1);
                    }
                });
    }

    // 设置支付方式
    private void setPayType() {
        // Leaves the label empty when there is no positive price, which forces a choice before
        // submitting.
        if (mPublishBean.getPrice() <= 0) {
            return;
        }
        switch (mPublishBean.getPayment_way()) {
            case 0:     // 信用额度
                tyPayDesc.setVisibility(View.GONE);
                page2ChoicePaywayTv.setText(getString(R.string.credit_order_des));
                break;
            case 1:     // 直付
                tyPayDesc.setVisibility(View.VISIBLE);
                page2ChoicePaywayTv.setText(getString(R.string.directly_order_des));
                break;
            case 2:     // 总包
                tyPayDesc.setVisibility(View.GONE);
                page2ChoicePaywayTv.setText(getString(R.string.zb_order_des));
                break;
            // Any other payment_way value leaves the label untouched.
            default:
                break;
        }
    }

    // 支付方式
    private void showPaywayDialog() {
        // A new dialog is built on each tap. It is kept in payWayDialog so the option listener can
        // dismiss it after a choice.
        payWayDialog = BottomDialog.create(getSupportFragmentManager())
                .setViewListener(new BottomDialog.ViewListener() {
                    @Override
                    public void bindView(View v) {
                        handleView1(v);
                    }
                })
                .setLayoutRes(R.layout.dialog_order_send_payway)
                .setDimAmount(0.6f)
                .setTag("BottomDialog");
        payWayDialog.show();

    }

    private void handleView1(View v) {
        ConstraintLayout xinyongLayout = v.findViewById(R.id.xinyong_cl);
        ConstraintLayout zhifuLayout = v.findViewById(R.id.zhifu_cl);
        ConstraintLayout zbLayout = v.findViewById(R.id.zb_cl);
        TextView xinyongTv = v.findViewById(R.id.order_payway_xinyong_tv);
        TextView zhifuTv = v.findViewById(R.id.order_payway_zhifu_tv);
        TextView zbTv = v.findViewById(R.id.order_payway_zb_tv);

        // 初始化选中状态
        if (ObjectUtils.isNotEmpty(page2ChoicePaywayTv.getText())) {
            if (mPublishBean.getPayment_way() == 0) {
                xinyongTv.setSelected(true);
            } else if (mPublishBean.getPayment_way() == 1) {
                zhifuTv.setSelected(true);
            } else if (mPublishBean.getPayment_way() == 2) {
                zbTv.setSelected(true);
            }
        }

        // 订单状态为20时，非总包订单不能改成总包
        if (mPublishBean.getPayment_way() != 2
                && mPublishBean.getOrder() != null && mPublishBean.getOrder().getState() == 20) {
            zbTv.setEnabled(false);
        }

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DoubleClickUtils.getInstance().isDoubleClick(v)) {
                    return;
                }
                // Published orders in state 11 or 12 cannot switch payment way at all. New
                // publishes skip this check.
                Order order = mPublishBean.getOrder();
                if (order != null && !mPublishBean.isNewPublish() &&
                        (order.getState() == 11 || order.getState() == 12)) {
                    ToastUtils.showShort("招标中暂不支持更换支付方式");
                    return;
                }
                switch (v.getId()) {
                    case R.id.xinyong_cl: {    // 选择信用额度
                        // Tapping the already selected option does nothing and leaves the dialog
                        // open. Only the credit option sets pay_type (3); the other two keep
                        // whatever pay_type was there.
                        if (!xinyongTv.isSelected()) {
                            xinyongTv.setSelected(true);
                            zhifuTv.setSelected(false);
                            zbTv.setSelected(false);
                            mPublishBean.setPayment_way(0);
                            mPublishBean.setContract_type(1);
                            mPublishBean.setPay_type(3);
                            tyPayDesc.setVisibility(View.GONE);
                            page2ChoicePaywayTv.setText(getString(R.string.credit_order_des));
                            if (payWayDialog != null) payWayDialog.dismiss();
                        }
                    }
                    break;
                    case R.id.zhifu_cl: {   // 选择直付
                        // Direct payment sets contract_type 3 and shows the extra payment
                        // description.
                        if (!zhifuTv.isSelected()) {
                            zhifuTv.setSelected(true);
                            xinyongTv.setSelected(false);
                            zbTv.setSelected(false);
                            mPublishBean.setPayment_way(1);
                            mPublishBean.setContract_type(3);
                            tyPayDesc.setVisibility(View.VISIBLE);
                            page2ChoicePaywayTv.setText(getString(R.string.directly_order_des));
                            if (payWayDialog != null) payWayDialog.dismiss();
                        }
                    }
                    break;
                    case R.id.zb_cl: {      // 选择总包
                        // 订单状态为20时，非总包订单不能改成总包
                        if ((order == null || mPublishBean.isNewPublish()) ||
                                (!mPublishBean.isNewPublish() && mPublishBean.getPayment_way() == 2)
                                || (order != null && order.getState() != 20)) {
                            if (!zbTv.isSelected()) {
                                xinyongTv.setSelected(false);
                                zhifuTv.setSelected(false);
                                zbTv.setSelected(true);
                                mPublishBean.setPayment_way(2);
                                mPublishBean.setContract_type(4);
                                tyPayDesc.setVisibility(View.GONE);
                                page2ChoicePaywayTv.setText(getString(R.string.zb_order_des));
                                if (payWayDialog != null) payWayDialog.dismiss();
                            }
                        }
                    }
                    break;
                    default:
                        break;
                }
            }
        };
        xinyongLayout.setOnClickListener(listener);
        zhifuLayout.setOnClickListener(listener);
        zbLayout.setOnClickListener(listener);
    }

    // 开始动画
    private void startOrderBtnAnim() {
        // The drawable is read from the button background once and reused for every later start
        // and stop.
        if (anim == null) anim = (AnimationDrawable) oderBtn.getBackground();
        anim.start();
    }

    // 停止动画
    private void stopOrderBtnAnim() {
        if (anim != null) {
            anim.stop();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // initView already started the animation; this restarts it after onPause has stopped it.
        startOrderBtnAnim();
    }

    @Override
    protected void onPause() {
        super.onPause();
        stopOrderBtnAnim();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopOrderBtnAnim();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 replaces the whole bean with the one page 2 returns, so edits made there go
        // into later saves and the next submission.
        switch (requestCode) {
            case 1:         // 下一步返回
                if (data != null) {
                    mPublishBean = (PublishBean) data.getSerializableExtra("publish_bean");
                }
                break;
            case 2500:      // 选择图片
                // Request 2500 holds picked images. An empty conversion result adds nothing.
                ArrayList<String> images = GlideEngine.transfor(data);
                if (ObjectUtils.isEmpty(images)) return;
                imgListView.addImageList(images);
                break;
            default:
                break;
        }
    }

    // 返回
    @Override
    public void onBackPressedSupport() {
        // Saving first puts the typed title and description into the returned bean; the caller
        // always gets RESULT_OK on back.
        saveData();
        setResult(RESULT_OK, new Intent().putExtra("publish_bean", mPublishBean));
        super.onBackPressedSupport();
    }
}
