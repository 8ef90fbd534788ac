/*
 * Shows one paged list of comments, sent or received, chosen by the "type" argument, with
 * pull-to-refresh, load-more and per-row actions. init builds the adapter and listeners, then
 * fetches page 0. getCommentData sends the request to the sent or received endpoint based on type,
 * and its callback hands the result to showContent or showMoreContent. pIndex is the shared page
 * cursor: a refresh resets it, load-more increments it, and a failed load-more rolls it back. A
 * first-page load also posts the total to the hosting activity for its tab title, and a successful
 * reply triggers a refresh.
 */
package com.ralrivio.parallelwitkey.ui.my.comment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.BusUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.View.CommentItemLayout;
import com.ralrivio.parallelwitkey.View.LoadDialog.LoadingTip;
import com.ralrivio.parallelwitkey.View.SpacesItemDecoration;
import com.ralrivio.parallelwitkey.api.Api;
import com.ralrivio.parallelwitkey.api.HostType;
import com.ralrivio.parallelwitkey.base.BaseFragment;
import com.ralrivio.parallelwitkey.bean.CommentManagerBean;
import com.ralrivio.parallelwitkey.bean.event.CommentTitleEvent;
import com.ralrivio.parallelwitkey.rx.BaseData;
import com.ralrivio.parallelwitkey.rx.BaseResponse;
import com.ralrivio.parallelwitkey.rx.RxHelper;
import com.ralrivio.parallelwitkey.rx.RxSubscriber;
import com.ralrivio.parallelwitkey.ui.order.OrderDetailActivity;
import com.ralrivio.parallelwitkey.ui.witker.WitkerCenterActivity;
import com.ralrivio.parallelwitkey.utils.RefreshHelper;
import com.ralrivio.parallelwitkey.utils.SpUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @Name :我发出的评价/我收到的评价
 */
public class CommentListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.loadingTip)
    LoadingTip mLoadedTip;
    @BindView(R.id.swiperefresh)
    SwipeRefreshLayout mSwipeRefresh;

    private final static int TYPE_MY_SEND = 1;
    private final static int TYPE_MY_RECEIVE = 2;
    /**
     * Page size sent to the server, also used to detect the last page: a first page shorter than
     * this ends load-more.
     */
    private static final int pSize = 10;
    private BaseQuickAdapter mAdapter;
    private List<CommentManagerBean> mDatas = new ArrayList<>();
    /**
     * Both maps are shared by every row and passed to CommentItemLayout with the row's position,
     * so collapse state lives outside the recycled views.
     */
    private SparseIntArray mCollapsedStatus = new SparseIntArray();
    private SparseIntArray mCollapsedStatusReply = new SparseIntArray();
    private RefreshHelper mRefreshHelper;
    private int mType;
    /**
     * Zero-based page cursor sent with each request; a refresh sets it to 0 and each load-more
     * request adds 1 before fetching.
     */
    private int pIndex = 0;


    public static CommentListFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        CommentListFragment fragment = new CommentListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.frag_comment_list2;
    }

    @Override
    public void init(View view) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without arguments mType stays 0, and with no "type" key it becomes -1; either way it
            // is not 1, so the received endpoint is used.
            mType = bundle.getInt("type", -1);
        }
        mLoadedTip.changeState(LoadingTip.DATA_LOADING);
        // RefreshHelper's retry callback goes through onRefresh, so a retry also resets the page
        // cursor.
        mRefreshHelper = new RefreshHelper(mLoadedTip, mSwipeRefresh, new RefreshHelper.RefreshHelperCallBack() {
            @Override
            public void refresh() {
                onRefresh();
            }
        });
        mAdapter = new BaseQuickAdapter<CommentManagerBean, BaseViewHolder>(R.layout.item_comment_normal, mDatas) {
            @Override
            protected void convert(BaseViewHolder helper, CommentManagerBean item) {
                CommentItemLayout itemLayout = helper.getView(R.id.comment_item);
                // The layout position links this row to its entries in the two collapse-state
                // maps.
                itemLayout.setContent(item, mCollapsedStatus, mCollapsedStatusReply, helper.getLayoutPosition());
                helper.addOnClickListener(R.id.v_reply);
                helper.addOnClickListener(R.id.v_report);
                helper.addOnClickListener(R.id.v_order_details);
                helper.addOnClickListener(R.id.reply_root_cancel);
                helper.addOnClickListener(R.id.reply_root_commit);
                helper.addOnClickListener(R.id.iv_user_head);
            }
        };
        recycler.setLayoutManager(new LinearLayoutManager(_mActivity));
        //12 宽度   ,16 左右
        recycler.addItemDecoration(new SpacesItemDecoration(16, 16, 12));
        recycler.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
//                    举报
                    case R.id.v_report:
                        Intent intent = new Intent(_mActivity, ReportCommentActivity.class);
                        // The whole comment bean is handed to ReportCommentActivity along with the
                        // list type.
                        intent.putExtra("Comment_bean_key", (Serializable) mDatas.get(position));
                        intent.putExtra("comment_type", mType);
                        startActivity(intent);
                        break;

//                    取消回评
                    case R.id.reply_root_cancel:
                        // The reply box follows the bean's clickReply flag, so the row is rebound
                        // to hide it; v_reply below sets the flag to show it.
                        mDatas.get(position).setClickReply(false);
                        adapter.notifyItemChanged(position);
                        break;

//                    我收到  去回评
                    case R.id.v_reply:
                        mDatas.get(position).setClickReply(true);
                        adapter.notifyItemChanged(position);
                        break;

// 回评 按钮
                    case R.id.reply_root_commit:
                        // Reads the reply text straight from the bound row's EditText rather than
                        // from the bean.
                        EditText et = (EditText) adapter.getViewByPosition(position, R.id.reply_root_et);
                        String replyContent = et.getText().toString();
                        reply(mDatas.get(position), replyContent);
                        break;

//                    订单详情
                    case R.id.v_order_details:
                        startActivity(new Intent(_mActivity, OrderDetailActivity.class)
                                .putExtra("id", mDatas.get(position).getDemand_id())
                                .putExtra("order_no", mDatas.get(position).getDemand_order_no()));
                        break;


//                    跳转到该用户首页
                    case R.id.iv_user_head:
                        startActivity(new Intent(_mActivity, WitkerCenterActivity.class)
                                .putExtra("id", mDatas.get(position).getUser_comment().getUser_id()));
                        break;
                }
            }
        });

        mSwipeRefresh.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        mSwipeRefresh.setOnRefreshListener(this);
        mAdapter.setOnLoadMoreListener(this, recycler);
        // First load of page 0; the same path is later reused by onRefresh.
        getCommentData(mType, SpUtils.getUserId(), false);
    }


    /**
     * 回复
     */
    private void reply(CommentManagerBean bean, String replyContent) {
        // Rejects beans missing either side's user, since both user ids are needed for the
        // request.
        if (bean == null || bean.getUser_comment() == null || bean.getTo_comment() == null) {
            ToastUtils.showShort("数据出现异常");
            return;
        }
        if (TextUtils.isEmpty(replyContent)) {
            ToastUtils.showShort("请填写回复内容");
            return;
        }
        // Length is counted after trimming, so "  short  " is rejected, but the untrimmed text is
        // what gets sent.
        if (replyContent.trim().length() < 10) {
            ToastUtils.showShort("评价内容不得少于10个字");
            return;
        }

        int demand_id = bean.getDemand_id();
        // The reply goes to the comment's author (user_comment), sent on behalf of the to_comment
        // user.
        int to_userid = bean.getUser_comment().getUser_id();
        int from_userid = bean.getTo_comment().getUser_id();
        // A -1 user id aborts silently, with no toast.
        if (to_userid == -1 || from_userid == -1) {
            return;
        }
        Api.getService(HostType.WK)
                .replyMyreceivedComment(from_userid, demand_id, replyContent, to_userid)
                .compose(RxHelper.<BaseResponse>handleIO())
                .subscribe(new RxSubscriber<BaseResponse>(mRxManager, true) {
                    @Override
                    protected void _onNext(BaseResponse bean) {
                        // Only code 200 counts as success; the refresh reloads page 0 so the reply
                        // appears.
                        if (bean.getCode() == 200) {
                            onRefresh();
                            ToastUtils.showShort("操作成功");
                            return;
                        }
                        if (!TextUtils.isEmpty(bean.getMessage())) {
                            ToastUtils.showShort(bean.getMessage());
                            return;
                        }

                        ToastUtils.showShort("操作失败，请稍后再试");
                    }
                });

    }

    /**
     * Shared fetch for both first-page and load-more calls; isMore decides how results and
     * failures are applied, and pIndex must already be set by the caller.
     */
    public void getCommentData(int type, int userid, final boolean isMore) {
        RxSubscriber<BaseResponse<BaseData<CommentManagerBean>>> subscriber =
                new RxSubscriber<BaseResponse<BaseData<CommentManagerBean>>>(mRxManager, false) {
                    @Override
                    protected void _onNext(BaseResponse<BaseData<CommentManagerBean>> data) {
                        if (data != null && data.getData() != null) {
                            if (isMore) {
                                showMoreContent(data.getData());
                            } else {
                                showContent(data.getData());
                                // Only first-page results post the total, so the activity's tab
                                // title is refreshed on initial load and each refresh.
                                BusUtils.post("refresh_comment_title", new CommentTitleEvent(mType, data.getData().getTotal_record()));
                            }
                        } else if (isMore) {
                            // A load-more response without data fails the footer and rolls back
                            // the page.
                            mAdapter.loadMoreFail();
                            pIndex--;
                        } else {
                            // A first-page response without data is shown as an error tip.
                            mRefreshHelper.showErrorTip(LoadingTip.SERVICE_ERROR);
                        }
                    }

                    @Override
                    protected void _onError(int code, String message) {
                        super._onError(code, message);
                        if (!isMore) {
                            mRefreshHelper.showErrorTip(code, message);
                        } else {
                            mAdapter.loadMoreFail();
                            // Undoing the increment from onLoadMoreRequested means the next
                            // load-more asks for the same page again.
                            pIndex--;
                        }
                    }
                };
        // Only type 1 maps to the sent endpoint; every other value goes to the received one.
        if (type == TYPE_MY_SEND) {
            Api.getService(HostType.WK)
                    .getCommentData(userid, pIndex, pSize)
                    .compose(RxHelper.handleIO())
                    .subscribe(subscriber);
        } else {
            Api.getService(HostType.WK)
                    .getCommentReceiveData(userid, pIndex, pSize)
                    .compose(RxHelper.handleIO())
                    .subscribe(subscriber);
        }
    }


    /**
     * Replaces the list with page 0, or shows an empty tip worded by type and leaves the old items
     * in mDatas.
     */
    private void showContent(BaseData<CommentManagerBean> bean) {
        mSwipeRefresh.setRefreshing(false);

        String emptyTips = mType == TYPE_MY_SEND ? "还未发出任何评价" : "还未收到任何评价";
        // 空数据
        if (ObjectUtils.isEmpty(bean.getItems())) {
            mLoadedTip.setLoadingEmpty(R.mipmap.no_date_img, emptyTips);
            return;
        }
        mLoadedTip.changeState(LoadingTip.NORMAL);


        // Load-more is turned off while the list is swapped and back on afterwards, so it cannot
        // fire against a half-replaced list.
        mAdapter.setEnableLoadMore(false);
        mDatas.clear();
        mDatas.addAll(bean.getItems());
        mAdapter.setNewData(mDatas);
        mSwipeRefresh.setRefreshing(false);
        mAdapter.setEnableLoadMore(true);
        // For example, 7 items against a page size of 10 means there is no next page, so the
        // footer shows the end state.
        if (bean.getItems().size() < pSize) {
            mAdapter.loadMoreEnd();
        }
    }

    private void showMoreContent(BaseData<CommentManagerBean> bean) {
        // The end is reached once pIndex goes past the last page: with total_page 3, pIndex 2
        // still appends, while pIndex 3 gives 3 < 4 and ends.
        if (ObjectUtils.isEmpty(bean) || bean.getTotal_page() < pIndex + 1) {
            mAdapter.loadMoreEnd();

        } else {
            mAdapter.addData(bean.getItems());
            mAdapter.loadMoreComplete();
        }
    }


    @Override
    public void onRefresh() {
        // Resetting the cursor first makes the request ask for page 0 again.
        pIndex = 0;
        getCommentData(mType, SpUtils.getUserId(), false);
    }


    @Override
    public void onLoadMoreRequested() {
        // Incremented before the request; the error paths in getCommentData step it back on
        // failure.
        pIndex++;
        getCommentData(mType, SpUtils.getUserId(), true);
    }

    /**
     * Bus hook with tag "comment_report_refresh" that reloads the list from page 0 when posted.
     */
    @BusUtils.Bus(tag = "comment_report_refresh")
    public void event() {
        onRefresh();
    }

}
