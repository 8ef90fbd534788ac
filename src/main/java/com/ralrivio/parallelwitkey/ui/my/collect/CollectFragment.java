/*
 * Shows the user's collected orders as a paged, pull-to-refresh list that can switch into a
 * multi-select mode. init builds the adapter over mDatas and loads page 0. onRefresh and the
 * collect_fragment_refresh bus handler reset pIndex to 0, while onLoadMoreRequested advances it.
 * Every load goes through myCollectionDemand, which sends the reply to showContent to replace the
 * list or to showMoreContent to append to it. Selection lives in each item's showSelect and
 * selected flags plus the selectedItems id list, and changes reach the host only as BusUtils
 * posts.
 */
package com.ralrivio.parallelwitkey.ui.my.collect;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import cn.iwgang.simplifyspan.SimplifySpanBuild;
import cn.iwgang.simplifyspan.unit.SpecialTextUnit;

import com.blankj.utilcode.util.BusUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.View.LoadDialog.LoadingTip;
import com.ralrivio.parallelwitkey.View.SpacesItemDecoration;
import com.ralrivio.parallelwitkey.View.order.CommonOrderView;
import com.ralrivio.parallelwitkey.api.Api;
import com.ralrivio.parallelwitkey.api.HostType;
import com.ralrivio.parallelwitkey.base.BaseFragment;
import com.ralrivio.parallelwitkey.bean.CollectionOrder;
import com.ralrivio.parallelwitkey.rx.BaseData;
import com.ralrivio.parallelwitkey.rx.RxHelper;
import com.ralrivio.parallelwitkey.rx.RxSubscriber;
import com.ralrivio.parallelwitkey.utils.RefreshHelper;
import com.ralrivio.parallelwitkey.utils.SpUtils;
import com.ralrivio.parallelwitkey.utils.Utils;
import com.ralrivio.parallelwitkey.utils.enum_.OrderGeneralState;
import com.ralrivio.parallelwitkey.utils.order.OrderUIHelper;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CollectFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.swiperefresh)
    SwipeRefreshLayout mSwipeRefresh;
    @BindView(R.id.recycler)
    SwipeRecyclerView recycler;
    @BindView(R.id.loadingTip)
    LoadingTip mLoadedTip;

    /**
     * The list handed to the adapter. The click handler indexes it by adapter position, so it has
     * to stay the list the adapter shows.
     */
    private List<CollectionOrder> mDatas = new ArrayList<>();
    private BaseQuickAdapter<CollectionOrder, BaseViewHolder> mAdapter;
    /**
     * Zero-based page index sent to the server, with pSize items per page. A refresh sets it to 0,
     * load-more increments it before the call, and a failed load-more decrements it again.
     */
    private int pIndex = 0;
    private static final int pSize = 10;
    private RefreshHelper mRefreshHelper;
    /**
     * Ids of the ticked items, rebuilt from the items' selected flags on each tap in selection
     * mode and cleared on every full reload. The setter swaps the list object, so a list obtained
     * earlier from getSelectedItems no longer tracks it.
     */
    private ArrayList<Integer> selectedItems = new ArrayList<>();

    public List<CollectionOrder> getmDatas() {
        return mDatas;
    }

    public ArrayList<Integer> getSelectedItems() {
        return selectedItems;
    }

    public void setSelectedItems(ArrayList<Integer> selectedItems) {
        this.selectedItems = selectedItems;
    }

    public CollectFragment() {
    }

    public static CollectFragment newInstance() {
        Bundle bundle = new Bundle();
        CollectFragment fragment = new CollectFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void init(View view) {
        mLoadedTip.changeState(LoadingTip.DATA_LOADING);
        // Whatever RefreshHelper triggers through this callback reruns onRefresh, so it reloads
        // from page 0.
        mRefreshHelper = new RefreshHelper(mLoadedTip, mSwipeRefresh, new RefreshHelper.RefreshHelperCallBack() {
            @Override
            public void refresh() {
                CollectFragment.this.onRefresh();
            }
        });
        mSwipeRefresh.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        mSwipeRefresh.setOnRefreshListener(this);

        mAdapter = new BaseQuickAdapter<CollectionOrder, BaseViewHolder>(R.layout.item_home_order, mDatas) {
            @Override
            protected void convert(BaseViewHolder helper, CollectionOrder item) {
                // Views are recycled, so each bind sets both the icon's visibility (from
                // showSelect) and its selected look (from isSelected).
                if (item.isShowSelect()) {
                    helper.setGone(R.id.iv_selected, true);
                } else {
                    helper.setGone(R.id.iv_selected, false);
                }
                ((ImageView) helper.getView(R.id.iv_selected)).setSelected(item.isSelected());
                CommonOrderView view = helper.getView(R.id.order_view);
                // A bidding mode of 2 turns the privacy marker on, and every other value turns it
                // off.
                if (item.getBiddingMode() == 2) {
                    view.setOrderPrivacy(true);
                } else {
                    view.setOrderPrivacy(false);
                }

                setCollectData(item, view);
            }
        };
        recycler.setLayoutManager(new LinearLayoutManager(_mActivity));
        recycler.addItemDecoration(new SpacesItemDecoration(20, 20, 20));
        recycler.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(this, recycler);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // In selection mode a tap toggles the item and resyncs selectedItems. Outside
                // selection mode the tap opens the detail for the item's demand id.
                if (mDatas.get(position).isShowSelect()) {
                    mDatas.get(position).setSelected(!mDatas.get(position).isSelected());
                    mAdapter.notifyDataSetChanged();
                    // Sync the selected ids with the items' selection state
                    for (int i = 0; i < mDatas.size(); i++) {
                        if (mDatas.get(i).isSelected()) {
                            if (!selectedItems.contains(mDatas.get(i).getId()))
                                selectedItems.add(mDatas.get(i).getId());
                        } else {
                            if (selectedItems.contains(mDatas.get(i).getId())) {
                                for (Iterator<Integer> selectedInt = selectedItems.iterator(); selectedInt.hasNext(); ) {
                                    int z = selectedInt.next();
                                    if (z == mDatas.get(i).getId()) {
                                        selectedInt.remove();
                                    }
                                }
                            }
                        }
                    }
                    // Tells the host whether any id is still selected. Example: with 5 and 8
                    // selected, tapping 8 clears its flag and the loop removes 8, so true is
                    // posted because 5 remains. Tapping 5 next empties the list and posts false.
                    if (ObjectUtils.isNotEmpty(selectedItems)) {
                        BusUtils.post("refresh_collect_bottom_state", true);
                    } else {
                        BusUtils.post("refresh_collect_bottom_state", false);
                    }
                } else {
                    OrderUIHelper.getInstance(mRxManager).goDemandDetail(mDatas.get(position).getDemandId());
                }
            }
        });
        myCollectionDemand(false);
    }

    /**
     * Fills the shared order card from one order. A non-zero is_invoice turns on the tax marker,
     * and an is_first_examine of exactly 2 turns on the verify marker.
     */
    private void setCollectData(CollectionOrder item, CommonOrderView view) {
        view.setOrderCredit(item.getPaymentWay());
        view.setOrderTax(item.getIs_invoice() != 0);
        view.setOrderVerify(item.getIs_first_examine() == 2);
        view.setOrderTitle(item.getTitle());
        view.setOrderState(item.getState());
        view.setOrderMoney(item.getPrice());
        view.setTv1(item.getBidNumber() + " 人投标");
        // The time left until bidEndTime is shown only while the state maps to one of the two
        // bidding states, and any other state blanks this line. Example: an end time 90 minutes
        // ahead passes 5,400,000 ms to getFitTimeSpan.
        if (OrderGeneralState.getOrderState(
                item.getState()) == OrderGeneralState.Bid_No_People ||
                OrderGeneralState.getOrderState(
                        item.getState()) == OrderGeneralState.Bid_Have_People) {
            view.setTv2(Utils.getFitTimeSpan(item.getBidEndTime() - TimeUtils.getNowMills(), 2));
        } else {
            view.setTv2("");
        }
        view.setOrderBottom1(R.mipmap.order_user, new SimplifySpanBuild(item.getNickname())
                .append(new SpecialTextUnit(" UID" + item.getUserId(),
                        Color.parseColor("#acb8c9"))).build());

        // The company line shows the name when it is non-empty and is blanked otherwise.
        if (ObjectUtils.isNotEmpty(item.getCompanyName())) {
            view.setOrderBottom2(R.mipmap.order_company, item.getCompanyName());
        } else {
            view.setOrderBottom2(R.mipmap.order_company, "");
        }
    }

    /**
     * Requests page pIndex of pSize collected orders for the stored user id. isMore decides
     * whether the reply is appended or replaces the list, and how a failure is shown.
     */
    private void myCollectionDemand(boolean isMore) {
        Api.getService(HostType.WK).myCollectionDemand(
                SpUtils.getUserId(),
                pIndex, pSize)
                .compose(RxHelper.handleIO())
                .compose(RxHelper.handleData())
                .subscribe(new RxSubscriber<BaseData<CollectionOrder>>(mRxManager, false) {
                    @Override
                    protected void _onNext(BaseData<CollectionOrder> data) {
                        // A null payload is shown as a service error on the loading tip in either
                        // mode.
                        if (data == null) {
                            mRefreshHelper.showErrorTip(LoadingTip.SERVICE_ERROR);
                            return;
                        }
                        if (isMore) {
                            showMoreContent(data);
                        } else {
                            showContent(data);
                        }
                    }

                    @Override
                    protected void _onError(int code, String message) {
                        super._onError(code, message);
                        // A failed first page shows the error on the loading tip. A failed extra
                        // page marks load-more as failed and steps pIndex back, so the retry asks
                        // for the same page. Example: pIndex goes from 1 to 2, the call fails,
                        // pIndex returns to 1, and the retry raises it to 2 again.
                        if (!isMore) {
                            mRefreshHelper.showErrorTip(code, message);
                        } else {
                            mAdapter.loadMoreFail();
                            pIndex--;
                        }
                    }
                });
    }

    private void showContent(BaseData<CollectionOrder> bean) {
        // Clears old items and the selection before refilling. This list posts FIRST on
        // reset_collect_state, while PartyFragment posts SECOND.
        mDatas.clear();
        BusUtils.post("reset_collect_state", CollectActivity.FIRST);
        selectedItems.clear();
        mSwipeRefresh.setRefreshing(false);
        // An empty result leaves the list cleared, shows the empty tip and posts true on
        // refresh_collect_top_state. A non-empty result posts false and sets the tip back to
        // normal.
        if (ObjectUtils.isEmpty(bean.getItems())) {
            mAdapter.notifyDataSetChanged();
            mLoadedTip.setLoadingEmpty(R.mipmap.no_date_img,
                    "还未收藏任何订单");
            BusUtils.post("refresh_collect_top_state", true);
        } else {
            BusUtils.post("refresh_collect_top_state", false);
            mLoadedTip.changeState(LoadingTip.NORMAL);
            // Load-more is off while the new items are installed and back on afterwards. A page
            // shorter than pSize then ends paging at once: 7 items out of 10 means no second page
            // is requested.
            mAdapter.setEnableLoadMore(false);
            mDatas.addAll(bean.getItems());
            mAdapter.setNewData(mDatas);
            mSwipeRefresh.setRefreshing(false);
            mAdapter.setEnableLoadMore(true);
            if (bean.getItems().size() < pSize) {
                mAdapter.loadMoreEnd();
            }
        }
    }


    private void showMoreContent(BaseData<CollectionOrder> bean) {
        // Paging ends once pIndex passes the last page. With total_page 3, pages 0 to 2 are
        // appended, and at pIndex 3 the test 3 < 4 calls loadMoreEnd.
        if (ObjectUtils.isEmpty(bean) || bean.getTotal_page() < (pIndex + 1)) {
            mAdapter.loadMoreEnd();
        } else {
            List<CollectionOrder> pages = bean.getItems();
            for (CollectionOrder collectionOrder : pages) {
                // Appended items take the host's current mode from isFirstShow, so a page loaded
                // during selection shows its icons. The cast requires the host to be a
                // CollectActivity.
                collectionOrder.setShowSelect(((CollectActivity) getActivity()).isFirstShow());
            }
            mAdapter.addData(pages);
            mAdapter.loadMoreComplete();
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.frag_collect_layout;
    }

    @Override
    public void onRefresh() {
        pIndex = 0;
        myCollectionDemand(false);
    }

    @Override
    public void onLoadMoreRequested() {
        // The index advances before the request, and _onError undoes it if the request fails.
        pIndex++;
        myCollectionDemand(true);
    }


    /**
     * Flips every loaded item in or out of selection mode. Items leaving the mode are unticked
     * first, so they show as unselected when the mode is entered again.
     */
    @BusUtils.Bus(tag = "collect_fragment_select")
    public void busRefresh() {
        for (
                CollectionOrder collectionOrder : mDatas) {
            if (collectionOrder.isShowSelect()) {
                if (collectionOrder.isSelected())
                    collectionOrder.setSelected(false);
            }
            collectionOrder.setShowSelect(!collectionOrder.isShowSelect());
        }
        mAdapter.notifyDataSetChanged();
    }

    @BusUtils.Bus(tag = "collect_fragment_refresh")
    public void busRefresh1() {
        pIndex = 0;
        myCollectionDemand(false);
    }

}
