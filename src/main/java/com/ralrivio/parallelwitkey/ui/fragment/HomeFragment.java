/*
 * Builds the home screen: a banner carousel, a horizontal order list and a horizontal facilitator
 * list, each filled by its own network request. onRefresh starts all three requests, both on first
 * init and on pull-to-refresh. The callbacks coordinate through shared state: the swipe spinner's
 * refreshing flag, and the mOrders and mWitkers lists, which each list callback checks before it
 * switches the loading tip to normal. Item taps open detail screens using those same lists. Banner
 * taps route by item type, and the "more" links post bus events. Banner autoplay runs only between
 * onStart and onStop.
 */
package com.ralrivio.parallelwitkey.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.BusUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.View.LoadDialog.LoadingTip;
import com.ralrivio.parallelwitkey.adapter.OrderListAdapter;
import com.ralrivio.parallelwitkey.adapter.WitkerAdapter;
import com.ralrivio.parallelwitkey.api.Api;
import com.ralrivio.parallelwitkey.api.HostType;
import com.ralrivio.parallelwitkey.base.BaseFragment;
import com.ralrivio.parallelwitkey.bean.BannerItem;
import com.ralrivio.parallelwitkey.bean.Facilitators;
import com.ralrivio.parallelwitkey.bean.MyOrder;
import com.ralrivio.parallelwitkey.rx.BaseData;
import com.ralrivio.parallelwitkey.rx.RxHelper;
import com.ralrivio.parallelwitkey.rx.RxSubscriber;
import com.ralrivio.parallelwitkey.ui.BecomeAOrBActvity;
import com.ralrivio.parallelwitkey.ui.login.LoginActivity;
import com.ralrivio.parallelwitkey.ui.order.OrderDetailActivity;
import com.ralrivio.parallelwitkey.ui.web.ServiceFeeAdjustMentActivity;
import com.ralrivio.parallelwitkey.ui.web.WebActivity;
import com.ralrivio.parallelwitkey.ui.witker.WitkerCenterActivity;
import com.ralrivio.parallelwitkey.utils.DoubleClickUtils;
import com.ralrivio.parallelwitkey.utils.UserHelper;
import com.ralrivio.parallelwitkey.utils.Utils;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the item-click listener for both adapters and as the swipe-refresh listener. onItemClick
 * tells the adapters apart by their class.
 */
public class HomeFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.banner)
    Banner mBanner;

    @BindView(R.id.recycler_order)
    RecyclerView mRecyclerOrder;

    @BindView(R.id.recycler_witker)
    RecyclerView mRecyclerWitker;

    @BindView(R.id.loading_tip)
    LoadingTip mLoadingTip;

    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout mSwipeRefresh;


    /**
     * Reused across refreshes. It is cleared before each refill, so a second load replaces the
     * URLs instead of adding to them.
     */
    private ArrayList<String> images = new ArrayList<>();
    private OrderListAdapter mOrderAdapter;
    /**
     * Each successful response replaces these references with the new item list. The same list
     * goes to the adapter, so a click position indexes the data that is on screen.
     */
    private List<MyOrder> mOrders = new ArrayList<>();
    private List<Facilitators> mWitkers = new ArrayList<>();
    private WitkerAdapter mWitkerAdapter;

    @Override
    public void init(View view) {
        mSwipeRefresh.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        mSwipeRefresh.setOnRefreshListener(this);

        initOrderRecyclerView();
        initWitkerRecyclerView();
        // The adapters must exist before this call, because the request callbacks call setNewData
        // on them.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // The loading tip is shown only when the swipe spinner is not active, as on first load or
        // a reload from the tip. During a user pull, the spinner is the progress indicator.
        if (!mSwipeRefresh.isRefreshing()) {
            mLoadingTip.changeState(LoadingTip.DATA_LOADING);
        }

        // The three requests run independently, and each one ends the refresh when it finishes.
        initBanner();
        initOrderData();
        initWitkerData();
    }

    private void initOrderRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerOrder.setLayoutManager(manager);

        // The null check keeps an existing adapter, and the data it already holds, if the view is
        // built again while this fragment instance survives.
        if (mOrderAdapter == null) {
            mOrderAdapter = new OrderListAdapter(R.layout.item_home_order, mOrders, OrderListAdapter.HOME_ORDER);
        }
        // One shared listener serves both lists.
        mOrderAdapter.setOnItemClickListener(this);
        mRecyclerOrder.setAdapter(mOrderAdapter);
    }

    private void initWitkerRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerWitker.setLayoutManager(manager);

        if (mWitkerAdapter == null) {
            mWitkerAdapter = new WitkerAdapter(R.layout.item_witker, mWitkers, true);
        }
        mWitkerAdapter.setOnItemClickListener(this);
        mRecyclerWitker.setAdapter(mWitkerAdapter);
    }

    private void initOrderData() {
        // The user id is read on each call, so a login change is picked up on the next refresh.
        Api.getService(HostType.WK)
                .demandList(0, 6, 0, 0, 0, 0, 1, UserHelper.getUserId(), "")
                .compose(RxHelper.handleIO())
                .compose(RxHelper.<BaseData<MyOrder>>handleData())
                .subscribe(new RxSubscriber<BaseData<MyOrder>>(mRxManager, false) {
                    @Override
                    protected void _onNext(BaseData<MyOrder> myOrderBaseData) {
                        // The tip goes to NORMAL only if no spinner is running and facilitators
                        // are already loaded. On first load, if orders arrive first while mWitkers
                        // is still empty, the tip stays on loading until the facilitator callback
                        // sees mOrders non-empty and sets it. If both lists come back empty,
                        // neither callback sets NORMAL.
                        if (!mSwipeRefresh.isRefreshing() && ObjectUtils.isNotEmpty(mWitkers)) {
                            mLoadingTip.changeState(LoadingTip.NORMAL);
                        }

                        mOrders = myOrderBaseData.getItems();
                        mOrderAdapter.setNewData(mOrders);

                        // The first request to finish stops the spinner. Later callbacks then see
                        // isRefreshing as false and may change the tip.
                        mSwipeRefresh.setRefreshing(false);
                    }

                    @Override
                    protected void _onError(int code, String message) {
                        super._onError(code, message);
                        // The tip shows the error only when no spinner is running, meaning the
                        // failure happened during a load without a pull gesture.
                        if (!mSwipeRefresh.isRefreshing()) {
                            mLoadingTip.changeState(code);
                        }
                        mSwipeRefresh.setRefreshing(false);

                        // For code 2 only, the tip gets a reload action that reruns onRefresh,
                        // which repeats all three requests, not just this one.
                        if (code == 2) {
                            mLoadingTip.setOnReloadListener(new LoadingTip.onReloadListener() {
                                @Override
                                public void reload() {
                                    onRefresh();
                                }
                            });

                        }
                    }
                });
    }

    private void initWitkerData() {
        Api.getService(HostType.WK)
                .facilitatorList(0, 6, 0, 0, 0, 0, null)
                .compose(RxHelper.handleIO())
                .compose(RxHelper.<BaseData<Facilitators>>handleData())
                .subscribe(new RxSubscriber<BaseData<Facilitators>>(mRxManager, false) {
                    @Override
                    protected void _onNext(BaseData<Facilitators> facilitatorsBaseData) {
                        // Mirror of the order callback: NORMAL is set only once the other list
                        // already has data and no spinner is running.
                        if (!mSwipeRefresh.isRefreshing() && (ObjectUtils.isNotEmpty(mOrders))) {
                            mLoadingTip.changeState(LoadingTip.NORMAL);
                        }
                        mWitkers = facilitatorsBaseData.getItems();
                        mWitkerAdapter.setNewData(mWitkers);
                        mSwipeRefresh.setRefreshing(false);
                    }

                    @Override
                    protected void _onError(int code, String message) {
                        super._onError(code, message);
                        if (!mSwipeRefresh.isRefreshing()) {
                            mLoadingTip.changeState(code);
                        }
                        mSwipeRefresh.setRefreshing(false);
                        // Same reload behavior as the order request: code 2 makes the tip's reload
                        // rerun every request.
                        if (code == 2) {
                            mLoadingTip.setOnReloadListener(new LoadingTip.onReloadListener() {
                                @Override
                                public void reload() {
                                    onRefresh();
                                }
                            });

                        }

                    }
                });
    }

    private void initBanner() {
        Api.getService(HostType.WK)
                .getBannerList()

                .compose(RxHelper.handleIO())
                .compose(RxHelper.<BaseData<BannerItem>>handleData())
                .subscribe(new RxSubscriber<BaseData<BannerItem>>(mRxManager, false) {
                    @Override
                    protected void _onNext(final BaseData<BannerItem> data) {

                        // A null or empty banner list hides the banner and returns before images
                        // is touched, so the previous URLs stay in the list. A successful banner
                        // response never ends the refresh; the list callbacks stop the spinner.
                        if (ObjectUtils.isEmpty(data.getItems())) {
                            mBanner.setVisibility(View.GONE);
                            return;
                        }
                        mBanner.setVisibility(View.VISIBLE);

                        images.clear();
                        for (BannerItem item : data.getItems()) {
                            images.add(item.getSrc());
                        }
                        mBanner.setBannerStyle(1);
                        //设置图片加载器
                        mBanner.setImageLoader(new ImageLoader() {
                            @Override
                            public void displayImage(Context context, Object path, ImageView imageView) {
                                // Glide shows banner_default until each image has loaded.
                                Glide.with(context).load(path).placeholder(R.mipmap.banner_default).into(imageView);
                            }
                        });

                        //设置图片集合
                        mBanner.setImages(images);
                        //设置banner动画效果
                        mBanner.setBannerAnimation(Transformer.Default);
                        //设置自动轮播
                        mBanner.isAutoPlay(true);
                        //设置轮播时间
                        mBanner.setDelayTime(3000);
                        //设置指示器位置（当banner模式中有指示器时）
                        mBanner.setIndicatorGravity(6);

                        // The listener captures this response's data, so position indexes the
                        // items of the load that built the current pages.
                        mBanner.setOnBannerListener(new OnBannerListener() {
                            @Override
                            public void OnBannerClick(int position) {
                                // Types 1 and 2 need a login. Without one, the login screen opens
                                // and the method returns. With one, BecomeAOrBActvity opens with
                                // isPartA true for type 1 and false for type 2. Any other type
                                // goes to the default branch.
                                switch (data.getItems().get(position).getType()) {
                                    case 1:
                                        if (!Utils.isLogin()) {
                                            startActivity(LoginActivity.class);
                                            return;
                                        }
                                        startActivity(new Intent(mContext, BecomeAOrBActvity.class).putExtra("isPartA", true));
                                        break;
                                    case 2:
                                        if (!Utils.isLogin()) {
                                            startActivity(LoginActivity.class);
                                            return;
                                        }
                                        startActivity(new Intent(mContext, BecomeAOrBActvity.class).putExtra("isPartA", false));
                                        break;
                                    default:
                                        // Only type 3 with sort 4 opens the fee screen. Every
                                        // other combination, for example type 3 with sort 2, opens
                                        // WebActivity with the item's title and link.
                                        if (data.getItems().get(position).getType() == 3
                                                && data.getItems().get(position).getSort() == 4) {
                                            startActivity(new Intent(getActivity(), ServiceFeeAdjustMentActivity.class).putExtra("title", data.getItems().get(position).getTitle()));
                                        } else {
                                            Intent intent = new Intent(mContext, WebActivity.class);
                                            intent.putExtra("title", data.getItems().get(position).getTitle());
                                            intent.putExtra("url", data.getItems().get(position).getLink());
                                            startActivity(intent);
                                        }
                                        break;
                                }


                            }
                        });

                        //banner设置方法全部调用完毕时最后调用
                        mBanner.start();
                    }

                    @Override
                    protected void _onError(int code, String message) {
                        super._onError(code, message);
                        // Unlike the list callbacks, the banner error sets the tip whether or not
                        // the spinner is running, and it installs no reload action.
                        mLoadingTip.changeState(code);
                        mSwipeRefresh.setRefreshing(false);

                    }
                });
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_home;
    }


    /**
     * Posts the integer 1 for more orders and 3 for more facilitators under the "where_2_main_frg"
     * tag, for whatever subscriber is registered to that tag.
     */
    @OnClick({R.id.tv_more_order, R.id.tv_more_witker})
    public void onViewClicked(View view) {
        if (DoubleClickUtils.getInstance().isDoubleClick(view)) {
            return;
        }

        switch (view.getId()) {
            case R.id.tv_more_order:
                BusUtils.post("where_2_main_frg", 1);
                break;
            case R.id.tv_more_witker:
                BusUtils.post("where_2_main_frg", 3);
                break;
        }
    }

    /**
     * Autoplay starts here and stops in onStop, so the carousel does not advance while the
     * fragment is stopped.
     */
    @Override
    public void onStart() {
        super.onStart();
        //开始轮播
        mBanner.startAutoPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        //结束轮播
        mBanner.stopAutoPlay();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The position comes from the tapped adapter and indexes mOrders, the same list that
        // adapter was given in setNewData. The demand id and order number go to the detail screen.
        if (adapter instanceof OrderListAdapter) {
            startActivity(new Intent(mContext, OrderDetailActivity.class)
                    .putExtra("id", mOrders.get(position).getDemandId())
                    .putExtra("order_no", mOrders.get(position).getOrderNo()));
        }

        // The facilitator's uid is passed as "id" to the facilitator center screen, read from
        // mWitkers at the tapped position.
        if (adapter instanceof WitkerAdapter) {
            startActivity(new Intent(mContext, WitkerCenterActivity.class)
                    .putExtra("id", mWitkers.get(position).getUid()));
        }
    }
}
