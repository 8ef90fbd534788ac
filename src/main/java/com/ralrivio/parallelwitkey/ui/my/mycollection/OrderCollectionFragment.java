/*
 * Lists the orders the current user has collected, ten per page, with pull-to-refresh, load-more
 * paging, a swipe-out delete menu, and a tap that opens the order's demand detail. initLazyView
 * wires the views and fetches page 0. myCollectionDemand sends each request and hands the result
 * to showContent to replace the list or to showMoreContent to append. mDatas is the list the
 * adapter is built on, and mData keeps the last response, whose total record count decides whether
 * load-more asks again and whether a delete reloads. Empty lists end up in showErrorTip.
 */
package com.ralrivio.parallelwitkey.ui.my.mycollection;

import android.support.v4.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mingxiu.dialog.dialog.IOSAlert;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.adapter.CollectionOrderAdapter;
import com.ralrivio.parallelwitkey.api.APIServiceImp;
import com.ralrivio.parallelwitkey.app.App;
import com.ralrivio.parallelwitkey.base.BaseFragment;
import com.ralrivio.parallelwitkey.bean.BaseData;
import com.ralrivio.parallelwitkey.rx.BaseResponse;
import com.ralrivio.parallelwitkey.bean.CollectionOrder;
import com.ralrivio.parallelwitkey.rx.RxSubscriber;
import com.ralrivio.parallelwitkey.utils.SpUtils;
import com.ralrivio.parallelwitkey.utils.order.OrderUIHelper;
import com.ralrivio.parallelwitkey.widget.LoadingTip;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏的订单
 */

public class OrderCollectionFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.swiperefresh)
    SwipeRefreshLayout mSwiperefresh;
    @BindView(R.id.recycler)
    SwipeRecyclerView mRecycler;
    @BindView(R.id.loadedTip)
    LoadingTip mLoadedTip;
    private CollectionOrderAdapter mAdapter;
    /**
     * Built into the adapter and handed to it again in showContent. Item clicks and deletes index
     * into it by adapter position.
     */
    private List<CollectionOrder> mDatas = new ArrayList<>();
    /**
     * Last page response; null until the first request succeeds. onLoadMoreRequested and the
     * delete callback read its total record count.
     */
    private BaseData<CollectionOrder> mData;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_collection;
    }

    @Override
    protected void initLazyView() {
        mSwiperefresh.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        mSwiperefresh.setOnRefreshListener(this);
        // Created only once, so a repeated initLazyView keeps the adapter bound to mDatas.
        if (mAdapter == null) {
            mAdapter = new CollectionOrderAdapter(R.layout.item_order_collection, mDatas);
        }
        mAdapter.setOnLoadMoreListener(this, mRecycler);
        mAdapter.setOnItemClickListener(this);
        mRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        //添加删除菜单
        mRecycler.setSwipeMenuCreator(new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
                // A view type of 546 gets no menu; every other row gets one right-side delete
                // button.
                if (546 == viewType) {
                    return;
                } else {
                    // 1. MATCH_PARENT 自适应高度，保持和Item一样高;
                    // 2. 指定具体的高，比如80;
                    // 3. WRAP_CONTENT，自身高度，不推荐;
                    // 转化dp为px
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
        //删除点击监听
        mRecycler.setOnItemMenuClickListener(new OnItemMenuClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge, int adapterPosition) {
                // 任何操作必须先关闭菜单，否则可能出现Item菜单打开状态错乱。
                menuBridge.closeMenu();
                // 左侧还是右侧菜单。
                int direction = menuBridge.getDirection();
                // -1 为右侧菜单
                if (direction == -1) {
                    // Only the right-side menu deletes; adapterPosition is used directly as the
                    // index into mDatas.
                    deleteOrderCollection(adapterPosition);
                }
            }
        });
        mRecycler.setAdapter(mAdapter);
        // Initial load: page 0, ten items, replacing the list.
        myCollectionDemand(SpUtils.getUserId(), 0, 10, false);
    }

    /**
     * Fetches one page of collected orders; isMore chooses append (true) or replace (false). The
     * subscriber gets !isMore, so only replacing loads pass true to it.
     */
    private void myCollectionDemand(int userId, int page, int pagesize, final boolean isMore) {
        APIServiceImp.getInstance(mRxManager).myCollectionDemand(userId, page, pagesize, new RxSubscriber<BaseData<CollectionOrder>>(!isMore) {
            @Override
            protected void _onNext(BaseData<CollectionOrder> data) {
                // Kept before display so later total-count checks use this response.
                mData = data;
                if (isMore) {
                    showMoreContent(data.getItems());
                } else {
                    showContent(data.getItems());
                }
            }

            @Override
            protected void _onError(String message) {
                // Stops the refresh spinner and, for an append, marks load-more failed before the
                // message is toasted.
                mSwiperefresh.setRefreshing(false);
                if (isMore) {
                    mAdapter.loadMoreFail();
                }
                App.getInstance().showToast(message);
            }
        });
    }

    /**
     * Replaces the list with a first page. An empty or null page shows the empty-state tip and
     * leaves mDatas untouched.
     */
    public void showContent(List<CollectionOrder> list) {
        if (ObjectUtils.isEmpty(list)) {
            mSwiperefresh.setRefreshing(false);
            showErrorTip(getString(R.string.no_collection_demeand));
        } else {
            if (mRecycler.getVisibility() == View.GONE) {
                mRecycler.setVisibility(View.VISIBLE);
            }
            if (mLoadedTip.getVisibility() == View.VISIBLE) {
                mLoadedTip.setLoadingFinish();
            }
            mDatas.clear();
            mDatas.addAll(list);
            // Load-more is off during the swap and re-enabled after the spinner stops, so paging
            // restarts from the new first page.
            mAdapter.setEnableLoadMore(false);
            mAdapter.setNewData(mDatas);
            mSwiperefresh.setRefreshing(false);
            mAdapter.setEnableLoadMore(true);
        }
    }

    /**
     * An empty page closes paging; otherwise the rows are appended and the footer goes idle for
     * the next request.
     */
    public void showMoreContent(List<CollectionOrder> list) {
        if (ObjectUtils.isEmpty(list)) {
            mAdapter.loadMoreEnd();
        } else {
            mAdapter.addData(list);
            mAdapter.loadMoreComplete();
        }
    }

    @Override
    public void onRefresh() {
        myCollectionDemand(SpUtils.getUserId(), 0, 10, false);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Opens the demand detail using the tapped row's demand id, not its collection id.
        OrderUIHelper.getInstance().goDemandDetail(mDatas.get(position).getDemandId());
    }

    @Override
    public void onLoadMoreRequested() {
        // Requests the next page only while the server total exceeds the rows held; the page index
        // is rows held divided by ten, so 10 rows with a total of 14 requests page 1, and 14 rows
        // ends paging. Needs mData to be set.
        if(mData.getTotalRecord()>mDatas.size()) {
            myCollectionDemand(SpUtils.getUserId(), mDatas.size() / 10, 10, true);
        }else {
            mAdapter.loadMoreEnd();
        }
    }

    //删除收藏
    private void deleteOrderCollection(final int position) {
        // Nothing is deleted until the positive button is pressed; the request then carries the id
        // of the row at position.
        new IOSAlert.Builder(getActivity())
                .setMessage(R.string.sure_delete_order_collection)
                .setNegativeButton(R.string.cancel)
                .setPositiveButton(R.string.confirm, new IOSAlert.OnClickListener() {
                    @Override
                    public void onClick(IOSAlert dialog) {
                        APIServiceImp.getInstance(mRxManager).myCollectionDemandDelete(mDatas.get(position).getId(), new RxSubscriber<BaseResponse>() {
                            @Override
                            protected void _onNext(BaseResponse data) {
                                // Only code 200 removes the row; other codes keep the list and
                                // show a generic error toast.
                                if (data.getCode() == 200) {
                                    mDatas.remove(position);
                                    if (mDatas.size() == 0) {
                                        // No rows left, so the empty-state tip replaces the list.
                                        showErrorTip(getString(R.string.no_collection_demeand));
                                    } else if (mData.getTotalRecord() > mDatas.size() + 1) {
                                        // Pages remain on the server: reload from the first page so
                                        // the next page offset matches the shortened list.
                                        onRefresh();
                                    } else {
                                        // All server rows are already held. For example, with
                                        // total 5 and 5 rows, deleting one leaves 4, and 5 > 5
                                        // fails, so the list is redrawn and paging ended.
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

    /**
     * Hides the list and chooses the tip by exact message text: the empty-state text shows an
     * empty image, the network text shows the network error view, and any other text shows the
     * server error view only when mDatas is empty.
     */
    public void showErrorTip(String msg) {
        mRecycler.setVisibility(View.GONE);
        switch (msg) {
            case "还没有收藏的订单":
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
        // Every message except the empty-state text is toasted too. A message containing Timeout
        // gets the time-out toast and then the message itself.
        if (!"还没有收藏的订单".equals(msg)) {
            if (msg.contains("Timeout")) {
                showShortToast(R.string.time_out);
            }
            showShortToast(msg);
        }
    }
}
