/*
 * Shows a list of logistics entries that are handed over in the launching intent, using a vertical
 * RecyclerView with LogisticsInformationAdapter. Nothing is fetched here, and swipe-to-refresh is
 * turned off.
 */
package com.ralrivio.parallelwitkey.ui.order;

import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.adapter.LogisticsInformationAdapter;
import com.ralrivio.parallelwitkey.base.BaseActivity;
import com.ralrivio.parallelwitkey.bean.BaseResponse;
import com.ralrivio.parallelwitkey.bean.InvoiceEMSInfo;
import com.ralrivio.parallelwitkey.widget.LoadingTip;

import java.util.List;

public class LogisticsInformationActivity extends BaseActivity {

    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.tv_left)
    TextView mTvLeft;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.app_bar_layout)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.fl_home)
    FrameLayout mFlHome;
    @BindView(R.id.SwipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.loadedTip)
    LoadingTip mLoadedTip;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    /**
     * The list is set by loadData before the adapter is built and is passed to the adapter as is.
     */
    List<InvoiceEMSInfo> mData;


    @Override
    public int getLayoutId() {
        return R.layout.activity_logistics_information;
    }


    @Override
    public void initPresenter() {
        // Disabling the SwipeRefreshLayout stops the pull gesture, since this screen has nothing
        // to reload.
        mSwipeRefreshLayout.setEnabled(false);
    }

    protected void loadData() {
        // The "data" extra must be a BaseResponse whose data is a List of InvoiceEMSInfo. The cast
        // is unchecked, so items of another type fail only when they are read.
        mData = (List<InvoiceEMSInfo>) ((BaseResponse) getIntent().getSerializableExtra("data")).getData();

    }

    @Override
    public void initView() {
        loadData();

        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.setAdapter(new LogisticsInformationAdapter(mData));
    }
}
