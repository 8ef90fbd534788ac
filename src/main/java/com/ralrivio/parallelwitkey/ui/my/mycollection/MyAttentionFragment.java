/*
 * Lists the entries the current user follows, ten per page, with pull-to-refresh, load-more
 * paging, tap-to-open and a swipe-out delete menu. initLazyView wires the views and fetches page
 * 0. myCollectionFacilitator sends each request and hands the result to showContent, which
 * replaces the list, or to showMoreContent, which appends to it. mDatas is the list the adapter is
 * built on, and mData keeps the last response so load-more and delete can compare its total record
 * count with how many rows are held. Empty lists end up in showErrorTip, which hides the list and
 * sets the loading tip.
 */
package com.ralrivio.parallelwitkey.ui.my.mycollection;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mingxiu.dialog.dialog.IOSAlert;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.adapter.CollectionFacilitatorAdapter;
import com.ralrivio.parallelwitkey.api.APIServiceImp;
import com.ralrivio.parallelwitkey.app.App;
import com.ralrivio.parallelwitkey.base.BaseFragment;
import com.ralrivio.parallelwitkey.bean.BaseData;
import com.ralrivio.parallelwitkey.rx.BaseResponse;
import com.ralrivio.parallelwitkey.bean.CollectionFacilitator;
import com.ralrivio.parallelwitkey.rx.RxSubscriber;
import com.ralrivio.parallelwitkey.ui.general.UserPageActivity;
import com.ralrivio.parallelwitkey.utils.SpUtils;
import com.ralrivio.parallelwitkey.widget.LoadingTip;
import com.ralrivio.parallelwitkey.widget.SpaceItemDecoration;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 关注的乙方
 */

public class MyAttentionFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.swiperefresh)
    SwipeRefreshLayout mSwiperefresh;
    @BindView(R.id.recycler)
    SwipeRecyclerView mRecycler;
    @BindView(R.id.loadedTip)
    LoadingTip mLoadedTip;
    /**
     * The adapter is built with this list and handed it again in showContent. Item clicks and
     * deletes index into it by adapter position.
     */
    private List<CollectionFacilitator> mDatas = new ArrayList<>();
    private CollectionFacilitatorAdapter mAdapter;
    /**
     * Last page response; null until the first request succeeds. onLoadMoreRequested and the
     * delete callback read its total record count.
     */
    private BaseData<CollectionFacilitator> mData;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_collection;
    }

    @Override
    protected void initLazyView() {
        mSwiperefresh.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        mSwiperefresh.setOnRefreshListener(this);
        // Created only once, so a repeated initLazyView reuses the adapter already bound to
        // mDatas.
        if (mAdapter == null) {
            mAdapter = new CollectionFacilitatorAdapter(R.layout.item_search_facilitator, mDatas);
        }
        mAdapter.setOnLoadMoreListener(this, mRecycler);
        mAdapter.setOnItemClickListener(this);
        mRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecycler.addItemDecoration(new SpaceItemDecoration(SizeUtils.dp2px(10)));
        mRecycler.setSwipeMenuCreator(new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
                // A view type of 546 gets no swipe menu; every other row gets a single delete
                // button on its right side.
                if (546 == viewType) {
                    return;
                } else {
                    // The button is 70dp wide and as tall as the row.
                    int width = SizeUtils.dp2px(70);
                    int height = ViewGroup.LayoutParams.MATCH_PARENT;
                    SwipeMenuItem deleteItem = new SwipeMenuItem(getActivity())
                            .setBackground(R.color.red)
                            .setWidth(width)
                            .setText("删除")
                            .setTextColor(getResources().getColor(R.color.white))
                            .setHeight(height);
                    swipeRightMenu.addMenuItem(deleteItem);// 添加菜单到右侧。
                }
            }
        });
        mRecycler.setOnItemMenuClickListener(new OnItemMenuClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge, int adapterPosition) {
                // 任何操作必须先关闭菜单，否则可能出现Item菜单打开状态错乱。
                menuBridge.closeMenu();
                // 左侧还是右侧菜单。
                int direction = menuBridge.getDirection();
                // -1 为右侧菜单
                if (direction == -1) {
                    // adapterPosition is passed on unchanged as the index into mDatas.
                    deleteAttention(adapterPosition);
                }
            }
        });
        mRecycler.setAdapter(mAdapter);
        // Initial load: page 0, ten items, replacing the list rather than appending.
        myCollectionFacilitator(SpUtils.getUserId(), 0, 10, false);
    }

    /**
     * Fetches one page for userId; isMore chooses append (true) or replace (false). The subscriber
     * is built with !isMore, so only replacing loads pass true to it.
     */
    private void myCollectionFacilitator(int userId, int page, int pagesize, final boolean isMore) {
        APIServiceImp.getInstance(mRxManager).myCollectionFacilitator(userId, page, pagesize, new RxSubscriber<BaseData<CollectionFacilitator>>(!isMore) {
            @Override
            protected void _onNext(BaseData<CollectionFacilitator> data) {
                // Stored before display so later total-count checks use the newest response.
                mData = data;
                if (isMore) {
                    showMoreContent(data.getItems());
                } else {
                    showContent(data.getItems());
                }
            }

            @Override
            protected void _onError(String message) {
                ToastUtils.showShort(message);
                // Stops any pull-to-refresh spinner; a failed append also reports loadMoreFail so
                // the footer leaves its loading state.
                mSwiperefresh.setRefreshing(false);
                if (isMore) {
                    mAdapter.loadMoreFail();
                }
            }
        });
    }

    /**
     * Replaces the whole list with a first page. An empty or null page shows the empty-state tip
     * instead and leaves mDatas unchanged.
     */
    public void showContent(List<CollectionFacilitator> list) {
        if (ObjectUtils.isEmpty(list)) {
            mSwiperefresh.setRefreshing(false);
            showErrorTip(getString(R.string.no_attention_facilitator));
        } else {
            if (mRecycler.getVisibility() == View.GONE) {
                mRecycler.setVisibility(View.VISIBLE);
            }
            if (mLoadedTip.getVisibility() == View.VISIBLE) {
                mLoadedTip.setLoadingFinish();
            }
            mDatas.clear();
            mDatas.addAll(list);
            // Load-more is switched off while the data is swapped and back on after the spinner
            // stops, so paging starts fresh from the new first page.
            mAdapter.setEnableLoadMore(false);
            mAdapter.setNewData(mDatas);
            mSwiperefresh.setRefreshing(false);
            mAdapter.setEnableLoadMore(true);
        }
    }

    /**
     * An empty page ends paging; otherwise the rows are appended and the footer returns to idle so
     * the next scroll can ask again.
     */
    public void showMoreContent(List<CollectionFacilitator> list) {
        if (ObjectUtils.isEmpty(list)) {
            mAdapter.loadMoreEnd();
        } else {
            mAdapter.addData(list);
            mAdapter.loadMoreComplete();
        }
    }

    @Override
    public void onRefresh() {
        myCollectionFacilitator(SpUtils.getUserId(), 0, 10, false);
    }

    @Override
    public void onLoadMoreRequested() {
        // Asks for more only while the server total exceeds the rows held. The page index is rows
        // held divided by ten: with 20 rows and a total of 23 it requests page 2; with 23 rows it
        // ends paging. Needs mData from an earlier response.
        if(mData.getTotalRecord()>mDatas.size()) {
            myCollectionFacilitator(SpUtils.getUserId(), mDatas.size() / 10, 10, true);
        }else {
            mAdapter.loadMoreEnd();
        }
    }

    //删除关注
    private void deleteAttention(final int position) {
        // Confirms first; the delete request is sent only from the positive button, using the id
        // of the row at position.
        new IOSAlert.Builder(getActivity())
                .setMessage(R.string.sure_delete_attention)
                .setNegativeButton(R.string.cancel)
                .setPositiveButton(R.string.confirm, new IOSAlert.OnClickListener() {
                    @Override
                    public void onClick(IOSAlert dialog) {
                        APIServiceImp.getInstance(mRxManager).myCollectionFacilitatorDelete(mDatas.get(position).getId(), new RxSubscriber<BaseResponse>() {
                            @Override
                            protected void _onNext(BaseResponse data) {
                                // Only code 200 removes the row; any other code leaves the list as
                                // is and shows a generic error toast.
                                if (data.getCode() == 200) {
                                    mDatas.remove(position);
                                    if (mDatas.size() == 0) {
                                        // With no rows left the list is hidden behind the
                                        // empty-state tip.
                                        showErrorTip(getString(R.string.no_attention_facilitator));
                                    } else if (mData.getTotalRecord() > mDatas.size() + 1) {
                                        // Pages remain on the server: reload from the first page so
                                        // the next page offset matches the shortened list.
                                        onRefresh();
                                    } else {
                                        // Everything on the server is already held. For example,
                                        // with total 10 and 10 rows, deleting one leaves 9, and 10
                                        // > 10 fails, so the list is redrawn and paging closed.
                                        mAdapter.setNewData(mDatas);
                                        mAdapter.loadMoreEnd();
                                    }
                                } else {
                                    App.getInstance().showToast(R.string.operation_error);
                                }
                            }
                        });
                    }
                }).show();
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Opens the user page for the tapped row, passing its uid as the user_id extra.
        startActivity(new Intent(getContext(), UserPageActivity.class)
                .putExtra("user_id",mDatas.get(position).getUid()));
    }

        /**
         * Hides the list and picks the tip by exact message text: the empty-state text shows an
         * empty image, the network text shows the network error view, and any other text shows the
         * server error view only when no rows are held.
         */
        public void showErrorTip(String msg) {
        mRecycler.setVisibility(View.GONE);
        switch (msg) {
            case "还没有关注的乙方":
                mLoadedTip.setLoadingEmpty(R.mipmap.bee_null, msg);
                break;
            case "网络不可用，请检查网连接":
                mLoadedTip.setLoadingNetError();
                break;
            default:
                if (mDatas.size() == 0) {
                    mLoadedTip.setLoadingSereverError();
                }
                break;
        }
        // Every message except the empty-state text is also toasted. One containing Timeout shows
        // the time-out toast and then the raw message, so two toasts appear.
        if (!"还没有关注的乙方".equals(msg)) {
            if (msg.contains("Timeout")) {
                showShortToast(R.string.time_out);
            }
            showShortToast(msg);
        }
    }
}
