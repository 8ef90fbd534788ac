/*
 * Shows a paged list of older transaction records for the stored user, fetched through the
 * OLD_RECORD service, with pull-to-refresh, load-more and tap-to-open details. init sets up the
 * views and calls onRefresh, which requests page 0; onLoadMoreRequested asks for the next page
 * while fewer records are held than the server total. Each response goes through recordList: raw
 * records build up in requestDatas and, unless a search title is set, isTimeShow regroups them
 * into month sections with header rows before showContent replaces, or showMoreContent appends to,
 * the shown list. A failed refresh goes to showErrorTip and a failed page load to the adapter's
 * load-more failure state.
 */
package com.ralrivio.parallelwitkey.ui.my.transaction;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.View.LoadDialog.LoadingTip;
import com.ralrivio.parallelwitkey.api.Api;
import com.ralrivio.parallelwitkey.api.HostType;
import com.ralrivio.parallelwitkey.base.BaseFragment;
import com.ralrivio.parallelwitkey.bean.TranactionRecordOlder;
import com.ralrivio.parallelwitkey.bean.TranscationSearch;
import com.ralrivio.parallelwitkey.rx.BaseData;
import com.ralrivio.parallelwitkey.rx.RxHelper;
import com.ralrivio.parallelwitkey.rx.RxSubscriber;
import com.ralrivio.parallelwitkey.utils.SpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecordOldFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener
{

    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.swiperefresh)
    SwipeRefreshLayout mSwiperefresh;
    @BindView(R.id.loadedTip)
    LoadingTip mLoadedTip;
    /**
     * Rows as shown, including month header rows; the adapter is given this list, and onItemClick
     * indexes into it.
     */
    private List<TranactionRecordOlder> mDatas = new ArrayList<>();
    /**
     * Raw records received since the last refresh, without header rows; its size drives the page
     * number and the end-of-data check.
     */
    private List<TranactionRecordOlder> requestDatas = new ArrayList<>();
    /**
     * Last successful response, kept for its total record count.
     */
    private BaseData<TranactionRecordOlder> mData;

    private RecordAdapterOlder mAdapter;
    private TranscationSearch mExtra = new TranscationSearch();


    public static RecordOldFragment newInstance() {
        return new RecordOldFragment();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.frag_record_older;
    }

    @Override
    public void init(View view) {

        // The record state filter is set before the first request so onRefresh sends it.
        mExtra.setRecordState(0);
        mSwiperefresh.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        // The adapter is created only once, so it survives a rebuilt view together with mDatas.
        if (mAdapter == null) mAdapter = new RecordAdapterOlder(R.layout.item_transaction_record_older, mDatas);
        mSwiperefresh.setOnRefreshListener(this);

        mAdapter.setOnLoadMoreListener(this, mRecycler);
        mAdapter.setOnItemClickListener(this);

        mRecycler.setLayoutManager(new LinearLayoutManager(_mActivity));
        mRecycler.setAdapter(mAdapter);

        mLoadedTip.setOnReloadListener(new LoadingTip.onReloadListener() {
            @Override
            public void reload() {
                onRefresh();
            }
        });
        // The loading state is shown first; the request then replaces it with content or an error.
        mLoadedTip.changeState(LoadingTip.DATA_LOADING);
        onRefresh();
    }

    /**
     * 交易记录列表
     */
    public void recordList(int userId, int pagenum, int pagesize, String beginTime, String endTime, String keyNo,
                           String keyWord, String beginPrice, String endPrice, String type, int recordStatus, int moneyFlow, final boolean isMore) {

        Api.getService(HostType.OLD_RECORD).recordListOlder(userId, pagenum, pagesize, beginTime, endTime, keyNo,
                keyWord, beginPrice, endPrice, type, recordStatus, moneyFlow)
                .compose(RxHelper.handleIO())
                .compose(RxHelper.<BaseData<TranactionRecordOlder>>handleData())
                .subscribe(new RxSubscriber<BaseData<TranactionRecordOlder>>(mRxManager, false) {

                    @Override
                    protected void _onNext(BaseData<TranactionRecordOlder> data) {
                        // A refresh drops both lists so the new first page is not added to old
                        // rows.
                        if (!isMore) {
                            requestDatas.clear();
                            mDatas.clear();
                        }
                        requestDatas.addAll(data.getItems());
                        mData = data;

                        if (isMore) {
                            // With a search title the records are shown as they come, without
                            // month headers.
                            if (ObjectUtils.isNotEmpty(mExtra.getTitle())) {
                                showMoreContent(data.getItems());
                            } else {
                                showMoreContent(isTimeShow(data.getItems()));
                            }
                        } else {
                            if (ObjectUtils.isNotEmpty(mExtra.getTitle())) {
                                showContent(requestDatas);
                            } else {
                                // isTimeShow reads the first and last item, so an empty page skips
                                // it and showContent shows the no-data tip.
                                if (ObjectUtils.isNotEmpty(data.getItems())) {
                                    showContent(isTimeShow(data.getItems()));
                                } else {
                                    showContent(data.getItems());
                                }
                            }
                        }
                    }

                    @Override
                    protected void _onError(int code, String message) {
                        super._onError(code, message);
                        // Only a refresh swaps the list for an error tip; a failed page load keeps
                        // the rows and marks the load-more footer as failed.
                        if (!isMore) {
                            showErrorTip(message);
                        } else {
                            mAdapter.loadMoreFail();
                        }
                    }
                });
    }

    /**
     * 获取数据后判断是否展示显示时间的标题
     */
    private List<TranactionRecordOlder> isTimeShow(List<TranactionRecordOlder> itemsOld) {
        // Maps a month key (year * 12 + month) to that month's rows, which start with a header
        // row.
        Map<Integer, List<TranactionRecordOlder>> dateMap = new HashMap<>();
        int maxMonth;
        int minMonth;
        //添加上一组的最后一条数据用于判断是否显示时间
        if (ObjectUtils.isNotEmpty(mDatas)) {
            // The previous page's last row is put in front so a first new row in the same month
            // gets no second header; it is taken out again at the end.
            itemsOld.add(0, mDatas.get(mDatas.size() - 1));
        }
        // Months come from the yyyy-MM prefix of createTime; the first item is taken as the latest
        // month and the last as the earliest, so items must come newest first.
        maxMonth = Integer.parseInt(itemsOld.get(0).getCreateTime().substring(0, 4)) * 12
                + Integer.parseInt(itemsOld.get(0).getCreateTime().substring(5, 7));//得到返回数据的最大月份
        minMonth = Integer.parseInt(itemsOld.get(itemsOld.size() - 1).getCreateTime().substring(0, 4)) * 12
                + Integer.parseInt(itemsOld.get(itemsOld.size() - 1).getCreateTime().substring(5, 7));//得到返回数据的最小月份
        // Each month between the two keys gets a placeholder header flagged showTime and empty, so
        // a month with no rows still shows its header.
        for (int i = 0; i <= maxMonth - minMonth; i++) {//根据月份大小数组容量来创建对应键名
            List<TranactionRecordOlder> mList = new ArrayList<>();
            TranactionRecordOlder tranactionRecordOlder = new TranactionRecordOlder();
            tranactionRecordOlder.setShowTime(true);
            tranactionRecordOlder.setEmpty(true);
            // Key 36 gives 36 % 12 == 0, so the header reads year 36 / 12 - 1 = 2, month 12; key
            // 37 gives year 3, month 01.
            if ((maxMonth - i) % 12 == 0) {//余数为0时表示上一年的12月
                tranactionRecordOlder.setCreateTime(String.valueOf((maxMonth - i) / 12 - 1) + "-12-01 00:00:00");
            } else {
                tranactionRecordOlder.setCreateTime(String.valueOf((maxMonth - i) / 12) + "-" + String.format("%02d", (maxMonth - i) % 12) + "-01 00:00:00");
            }
            mList.add(tranactionRecordOlder);
            dateMap.put(maxMonth - i, mList);
        }
        for (int i = 0; i < itemsOld.size(); i++) {
            int month = Integer.parseInt(itemsOld.get(i).getCreateTime().substring(0, 4)) * 12 +
                    Integer.parseInt(itemsOld.get(i).getCreateTime().substring(5, 7));
            // The first row of a month replaces that month's placeholder and carries the header
            // itself, except the carried-over row at index 0, which was already shown.
            if (dateMap.get(month).get(0).isEmpty()) {
                dateMap.get(month).clear();
                if (i > 0 || ObjectUtils.isEmpty(mDatas)) itemsOld.get(i).setShowTime(true);
            }
            itemsOld.get(i).setEmpty(false);
            dateMap.get(month).add(itemsOld.get(i));
        }
        List<TranactionRecordOlder> items = new ArrayList<>();
        // Buckets are joined from the latest month down, keeping the newest-first order.
        for (int i = 0; i <= maxMonth - minMonth; i++) {
            items.addAll(dateMap.get(maxMonth-i));
        }
        if (ObjectUtils.isNotEmpty(mDatas)) {
            // The carried-over row is first in the latest bucket, so removing index 0 drops it.
            items.remove(0);
        }
        return items;
    }

    @Override
    public void onRefresh() {
        // Page numbers start at 0 with a page size of 10.
        recordList(SpUtils.getUser().getUserId(), 0, 10, mExtra.getBeginTime(), mExtra.getEndTime(), mExtra.getKeyNo(),
                mExtra.getKeyWord(), mExtra.getBeginPrice(), mExtra.getEndPrice(), mExtra.getType(), mExtra.getRecordState(), mExtra.getMoneyFlow(), false);
    }

    @Override
    public void onLoadMoreRequested() {
        if (mData.getTotal_record() > requestDatas.size()) {//判断当前请求个数是否大于总数 如果大于 则不再请求
            // Pages are 0-based, so with 20 records held, 20 / 10 = 2 requests the third page.
            recordList(SpUtils.getUser().getUserId(), requestDatas.size() / 10, 10, mExtra.getBeginTime(), mExtra.getEndTime(), mExtra.getKeyNo(),
                    mExtra.getKeyWord(), mExtra.getBeginPrice(), mExtra.getEndPrice(), mExtra.getType(), mExtra.getRecordState(), mExtra.getMoneyFlow(), true);
        } else {
            mAdapter.loadMoreEnd();
        }
    }



    public void showContent(List<TranactionRecordOlder> data) {
        if (ObjectUtils.isEmpty(data)) {
            showErrorTip(getString(R.string.no_more_data));
        } else {
            if (mRecycler.getVisibility() == View.GONE)
                mRecycler.setVisibility(View.VISIBLE);

            if (mLoadedTip.getVisibility() == View.VISIBLE)
                mLoadedTip.setLoadingFinish();
            mDatas.clear();
            mDatas.addAll(data);
            // Load-more is turned off while the list is replaced and on again once the refresh
            // spinner stops.
            mAdapter.setEnableLoadMore(false);
            mAdapter.setNewData(mDatas);
            mSwiperefresh.setRefreshing(false);
            mAdapter.setEnableLoadMore(true);
        }
    }

    public void showMoreContent(List<TranactionRecordOlder> data) {
        if (ObjectUtils.isEmpty(data)) {
            mAdapter.loadMoreEnd();
        } else {
            // Pull-to-refresh is off while rows are appended, so a refresh cannot start while the
            // list grows.
            mSwiperefresh.setEnabled(false);
            mAdapter.addData(data);
            mAdapter.loadMoreComplete();
            mSwiperefresh.setEnabled(true);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Header rows are flagged empty and open nothing; only record rows open the details screen
        // with their id.
        if(!mDatas.get(position).isEmpty()){
            startActivity(new Intent(_mActivity, OldTransactionDetailsActivit.class)
                    .putExtra("recordId", mDatas.get(position).getId()));
        }
    }


    public void showErrorTip(String msg) {
        // The list is hidden first; the default case shows it again if rows are already loaded.
        mRecycler.setVisibility(View.GONE);
        mSwiperefresh.setRefreshing(false);
        // The message is compared with two fixed texts for the network-error and empty states; any
        // other message gives a server-error tip only when no rows are loaded.
        switch (msg) {
            case "网络不可用，请检查网连接":
                mLoadedTip.setLoadingNetError();
                break;
            case "无更多数据":
                mLoadedTip.setLoadingEmpty(R.mipmap.no_date_img, msg);
                break;
            default:
                if (mDatas.size() == 0) mLoadedTip.setLoadingSereverError();
                else mRecycler.setVisibility(View.VISIBLE);
                break;
        }
        // A message containing "Timeout" gets the time-out toast; any other message is toasted,
        // except the same empty-state text checked above.
        if (msg.contains("Timeout")) {
            ToastUtils.showShort(R.string.time_out);
        } else {
            if (!("无更多数据").equals(msg))
                ToastUtils.showShort(msg);
        }
    }
}
