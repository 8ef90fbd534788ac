/*
 * Shows the details of one order and keeps them current. The order number and demand id come from
 * the launching intent, or a later one via onNewIntent, and loadData requests the detail through
 * WkRetrofit. Results arrive as EventBus events keyed by interface name: a "demand_detail" start
 * turns the swipe spinner on, its response parses the Order, decides whether the current user
 * published it and fills the holder, and any completion turns the spinner off. Responses from
 * order actions, plus any RESULT_OK activity result, trigger a reload. The activity registers with
 * EventBus in initData and unregisters in onDestroy.
 */
package com.ralrivio.parallelwitkey.ui.order;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.OnClick;

import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.api.WkRetrofit;
import com.ralrivio.parallelwitkey.base.BaseActivity;
import com.ralrivio.parallelwitkey.bean.Order;
import com.ralrivio.parallelwitkey.ui.loginbefor.LoginActivity;
import com.ralrivio.parallelwitkey.utils.HttpCallBack;
import com.ralrivio.parallelwitkey.utils.JsonUtil;
import com.ralrivio.parallelwitkey.utils.ToastUtils;
import com.ralrivio.parallelwitkey.utils.UserHelper;
import com.ralrivio.parallelwitkey.utils.Utils;
import com.ralrivio.parallelwitkey.utils.enum_.HandleType;
import com.ralrivio.parallelwitkey.utils.order.OrderJumpHelper;
import com.ralrivio.parallelwitkey.widget.EvaluationView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;

public class OrderDetailsActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Created in getLayoutView and holds every bound view; all later methods assume it already
     * exists.
     */
    private OrderDetailHolder mHolder;

    private String mOrderNo;
    private int mDemandId;
    /**
     * Stays null until the first "demand_detail" response; onViewClicked checks it before acting.
     */
    private Order mOrder;
    //是否是自己发布的订单
    boolean isMySend = false;

    @Override
    public View getLayoutView() {
        mHolder = new OrderDetailHolder(this);
        return mHolder.mBaseView;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // The new extras are read before super and the refresh so onRefresh requests the new
        // order; a missing demand_id falls back to 0.
        mOrderNo = intent.getStringExtra("order_no");
        mDemandId = intent.getIntExtra("demand_id", 0);
        super.onNewIntent(intent);
        onRefresh();
    }

    @Override
    public void initPresenter() {
        mOrderNo = getIntent().getStringExtra("order_no");
        mDemandId = getIntent().getIntExtra("demand_id", 0);
    }

    protected void loadData() {
        // The call is subscribed with no observer; its outcome is handled by the EventBus handlers
        // below, matched on the interface name "demand_detail".
        WkRetrofit.getApiService().demandDetail(UserHelper.getUserId(), mOrderNo, mDemandId, 0)
                .subscribe();
    }

    @Override
    public void initData() {
        // Registering before loadData lets the events from this first request reach onStart,
        // onResponse and onComplete.
        EventBus.getDefault().register(this);
        loadData();
    }

    public void fillData() {
        // Orders published by the current user fill through fillDataA, all others through
        // fillDataB.
        if (isMySend) {
            mHolder.fillDataA(mOrder);
        } else {
            mHolder.fillDataB(mOrder);
        }
    }

    @OnClick({R.id.gv_invited, R.id.tv_left, R.id.tv_view_contract_orders, R.id.tv_view_contract_samples})
    public void onViewClicked(View view) {
        // A logged-out user is sent to login whatever was tapped, even when an order is loaded.
        if (!Utils.isLogin()) {
            startActivity(LoginActivity.class);
        } else if (mOrder != null) {
            switch (view.getId()) {
                case R.id.tv_left:
                    OrderJumpHelper.TopMenu(mOrder, isMySend);
                    break;
                case R.id.gv_invited:
                    OrderJumpHelper.onClick(HandleType.INVITE_PARTYB, mOrder, isMySend);
                    break;
                case R.id.tv_view_contract_samples:
                    OrderJumpHelper.onClick(HandleType.CONTRACT_SAMPLES, mOrder, isMySend);
                    break;
                case R.id.tv_view_contract_orders:
                    OrderJumpHelper.onClick(HandleType.CONTRACT_ORDERS, mOrder, isMySend);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onRefresh() {
        loadData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStart(WkRetrofit.StartState state) {
        // Only the detail request shows the refresh spinner; start events from other interfaces
        // are ignored.
        switch (state.getInterFaceName()) {
            case "demand_detail":
                mHolder.mSwiperefresh.setRefreshing(true);
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponse(WkRetrofit.ResponseState responseState) {
        switch (responseState.getInterFaceName()) {
            case "demand_detail":
                mOrder = JsonUtil.jsonBean(responseState.getData(), Order.class);
                // Ownership needs both a login and a matching id: a logged-in user whose id equals
                // the order's user id gives true and fillDataA; a logged-out user gives false even
                // if the ids matched.
                if (Utils.isLogin() && mOrder.getUserId() == UserHelper.getUserId()) {
                    isMySend = true;
                } else {
                    isMySend = false;
                }
                fillData();
                try {
                    // Runs after the holder is filled on the response's "data" object; a
                    // JSONException is only printed, and the screen keeps the data already shown.
                    Utils.queryFields(responseState.getData().getJSONObject("data"), Order.class);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            // These actions reload the order without any message.
            case "bid_add":
            case "bid_edit":
            case "deliver":
            case "evaluate":
                onRefresh();
                break;
            // These actions show the default toast and then reload.
            case "bid_win":
            case "bid_delete":
            case "close":
            case "employer_close_auto":
            case "pay_apply_other":
            case "close_sure":
            case "close_no":
                ToastUtils.show();
                onRefresh();
                break;
            // Closes the reply panel and shows a success toast before reloading.
            case "evaluate_reply":
                EvaluationView.closeEvaluateReply();
                ToastUtils.show("成功回复");
                onRefresh();
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onComplete(WkRetrofit.completeState completeState) {
        // Stops the spinner on every completion event, whatever the interface name.
        mHolder.mSwiperefresh.setRefreshing(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here ends event delivery, so no handler touches the holder after
        // destruction.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any child screen that returns RESULT_OK triggers a reload, regardless of requestCode.
        if (resultCode == RESULT_OK) {
            onRefresh();
        }
    }
}
