/*
 * Shows a paged, three-column picture grid of either honor entries or showcase cases for one user;
 * which kind is chosen by the title passed to newInstance. init reads the arguments, builds a
 * section adapter whose first row is a header (title, add button or empty notice), and starts the
 * first page load. Swipe-to-refresh, the RefreshHelper retry callback and the refresh_fragment_tag
 * bus event all go through onRefresh, which resets pIndex to 0. Load-more raises pIndex before
 * requesting, and the subscriber lowers it again on failure, so a failed page is requested again
 * next time. Full loads rebuild mDatas through showContent, and later pages are appended by
 * showMoreContent.
 */
package com.ralrivio.parallelwitkey.ui.my.center;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.BusUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.View.LoadDialog.LoadingTip;
import com.ralrivio.parallelwitkey.View.SpacesItemDecoration;
import com.ralrivio.parallelwitkey.api.Api;
import com.ralrivio.parallelwitkey.api.HostType;
import com.ralrivio.parallelwitkey.base.BaseFragment;
import com.ralrivio.parallelwitkey.bean.ProductHomeBean;
import com.ralrivio.parallelwitkey.rx.BaseData;
import com.ralrivio.parallelwitkey.rx.BaseResponse;
import com.ralrivio.parallelwitkey.rx.RxHelper;
import com.ralrivio.parallelwitkey.rx.RxSubscriber;
import com.ralrivio.parallelwitkey.ui.my.partner.BusineseParterActivity;
import com.ralrivio.parallelwitkey.utils.DoubleClickUtils;
import com.ralrivio.parallelwitkey.utils.RefreshHelper;
import com.ralrivio.parallelwitkey.utils.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 荣誉资质/精品案例
 */
public class ProductsFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Compared against mTitle to choose the request, the cell text and image source, and the type
     * extra sent to the detail and creation screens.
     */
    public static final String TITLE_HONOR = "荣誉资质";
    public static final String TITLE_FINE = "精品案例";
    /**
     * Holds a header row at index 0 followed by the loaded items, so item clicks can index it
     * directly by adapter position.
     */
    private List<ProductHomeBean> mDatas = new ArrayList<>();
    private BaseQuickAdapter mAdapter;
    private RefreshHelper mRefreshHelper;
    @BindView(R.id.loadingTip)
    LoadingTip mLoadedTip;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.swiperefresh)
    SwipeRefreshLayout mSwipeRefresh;
    @BindView(R.id.personal_state_onHome)
    TextView personal_state_onHome;
    @BindView(R.id.personal_state_join)
    LinearLayout personal_state_join;
    @BindView(R.id.personal_state)
    RelativeLayout personal_state;
    @BindView(R.id.personal_state_root)
    NestedScrollView personal_state_root;
    /**
     * True when viewing another user: the header's add controls are hidden, honors are requested
     * with viewer flag 2 instead of 1, and the value is forwarded to the detail screen.
     */
    private boolean isReadOnly;

    private String mTitle;
    /**
     * Zero-based page index. pSize is both the page size sent to the server and the threshold for
     * detecting a short last page.
     */
    private int pIndex = 0;
    private static final int pSize = 10;

    /**
     * The bundle keys written here must match the ones read back in init.
     */
    public static ProductsFragment newInstance(String title, boolean isReadOnly, int userId) {
        Bundle bundle = new Bundle();
        bundle.putString("type", title);
        bundle.putBoolean("isReadOnly", isReadOnly);
        bundle.putInt("user_id", userId);
        ProductsFragment newInstance = new ProductsFragment();
        newInstance.setArguments(bundle);
        return newInstance;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.frag_products_layout;
    }

    /**
     * Falls back to -100 when the argument is missing.
     */
    private int userId;

    @Override
    public void init(View view) {
        // Without arguments mTitle stays null, and neither request branch in getProductHomeData
        // runs.
        if (getArguments() != null) {
            mTitle = getArguments().getString("type", "");
            isReadOnly = getArguments().getBoolean("isReadOnly");
            userId = getArguments().getInt("user_id", -100);
        }
        // The empty-state text is set only for the two known titles.
        if (TITLE_HONOR.equals(mTitle)) {
            personal_state_onHome.setText("TA还未创建荣誉资质");
        } else if (TITLE_FINE.equals(mTitle)) {
            personal_state_onHome.setText("TA还未创建精品案例");
        }
        // The first layout renders ordinary cells through convert; the second renders header rows
        // through convertHead.
        mAdapter = new BaseSectionQuickAdapter<ProductHomeBean, BaseViewHolder>(R.layout.item_state_pic, R.layout.item_state_add, mDatas) {

            @Override
            protected void convertHead(BaseViewHolder helper, ProductHomeBean item) {
                helper.setText(R.id.project_tv, item.getProductTitle());
                helper.setText(R.id.product_add_title, item.getProductTitle());
                helper.setText(R.id.product_add_tv, "添加" + item.getProductTitle());
                // For read-only viewers the title row stays visible, but the add button and empty
                // notice are hidden. The method returns before the child click listeners are
                // registered, so header taps do nothing.
                if (isReadOnly) {
                    helper.getView(R.id.product_add_rl).setVisibility(View.VISIBLE);
                    helper.getView(R.id.product_add_tv).setVisibility(View.GONE);
                    helper.getView(R.id.no_data_con).setVisibility(View.GONE);
                    return;
                }

                // noData is set by showContent when the first page came back empty; it swaps the
                // title row for the empty notice.
                if (item.isNoData()) {
                    helper.getView(R.id.product_add_rl).setVisibility(View.GONE);
                    helper.getView(R.id.no_data_con).setVisibility(View.VISIBLE);
                } else {
                    helper.getView(R.id.product_add_rl).setVisibility(View.VISIBLE);
                    helper.getView(R.id.no_data_con).setVisibility(View.GONE);
                }

                // Both children route to onItemChildClick, which opens the creation screen.
                helper.addOnClickListener(R.id.product_add_tv);
                helper.addOnClickListener(R.id.please_write_tv);
            }

            @Override
            protected void convert(BaseViewHolder helper, ProductHomeBean item) {
                // The image is the first entry from cover_image when that is non-empty, otherwise
                // the first from honor_image. Cases fall back to project_image instead.
                if (TITLE_HONOR.equals(mTitle)) {
                    helper.setText(R.id.product_pic_info, item.getHonor_name());
                    String url;
                    if (TextUtils.isEmpty(item.getCover_image())) {
                        url = Utils.convertImages2String(item.getHonor_image()).get(0);
                    } else {
                        url = Utils.convertImages2String(item.getCover_image()).get(0);
                    }

                    Glide.with(_mActivity)
                            .load(url)
                            .error(R.mipmap.attachment_default)
                            .placeholder(R.mipmap.attachment_default)
                            .into((ImageView) helper.getView(R.id.product_pic));
                    // The privacy marker shows only when is_visible equals 1; any other value
                    // hides it.
                    if (item.getIs_visible()==1){
                        helper.setVisible(R.id.iv_honor_privacy,true);
                    }else {
                        helper.setVisible(R.id.iv_honor_privacy,false);
                    }
                } else if (TITLE_FINE.equals(mTitle)) {
                    helper.setText(R.id.product_pic_info, item.getTitle());
                    String url;
                    if (TextUtils.isEmpty(item.getCover_image())) {
                        url = Utils.convertImages2String(item.getProject_image()).get(0);
                    } else {
                        url = Utils.convertImages2String(item.getCover_image()).get(0);
                    }
                    Glide.with(_mActivity)
                            .load(url)
                            .error(R.mipmap.attachment_default)
                            .placeholder(R.mipmap.attachment_default)
                            .into((ImageView) helper.getView(R.id.product_pic));
                }
            }
        };

        recycler.setLayoutManager(new GridLayoutManager(_mActivity, 3));
        recycler.addItemDecoration(new SpacesItemDecoration(6, 4));
        recycler.setAdapter(mAdapter);

        mSwipeRefresh.setColorSchemeColors(this.getResources().getColor(R.color.colorPrimary));
        mSwipeRefresh.setOnRefreshListener(this);
        mAdapter.setOnLoadMoreListener(this, recycler);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Position 0 is the header row. In the empty case it is the only row, so no detail
                // screen can open.
                if (position == 0) return;
                Intent intent = new Intent(_mActivity, CaseOrAptitudeDetailsActivity.class);
                intent.putExtra("isReadOnly", isReadOnly);
                if (mTitle.equals("精品案例")) {
                    intent.putExtra("type", "case_details");
                } else {
                    intent.putExtra("type", "aptitude_details");
                }
                intent.putExtra("data", (Serializable) mDatas.get(position));
                startActivity(intent);
            }
        });

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.please_write_tv:
                    case R.id.product_add_tv:
                        // Uses the same type strings as the detail intent, chosen from the current
                        // title.
                        if ("精品案例".equals(mTitle)) {
                            startActivity(new Intent(getContext(), CaseOrAptitudeActivity.class).putExtra("type", "case_details"));
                        } else {
                            startActivity(new Intent(getContext(), CaseOrAptitudeActivity.class).putExtra("type", "aptitude_details"));
                        }
                        break;
                }
            }
        });

        // Retrying from the loading tip calls onRefresh, so it always restarts at page 0.
        mRefreshHelper = new RefreshHelper(mLoadedTip, mSwipeRefresh, new RefreshHelper.RefreshHelperCallBack() {
            @Override
            public void refresh() {
                onRefresh();
            }
        });

        // The first load uses state -1 with pIndex still 0.
        getProductHomeData(-1, userId, false);
    }

    /**
     * isMore decides both the failure handling (error tip or load-more failure) and whether
     * results replace the grid or are appended to it.
     */
    public void getProductHomeData(int state, int user_id, boolean isMore) {
        RxSubscriber<BaseResponse<BaseData<ProductHomeBean>>> subscriber = new RxSubscriber<BaseResponse<BaseData<ProductHomeBean>>>
                (mRxManager, false) {
            @Override
            protected void _onNext(BaseResponse<BaseData<ProductHomeBean>> moneyBaseData) {
                if (moneyBaseData == null || moneyBaseData.getData() == null) {
                    // A missing body or data is shown as the SERVICE_ERROR tip on a full load; a
                    // load-more is marked failed and pIndex goes back one.
                    if (!isMore) {
                        mRefreshHelper.showErrorTip(LoadingTip.SERVICE_ERROR);
                    } else {
                        mAdapter.loadMoreFail();
                        pIndex--;
                    }
                } else {
                    if (isMore) {
                        showMoreContent(moneyBaseData.getData());
                    } else {
                        showContent(moneyBaseData.getData());
                    }
                }
            }

            @Override
            protected void _onError(int code, String message) {
                super._onError(code, message);
                if (!isMore) {
                    // Full-load failures show the error tip. Load-more failures undo the increment
                    // from onLoadMoreRequested, so the same page is fetched on retry.
                    mRefreshHelper.showErrorTip(code, message);
                } else {
                    mAdapter.loadMoreFail();
                    pIndex--;
                }
            }
        };
        // Honors send the state and viewer flag; cases send only user and paging. Any other title
        // subscribes nothing.
        if (TITLE_HONOR.equals(mTitle)) {
            Api.getService(HostType.WK)
                    .getProductHomeData(state, user_id, pIndex, pSize, isReadOnly ? 2 : 1)//1是自己 2是别人
                    .compose(RxHelper.handleIO())
                    .subscribe(subscriber);
        } else if (TITLE_FINE.equals(mTitle)) {
            Api.getService(HostType.WK)
                    .getProductBoutiqueCase(user_id, pIndex, pSize)
                    .compose(RxHelper.handleIO())
                    .subscribe(subscriber);
        }
    }

    //显示满足条件的数据
    private void showContent(BaseData<ProductHomeBean> bean) {
        // Load-more stays off while the grid is rebuilt, and is re-enabled only when items
        // arrived.
        mAdapter.setEnableLoadMore(false);
        mSwipeRefresh.setRefreshing(false);
        mLoadedTip.changeState(LoadingTip.NORMAL);

        // An empty first page leaves a single noData header as the whole list. Read-only viewers
        // also get the empty-state panel.
        if (ObjectUtils.isEmpty(bean.getItems())) {
            if (isReadOnly) {
                showOtherNoPaterner();
            }
            ProductHomeBean item = new ProductHomeBean(true, "1");
            item.setNoData(true);
            item.setProductTitle(mTitle);
            mDatas.clear();
            mDatas.add(item);
            mAdapter.notifyDataSetChanged();
        } else {
            // The empty-state panel is hidden only here. Example: 7 items with pSize 10 give 8
            // rows, and loadMoreEnd fires at once because 7 < 10.
            personal_state_root.setVisibility(View.GONE);
            mDatas.clear();
            ProductHomeBean addItem = new ProductHomeBean(true, "1");
            addItem.setNoData(false);
            addItem.setProductTitle(mTitle);
            mDatas.add(0, addItem);
            mDatas.addAll(bean.getItems());
            mAdapter.setNewData(mDatas);
            mAdapter.setEnableLoadMore(true);
            if (bean.getItems().size() < pSize) {
                mAdapter.loadMoreEnd();
            }
        }
    }

    private void showMoreContent(BaseData<ProductHomeBean> bean) {
        // Example: total_page 2 and pIndex 2 after two load-mores gives 2 < 3, so loading ends.
        // pIndex is not lowered in this branch.
        if (ObjectUtils.isEmpty(bean) || bean.getTotal_page() < pIndex + 1) {
            mAdapter.loadMoreEnd();
        } else {
            mAdapter.addData(bean.getItems());
            mAdapter.loadMoreComplete();
        }
    }

    @OnClick({R.id.tv_partner})
    public void click(View view) {
        // Repeated taps within the double-click window are ignored.
        if (DoubleClickUtils.getInstance().isDoubleClick(view)) return;
        switch (view.getId()) {
            case R.id.tv_partner://查看合作伙伴
                startActivity(BusineseParterActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Resets to the first page before the full reload replaces mDatas.
        pIndex = 0;
        getProductHomeData(-1, userId, false);
    }

    @Override
    public void onLoadMoreRequested() {
        // Increments before the request, because the request reads pIndex; the subscriber
        // decrements it on failure.
        pIndex++;
        getProductHomeData(-1, userId, true);
    }

    /**
     * Shows the state panel with the join section and hides the empty-state text;
     * showOtherNoPaterner does the reverse and is the variant showContent uses.
     */
    public void showNoPaterner() {
        personal_state_root.setVisibility(View.VISIBLE);
        personal_state.setVisibility(View.VISIBLE);
        personal_state_onHome.setVisibility(View.GONE);
        personal_state_join.setVisibility(View.VISIBLE);
    }

    public void showOtherNoPaterner() {
        personal_state_root.setVisibility(View.VISIBLE);
        personal_state.setVisibility(View.VISIBLE);
        personal_state_onHome.setVisibility(View.VISIBLE);
        personal_state_join.setVisibility(View.GONE);
    }

    /**
     * Tags 1 and 2 both reload from page 0; any other value is ignored.
     */
    @BusUtils.Bus(tag = "refresh_fragment_tag")
    public void event(int tag) {
        switch (tag) {
            case 1:
                onRefresh();
                break;
            case 2:
                onRefresh();
                break;
        }
    }


}
