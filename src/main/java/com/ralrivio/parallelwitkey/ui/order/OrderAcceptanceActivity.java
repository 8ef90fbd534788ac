/*
 * Shows the client's acceptance screen for one delivery of an order and lets the client reject it
 * or accept and pay. initData registers on EventBus and then calls loadData. loadData reads the
 * Order from the intent, takes its current Deliver and sends the demand-price request. Server
 * replies arrive as WkRetrofit.ResponseState events in onResponse and are keyed by interface name.
 * The "get_demand_price" reply fills the price panels through initView and stores mDemandPrice,
 * which the accept button needs. The other replies either close the screen with RESULT_OK or open
 * payment.
 */
package com.ralrivio.parallelwitkey.ui.order;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.TimeUtils;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.api.WkRetrofit;
import com.ralrivio.parallelwitkey.base.BaseActivity;
import com.ralrivio.parallelwitkey.bean.Deliver;
import com.ralrivio.parallelwitkey.bean.DemandPrice;
import com.ralrivio.parallelwitkey.bean.Order;
import com.ralrivio.parallelwitkey.bean.PayData;
import com.ralrivio.parallelwitkey.ui.general.PayPageActivity;
import com.ralrivio.parallelwitkey.utils.JsonUtil;
import com.ralrivio.parallelwitkey.utils.NumberConventer;
import com.ralrivio.parallelwitkey.utils.ToastUtils;
import com.ralrivio.parallelwitkey.utils.Utils;
import com.ralrivio.parallelwitkey.utils.order.OrderLogicHelper;
import com.ralrivio.parallelwitkey.utils.order.OrderUIHelper;
import com.ralrivio.parallelwitkey.widget.AttachmentView;
import com.ralrivio.parallelwitkey.widget.OrderDetailsItem;
import com.ralrivio.parallelwitkey.widget.TitleTextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 甲方-验收
 */
public class OrderAcceptanceActivity extends BaseActivity {
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.tv_left)
    TextView mTvLeft;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.app_bar_layout)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.tt_all_price)
    TitleTextView mTtAllPrice;
    @BindView(R.id.tt_already_hosted_price)
    TitleTextView mTtAlreadyHostedPrice;
    @BindView(R.id.tt_already_acceptance_price)
    TitleTextView mTtAlreadyAcceptancePrice;
    @BindView(R.id.tt_wait_acceptance_price)
    TitleTextView mTtWaitAcceptancePrice;
    @BindView(R.id.tv_history_time)
    TextView mTvHistoryTime;
    @BindView(R.id.tv_history_money)
    TitleTextView mTvHistoryMoney;
    @BindView(R.id.tv_history_msg)
    TextView mTvHistoryMsg;
    @BindView(R.id.attachment)
    AttachmentView mAttachment;
    @BindView(R.id.OrderDetailsItem)
    OrderDetailsItem mOrderDetailsItem;
    @BindView(R.id.tv_bottom_left)
    TextView mTvBottomLeft;
    @BindView(R.id.tv_bottom_right)
    TextView mTvBottomRight;
    @BindView(R.id.ll_boot)
    LinearLayout mLlBoot;
    /**
     * Stays null until the demand-price reply arrives, and the accept button does nothing while it
     * is null.
     */
    private DemandPrice mDemandPrice;
    /**
     * Comes from the launching intent, and initView updates its deposit and accepted amount before
     * it is handed to OrderLogicHelper.
     */
    private Order mOrder;
    /**
     * The delivery under review, whose date, price, message and files fill the history panel.
     */
    private Deliver mDeliver;

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_acceptance;
    }

    protected void loadData() {

        // The launching intent must carry a Serializable Order under "order", because the next
        // line dereferences it.
        mOrder = (Order) getIntent().getSerializableExtra("order");
        mDeliver = mOrder.getDeliver();
        // The returned stream is not observed here, so the data reaches onResponse as an event
        // named "get_demand_price".
        WkRetrofit.getApiService().getDemandPrice(mOrder.getDemandId()).subscribe();
    }

    @Override
    public void initData() {
        // Registration must come before loadData so that the price reply has a subscriber.
        EventBus.getDefault().register(this);
        loadData();
    }

    /**
     * Runs on the main thread from onResponse, once per "get_demand_price" reply.
     */
    public void initView(DemandPrice demandPrice) {
        mDemandPrice = demandPrice;
        // Copies the fresh amounts onto mOrder so the later reject or accept calls carry them.
        mOrder.setDeliver_over(demandPrice.getDeliver_over());
        mOrder.setDeposit(demandPrice.getDeposit());

        mTtAllPrice.setTitle(Utils.formatCurrency(demandPrice.getTotal()));
        mTtAlreadyHostedPrice.setTitle(Utils.formatCurrency(demandPrice.getDeposit()));
        mTtAlreadyAcceptancePrice.setTitle(Utils.formatCurrency(demandPrice.getDeliver_over()));
        mTtWaitAcceptancePrice.setTitle(Utils.formatCurrency(demandPrice.getDeliver_wait()));

        // A null delivery list counts as round one, and otherwise the round is the existing count
        // plus one, so two prior deliveries give 3. That number goes through NumberConventer.ToCH
        // into the title.
        mOrderDetailsItem.getTitle().setText("第" + NumberConventer.ToCH(mOrder.getDeliverList() == null ? 1 : mOrder.getDeliverList().size() + 1) + "次验收");
        mOrderDetailsItem.getSubTitle().setTextColor(Color.parseColor("#FFB83C"));
        mOrderDetailsItem.getSubTitle().setText("等待甲方验收");


        // The time is shown relative to now, not as an absolute date.
        mTvHistoryTime.setText(TimeUtils.getFriendlyTimeSpanByNow(mDeliver.getCreate_time()));
        mTvHistoryMoney.setTitle(Utils.formatCurrency(mDeliver.getPrice()));
        mTvHistoryMsg.setText(mDeliver.getContent());
        mAttachment.setImages(mDeliver.getFile_src());
    }

    @OnClick({R.id.tv_bottom_left, R.id.tv_bottom_right})
    public void onViewClicked(View view) {
        // Both bottom buttons share this handler and are told apart by view id.
        switch (view.getId()) {
            case R.id.tv_bottom_left:
                // 验收未通过
                OrderLogicHelper.getInstance().deliverFail(mOrder);
                break;
            case R.id.tv_bottom_right:
                // Taps before the price data loads are ignored, because the amount below depends
                // on it.
                if (mDemandPrice == null) {
                    break;
                }

                // The amount left after accepting this delivery is the total minus the sum of the
                // already accepted amount and this delivery's price. For example, 1000 − (300 +
                // 200) = 500, which is formatted as currency before it is passed on.
                String price = Utils.formatCurrency(mDemandPrice.getTotal() - (mDemandPrice.getDeliver_over() + mDeliver.getPrice()));
                // 去支付
                OrderLogicHelper.getInstance().deliver(mOrder, price);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponse(WkRetrofit.ResponseState responseState) {
        // Interface names not listed here are ignored.
        switch (responseState.getInterFaceName()) {
            case "get_demand_price":
                // The reply body is parsed into DemandPrice and drawn at once.
                initView(JsonUtil.jsonBean(responseState.getData(), DemandPrice.class));
                break;
            case "deliver_fail":
                ToastUtils.show();
                setResult(Activity.RESULT_OK);
                finish();
                break;

            case "pay_deliver":
                // 完成交付支付
                PayPageActivity.showPayDialog(JsonUtil.jsonBean(responseState.getData(), PayData.class),
                        new PayPageActivity.PayStateListener() {
                            @Override
                            public void onNext(String data) {
                                setResult(Activity.RESULT_OK);
                                onBackPressedSupport();
                            }

                            @Override
                            public void onError(String tag) {

                            }
                        });
                break;
            case "pay_deliverAddDeposit":
                PayData jsonBean = JsonUtil.jsonBean(responseState.getData(), PayData.class);
                // The payment page opens only when the reply parses to a PayData, using its record
                // id.
                if (jsonBean != null) {
                    OrderUIHelper.getInstance().goPay(jsonBean.getRecordId());
                }

                break;
            case "pay_apply_other":
                ToastUtils.show();
                setResult(Activity.RESULT_OK);
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any child screen that returns OK ends this screen too and passes OK back to its caller.
        if (resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            finish();
        }

    }
}
