/*
 * Help hub. It fetches up to five issue titles (category id 1, page 0, size 5), lists them, and
 * re-fetches them on pull to refresh. Tapping a title opens IssueDetailsActivity with its id. Six
 * buttons open CommonIssueActivity with one of its three types, RuleCenterActivity, or WebActivity
 * with a title and a URL.
 */
package com.ralrivio.parallelwitkey.ui.my.help;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.api.Api;
import com.ralrivio.parallelwitkey.api.HostType;
import com.ralrivio.parallelwitkey.base.BaseActivity;
import com.ralrivio.parallelwitkey.bean.BaseIssueBean;
import com.ralrivio.parallelwitkey.rx.BaseData;
import com.ralrivio.parallelwitkey.rx.RxHelper;
import com.ralrivio.parallelwitkey.rx.RxSubscriber;
import com.ralrivio.parallelwitkey.ui.web.WebActivity;
import com.ralrivio.parallelwitkey.utils.DoubleClickUtils;

import java.util.ArrayList;
import java.util.List;

public class HelpActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.recycler)
    RecyclerView mRecycler;

    @BindView(R.id.swipeRefreshlayout)
    SwipeRefreshLayout mSwiperefresh;

    private BaseQuickAdapter mAdapter;
    private List<BaseIssueBean> mDatas = new ArrayList<>();

    @Override
    public void initView() {

        mAdapter = new BaseQuickAdapter<BaseIssueBean, BaseViewHolder>(R.layout.item_common_issue, mDatas) {
            @Override
            protected void convert(BaseViewHolder helper, BaseIssueBean item) {
                helper.setText(R.id.v_title, item.getTitle());

                // Fresh params are set on every bind because rows are recycled. Both branches
                // assign a margin, so a view reused from row 0 does not keep its 35dp top margin
                // at other positions.
                LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                if (helper.getAdapterPosition() == 0) {
                    p.topMargin = SizeUtils.dp2px(35);
                } else {
                    p.topMargin = SizeUtils.dp2px(30);
                }
                helper.getView(R.id.v_title_root).setLayoutParams(p);
            }
        };
        mRecycler.setAdapter(mAdapter);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));

        mSwiperefresh.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        mSwiperefresh.setOnRefreshListener(this);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(HelpActivity.this, IssueDetailsActivity.class);
                intent.putExtra("id", mDatas.get(position).getId());
                startActivity(intent);
            }
        });

        // The first load is started from initView. Later loads come only from pull to refresh.
        getIssueData();
    }


    /**
     * The six ids bound here must match the cases in the switch, or a click falls through and does
     * nothing.
     */
    @OnClick({R.id.common_problem, R.id.partya_common, R.id.partyb_common, R.id.rule_center, R.id.partyA_opera, R.id.partyB_opera})
    public void click(View v) {
        if (DoubleClickUtils.getInstance().isDoubleClick(v)) {
            return;
        }

        switch (v.getId()) {
            case R.id.common_problem:
                // Each issue button passes one CommonIssueActivity type constant, which that
                // screen maps to its own request id.
                startActivity(new Intent(this, CommonIssueActivity.class).putExtra("type", CommonIssueActivity.TYPE_TOTAL));
                break;
            case R.id.partya_common:
                startActivity(new Intent(this, CommonIssueActivity.class).putExtra("type", CommonIssueActivity.TYPE_PARTY_A));
                break;
            case R.id.partyb_common:
                startActivity(new Intent(this, CommonIssueActivity.class).putExtra("type", CommonIssueActivity.TYPE_PARTY_B));
                break;
            case R.id.rule_center:
                startActivity(RuleCenterActivity.class);
                break;
            case R.id.partyB_opera:
                startActivity(new Intent(this, WebActivity.class).putExtra("title", "乙方操作流程").putExtra("url", "https://www.app.example/mOperaYf"));
                break;
            case R.id.partyA_opera:
                startActivity(new Intent(this, WebActivity.class).putExtra("title", "甲方操作流程").putExtra("url", "https://www.app.example/mOperaJf"));
                break;
        }
    }

    public void getIssueData() {
        // Always asks for page 0 with size 5, so at most five titles are shown and there is no
        // paging here.
        Api.getService(HostType.WK).getIssueData(1, 0, 5)
                .compose(RxHelper.handleIO())
                .compose(RxHelper.handleRespose())
                .subscribe(new RxSubscriber<BaseData<BaseIssueBean>>(mRxManager) {
                    @Override
                    protected void _onNext(BaseData<BaseIssueBean> data) {
                        // Stops the spinner before the list is replaced, so a refresh ends even
                        // when the item list is null.
                        mSwiperefresh.setRefreshing(false);
                        showContent(data.getItems());
                    }

                    @Override
                    protected void _onError(int code, String message) {
                        super._onError(code, message);
                        // On error only the spinner stops, and the previously shown titles stay.
                        mSwiperefresh.setRefreshing(false);
                    }
                });
    }

    private void showContent(List<BaseIssueBean> data) {
        // A null item list is ignored, leaving the old rows. A non-null list replaces them all.
        if (data != null) {
            mDatas.clear();
            mDatas.addAll(data);
            mAdapter.setNewData(mDatas);
        }
    }

    @Override
    public void onRefresh() {
        getIssueData();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.act_help_layout;
    }
}
