/*
 * Shows the parties the user follows as a paged, pull-to-refresh list with an optional
 * multi-select mode. init builds the adapter over mDatas and loads page 0. onRefresh and the
 * party_fragment_refresh bus handler restart at page 0, and onLoadMoreRequested advances pIndex.
 * myCollectionDemand requests followed facilitators and sends each reply to showContent or
 * showMoreContent. Ticked items are tracked in each item's flags and in selectedItems, and the
 * host learns of changes only through BusUtils posts.
 */
package com.ralrivio.parallelwitkey.ui.my.collect;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.BusUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.View.LoadDialog.LoadingTip;
import com.ralrivio.parallelwitkey.View.SpacesItemDecoration;
import com.ralrivio.parallelwitkey.View.UserCircleView;
import com.ralrivio.parallelwitkey.api.Api;
import com.ralrivio.parallelwitkey.api.HostType;
import com.ralrivio.parallelwitkey.app.App;
import com.ralrivio.parallelwitkey.base.BaseFragment;
import com.ralrivio.parallelwitkey.bean.CollectionFacilitator;
import com.ralrivio.parallelwitkey.rx.BaseData;
import com.ralrivio.parallelwitkey.rx.RxHelper;
import com.ralrivio.parallelwitkey.rx.RxSubscriber;
import com.ralrivio.parallelwitkey.ui.witker.WitkerCenterActivity;
import com.ralrivio.parallelwitkey.utils.RefreshHelper;
import com.ralrivio.parallelwitkey.utils.SpUtils;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PartyFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.swiperefresh)
    SwipeRefreshLayout mSwipeRefresh;
    @BindView(R.id.recycler)
    SwipeRecyclerView recycler;
    @BindView(R.id.loadingTip)
    LoadingTip mLoadedTip;

    /**
     * The adapter's data list. Clicks index it by adapter position, and appended pages land in it
     * through addData.
     */
    private List<CollectionFacilitator> mDatas = new ArrayList<>();
    private BaseQuickAdapter<CollectionFacilitator, BaseViewHolder> mAdapter;
    /**
     * Zero-based page index. It is reset to 0 on reloads, incremented before a load-more and
     * decremented when that load-more fails.
     */
    private int pIndex = 0;
    private static final int pSize = 10;
    private RefreshHelper mRefreshHelper;
    /**
     * Ids of the ticked parties, cleared on each full reload. setSelectedItems replaces the list
     * object rather than copying into it.
     */
    private ArrayList<Integer> selectedItems = new ArrayList<>();

    public List<CollectionFacilitator> getmDatas() {
        return mDatas;
    }

    public ArrayList<Integer> getSelectedItems() {
        return selectedItems;
    }

    public void setSelectedItems(ArrayList<Integer> selectedItems) {
        this.selectedItems = selectedItems;
    }

    public PartyFragment() {
    }

    public static PartyFragment newInstance() {
        Bundle bundle = new Bundle();
        PartyFragment fragment = new PartyFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void init(View view) {
        mLoadedTip.changeState(LoadingTip.DATA_LOADING);
        // The helper's callback reruns onRefresh, so anything it triggers restarts from page 0.
        mRefreshHelper = new RefreshHelper(mLoadedTip, mSwipeRefresh, new RefreshHelper.RefreshHelperCallBack() {
            @Override
            public void refresh() {
                PartyFragment.this.onRefresh();
            }
        });
        mSwipeRefresh.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        mSwipeRefresh.setOnRefreshListener(this);

        mAdapter = new BaseQuickAdapter<CollectionFacilitator, BaseViewHolder>(R.layout.item_party_follow, mDatas) {
            @Override
            protected void convert(BaseViewHolder helper, CollectionFacilitator item) {

                // Visibility and selected look are reapplied on every bind, because recycled rows
                // would otherwise keep another item's state.
                if (item.isShowSelect()) {
                    helper.setGone(R.id.iv_selected, true);
                } else {
                    helper.setGone(R.id.iv_selected, false);
                }
                ((ImageView) helper.getView(R.id.iv_selected)).setSelected(item.isSelected());

                helper.setText(R.id.user_nickname_tv, item.getNickname());
                helper.setText(R.id.user_uid_tv, "UID" + item.getUid());
                UserCircleView view = helper.getView(R.id.user_icon_uv);
                // Glide shows the default head icon while the avatar loads and again if loading
                // fails. It is tied to the application instance rather than this fragment.
                Glide.with(App.getInstance()).load(item.getHead_img()).placeholder(R.mipmap.default_head_icon).error(R.mipmap.default_head_icon).into(view);
            }
        };
        recycler.setLayoutManager(new LinearLayoutManager(_mActivity));
        recycler.addItemDecoration(new SpacesItemDecoration(20, 20, 20));
        recycler.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(this, recycler);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // In selection mode a tap toggles the party and rebuilds selectedItems from all
                // loaded flags. Otherwise the tap opens WitkerCenterActivity with the party's uid
                // as the "id" extra.
                if (mDatas.get(position).isShowSelect()) {
                    mDatas.get(position).setSelected(!mDatas.get(position).isSelected());
                    mAdapter.notifyDataSetChanged();
                    // Sync the selected ids with the items' selection state
                    for (int i = 0; i < mDatas.size(); i++) {
                        if (mDatas.get(i).isSelected()) {
                            if (!selectedItems.contains(mDatas.get(i).getId())) {
                                selectedItems.add(mDatas.get(i).getId());
                            }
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
                    // Reports whether any party is still ticked. For example, unticking the only
                    // selected party empties the list, so false is posted.
                    if (ObjectUtils.isNotEmpty(selectedItems)) {
                        BusUtils.post("refresh_collect_bottom_state", true);
                    } else {
                        BusUtils.post("refresh_collect_bottom_state", false);
                    }
                } else {
                    startActivity(new Intent(getContext(), WitkerCenterActivity.class).putExtra("id", mDatas.get(position).getUid()));
                }
            }
        });
        myCollectionDemand(false);
    }

    /**
     * Requests page pIndex of pSize followed facilitators for the stored user id. isMore picks
     * between append and replace and decides how errors surface.
     */
    private void myCollectionDemand(boolean isMore) {
        Api.getService(HostType.WK).myCollectionFacilitator(
                SpUtils.getUserId(),
                pIndex, pSize)
                .compose(RxHelper.handleIO())
                .compose(RxHelper.handleData())
                .subscribe(new RxSubscriber<BaseData<CollectionFacilitator>>(mRxManager, false) {
                    @Override
                    protected void _onNext(BaseData<CollectionFacilitator> data) {
                        // A null payload is shown as a service error on the loading tip, whether
                        // or not this was a load-more.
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
                        // On a first-page failure the loading tip shows the error. On a load-more
                        // failure the adapter is marked failed and pIndex goes back one, so
                        // retrying requests the same page again.
                        if (!isMore) {
                            mRefreshHelper.showErrorTip(code, message);
                        } else {
                            mAdapter.loadMoreFail();
                            pIndex--;
                        }
                    }
                });
    }


    private void showContent(BaseData<CollectionFacilitator> bean) {
        // Clears old items and the selection, then posts SECOND on reset_collect_state, while
        // CollectFragment posts FIRST.
        mDatas.clear();
        selectedItems.clear();
        BusUtils.post("reset_collect_state", CollectActivity.SECOND);
        mSwipeRefresh.setRefreshing(false);
        // An empty result keeps the list empty, shows the empty tip and posts true on
        // refresh_collect_top_state. Otherwise false is posted and the tip returns to normal.
        if (ObjectUtils.isEmpty(bean.getItems())) {
            mAdapter.notifyDataSetChanged();
            mLoadedTip.setLoadingEmpty(R.mipmap.no_date_img,
                    "还没有关注的乙方");
            BusUtils.post("refresh_collect_top_state", true);
        } else {
            BusUtils.post("refresh_collect_top_state", false);
            mLoadedTip.changeState(LoadingTip.NORMAL);
            // Load-more is disabled while the items are replaced and re-enabled afterwards. A
            // short first page, such as 4 of 10, ends paging immediately.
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


    private void showMoreContent(BaseData<CollectionFacilitator> bean) {
        // Paging stops once pIndex is past the last page. With total_page 2, pages 0 and 1 are
        // appended, and at pIndex 2 the test 2 < 3 ends it.
        if (ObjectUtils.isEmpty(bean) || bean.getTotal_page() < (pIndex + 1)) {
            mAdapter.loadMoreEnd();
        } else {
            List<CollectionFacilitator> pages = bean.getItems();
            for (CollectionFacilitator collectionFacilitator : pages) {
                // New items copy the host's current mode from isSecondShow, so they match rows
                // already on screen. The cast requires a CollectActivity host.
                collectionFacilitator.setShowSelect(((CollectActivity) getActivity()).isSecondShow());
            }
            mAdapter.addData(pages);
            mAdapter.loadMoreComplete();
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.frag_party_layout;
    }

    @Override
    public void onRefresh() {
        pIndex = 0;
        myCollectionDemand(false);
    }

    @Override
    public void onLoadMoreRequested() {
        // The page index is advanced before the call, and _onError rolls it back on failure.
        pIndex++;
        myCollectionDemand(true);
    }

    @BusUtils.Bus(tag = "party_fragment_select")
    public void busRefresh() {
        for (
                CollectionFacilitator collectionFacilitator : mDatas) {
            if (collectionFacilitator.isShowSelect()) {
                if (collectionFacilitator.isSelected())
                    collectionFacilitator.setSelected(false);
            }
            collectionFacilitator.setShowSelect(!collectionFacilitator.isShowSelect());
        }
        mAdapter.notifyDataSetChanged();
    }

    @BusUtils.Bus(tag = "party_fragment_refresh")
    public void busRefresh1() {
        pIndex = 0;
        myCollectionDemand(false);
    }

}
