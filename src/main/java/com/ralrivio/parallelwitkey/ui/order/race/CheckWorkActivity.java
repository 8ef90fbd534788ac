/*
 * Lists the deliveries of an order and attaches to each delivery the report filed against its
 * user. initPresenter builds the CheckWorkAdapter from the order's deliver list. initData calls
 * loadData, which fetches the report messages for the order's demand id. The response is stored in
 * mReportMsgs, and initViews links the messages to the deliveries and refreshes the list. The
 * adapter's report callback forwards a delivery through OrderUIHelper, and an OK result from
 * another screen triggers a reload.
 */
package com.ralrivio.parallelwitkey.ui.order.race;

import android.content.Intent;
import android.support.design.widget.AppBarLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.BindView;

import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.adapter.CheckWorkAdapter;
import com.ralrivio.parallelwitkey.api.WkRetrofit;
import com.ralrivio.parallelwitkey.base.BaseActivity;
import com.ralrivio.parallelwitkey.rx.BaseResponse;
import com.ralrivio.parallelwitkey.bean.Deliver;
import com.ralrivio.parallelwitkey.bean.Order;
import com.ralrivio.parallelwitkey.bean.ReportMsg;
import com.ralrivio.parallelwitkey.rx.RxSubscriber;
import com.ralrivio.parallelwitkey.utils.order.OrderUIHelper;

import java.util.ArrayList;
import java.util.List;

public class CheckWorkActivity extends BaseActivity implements CheckWorkAdapter.CheckWorkListener {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.tv_left)
    TextView mTvLeft;
    @BindView(R.id.app_bar_layout)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;

    private Order mOrder;
    private List<Deliver> mDelivers = new ArrayList<>();
    private CheckWorkAdapter mAdapter;

    /**
     * Stays null until the first response arrives; while it is null, setDelivers attaches nothing.
     */
    private List<ReportMsg> mReportMsgs;

    @Override
    public int getLayoutId() {
        return R.layout.activity_check_work;
    }

    @Override
    public void initPresenter() {
        mOrder = (Order) getIntent().getSerializableExtra("data");
        // With no order extra, mDelivers keeps its empty list.
        if (mOrder != null) {
            mDelivers = mOrder.getDeliverList();
        }
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new CheckWorkAdapter(mDelivers, mOrder.isMySend(), this);
        mRecycler.setAdapter(mAdapter);
    }

    protected void loadData() {

        // Each call fetches again and replaces mReportMsgs with the new response data.
        WkRetrofit.getApiService().getDemandReport(mOrder.getDemandId()).subscribeWith(new RxSubscriber<BaseResponse<List<ReportMsg>>>() {
            @Override
            protected void _onNext(BaseResponse<List<ReportMsg>> listBaseResponse) {
                mReportMsgs = listBaseResponse.getData();
                initViews();
            }
        });


    }

    @Override
    public void initData() {
        loadData();
    }

    public void initViews() {
        // The Deliver objects are changed in place, and then the same list is passed back to the
        // adapter.
        for (int i = 0; i < mDelivers.size(); i++) {
            setDelivers(mDelivers.get(i));
        }
        mAdapter.setNewData(mDelivers);
    }

    private void setDelivers(Deliver deliver) {
        if (mReportMsgs != null) {
            for (int i = 0; i < mReportMsgs.size(); i++) {
                ReportMsg reportMsg = mReportMsgs.get(i);
                // A message matches when its to_user_id equals the delivery's user_id and its
                // report_state is 1. Only the first match is used because of the break. A delivery
                // with no match keeps any message it already had.
                if (reportMsg.getTo_user_id() == deliver.getUser_id() && reportMsg.getReport_state() == 1) {
                    deliver.setReportMsg(reportMsg);
                    break;
                }

            }
        }


    }

    @Override
    public void onReportWorks(Deliver item) {
        // The delivery handed on carries the order's deposit value.
        item.setBidDespoit(mOrder.getBidDespoit());
        OrderUIHelper.getInstance().goReportWorks(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result reloads the reports, whatever the request code.
        if (resultCode == RESULT_OK) {
            loadData();
        }

    }
}
