/*
 * Shows an order's acceptance rows and price summary in one of two modes chosen by the "type"
 * extra. In record mode the list holds the current delivery plus every earlier one. In start mode
 * it holds only the current delivery, and a bottom bar offers refuse and agree actions. initView
 * checks the "order" and "type" extras, then requests the demand price for the order's demand id.
 * Only after that response arrives does it fill the money view, build mDatas, attach the adapter
 * and wire the bar. MyAdapter renders straight from mDatas, so the list must be filled before
 * setAdapter.
 */
package com.ralrivio.parallelwitkey.ui.order;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.View.ImgListView;
import com.ralrivio.parallelwitkey.View.order.AcceptanceMoneyInfoView;
import com.ralrivio.parallelwitkey.View.order.OrderDetailsBottomBar;
import com.ralrivio.parallelwitkey.api.Api;
import com.ralrivio.parallelwitkey.api.HostType;
import com.ralrivio.parallelwitkey.base.BaseActivity;
import com.ralrivio.parallelwitkey.bean.Deliver;
import com.ralrivio.parallelwitkey.bean.DemandPrice;
import com.ralrivio.parallelwitkey.bean.Order;
import com.ralrivio.parallelwitkey.rx.RxHelper;
import com.ralrivio.parallelwitkey.rx.RxSubscriber;
import com.ralrivio.parallelwitkey.utils.DoubleClickUtils;
import com.ralrivio.parallelwitkey.utils.NumberConventer;
import com.ralrivio.parallelwitkey.utils.Utils;
import com.ralrivio.parallelwitkey.utils.enum_.HandleType;
import com.ralrivio.parallelwitkey.utils.order.OrderLogicHelper;

import java.util.ArrayList;

/**
 * 验收记录
 */
public class AcceptanceActivity extends BaseActivity {

    /**
     * Value of the "type" extra that selects the read-only history mode.
     */
    public static final String ACCEPTANCE_RECORD = "acceptance_record";
    /**
     * Value of the "type" extra that selects the mode with refuse and agree buttons; any other
     * non-empty type gets neither the bar nor the earlier deliveries.
     */
    public static final String ACCEPTANCE_START = "acceptance_start";
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.acceptance_money)
    AcceptanceMoneyInfoView mAcceptanceMoney;
    @BindView(R.id.bottom_bar)
    OrderDetailsBottomBar mBottomBar;
    private MyAdapter mAdapter;

    /**
     * Shared with MyAdapter, which wraps this same list, so rows added here show up once the
     * adapter is attached.
     */
    private ArrayList<Deliver> mDatas = new ArrayList<>();

    private Order mOrder;
    private String mType;

    @Override
    public void initView() {
        mOrder = (Order) getIntent().getSerializableExtra("order");
        mType = getIntent().getStringExtra("type");
        // Both extras are required; with either missing the screen shows a toast, backs out and
        // returns before any request starts.
        if (ObjectUtils.isEmpty(mOrder) || ObjectUtils.isEmpty(mType)) {
            ToastUtils.showShort("参数传输错误");
            onBackPressedSupport();
            return;
        }
        if (ACCEPTANCE_RECORD.equals(mType)) {
            title.setText("验收记录");
        } else {
            title.setText("订单验收");
        }
        // Everything below, including the list and the bottom bar, waits on this response; if it
        // fails the screen stays without rows or actions.
        Api.getService(HostType.WK).getDemandPrice(mOrder.getDemandId())
                .compose(RxHelper.handleIO())
                .compose(RxHelper.handleRespose())
                .subscribe(new RxSubscriber<DemandPrice>(mRxManager) {
                    @Override
                    protected void _onNext(DemandPrice demandPrice) {
                        // The money view gets the price, the order's tax-rate text and whether the
                        // order's invoice type equals 1.
                        mAcceptanceMoney.initView(demandPrice, mOrder.getAdd_tax_rage_type_str(),
                                mOrder.getInvoiceType() == 1);
                        // The current delivery goes first, so it lands at adapter position 0 and,
                        // by the countdown in convert, gets the highest number.
                        if (ObjectUtils.isNotEmpty(mOrder.getDeliver())) {
                            mDatas.add(mOrder.getDeliver());
                        }
                        if (ACCEPTANCE_RECORD.equals(mType) && ObjectUtils.isNotEmpty(mOrder.getDeliverList())) {
                            mDatas.addAll(mOrder.getDeliverList());
                        }
                        // Reuses an existing adapter rather than creating a second one over the
                        // same list.
                        if (mAdapter == null) {
                            mAdapter = new MyAdapter();
                        }
                        // All rows come from the order itself, so loading is marked finished at
                        // once and no further page is requested.
                        mAdapter.loadMoreEnd(false);
                        mRecycler.setLayoutManager(new LinearLayoutManager(mContext));
                        mRecycler.setAdapter(mAdapter);

                        if (ACCEPTANCE_START.equals(mType)) {
                            mBottomBar.setBottomBar(R.mipmap.refused_change, "拒绝验收", "通过验收", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Drops a repeated tap on the same view so one press sends one
                                    // refuse request.
                                    if (DoubleClickUtils.getInstance().isDoubleClick(v)) return;
                                    OrderLogicHelper.getInstance(mRxManager).onClick(HandleType.REFUSED_ACCEPTANCE, mOrder);
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (DoubleClickUtils.getInstance().isDoubleClick(v)) return;
                                    // Unlike refuse, the agree action also receives the demand
                                    // price from the response above.
                                    OrderLogicHelper.getInstance(mRxManager).onClick(HandleType.AGREE_ACCEPTANCE, mOrder, demandPrice);
                                }
                            });
                        }
                    }
                });
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_acceptance_history;
    }

    /**
     * Inner class so that convert can read the activity's mDatas, mType and mOrder.
     */
    private class MyAdapter extends BaseQuickAdapter<Deliver, BaseViewHolder> {

        public MyAdapter() {
            super(R.layout.item_acceptance_history, mDatas);
        }

        @Override
        protected void convert(BaseViewHolder helper, Deliver item) {
            // Numbers count down so the top row gets the highest number. In record mode with 3
            // items, rows 0,1,2 read 3,2,1. In start mode the list holds only the current
            // delivery. With 2 earlier deliveries it reads 1+2-0 = 3. A null getDeliverList()
            // counts as no earlier deliveries.
            int pos = ACCEPTANCE_RECORD.equals(mType) ? mDatas.size() - helper.getAdapterPosition() :
                    mDatas.size() + (mOrder.getDeliverList() == null ? 0 : mOrder.getDeliverList().size())
                            - helper.getAdapterPosition();
            helper.setText(R.id.tv_title, "第" + NumberConventer.ToCH(pos) + "次验收");
            // Each branch below replaces this badge's layout params with a fresh set pinned to the
            // parent's top right, and it sets its own image and time.
            ImageView view = helper.getView(R.id.iv_state);
            // State 1 uses a wider 90x30 dp badge and shows the creation time. State 3 and every
            // other state use 60x30 dp and show the delivery time.
            if (item.getState() == 1) {
                ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(
                        SizeUtils.dp2px(90), SizeUtils.dp2px(30));
                params.rightToRight = ConstraintSet.PARENT_ID;
                params.topToTop = ConstraintSet.PARENT_ID;
                view.setLayoutParams(params);
                view.setBackgroundResource(R.mipmap.wait_a_acceptance);
                helper.setText(R.id.tv_time, item.getCreate_time());
            } else if (item.getState() == 3) {
                ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(
                        SizeUtils.dp2px(60), SizeUtils.dp2px(30));
                params.rightToRight = ConstraintSet.PARENT_ID;
                params.topToTop = ConstraintSet.PARENT_ID;
                view.setLayoutParams(params);
                view.setBackgroundResource(R.mipmap.unpass);
                helper.setText(R.id.tv_time, item.getDeliver_time());
            } else {
                ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(
                        SizeUtils.dp2px(60), SizeUtils.dp2px(30));
                params.rightToRight = ConstraintSet.PARENT_ID;
                params.topToTop = ConstraintSet.PARENT_ID;
                view.setLayoutParams(params);
                view.setBackgroundResource(R.mipmap.acceptanced);
                helper.setText(R.id.tv_time, item.getDeliver_time());
            }
            helper.setText(R.id.add_tax_tv, item.getAdd_tax_rage_type_str())
                    .setText(R.id.tv_price, Utils.formatCurrency(item.getPrice()) + " 元")
                    .setText(R.id.tv_message, item.getContent());
            ImgListView attachment = helper.getView(R.id.attachment);
            // Attachments come from the delivery's file list and are set anew on each bind.
            attachment.setNewImageList(item.getFile_src());
        }
    }
}
