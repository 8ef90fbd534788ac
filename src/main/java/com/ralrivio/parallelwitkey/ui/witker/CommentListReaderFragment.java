/*
 * Shows one user's received comments as a paged list with swipe-to-refresh and load-more, filtered
 * by a type passed in the arguments. init reads the type and user id, builds the adapter over
 * mDatas and requests the first page. onRefresh resets pIndex to 0, and onLoadMoreRequested raises
 * it before calling getCommentData. A first page goes to showContent, which replaces mDatas; a
 * later page goes to showMoreContent, which appends through the adapter. A failed load-more steps
 * pIndex back so the next request asks for the same page again.
 */
package com.ralrivio.parallelwitkey.ui.witker;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.ObjectUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.api.Api;
import com.ralrivio.parallelwitkey.api.HostType;
import com.ralrivio.parallelwitkey.base.BaseFragment;
import com.ralrivio.parallelwitkey.bean.CenterCommentBean;
import com.ralrivio.parallelwitkey.rx.BaseData;
import com.ralrivio.parallelwitkey.rx.BaseResponse;
import com.ralrivio.parallelwitkey.rx.RxHelper;
import com.ralrivio.parallelwitkey.rx.RxSubscriber;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论列表
 **/
public class CommentListReaderFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.swiperefresh)
    SwipeRefreshLayout mSwipeRefresh;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    /**
     * showContent refills mDatas and calls setNewData on this adapter; showMoreContent appends
     * with addData.
     */
    private BaseQuickAdapter mAdapter;
    private int mType;
    @BindView(R.id.tv_tips)
    TextView mTvTips;
    private int userId;
    /**
     * Page size sent with each request. A first page with fewer items than this ends load-more at
     * once.
     */
    private static final int pSize = 10;

    private List<CenterCommentBean> mDatas = new ArrayList<>();

    public static CommentListReaderFragment newInstance(int type, int userId) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putInt("user_id", userId);
        CommentListReaderFragment fragment = new CommentListReaderFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.frag_comment_list;
    }

    @Override
    public void init(View view) {

        Bundle bundle = getArguments();
        if (bundle != null) {
            // Missing keys fall back to -1 for the type and -1000 for the user id. With no
            // arguments at all, both stay 0.
            mType = bundle.getInt("type", -1);
            userId = bundle.getInt("user_id", -1000);

        }
        mSwipeRefresh.setOnRefreshListener(this);
        mAdapter = new BaseQuickAdapter<CenterCommentBean, BaseViewHolder>(R.layout.item_comment_reader_normal, mDatas) {
            @Override
            protected void convert(BaseViewHolder helper, CenterCommentBean item) {
                // An empty nickname falls back to "UID" followed by the commenter's id.
                if (TextUtils.isEmpty(item.getUser_comment().getNick_name())) {
                    helper.setText(R.id.user_nick, "UID" + item.getUser_comment().getUser_id());
                } else {
                    helper.setText(R.id.user_nick, item.getUser_comment().getNick_name());
                }

                helper.setText(R.id.user_uid, "UID " + item.getUser_comment().getUser_id());
                helper.setText(R.id.expandable_text, item.getUser_comment().getContent());
                helper.setText(R.id.date, item.getUser_comment().getCreate_time());

                Glide.with(mContext).load(item.getUser_comment().getHead_img()).into((ImageView) helper.getView(R.id.iv_user_head));

                ImageView view = helper.getView(R.id.v_order_details);
                // The v_order_details image is shown only for five-star comments.
                if (item.getStar() == 5) {
                    view.setVisibility(View.VISIBLE);
                } else {
                    view.setVisibility(View.GONE);
                }


            }
        };
        recycler.setLayoutManager(new LinearLayoutManager(_mActivity));
        recycler.setAdapter(mAdapter);
        mSwipeRefresh.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        mSwipeRefresh.setOnRefreshListener(this);
        // Reaching the end of the list triggers onLoadMoreRequested.
        mAdapter.setOnLoadMoreListener(this, recycler);

        getCommentData(mType, userId, false);

    }


    /**
     * 获取评论数据
     *
     * @param isMore
     */
    public void getCommentData(int type, int userid, boolean isMore) {
        // isMore selects the outcome. When false, the response replaces the list, or the tip shows
        // on failure; when true, it is appended, or the load-more is marked failed. The page
        // number comes from pIndex, not from the parameters.
        Api
                .getService(HostType.WK) // 创建 Service 对象
                .myReceivedCommentAll(userid, pIndex, pSize, type) // 获取 Api 响应 Observable
                .compose(RxHelper.handleIO()) // 切换线程
                .subscribe(new RxSubscriber<BaseResponse<BaseData<CenterCommentBean>>>(mRxManager) { // 设置订阅者 Subscriber
                    @Override
                    protected void _onNext(BaseResponse<BaseData<CenterCommentBean>> data) {
                        // A null response shows the tip, stops the refresh indicator and marks a
                        // load-more as failed.
                        if (data == null || data.getData() == null) {
                            mTvTips.setVisibility(View.VISIBLE);
                            mSwipeRefresh.setRefreshing(false);
                            if (isMore) {
                                mAdapter.loadMoreFail();
                                --pIndex;
                            }
                        } else {
                            if (isMore) {
                                showMoreContent(data.getData());
                            } else {
                                showContent(data.getData());
                            }
                        }
                    }

                    @Override
                    protected void _onError(int code, String message) {
                        super._onError(code, message);
                        // An error on a first load shows the tip and stops the refresh indicator
                        // but leaves the current list. An error on load-more marks it failed and
                        // steps pIndex back, for example from 2 to 1, so the retry raises it to 2
                        // and requests page 2 again.
                        if (!isMore) {
                            mTvTips.setVisibility(View.VISIBLE);
                            mSwipeRefresh.setRefreshing(false);
                        } else {
                            mAdapter.loadMoreFail();
                            --pIndex;
                        }
                    }
                });
    }

    /**
     * Page index sent with each request, starting at 0. Refresh resets it to 0, and each load-more
     * raises it by one before the request.
     */
    private int pIndex = 0;

    private void showContent(BaseData<CenterCommentBean> bean) {
        mSwipeRefresh.setRefreshing(false);

        // An empty first page shows the tip and returns early. The list is cleared.
        if (ObjectUtils.isEmpty(bean.getItems())) {
            mTvTips.setVisibility(View.VISIBLE);
            mDatas.clear();
            mAdapter.setNewData(mDatas);
            return;
        } else {
            mTvTips.setVisibility(View.GONE);
        }
        // Load-more is switched off while the data is replaced and on again afterwards, so it
        // restarts for the new first page. For example, 7 items is below pSize of 10, so
        // loadMoreEnd marks the list as complete at once.
        mAdapter.setEnableLoadMore(false);
        mDatas.clear();
        mDatas.addAll(bean.getItems());
        mAdapter.setNewData(mDatas);
        mSwipeRefresh.setRefreshing(false);
        mAdapter.setEnableLoadMore(true);
        if (bean.getItems().size() < pSize)
            mAdapter.loadMoreEnd();
    }

    private void showMoreContent(BaseData<CenterCommentBean> bean) {
        // The list ends when the response is empty or total_page is below pIndex + 1. For example,
        // with total_page 3, pIndex 2 appends and pIndex 3 ends. pIndex is not stepped back in the
        // end case.
        if (ObjectUtils.isEmpty(bean) || bean.getTotal_page() < pIndex + 1) {
            mAdapter.loadMoreEnd();
        } else {
            mAdapter.addData(bean.getItems());
            mAdapter.loadMoreComplete();
        }
    }

    @Override
    public void onRefresh() {
        pIndex = 0;
        getCommentData(mType, userId, false);
    }

    @Override
    public void onLoadMoreRequested() {
        ++pIndex;
        getCommentData(mType, userId, true);
    }
}
