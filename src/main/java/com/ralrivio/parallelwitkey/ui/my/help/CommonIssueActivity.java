/*
 * Shows a paged list of issue titles for one of three categories, chosen by the "type" intent
 * extra, which sets both the request id and the screen title. initData loads page 0. A pull to
 * refresh resets pIndex to 0 and replaces the list. The adapter's load-more raises pIndex and
 * appends, and a failed load-more moves pIndex back. Tapping a title opens IssueDetailsActivity
 * with that issue's id. The feedback button opens FeedbackActivity only for a logged-in user.
 */
package com.ralrivio.parallelwitkey.ui.my.help;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.View.LoadDialog.LoadingTip;
import com.ralrivio.parallelwitkey.api.Api;
import com.ralrivio.parallelwitkey.api.HostType;
import com.ralrivio.parallelwitkey.base.BaseActivity;
import com.ralrivio.parallelwitkey.bean.BaseIssueBean;
import com.ralrivio.parallelwitkey.rx.BaseData;
import com.ralrivio.parallelwitkey.rx.RxHelper;
import com.ralrivio.parallelwitkey.rx.RxSubscriber;
import com.ralrivio.parallelwitkey.utils.DoubleClickUtils;
import com.ralrivio.parallelwitkey.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class CommonIssueActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Values accepted in the "type" extra, including from HelpActivity; initView maps each to a
     * request id.
     */
    public static final int TYPE_TOTAL = 0;
    public static final int TYPE_PARTY_A = 1;
    public static final int TYPE_PARTY_B = 2;

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mSwipeRefresh;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;

    private BaseQuickAdapter mAdapter;

    private int type;//TYPE_TOTAL常见问题, TYPE_PARTY_A甲方常见问题, TYPE_PARTY_B乙方常见问题

    private List<BaseIssueBean> mDatas = new ArrayList<>();
    private int id;//常见问题：0， 甲方常见问题：2 乙方常见问题：3
    /**
     * Zero-based page index shared by refresh and load-more, so page 0 is the first page.
     */
    private int pIndex = 0;//页码
    private static final int pSize = 10;//每页条数

    @Override
    public void initView() {
        // The default is TYPE_TOTAL. Any other unmatched value leaves id at 0 and the title
        // unchanged.
        type = getIntent().getIntExtra("type", TYPE_TOTAL);
        switch (type) {
            case TYPE_TOTAL:
                id = 0;
                title.setText("常见问题");
                break;
            case TYPE_PARTY_A:
                id = 2;
                title.setText("甲方常见问题");
                break;
            case TYPE_PARTY_B:
                id = 3;
                title.setText("乙方常见问题");
                break;
        }

        mSwipeRefresh.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        mSwipeRefresh.setOnRefreshListener(this);

        mAdapter = new BaseQuickAdapter<BaseIssueBean, BaseViewHolder>(R.layout.item_common_r_issue, mDatas) {
            @Override
            protected void convert(BaseViewHolder helper, BaseIssueBean item) {
                helper.setText(R.id.v_title, item.getTitle());
            }
        };
        mRecycler.setAdapter(mAdapter);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));

        // Load-more is bound to this RecyclerView and calls onLoadMoreRequested when the list is
        // scrolled to its end.
        mAdapter.setOnLoadMoreListener(this, mRecycler);
    }

    @Override
    public void initData() {
        getIssueData(id, false);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(CommonIssueActivity.this, IssueDetailsActivity.class);
                // The id is taken from mDatas, which the adapter shares, so the position indexes
                // the same list being shown.
                intent.putExtra("id", mDatas.get(position).getId());
                startActivity(intent);
            }
        });
    }

    @Override
    public void onRefresh() {
        pIndex = 0;
        getIssueData(id, false);
    }

    @Override
    public void onLoadMoreRequested() {
        // The page is raised before the request so it asks for the next page. The error path
        // lowers it again, so a retry asks for the same page.
        pIndex++;
        getIssueData(id, true);
    }

    /**
     * The first parameter receives the category id, not the screen type. isMore picks append over
     * replace, and that choice travels into the callbacks.
     */
    public void getIssueData(int type, boolean isMore) {
        Api.getService(HostType.WK).getIssueData(type, pIndex, pSize)
                .compose(RxHelper.handleIO())
                .compose(RxHelper.handleRespose())
                .subscribe(new RxSubscriber<BaseData<BaseIssueBean>>(mRxManager) {
                    @Override
                    protected void _onNext(BaseData<BaseIssueBean> data) {
                        // Stops the refresh spinner on every response, including a null one.
                        mSwipeRefresh.setRefreshing(false);
                        if (data == null) return;

                        if (isMore) {
                            showMoreContent(data);
                        } else {
                            showContent(data);
                        }
                    }

                    @Override
                    protected void _onError(int code, String message) {
                        super._onError(code, message);
                        mSwipeRefresh.setRefreshing(false);
                        // Only a load-more failure rolls back the page. A failed refresh leaves
                        // the current list in place.
                        if (isMore) {
                            pIndex--;
                            mAdapter.loadMoreFail();
                        }
                    }
                });
    }

    private void showContent(BaseData<BaseIssueBean> bean) {
        // An empty first page shows NO_DATA instead of showing the list.
        if (ObjectUtils.isEmpty(bean.getItems())) {
            showError(LoadingTip.NO_DATA);
            return;
        }

        showContentView();
        // Load-more is switched off while the list is replaced and switched back on afterwards.
        mAdapter.setEnableLoadMore(false);
        mDatas.clear();
        mDatas.addAll(bean.getItems());
        mAdapter.setNewData(mDatas);
        mAdapter.setEnableLoadMore(true);
        // A first page shorter than pSize means there are no further pages. For example, 7 items
        // with pSize 10 ends load-more at once.
        if (bean.getItems().size() < pSize) {
            mAdapter.loadMoreEnd();
        }
    }

    private void showMoreContent(BaseData<BaseIssueBean> bean) {
        // Ends paging when the response is empty or has fewer pages than the one asked for. With
        // total_page 3, pIndex 3 asks for the fourth page, and 3 < 4 ends it.
        if (ObjectUtils.isEmpty(bean) || bean.getTotal_page() < pIndex + 1) {
            mAdapter.loadMoreEnd();
            return;
        }

        mAdapter.addData(bean.getItems());
        mAdapter.loadMoreComplete();
    }

    @OnClick({R.id.feedback})
    public void click(View v) {
        if (DoubleClickUtils.getInstance().isDoubleClick(v)) {
            return;
        }

        int id = v.getId();
        if (id == R.id.feedback) {
            // Feedback needs a login. Guests get a toast and stay on this screen.
            if (!Utils.isLogin()) {
                ToastUtils.showShort("请先登录");
                return;
            }
            startActivity(FeedbackActivity.class);
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.act_common_issue_layout;
    }
}
