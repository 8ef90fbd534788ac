/*
 * Shows a paged list of the current user's transaction records with pull-to-refresh and load-more,
 * and opens a record's details on tap. Filters come from a TranscationSearch passed as the "data"
 * extra; without it the list is unfiltered and offers a search menu. Each page is fetched through
 * recordList, which rebuilds the list on a first-page load and appends on a later page. Unless the
 * extra carries a title, pages go through isTimeShow, which groups records by month and inserts a
 * header row for each month. requestDatas counts the raw records received and drives the next page
 * number, while mDatas holds the rows shown, headers included.
 */
package com.ralrivio.parallelwitkey.ui.my.wallet.transaction;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.adapter.RecordAdapter;
import com.ralrivio.parallelwitkey.api.APIServiceImp;
import com.ralrivio.parallelwitkey.base.BaseActivity;
import com.ralrivio.parallelwitkey.bean.BaseData;
import com.ralrivio.parallelwitkey.bean.TranactionRecord;
import com.ralrivio.parallelwitkey.bean.TranscationSearch;
import com.ralrivio.parallelwitkey.rx.RxSubscriber;
import com.ralrivio.parallelwitkey.utils.SpUtils;
import com.ralrivio.parallelwitkey.widget.LoadingTip;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 交易记录
 */
public class TranscationRecordActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.swiperefresh)
    SwipeRefreshLayout mSwiperefresh;
    @BindView(R.id.loadedTip)
    LoadingTip mLoadedTip;
    @BindView(R.id.title)
    TextView mTitle;

    private RecordAdapter mAdapter;
    /**
     * Rows on screen, including month header rows, so its size can exceed the number of records
     * fetched.
     */
    private List<TranactionRecord> mDatas = new ArrayList<>();
    private BaseData<TranactionRecord> mData;
    /**
     * Only records returned by the server, with no headers; its size sets the next page index in
     * onLoadMoreRequested.
     */
    private List<TranactionRecord> requestDatas = new ArrayList<>();
    /**
     * Defaults to an empty search, so the getters used in every request can be called when no
     * extra was passed.
     */
    private TranscationSearch mExtra = new TranscationSearch();

    @Override
    public int getLayoutId() {
        return R.layout.activity_general_list;
    }

    @Override
    public void initView() {
        // A search screen passes its criteria here; its title also switches off month grouping in
        // recordList.
        if (ObjectUtils.isNotEmpty(getIntent().getSerializableExtra("data"))) {
            mExtra = (TranscationSearch) getIntent().getSerializableExtra("data");
            mTitle.setText(mExtra.getTitle());
        }

        mSwiperefresh.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));

        if (mAdapter == null) {
            mAdapter = new RecordAdapter(R.layout.item_transaction_record, mDatas);
        }

        mSwiperefresh.setOnRefreshListener(this);
        mAdapter.setOnLoadMoreListener(this, mRecycler);
        mAdapter.setOnItemClickListener(this);

        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.setAdapter(mAdapter);

        // Requests page index 0 with 10 records, loaded as a refresh so any earlier content is
        // replaced.
        recordList(SpUtils.getUser().getUserId(),0, 10, mExtra.getBeginTime(), mExtra.getEndTime(), mExtra.getKeyNo(), mExtra.getKeyWord(), mExtra.getBeginPrice(), mExtra.getEndPrice(), mExtra.getType(), mExtra.getRecordState(), mExtra.getMoneyFlow(), false);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The search icon is shown only on the unfiltered list, so a results screen does not offer
        // another search.
        if (ObjectUtils.isEmpty(getIntent().getSerializableExtra("data"))) {
            getMenuInflater().inflate(R.menu.menu_search, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.search) {
            startActivity(TranscationRecordSearchActivity.class);
        }
        return super.onOptionsItemSelected(item);
    }

    public void recordList(int userId, int page, int pagesize, String beginTime, String endTime, String keyNo, String keyWord, String beginPrice, String endPrice, String type, int recordState, int moneyFlow, boolean isMore) {
        // The second subscriber argument is true only for a first-page load; later pages report
        // their outcome through the adapter's load-more footer instead.
        APIServiceImp.getInstance(mRxManager).recordList(userId, page, pagesize, beginTime, endTime, keyNo, keyWord, beginPrice, endPrice, type, recordState, moneyFlow, new RxSubscriber<BaseData<TranactionRecord>>(mContext, !isMore) {
            @Override
            protected void _onNext(BaseData<TranactionRecord> data) {
                // A first-page load starts from scratch. Clearing mDatas here also means
                // isTimeShow gets no earlier row to continue from.
                if (!isMore) {
                    requestDatas.clear();
                    mDatas.clear();
                }
                requestDatas.addAll(data.getItems());

                mData = data;
                if (isMore) {
                    // With a title set, records are shown as received, with no month headers.
                    if (ObjectUtils.isNotEmpty(mExtra.getTitle())) {
                        showMoreContent(data.getItems());
                    } else {
                        showMoreContent(isTimeShow(data.getItems()));
                    }
                } else {
                    if (ObjectUtils.isNotEmpty(mExtra.getTitle())) {
                        // Passes the accumulated requestDatas, which after the clear above holds
                        // just this page.
                        showContent(requestDatas);
                    } else {
                        showContent(isTimeShow(data.getItems()));
                    }
                }
            }

            @Override
            protected void _onError(String message) {
                // A failed first page replaces the list with an error state; a failed later page
                // only marks the load-more footer as failed.
                if (!isMore) {
                    showErrorTip(message);
                } else {
                    mAdapter.loadMoreFail();
                }
            }
        });
    }

    /**
     * Groups records by month, inserting an empty header record for each month in the range.
     */
    @NonNull
    private List<TranactionRecord> isTimeShow(List<TranactionRecord> items) {
        // Keys are month numbers (year*12 + month); each list holds that month's rows, with a
        // header row in slot 0 until a record replaces it.
        Map<Integer, List<TranactionRecord>> map = new HashMap<>();

        if (ObjectUtils.isEmpty(items) && ObjectUtils.isEmpty(mDatas)) {
            return new ArrayList<>();
        }
        if (ObjectUtils.isNotEmpty(mDatas)) {
            // The last record already shown is put in front so the month range starts at the month
            // already on screen. It takes its month's header slot below, so later records of that
            // month get no header, and it is removed from the result at the end.
            items.add(0, mDatas.get(mDatas.size() - 1));
        }
        // createTime is read as the year in characters 0-3 and the month in characters 5-6, the
        // same layout the header rows are given below.
        int firstMonthNum = Integer.parseInt(items.get(0).getCreateTime().substring(0, 4)) * 12 + Integer.parseInt(items.get(0).getCreateTime().substring(5, 7));
        int lastMonthNum = Integer.parseInt(items.get(items.size() - 1).getCreateTime().substring(0, 4)) * 12 + Integer.parseInt(items.get(items.size() - 1).getCreateTime().substring(5, 7));

        // Counts months from the first record back to the last. For example, month numbers 100 and
        // 97 give 3, so four headers are made for 100, 99, 98 and 97.
        int monthPoor = firstMonthNum - lastMonthNum;
        for (int i = 0; i <= monthPoor; i++) {
            List<TranactionRecord> list = new ArrayList<>();
            TranactionRecord mRecord = new TranactionRecord();
            mRecord.setShowTime(true);
            mRecord.setEmpty(true);
            // For December the month number is year*12 + 12, a multiple of 12, so dividing by 12
            // gives one year too many and the year is lowered by one. Other months get the year by
            // plain division and the month as the remainder, padded to two digits.
            if ((firstMonthNum - i) % 12 == 0) {
                mRecord.setCreateTime(String.valueOf((firstMonthNum - i) / 12 - 1) + "-12-01 00:00:00");
            } else {
                mRecord.setCreateTime(String.valueOf((firstMonthNum - i) / 12) + "-" + String.format("%02d", (firstMonthNum - i) % 12) + "-01 00:00:00");
            }
            list.add(mRecord);
            map.put(firstMonthNum - i, list);
        }

        for (int i = 0; i < items.size(); i++) {
            if (0 == i && ObjectUtils.isNotEmpty(mDatas)) {
                // The carried-over row takes its month's slot 0, so a new record of the same month
                // sees a non-header slot and gets no extra header.
                map.get(firstMonthNum).set(0, items.get(0));
                continue;
            }
            int itemMonthNum = Integer.parseInt(items.get(i).getCreateTime().substring(0, 4)) * 12 + Integer.parseInt(items.get(i).getCreateTime().substring(5, 7));
            // The first record of a month replaces the placeholder header and carries the showTime
            // flag itself. Months with records show the header on a real record, and months
            // without any keep the empty placeholder.
            if (map.get(itemMonthNum).get(0).isEmpty()) {
                map.get(itemMonthNum).clear();
                items.get(i).setShowTime(true);
            }
            // Marks a real record so onItemClick will open it.
            items.get(i).setEmpty(false);

            map.get(itemMonthNum).add(items.get(i));
        }

        List<TranactionRecord> list = new ArrayList<>();
        // Concatenating from firstMonthNum downward keeps the months in descending order.
        for (int i = 0; i <= monthPoor; i++) {
            list.addAll(map.get(firstMonthNum - i));
        }

        if (ObjectUtils.isNotEmpty(mDatas)) {
            // Drops the carried-over row, which the list already shows, so only new rows are
            // appended.
            list.remove(0);
        }

        return list;
    }

    @Override
    public void onRefresh() {
        recordList(SpUtils.getUser().getUserId(),0, 10, mExtra.getBeginTime(), mExtra.getEndTime(), mExtra.getKeyNo(), mExtra.getKeyWord(), mExtra.getBeginPrice(), mExtra.getEndPrice(), mExtra.getType(), mExtra.getRecordState(), mExtra.getMoneyFlow(), false);
    }

    @Override
    public void onLoadMoreRequested() {
        // For example, 20 records received out of 35 gives page index 20/10 = 2. Once the received
        // count reaches the total, the footer shows the end.
        if (mData.getTotalRecord() > requestDatas.size()) {
            recordList(SpUtils.getUser().getUserId(),requestDatas.size() / 10, 10, mExtra.getBeginTime(), mExtra.getEndTime(), mExtra.getKeyNo(), mExtra.getKeyWord(), mExtra.getBeginPrice(), mExtra.getEndPrice(), mExtra.getType(), mExtra.getRecordState(), mExtra.getMoneyFlow(), true);

        } else {
            mAdapter.loadMoreEnd();
        }

    }

    public void showContent(List<TranactionRecord> list) {
        // An empty first page shows the no-data state instead of an empty list.
        if (ObjectUtils.isEmpty(list)) {
            showErrorTip(getString(R.string.no_more_data));
            return;
        }

        if (mRecycler.getVisibility() == View.GONE) {
            mRecycler.setVisibility(View.VISIBLE);
        }
        if (mLoadedTip.getVisibility() == View.VISIBLE) {
            mLoadedTip.setLoadingFinish();
        }
        mDatas.clear();
        mDatas.addAll(list);
        // Load-more is turned off while the data is replaced and the refresh indicator is stopped,
        // then turned back on.
        mAdapter.setEnableLoadMore(false);
        mAdapter.setNewData(mDatas);
        mSwiperefresh.setRefreshing(false);
        mAdapter.setEnableLoadMore(true);
    }

    public void showMoreContent(List<TranactionRecord> list) {
        if (ObjectUtils.isEmpty(list)) {
            mAdapter.loadMoreEnd();
        } else {
            // Pull-to-refresh is switched off while rows are appended and the footer is reset,
            // then switched back on.
            mSwiperefresh.setEnabled(false);
            mAdapter.addData(list);
            mAdapter.loadMoreComplete();
            mSwiperefresh.setEnabled(true);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Placeholder month headers have isEmpty set, so taps on them do nothing; real records
        // open the details screen with their id.
        if(!mDatas.get(position).isEmpty()) {
            startActivity(new Intent(this, TransactionDetailsActivity.class).putExtra("recordId", mDatas.get(position).getId()));
        }
    }

    public void showErrorTip(String msg) {
        mRecycler.setVisibility(View.GONE);
        mSwiperefresh.setRefreshing(false);
        // The message is compared with two fixed texts: the first gives the empty state with an
        // image, the second the network error state.
        switch (msg) {
            case "\u65e0\u66f4\u591a\u6570\u636e":
                mLoadedTip.setLoadingEmpty(R.mipmap.main_default, msg);
                break;
            case "\u7f51\u7edc\u4e0d\u53ef\u7528\uff0c\u8bf7\u68c0\u67e5\u7f51\u8fde\u63a5":
                mLoadedTip.setLoadingNetError();
                break;
            default:
                // Any other error shows the server error state only if nothing is listed;
                // otherwise the existing rows stay visible.
                if (mDatas.size() == 0) {
                    mLoadedTip.setLoadingSereverError();
                } else {
                    mRecycler.setVisibility(View.VISIBLE);
                }
                break;
        }
        // Timeouts get a fixed message. Any other message, except the first fixed text, is shown
        // as a toast.
        if (msg.contains("Timeout")) {
            showShortToast(R.string.time_out);
        } else if (!"\u65e0\u66f4\u591a\u6570\u636e".equals(msg)) {
            showShortToast(msg);
        }
    }
}
