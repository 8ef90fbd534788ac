/*
 * Shows one alliance's member list under a header with its name, member count and money figures,
 * and offers an action that depends on the user's role. initPresenter reads the alliance from the
 * intent and sets isMaster, which fillData, setRightNavigation and onClick all read. initView must
 * run after it because it builds the adapter from mAlliance. Pages come from loadData into the
 * shared mData list, and each reply with data goes through fillData, which redraws the header and
 * moves the master's row to the top. A pull to refresh, or an OK result from another screen,
 * reloads the alliance first and then restarts paging at page 0.
 */
package com.ralrivio.parallelwitkey.ui.order.alliance;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mingxiu.dialog.dialog.IOSAlert;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.adapter.AllianceMemberAdapter;
import com.ralrivio.parallelwitkey.api.WkRetrofit;
import com.ralrivio.parallelwitkey.app.App;
import com.ralrivio.parallelwitkey.base.BaseActivity;
import com.ralrivio.parallelwitkey.bean.Alliance;
import com.ralrivio.parallelwitkey.bean.AllianceUser;
import com.ralrivio.parallelwitkey.rx.BaseData;
import com.ralrivio.parallelwitkey.rx.BaseResponse;
import com.ralrivio.parallelwitkey.rx.RxSubscriber;
import com.ralrivio.parallelwitkey.utils.Arith;
import com.ralrivio.parallelwitkey.utils.ToastUtils;
import com.ralrivio.parallelwitkey.utils.UserHelper;
import com.ralrivio.parallelwitkey.utils.Utils;
import com.ralrivio.parallelwitkey.utils.order.WkHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AllianceMembersActivity extends BaseActivity implements
        BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.RequestLoadMoreListener,
        SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.OnItemChildClickListener, View.OnClickListener {

    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.tv_left)
    TextView mTvLeft;
    @BindView(R.id.app_bar_layout)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.swiperefresh)
    SwipeRefreshLayout mSwiperefresh;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    /**
     * Holds the header views. It is created in initView, so fillData must not run before that.
     */
    private ViewHolder mHolder;
    /**
     * page is zero-based and names the last page requested. pageSize asks for 10 members per
     * request.
     */
    private int page, pageSize = 10;
    /**
     * Backing list shared with the adapter. Changes made here show only after a notify call.
     */
    private ArrayList<AllianceUser> mData = new ArrayList<>();
    private Alliance mAlliance;
    private boolean isMaster;
    private AllianceMemberAdapter mAdapter;


    @Override
    public int getLayoutId() {
        return R.layout.activity_alliance_member_list;
    }

    @Override
    public void initPresenter() {
        // The caller must put an Alliance under the "data" key. A missing extra leaves mAlliance
        // null, and the next line then throws.
        mAlliance = (Alliance) getIntent().getSerializableExtra("data");
        // The role is decided here. onRefresh recomputes isMaster when it replaces mAlliance.
        isMaster = mAlliance.getUnion_uid() == UserHelper.getUserId();
    }

    @Override
    public void initView() {
        // The header is inflated on its own and handed to the adapter below, which places it above
        // the member rows.
        View view = LayoutInflater.from(this).inflate(R.layout.alliance_head, null);
        mHolder = new ViewHolder(view);
        mHolder.mTvSeeAllianceOrder.setOnClickListener(this);

        mSwiperefresh.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        mSwiperefresh.setOnRefreshListener(this);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        // The adapter receives the master uid at construction. onRefresh pushes a new one through
        // setMasterUid when the alliance is reloaded.
        mAdapter = new AllianceMemberAdapter(mData, mAlliance.getUnion_uid());
        mAdapter.setOnLoadMoreListener(this);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnItemChildClickListener(this);
        mAdapter.addHeaderView(view, 0);
        mRecycler.setAdapter(mAdapter);
        // fillData runs once with the empty list, so the header shows the intent's alliance before
        // the first page arrives.
        fillData();
        loadData();
    }

    /**
     * Fetches the current page of members. On page 0 the list is replaced; any later page is
     * appended.
     */
    protected void loadData() {
        WkRetrofit.getApiService()
                .getUserUnionList(page, pageSize, mAlliance.getUnion_id(), "")
                .subscribeWith(new RxSubscriber<BaseResponse<BaseData<AllianceUser>>>(mSwiperefresh) {
                    @Override
                    protected void _onNext(BaseResponse<BaseData<AllianceUser>> data) {
                        if (data.getData() != null) {
                            if (page == 0) {
                                mData.clear();
                            }

                            if (data.getData().getItems() != null)
                                mData.addAll(data.getData().getItems());
                            fillData();
                            // total_page counts pages while page is zero-based. For example, with
                            // total_page 3, page 2 gives 3 <= 3 and load-more ends, while page 1
                            // gives 3 <= 2, which is false, so more can load.
                            if (data.getData().getTotal_page() <= page + 1) {
                                mAdapter.loadMoreEnd();
                            } else {
                                mAdapter.loadMoreComplete();
                            }
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        // Undoes the increment made in onLoadMoreRequested, so a retry asks for
                        // the same page. Page 0 is not decremented, so the value never goes
                        // negative.
                        if (page > 0) {
                            page--;
                        }
                        mAdapter.loadMoreFail();
                    }

                    @Override
                    protected void _onComplete() {
                        mSwiperefresh.setRefreshing(false);
                    }
                });
    }

    /**
     * Runs after every loaded page, so the header text, the role button and the master's position
     * are recomputed each time, not just once.
     */
    private void fillData() {
        setRightNavigation();

        mHolder.mTvAllianceName.setText(mAlliance.getUnion_name());
        // For example, a user count of 5 produces 成员5人.
        mHolder.mTvMemberSize.setText("成员" + mAlliance.getUser_count() + "人");

        if (isMaster) {
            mHolder.mTvAllianceRevenue.setText(Utils.formatCurrency(mAlliance.getSum_price()));
            // The master's second figure is Arith.sub applied to sum_price and transfer_price,
            // then formatted as currency.
            mHolder.mTvAllianceBalance.setText(Utils.formatCurrency(Arith.sub(mAlliance.getSum_price(), mAlliance.getTransfer_price())));
        } else {
            // A non-master sees personal figures instead. The member query is repeated with the
            // current user's id as an extra argument, and the reply relabels both titles and fills
            // both amounts. Because this sits in fillData, every page load sends one more such
            // request.
            WkRetrofit.getApiService()
                    .getUserUnionList(page, pageSize, mAlliance.getUnion_id(), "", UserHelper.getUserId())
                    .subscribeWith(new RxSubscriber<BaseResponse<BaseData<AllianceUser>>>(false) {
                        @Override
                        protected void _onNext(BaseResponse<BaseData<AllianceUser>> data) {
                            if (data.getData() == null) {
                                return;
                            }
                            List<AllianceUser> items = data.getData().getItems();
                            // Any reply with other than exactly one row leaves the header as it
                            // was.
                            if(items == null || items.size() != 1){
                                return;
                            }
                            AllianceUser allianceUser = items.get(0);
                            mHolder.mTvAllianceRevenueTitle.setText("个人累计盈收（元）");
                            mHolder.mTvAllianceRevenue.setText(Utils.formatCurrency(allianceUser.getSum_price()));
                            mHolder.mTvAllianceBalanceTitle.setText("个人累计入账（元）");
                            mHolder.mTvAllianceBalance.setText(Utils.formatCurrency(allianceUser.getTransfer_price()));
                        }
                    });
        }

        //将盟主的信息放入列表头部
        for (int i = 0; i < mData.size(); i++) {
            // Swaps the first matching row with row 0. The displaced row moves into the master's
            // old slot rather than shifting down, and the loop stops after the first match.
            if (mData.get(i).getUid() == mAlliance.getUnion_uid()) {
                Collections.swap(mData, i, 0);
                break;
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Turns the left toolbar view into a 29dp role button, with the invite icon for the master and
     * the exit icon for everyone else. onClick reads isMaster again to pick the action.
     */
    private void setRightNavigation() {
        ViewGroup.LayoutParams layoutParams = mTvLeft.getLayoutParams();
        layoutParams.height = SizeUtils.dp2px(29);
        layoutParams.width = SizeUtils.dp2px(29);
        mTvLeft.setLayoutParams(layoutParams);
        mTvLeft.setOnClickListener(this);
        if (isMaster) {
            mTvLeft.setBackgroundResource(R.mipmap.alliance_invited);
        } else {
            mTvLeft.setBackgroundResource(R.mipmap.alliance_exit);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_left:
                if (isMaster) {
                    invitedMember();
                } else {
                    exitAlliance();
                }
                break;
            case R.id.tv_see_alliance_order:
                // Passes the alliance under the same "data" key this screen reads.
                startActivity(new Intent(this, AllianceOrdersActivity.class).putExtra("data", mAlliance));
                break;
        }
    }

    private void exitAlliance() {
        // Chains three tasks through WkHelper, each calling callBack.next() to hand over: the
        // confirmation dialog, a step that passes straight on, then the exit request. The negative
        // button never calls next, so cancelling sends nothing.
        WkHelper.create()
                .addTask(callBack -> {
                        new IOSAlert.Builder(App.currentActivity())
                                .setTitle("确定要退出联盟吗?")
                                .setMessage("将向盟主发出退出申请")
                                .setNegativeButton("取消")
                                .setPositiveButton("确定", new IOSAlert.OnClickListener() {
                                    @Override
                                    public void onClick(IOSAlert dialog) {
                                        callBack.next();
                                    }
                                })
                                .show();
                })
                .addTask(callBack -> {
                        callBack.next();
                })
                .addTask(callBack -> {
                        RxSubscriber<BaseResponse<Object>> callBack1 = new RxSubscriber<BaseResponse<Object>>() {
                            @Override
                            protected void _onNext(BaseResponse<Object> data) {
                                // Only success is handled here. The toast is the sole feedback,
                                // and the member list is not refreshed.
                                ToastUtils.show("申请已发送");
                            }
                        };
                        WkRetrofit.getApiService()
                                .canceUserUnion(mAlliance.getUnion_id(), UserHelper.getUserId())
                                .subscribeWith(callBack1);
                })
                .start();
    }

    private void invitedMember() {
        if (isMaster) {
            startActivity(new Intent(this, InvitedMemberActivity.class).putExtra("data", mAlliance));
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.tv_transfer:
                // position indexes mData directly, so after the master swap it refers to the row
                // as currently ordered.
                AllianceUser allianceUser = mData.get(position);
                MemberDetailActivity.transferMember(allianceUser.getNickname(), allianceUser.getUid(), mAlliance.getUnion_id());
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Stamps the alliance's master uid and id onto the member object before it is passed on.
        // Request code 35 is never checked on return; only the result code matters.
        AllianceUser allianceUser = mData.get(position);
        allianceUser.setAllianceMasterUid(mAlliance.getUnion_uid());
        allianceUser.setAllianceUid(mAlliance.getUnion_id());
        startActivityForResult(new Intent(this, MemberDetailActivity.class).putExtra("data", allianceUser), 35);
    }

    @Override
    public void onLoadMoreRequested() {
        // The page is advanced before the request and is rolled back in _onError.
        page++;
        loadData();
    }

    @Override
    public void onRefresh() {
        // Resets paging first. Members reload only once onPass delivers the new alliance; onError
        // just stops the spinner and keeps the old list.
        page = 0;
        ApplyCreateAllianceActivity.getUnionInfo(new ApplyCreateAllianceActivity.UnionStateListener() {
            @Override
            public void onPass(Alliance data) {
                mAlliance = data;
                // The reloaded alliance can carry a different master uid, so the role and the
                // adapter are both updated before the list reloads.
                isMaster = mAlliance.getUnion_uid() == UserHelper.getUserId();
                mAdapter.setMasterUid(mAlliance.getUnion_uid());
                loadData();
            }

            @Override
            public void onError(int info) {
                mSwiperefresh.setRefreshing(false);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code that returns RESULT_OK triggers a full refresh.
        switch (resultCode) {
            case Activity.RESULT_OK:
                onRefresh();
                break;
        }
    }

    /**
     * Holds the header views. The binding class in this package fills these fields, and the only
     * instance is kept as mHolder.
     */
    static class ViewHolder {
        @BindView(R.id.tv_alliance_name)
        TextView mTvAllianceName;
        @BindView(R.id.tv_member_size)
        TextView mTvMemberSize;
        @BindView(R.id.tv_see_alliance_order)
        ImageButton mTvSeeAllianceOrder;
        @BindView(R.id.tv_alliance_revenue)
        TextView mTvAllianceRevenue;
        @BindView(R.id.tv_alliance_balance)
        TextView mTvAllianceBalance;
        @BindView(R.id.tv_alliance_revenue_title)
        TextView mTvAllianceRevenueTitle;
        @BindView(R.id.tv_alliance_balance_title)
        TextView mTvAllianceBalanceTitle;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
