/*
 * Lets the user place a new bid on an order, or edit the bid already placed, and then submits it.
 * initView reads the serialized order, chooses add or edit mode from isJoinBid, pre-fills the
 * price and the bid text, and wires the bottom button to bid(). bid() checks the inputs and copies
 * them into mBidBean. It then fetches the order again and sends the add or edit request only if
 * the order's state is unchanged. On success it posts "order_details_refresh" with false, which
 * OrderDetailActivity receives to reload, and then closes.
 */
package com.ralrivio.parallelwitkey.ui.order;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import cn.iwgang.simplifyspan.SimplifySpanBuild;
import cn.iwgang.simplifyspan.unit.SpecialTextUnit;

import com.blankj.utilcode.util.BusUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.View.DecimalEditText;
import com.ralrivio.parallelwitkey.View.order.OrderDetailsBottomBar;
import com.ralrivio.parallelwitkey.api.Api;
import com.ralrivio.parallelwitkey.api.HostType;
import com.ralrivio.parallelwitkey.app.App;
import com.ralrivio.parallelwitkey.base.BaseActivity;
import com.ralrivio.parallelwitkey.bean.BidBean;
import com.ralrivio.parallelwitkey.bean.Order;
import com.ralrivio.parallelwitkey.rx.BaseResponse;
import com.ralrivio.parallelwitkey.rx.RxHelper;
import com.ralrivio.parallelwitkey.rx.RxSubscriber;
import com.ralrivio.parallelwitkey.utils.DoubleClickUtils;
import com.ralrivio.parallelwitkey.utils.MaterialDialogOnclickCallback;
import com.ralrivio.parallelwitkey.utils.MaterialDialogUtils;
import com.ralrivio.parallelwitkey.utils.SpUtils;
import com.ralrivio.parallelwitkey.utils.UserHelper;
import com.ralrivio.parallelwitkey.utils.Utils;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class OrderBidActivity extends BaseActivity {
    @BindView(R.id.money)
    DecimalEditText mMoney;
    @BindView(R.id.tv_quote)
    TextView mTvQuote;
    @BindView(R.id.content)
    EditText mContent;
    @BindView(R.id.bottom_bar)
    OrderDetailsBottomBar mBottomBar;
    /**
     * Holds the request fields sent by bid(): user and demand ids in add mode, whatever setOrder
     * stores in edit mode, plus the price and content taken from the inputs.
     */
    private BidBean mBidBean = new BidBean();
    /**
     * Set once in initView from the "order" extra. Later code assumes it is non-null because
     * initView returns early otherwise.
     */
    private Order mOrder;


    @Override
    public void initView() {
        mOrder = (Order) getIntent().getSerializableExtra("order");
        // Without an order the screen cannot build either request, so it shows a toast and closes
        // instead.
        if (mOrder == null) {
            ToastUtils.showShort("参数传输错误");
            onBackPressedSupport();
            return;
        }

        // The order says the current user has already bid, so the screen switches to edit mode and
        // pre-fills the previous price and text from the bean.
        if (mOrder.isJoinBid()) {
            mBidBean.setOrder(mOrder);
            title.setText("编辑投标");
            // English symbols force a '.' decimal separator whatever the device locale, so
            // Double.valueOf in bid() can parse the text. For example 1234.5 shows as "1234.5",
            // 100.0 as "100" and 3.14159 as "3.14".
            mMoney.setText(new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.ENGLISH)).format(mBidBean.getOldPrice()));
            mContent.setText(mBidBean.getContent());
            mBottomBar.getLlBottomBar().setBackground(null);
            mBottomBar.setBottomBar("编辑投标", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (DoubleClickUtils.getInstance().isDoubleClick(v)) return;
                    bid();
                }
            });
        } else {
            //未参加过投标
            mBidBean.setUid(SpUtils.getUser().getUserId());
            mBidBean.setDemand_id(mOrder.getDemandId());

            // In a new bid the price field starts at the client's expected price, formatted the
            // same way as in edit mode.
            mMoney.setText(new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.ENGLISH)).format(mOrder.getPrice()));
            new OrderDetailsBottomBar.ViewInputHelper(mBottomBar.getBt()).addViews(mMoney, mContent);
            mBottomBar.getLlBottomBar().setBackground(null);
            mBottomBar.setBottomBar("立即投标", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (DoubleClickUtils.getInstance().isDoubleClick(v)) return;
                    bid();
                }
            });

        }
        // In both modes, shows the client's expected price in a highlight colour, formatted by
        // Utils.formatCurrency.
        mTvQuote.setText(
                new SimplifySpanBuild()
                        .append("甲方期望报价 ")
                        .append(new SpecialTextUnit(Utils.formatCurrency(mOrder.getPrice()) + "元", getResources().getColor(R.color.first_content_color)))
                        .build()
        );
    }

    /**
     * Validates the inputs, re-reads the order, and sends bidEdit or bidAdd as one Rx chain, so
     * that a bid is never sent against an order whose state changed while this screen was open.
     */
    private void bid() {
        // Rejects an empty price or a price that parses to 0, e.g. "0" or "0.00". The content
        // check runs only after the price passes.
        if (TextUtils.isEmpty(mMoney.getText().toString()) || Double.valueOf(mMoney.getText().toString()) == 0) {
            ToastUtils.showShort("请输入合适的投标报价");
            return;
        } else if (mContent.getText().toString().trim().length() < 5) {
            ToastUtils.showShort("请填写5~300字的投标说明");
            return;
        }
        mBidBean.setPrice(!TextUtils.isEmpty(mMoney.getText().toString()) ? Utils.parseCurrency(mMoney.getText().toString()) : 0.00);
        mBidBean.setContent(mContent.getText().toString());
        // Fetches the order's current details, with the same arguments OrderDetailActivity uses to
        // load it, so they can be compared with the copy this screen was opened with.
        Api.getService(HostType.WK).demandDetail(UserHelper.getUserId(), mOrder.getOrderNo(), mOrder.getDemandId(), 0)
                .compose(RxHelper.handleIO())
                .compose(RxHelper.handleRespose())
                .filter(new Predicate<Order>() {
                    @Override
                    public boolean test(Order order) throws Exception {
                        // When isChangeState reports a difference, returning false drops the fresh
                        // order, so flatMap never runs and no bid is sent. The dialog then closes
                        // this screen and asks the details page to reload.
                        if (mOrder.isChangeState(order)) {
                            MaterialDialogUtils.showOnlyConfirmDialog(App.currentActivity(), "提示", "订单状态已发生变化", new MaterialDialogOnclickCallback() {
                                @Override
                                public void onConfirm() {
                                    BusUtils.post("order_details_refresh", false);
                                    onBackPressedSupport();
                                }
                            });
                            return false;
                        }
                        return true;
                    }
                })
                .flatMap(new Function<Order, ObservableSource<BaseResponse>>() {
                    @Override
                    public ObservableSource<BaseResponse> apply(Order order) throws Exception {
                        // The mode is decided again from the original order, not the freshly
                        // fetched one, so it matches what initView set up.
                        if (mOrder.isJoinBid()) {
                            return Api.getService(HostType.WK).bidEdit(
                                    mBidBean.getBid_id(),
                                    mBidBean.getUid(),
                                    mBidBean.getDemand_id(),
                                    Utils.formatPrice(mBidBean.getPrice()),
                                    mBidBean.getContent(),
                                    mBidBean.isIs_agent(),
                                    mBidBean.getFinal_files_Upload_to_WK(),
                                    mBidBean.getCompany_name()
                            ).compose(RxHelper.handleIO());
                        } else {
                            return Api.getService(HostType.WK).bidAdd(
                                    mBidBean.getUid(),
                                    mBidBean.getDemand_id(),
                                    Utils.formatPrice(mBidBean.getPrice()),
                                    mBidBean.getContent(),
                                    mBidBean.isIs_agent(),
                                    mBidBean.getFinal_files_Upload_to_WK(),
                                    mBidBean.getCompany_name()
                            ).compose(RxHelper.handleIO());
                        }
                    }
                })
                .subscribe(new RxSubscriber<BaseResponse>(mRxManager, true) {
                    @Override
                    protected void _onNext(BaseResponse baseResponse) {
                        // Only code 200 counts as success. Any other code keeps the screen open
                        // and shows the server's message.
                        if (baseResponse.getCode() == 200) {
                            BusUtils.post("order_details_refresh", false);
                            onBackPressedSupport();
                        } else {
                            ToastUtils.showShort(baseResponse.getMessage());
                        }
                    }

                });
    }


    @Override
    public int getLayoutRes() {
        return R.layout.activity_order_bid;
    }
}
