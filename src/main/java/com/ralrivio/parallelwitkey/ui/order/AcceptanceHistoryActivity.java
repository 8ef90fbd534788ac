/*
 * Shows an order's acceptance history: four payment totals fetched from the server, and a list of
 * its deliveries. initData registers the activity with EventBus and then calls loadData, which
 * reads the Order from the intent extra "order" and requests the demand price. The result arrives
 * as a WkRetrofit.ResponseState event. onResponse picks out the "get_demand_price" event, parses
 * it into a DemandPrice, and hands it to initView, which fills the totals and the list from the
 * stored Order.
 */
package com.ralrivio.parallelwitkey.ui.order;

import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.BindView;

import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.adapter.AcceptanceHistoryAdapter;
import com.ralrivio.parallelwitkey.api.WkRetrofit;
import com.ralrivio.parallelwitkey.base.BaseActivity;
import com.ralrivio.parallelwitkey.bean.Deliver;
import com.ralrivio.parallelwitkey.bean.DemandPrice;
import com.ralrivio.parallelwitkey.bean.Order;
import com.ralrivio.parallelwitkey.utils.JsonUtil;
import com.ralrivio.parallelwitkey.utils.Utils;
import com.ralrivio.parallelwitkey.widget.FillListView;
import com.ralrivio.parallelwitkey.widget.TitleTextView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AcceptanceHistoryActivity extends BaseActivity {

    @BindView(R.id.tt_all_price)
    TitleTextView mTtAllPrice;
    @BindView(R.id.tt_already_hosted_price)
    TitleTextView mTtAlreadyHostedPrice;
    @BindView(R.id.tt_already_acceptance_price)
    TitleTextView mTtAlreadyAcceptancePrice;
    @BindView(R.id.tt_wait_acceptance_price)
    TitleTextView mTtWaitAcceptancePrice;
    @BindView(R.id.FillListView)
    FillListView mFillListView;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.tv_left)
    TextView mTvLeft;
    @BindView(R.id.app_bar_layout)
    AppBarLayout mAppBarLayout;

    /**
     * Set in loadData before the request is sent, so it is already present when initView reads its
     * deliveries.
     */
    private Order mOrder;

    @Override
    public int getLayoutId() {
        return R.layout.activity_acceptance_history;
    }

    protected void loadData() {
        // The intent must carry an Order under "order"; without it mOrder is null and the next
        // line fails.
        mOrder = (Order) getIntent().getSerializableExtra("order");
        // Nothing is consumed from this chain; the screen is filled only when a matching
        // ResponseState reaches onResponse.
        WkRetrofit.getApiService().getDemandPrice(mOrder.getDemandId()).subscribe();
    }

    @Override
    public void initData() {
        // Registration comes before loadData so the subscriber is in place before any response
        // event can be posted.
        EventBus.getDefault().register(this);
        loadData();
    }

    public void initView(DemandPrice price) {
        mTtAllPrice.setTitle(Utils.formatCurrency(price.getTotal()));
        mTtAlreadyHostedPrice.setTitle(Utils.formatCurrency(price.getDeposit()));
        mTtAlreadyAcceptancePrice.setTitle(Utils.formatCurrency(price.getDeliver_over()));
        mTtWaitAcceptancePrice.setTitle(Utils.formatCurrency(price.getDeliver_wait()));

        // The single delivery goes first, followed by the list; for example, one delivery plus a
        // list of two gives three rows with the single one on top, and if both are null the
        // adapter gets an empty list.
        ArrayList<Deliver> mDeliverList = new ArrayList<>();
        if (mOrder.getDeliver() != null) {
            mDeliverList.add(mOrder.getDeliver());
        }
        if (mOrder.getDeliverList() != null) {
            mDeliverList.addAll(mOrder.getDeliverList());
        }
        mFillListView.setAdapter(new AcceptanceHistoryAdapter(mDeliverList, this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, so initView can update views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponse(WkRetrofit.ResponseState responseState) {
        // Events for any other interface name fall through and are ignored.
        switch (responseState.getInterFaceName()) {
            case "get_demand_price":
                initView(JsonUtil.jsonBean(responseState.getData(), DemandPrice.class));
                break;
        }
    }
}
