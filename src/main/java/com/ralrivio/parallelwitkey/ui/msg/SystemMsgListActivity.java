/*
 * Shows one paged message list, either system notices or trade messages, chosen by comparing the
 * intent's "title" extra with the string "系统通知"; every later branch repeats that comparison.
 * initPresenter picks the adapter and its backing list. loadData fetches the page held in the
 * shared page field, replacing the list on page 0 and appending otherwise; refresh and load-more
 * adjust page before calling it. Opening a row starts a detail screen with the row position as
 * request code, and a RESULT_OK answer marks that row read locally and updates the mark-all-read
 * button. Confirming the mark-all dialog calls the read endpoint and reloads from page 0.
 */
package com.ralrivio.parallelwitkey.ui.msg;

import android.content.Intent;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mingxiu.dialog.dialog.IOSAlert;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.adapter.SystemMsgListAdapter;
import com.ralrivio.parallelwitkey.adapter.TradeMsgListAdapter;
import com.ralrivio.parallelwitkey.api.APIServiceImp;
import com.ralrivio.parallelwitkey.api.WkRetrofit;
import com.ralrivio.parallelwitkey.app.App;
import com.ralrivio.parallelwitkey.base.BaseActivity;
import com.ralrivio.parallelwitkey.rx.BaseData;
import com.ralrivio.parallelwitkey.rx.BaseResponse;
import com.ralrivio.parallelwitkey.bean.SystemMsgItem;
import com.ralrivio.parallelwitkey.bean.TradeMsgItem;
import com.ralrivio.parallelwitkey.bean.UserBean;
import com.ralrivio.parallelwitkey.rx.RxSubscriber;
import com.ralrivio.parallelwitkey.utils.SpUtils;
import com.ralrivio.parallelwitkey.utils.ToastUtils;
import com.ralrivio.parallelwitkey.utils.UserHelper;
import com.ralrivio.parallelwitkey.widget.LoadingTip;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles its own row clicks, load-more and pull-to-refresh through the three implemented listener
 * interfaces.
 */
public class SystemMsgListActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.tv_left)
    TextView mTvLeft;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.swiperefresh)
    SwipeRefreshLayout mSwiperefresh;
    @BindView(R.id.loadedTip)
    LoadingTip mLoadedTip;
    @BindView(R.id.app_bar_layout)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.fl_home)
    FrameLayout mFlHome;

    /**
     * Set in initPresenter to a SystemMsgListAdapter over mSystemMsgItems or a TradeMsgListAdapter
     * over mTradeMsgItems; those lists are changed in place and followed by a notify call.
     */
    private BaseQuickAdapter mAdapter;
    /**
     * Only the list matching the title branch is ever filled; the other stays empty.
     */
    private ArrayList<SystemMsgItem> mSystemMsgItems = new ArrayList<>();
    private ArrayList<TradeMsgItem> mTradeMsgItems = new ArrayList<>();

    /**
     * Starts from the "all_read" extra (false if absent) and turns true in setmTvLeft once the
     * unread count reaches zero; while false, each detail result fetches the user's unread counts.
     */
    private boolean mAllRead;

    @Override
    public int getLayoutId() {
        return R.layout.activity_system_msg_list;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Must come before initPresenter, which reads "title" and "all_read" through getIntent();
        // without it the old intent's extras would be used.
        setIntent(intent);
        // initPresenter runs before initView because initView reads the mAllRead value that
        // initPresenter sets.
        initPresenter();
        initView();
        loadData();
    }

    @Override
    public void initPresenter() {
        mTitle.setText(getIntent().getStringExtra("title"));
        mAllRead = getIntent().getBooleanExtra("all_read", false);
        mSwiperefresh.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        mSwiperefresh.setOnRefreshListener(this);
        // This title comparison decides the adapter type, and the same test later selects the
        // list, the endpoints and the unread counter.
        if (mTitle.getText().equals("系统通知")) {
            mAdapter = new SystemMsgListAdapter(mSystemMsgItems);
        } else {
            mAdapter = new TradeMsgListAdapter(mTradeMsgItems);
        }
        mAdapter.setOnItemClickListener(this);
        // Binding to mRecycler makes the adapter call onLoadMoreRequested when the list is
        // scrolled to its end.
        mAdapter.setOnLoadMoreListener(this, mRecycler);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    public void initView() {
        if (mAllRead) {
            mTvLeft.setVisibility(View.GONE);
        } else {
            ViewGroup.LayoutParams params = mTvLeft.getLayoutParams();
            // WRAP_CONTENT lets the button widen to fit the "全部已读" label set just below.
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            mTvLeft.setLayoutParams(params);
            mTvLeft.setText("全部已读");
        }
    }

    @OnClick(R.id.tv_left)
    public void onViewClicked() {
        // Only the positive button calls markAllReaded; the negative button has no listener here.
        new IOSAlert.Builder(App.currentActivity())
                .setMessage("确定要标记全部消息为已读吗?")
                .setNegativeButton("取消")
                .setPositiveButton("确定", new IOSAlert.OnClickListener() {
                    @Override
                    public void onClick(IOSAlert dialog) {
                        markAllReaded();
                    }
                })
                .show();
    }

    private void markAllReaded(){
        // One subscriber serves both branches: on success it hides the button, shows a toast and
        // reloads.
        RxSubscriber<BaseResponse> subscriber = new RxSubscriber<BaseResponse>() {
            @Override
            protected void _onNext(BaseResponse baseResponse) {
                LogUtils.d("标记全部已读成功");
                mTvLeft.setVisibility(View.GONE);
                ToastUtils.show();
                // Resetting to page 0 makes loadData replace the list, so rows come back with
                // their new read flags instead of being appended again.
                page = 0;
                loadData();
            }

        };
        if (mTitle.getText().equals("系统通知")) {
            // The system branch takes the id from UserHelper, the trade branch from the stored
            // user in SpUtils.
            WkRetrofit.getApiService().systemInfoRead("", UserHelper.getUserId()).subscribe(subscriber);
        } else {
            WkRetrofit.getApiService().tradeInfoRead("", SpUtils.getUser().getUserId()).subscribe(subscriber);
        }
    }

    /**
     * Zero-based page index sent with each list request; onRefresh and markAllReaded reset it and
     * onLoadMoreRequested raises it.
     */
    int page = 0;
    int pageSize = 10;
    /**
     * Written by each paging check in loadData.
     */
    boolean isHaveData = true;


    protected void loadData() {
        if (mTitle.getText().equals("系统通知")) {
            WkRetrofit.getApiService().systemInfoList(SpUtils.getUser().getUserId(), page, pageSize, 0)
                    .subscribe(new RxSubscriber<BaseResponse<BaseData<SystemMsgItem>>>(mSwiperefresh) {
                        @Override
                        protected void _onNext(BaseResponse<BaseData<SystemMsgItem>> baseDataBaseResponse) {
                            // Any code other than 200 is ignored: the list, the tip and the
                            // load-more state stay as they were.
                            if (baseDataBaseResponse.getCode() == 200) {
                                BaseData<SystemMsgItem> data = baseDataBaseResponse.getData();
                                List<SystemMsgItem> items = baseDataBaseResponse.getData().getItems();
                                if (items != null) {
                                    // Page 0 clears the old rows first, so a refresh replaces
                                    // them; later pages are appended.
                                    if (page == 0) {
                                        mSystemMsgItems.clear();
                                    }
                                    mSystemMsgItems.addAll(items);
                                    mAdapter.notifyDataSetChanged();
                                    // An earlier empty answer hid the list behind the tip.
                                    if (mRecycler.getVisibility() == View.GONE) mRecycler.setVisibility(View.VISIBLE);
                                    if (mLoadedTip.getVisibility() == View.VISIBLE) mLoadedTip.setLoadingFinish();
                                }

                                // More pages are offered only for a full page that is not the
                                // last. With total_page 3, page 1 returning 10 items gives 1 < 2,
                                // so loadMoreComplete; page 2 gives 2 < 2, false, so loadMoreEnd.
                                if (items != null && items.size() >= pageSize && page < data.getTotal_page() - 1) {
                                    //可能有数据
                                    isHaveData = true;
                                    mAdapter.loadMoreComplete();
                                } else {
                                    //没有数据了
                                    isHaveData = false;
                                    mAdapter.loadMoreEnd();
                                }
                                // An empty result on an empty list hides the recycler and shows
                                // the empty-state tip through showErrorTip.
                                if (mSystemMsgItems.size() == 0) {
                                    showErrorTip("无更多数据");
                                }
                            }
                        }

                        @Override
                        protected void _onComplete() {
                            super._onComplete();
                            // Stops the refresh spinner once the request stream completes, for
                            // first loads and pull-to-refresh alike.
                            mSwiperefresh.setRefreshing(false);
                        }
                    });
        } else {
            // The trade branch repeats the system branch step for step, with the trade endpoint
            // and mTradeMsgItems.
            WkRetrofit.getApiService().tradeInfoList(SpUtils.getUser().getUserId(), page, pageSize, 0)
                    .subscribe(new RxSubscriber<BaseResponse<BaseData<TradeMsgItem>>>(mSwiperefresh) {
                        @Override
                        protected void _onNext(BaseResponse<BaseData<TradeMsgItem>> baseDataBaseResponse) {
                            if (baseDataBaseResponse.getCode() == 200) {
                                BaseData<TradeMsgItem> data = baseDataBaseResponse.getData();
                                List<TradeMsgItem> items = baseDataBaseResponse.getData().getItems();
                                if (items != null) {
                                    if (page == 0) {
                                        mTradeMsgItems.clear();
                                    }
                                    mTradeMsgItems.addAll(items);
                                    mAdapter.notifyDataSetChanged();
                                    // An earlier empty answer hid the list behind the tip.
                                    if (mRecycler.getVisibility() == View.GONE) mRecycler.setVisibility(View.VISIBLE);
                                    if (mLoadedTip.getVisibility() == View.VISIBLE) mLoadedTip.setLoadingFinish();
                                }

                                if (items != null && items.size() >= pageSize && page < data.getTotal_page() - 1) {
                                    //可能有数据
                                    isHaveData = true;
                                    mAdapter.loadMoreComplete();
                                } else {
                                    //没有数据了
                                    isHaveData = false;
                                    mAdapter.loadMoreEnd();
                                }
                                if (mTradeMsgItems.size() == 0) {
                                    showErrorTip("无更多数据");
                                }
                            }
                        }

                        @Override
                        protected void _onComplete() {
                            super._onComplete();
                            mSwiperefresh.setRefreshing(false);
                        }
                    });
        }
    }

    @Override
    public void initData() {
        loadData();
    }

    @Override
    public void onRefresh() {
        // A refresh always restarts from the first page, which clears the list when the answer
        // arrives.
        page = 0;
        loadData();
    }

    @Override
    public void onLoadMoreRequested() {
        // The page is raised before the request, so loadData asks for the next page and appends
        // it.
        page++;
        loadData();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (mTitle.getText().equals("系统通知")) {
            // The row position is used as the request code, so onActivityResult can find the row
            // again without storing it elsewhere.
            startActivityForResult(new Intent(this, MessageDetailActivity.class)
                    .putExtra("title", mTitle.getText().toString())
                    .putExtra("message", mSystemMsgItems.get(position)), position);
        } else {
            startActivityForResult(new Intent(this, MessageDetailActivity.class)
                    .putExtra("title", mTitle.getText().toString())
                    .putExtra("message", mTradeMsgItems.get(position)), position);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode holds the clicked position, so it indexes the current list and the adapter
        // row directly.
        if (resultCode == RESULT_OK) {//有修改
            //标记该条为已读，不重新加载数据
            if (mTitle.getText().equals("系统通知")) {
                mSystemMsgItems.get(requestCode).setIs_read(true);
            } else {
                mTradeMsgItems.get(requestCode).setIs_read(true);
            }
            // Only the changed row is redrawn, without a network reload.
            mAdapter.notifyItemChanged(requestCode);
            //按未读数量更新全部已读按钮的显示
            if (!mAllRead) {
                // Asks the server for fresh user data; the system branch reads read_false_count
                // and the trade branch operation_waterflow_count.
                APIServiceImp.getInstance(mRxManager).getUserInfo(new APIServiceImp.GetUserInfoCallback() {
                    @Override
                    public void callback(UserBean user) {
                        if (mTitle.getText().equals("系统通知")) {
                            setmTvLeft(user.getRead_false_count());
                        } else {
                            setmTvLeft(user.getOperation_waterflow_count());
                        }
                    }
                });
            }
        }
    }

    private void setmTvLeft(int unReadCount) {
        // A count of 0 or less sets mAllRead, so later detail results skip the user fetch; for
        // example, 3 keeps the button visible, while 0 hides it for good.
        if (unReadCount <= 0) {
            mAllRead = true;
        }
        mTvLeft.setVisibility(unReadCount > 0 ? View.VISIBLE : View.GONE);

    }

    public void showErrorTip(String msg) {
        // loadData makes the recycler visible again and finishes the tip when a later answer
        // brings items.
        mRecycler.setVisibility(View.GONE);
        mSwiperefresh.setRefreshing(false);
        switch (msg) {
            // Each case compares msg exactly with these strings, so other texts fall through to
            // default.
            case "网络不可用，请检查网连接":
                mLoadedTip.setLoadingNetError();
                break;
            case "无更多数据":
                mLoadedTip.setLoadingEmpty(R.mipmap.main_default, msg);
                break;
            // The server-error tip is set only when the current list is empty.
            default:
                if (mTitle.getText().equals("系统通知")) {
                    if (mSystemMsgItems.size() == 0) {
                        mLoadedTip.setLoadingSereverError();
                    }
                } else {
                    if (mTradeMsgItems.size() == 0) {
                        mLoadedTip.setLoadingSereverError();
                    }
                }

                break;
        }
        // Any message containing "Timeout" shows the time_out string resource; every other
        // message, including the empty-data text, is toasted as given.
        if (msg.contains("Timeout")) {
            showShortToast(R.string.time_out);
        } else {
            showShortToast(msg);
        }
    }
}
