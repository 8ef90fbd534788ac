/*
 * Loads the user's transaction records in pages of 10 using the search criteria passed in its
 * arguments, and shows them with a pull-to-refresh list and a load-more footer. Each response goes
 * to recordList's subscriber. A first-page response replaces both lists, and a later page is
 * appended. Unless a title is searched, rows pass through isTimeShow first, which inserts month
 * headers and empty-month placeholders. requestDatas holds only server rows and drives paging.
 * mDatas holds the displayed rows, placeholders included, and backs clicks and header continuity.
 * Errors and empty results go to showErrorTip, which picks the LoadingTip state.
 */
package com.ralrivio.parallelwitkey.ui.my.transaction;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.View.LoadDialog.LoadingTip;
import com.ralrivio.parallelwitkey.api.Api;
import com.ralrivio.parallelwitkey.api.HostType;
import com.ralrivio.parallelwitkey.base.BaseFragment;
import com.ralrivio.parallelwitkey.bean.TranscationRecord;
import com.ralrivio.parallelwitkey.bean.TranscationSearch;
import com.ralrivio.parallelwitkey.rx.BaseData;
import com.ralrivio.parallelwitkey.rx.RxHelper;
import com.ralrivio.parallelwitkey.rx.RxSubscriber;
import com.ralrivio.parallelwitkey.ui.my.wallet.transaction.TransactionDetailsActivity;
import com.ralrivio.parallelwitkey.utils.DoubleClickUtils;
import com.ralrivio.parallelwitkey.utils.SpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecordNewFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener,
        BaseQuickAdapter.OnItemClickListener {


    @BindView(R.id.swiperefresh)
    SwipeRefreshLayout mSwiperefresh;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.loadedTip)
    LoadingTip mLoadedTip;
    @BindView(R.id.close_record_rl)
    RelativeLayout mCloseRecordRl;
    private RecordAdapter mAdapter;

    /**
     * Rows currently shown, including month placeholders. isTimeShow reads its last element to
     * carry a month across pages, and onItemClick indexes into it by adapter position.
     */
    private List<TranscationRecord> mDatas = new ArrayList<>();
    /**
     * Server rows only, with no placeholders, so its size equals the number of records fetched and
     * can be used for the next page number.
     */
    private List<TranscationRecord> requestDatas = new ArrayList<>();
    /**
     * Last successful response. Its total record count decides whether another page exists.
     */
    private BaseData<TranscationRecord> mData;

    /**
     * Becomes true once the notice banner has been closed, so showContent does not show it again
     * on later loads.
     */
    private boolean isCloseRecordNote;
    private TranscationSearch mExtra = new TranscationSearch();
    /**
     * In filter mode the notice banner is never shown, and an empty result shows only the message,
     * with no link to switch to the older records.
     */
    private boolean isFromFilter;
    private OnSwitchRecordState mOnSwitchRecordState;

    @Override
    protected int getLayoutRes() {
        return R.layout.frag_record_new;
    }

    /**
     * "data" carries the search criteria and "state" turns on filter mode. init reads both back.
     */
    public static RecordNewFragment newInstance(TranscationSearch bean, boolean state) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", bean);
        bundle.putBoolean("state", state);
        RecordNewFragment recordNewFragment = new RecordNewFragment();
        recordNewFragment.setArguments(bundle);
        return recordNewFragment;
    }

    @Override
    public void init(View v) {

        // Without arguments init stops here, so no listeners are wired and no request is sent.
        if (getArguments() == null) return;
        mExtra = (TranscationSearch) getArguments().getSerializable("data");
        isFromFilter = getArguments().getBoolean("state");

        if (isFromFilter) {
            mCloseRecordRl.setVisibility(View.GONE);
        }


        mSwiperefresh.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));

        // The adapter is kept if init runs again on the same instance, so it stays bound to
        // mDatas.
        if (mAdapter == null) {
            mAdapter = new RecordAdapter(R.layout.item_transaction_record, mDatas);
        }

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

        // loading state
        mLoadedTip.changeState(LoadingTip.DATA_LOADING);
        // The first load requests page 0, so the result replaces anything shown.
        onRefresh();

    }

    @OnClick({R.id.close_record_iv})
    public void click(View view) {
        if (DoubleClickUtils.getInstance().isDoubleClick(view)) {
            return;
        }
        switch (view.getId()) {
            case R.id.close_record_iv:

                mCloseRecordRl.setVisibility(View.GONE);
                isCloseRecordNote = true;

                break;
        }
    }

    public void recordList(int userId, int page, int size, String time_begin, String time_end, String trans_type,
                           String out_no, String min_money, String max_money, String title, int processState
            , int is_increase, boolean isLoadMore) {

        // The host, user and all filters are forwarded unchanged. isLoadMore only changes how the
        // result is merged in the subscriber.
        Api.getService(HostType.RECORD).recordList(userId, page, size, time_begin, time_end, trans_type, out_no, min_money, max_money, title,
                processState, is_increase)
                .compose(RxHelper.handleIO())
                .compose(RxHelper.handleData())
                .subscribe(new RxSubscriber<BaseData<TranscationRecord>>(mRxManager, false) {

                    @Override
                    protected void _onNext(BaseData<TranscationRecord> data) {

                        // A refresh resets both lists before adding anything, so page numbering
                        // restarts from the new first page.
                        if (!isLoadMore) {
                            requestDatas.clear();
                            mDatas.clear();
                        }

                        // Server rows are counted before any placeholders are added, which keeps
                        // the page arithmetic in onLoadMoreRequested correct.
                        requestDatas.addAll(data.getItems());
                        mData = data;

                        if (isLoadMore) {
                            // A title search skips month grouping, so the page is appended exactly
                            // as received.
                            if (ObjectUtils.isNotEmpty(mExtra.getTitle())) {
                                showMoreContent(data.getItems());
                            } else {
                                showMoreContent(isTimeShow(data.getItems()));

                            }
                        } else {
                            if (ObjectUtils.isNotEmpty(mExtra.getTitle())) {
                                showContent(requestDatas);
                            } else {
                                // isTimeShow reads the first row of the list it is given, so an
                                // empty page is sent straight to showContent, which turns it into
                                // the no-data tip.
                                if (ObjectUtils.isNotEmpty(data.getItems())) {
                                    showContent(isTimeShow(data.getItems()));

                                } else {
                                    showContent(data.getItems());

                                }
                            }


                        }
                    }

                    @Override
                    protected void _onError(int erroCode, String message) {
                        super._onError(erroCode, message);
                        // A failed first load replaces the list with an error tip. A failed later
                        // page only marks the footer as failed and keeps the rows already shown.
                        if (!isLoadMore)
                            showErrorTip(message);
                        else
                            mAdapter.loadMoreFail();
                    }
                });
    }

    /**
     * Groups a page newest-first into month buckets, adds an empty placeholder for each month in
     * the range that has no rows, and flags the first row of each month to show a header. Keys are
     * year*12+month, built from the first and last rows. The page must therefore be sorted newest
     * first: a row whose month falls outside that range has no bucket, and the map lookup returns
     * null.
     */
    private List<TranscationRecord> isTimeShow(List<TranscationRecord> data) {

        Map<Integer, List<TranscationRecord>> mLetterMap = new HashMap<>();

        // Prepending the last shown row puts it in the map ahead of this page. If the page
        // continues that month, that row takes the month's slot, so later rows get no header, and
        // its own header flag is left as it was. The row
        // is removed again at the end. This changes the caller's list.
        if (ObjectUtils.isNotEmpty(mDatas)) {
            data.add(0, mDatas.get(mDatas.size() - 1));
        }

        //1.算条目Y轴总条数（每月一天）
        int size = Integer.parseInt(data.get(0).getCreateTime().substring(0, 4)) * 12
                + Integer.parseInt(data.get(0).getCreateTime().substring(5, 7));
        int size2 = Integer.parseInt(data.get(data.size() - 1).getCreateTime().substring(0, 4)) * 12
                + Integer.parseInt(data.get(data.size() - 1).getCreateTime().substring(5, 7));
        // For example, a first row from 2017-11 gives 24215 and a last row from 2017-09 gives
        // 24213. count is 2, so three buckets are made: November, October and September.
        int count = size - size2;

        //2.添加时间对号
        for (int i = 0; i <= count; i++) {

            List<TranscationRecord> recordList = new ArrayList<>();
            TranscationRecord bean = new TranscationRecord();
            bean.setShowTime(true);
            bean.setEmpty(true);
            int key = size - i;
            // December's key is a multiple of 12, so key/12 lands one year ahead. For 2017-12, the
            // key is 24216 and 24216/12 is 2018, so the code subtracts 1 and hard-codes month 12.
            if (key % 12 == 0) {
                bean.setCreateTime(String.valueOf(key / 12 - 1) + "-12-01 00:00:00"); //增加置顶显示日期时间
            } else {
                bean.setCreateTime(String.valueOf(key / 12) + "-" + String.format("%02d", (key % 12)) + "-01 00:00:00"); //增加置顶显示日期时间

            }

            recordList.add(bean);
            mLetterMap.put(key, recordList);

        }

        //3.按照时间对号填放元素
        for (int i = 0; i < data.size(); i++) {
            int key1 = Integer.parseInt(data.get(i).getCreateTime().substring(0, 4)) * 12
                    + Integer.parseInt(data.get(i).getCreateTime().substring(5, 7));

            // A bucket still holding its placeholder means this is the month's first real row. The
            // placeholder is dropped and this row takes over the header.
            if (mLetterMap.get(key1).get(0).isEmpty()) {
                mLetterMap.get(key1).clear();
                // The prepended row at index 0 is already on screen, so its header flag is left
                // untouched. On a first page (mDatas empty) index 0 does get the header.
                if (i > 0 || ObjectUtils.isEmpty(mDatas)) data.get(i).setShowTime(true);
            }

            data.get(i).setEmpty(false);
            mLetterMap.get(key1).add(data.get(i));

        }
        //4.按月份顺序合并
        List<TranscationRecord> transcationRecords = new ArrayList<>();
        for (int i = 0; i <= count; i++) {
            // Buckets are merged from the newest key down, which keeps months descending and
            // places each empty month where it falls in time.
            transcationRecords.addAll(mLetterMap.get((size - i)));
        }

        if (ObjectUtils.isNotEmpty(mDatas)) {
            // The prepended row always ends up first. Its month is the newest key and it entered
            // that bucket first, so removing index 0 drops it and avoids a duplicate on screen.
            transcationRecords.remove(0);
        }


        return transcationRecords;
    }

    @Override
    public void onRefresh() {
        recordList(SpUtils.getUser().getUserId(),
                0, 10, mExtra.getBeginTime(), mExtra.getEndTime(), mExtra.getKeyNo(), mExtra.getKeyWord(),
                mExtra.getBeginPrice(), mExtra.getEndPrice(), mExtra.getType(), mExtra.getRecordState(),
                mExtra.getMoneyFlow(), false);
    }

    @Override
    public void onLoadMoreRequested() {

        // With 20 rows fetched and 45 in total, this asks for page 20/10 = 2. Once the fetched
        // count reaches the total, the footer is marked as ended instead.
        if (mData.getTotal_record() > requestDatas.size()) {

            recordList(SpUtils.getUser().getUserId(),
                    requestDatas.size() / 10, 10, mExtra.getBeginTime(), mExtra.getEndTime(), mExtra.getKeyNo(), mExtra.getKeyWord(),
                    mExtra.getBeginPrice(), mExtra.getEndPrice(), mExtra.getType(), mExtra.getRecordState(),
                    mExtra.getMoneyFlow(), true);
        } else {

            mAdapter.loadMoreEnd();
        }
    }

    public void showContent(List<TranscationRecord> data) {
        // An empty result shows the no-more-data tip instead of a list, and the existing rows are
        // left in mDatas.
        if (ObjectUtils.isEmpty(data)) {
            showErrorTip(getString(R.string.no_more_data));
        } else {

            // The notice banner reappears with content only if the user has not closed it and this
            // is not filter mode.
            if (!isCloseRecordNote && !isFromFilter) {
                mCloseRecordRl.setVisibility(View.VISIBLE);
            }

            if (mRecycler.getVisibility() == View.GONE) mRecycler.setVisibility(View.VISIBLE);
            if (mLoadedTip.getVisibility() == View.VISIBLE) mLoadedTip.setLoadingFinish();
            // mDatas is refilled rather than replaced, so the adapter created in init stays on the
            // same list object.
            mDatas.clear();
            mDatas.addAll(data);
            mAdapter.setEnableLoadMore(false);
            mAdapter.setNewData(mDatas);
            mSwiperefresh.setRefreshing(false);
            mAdapter.setEnableLoadMore(true);

        }
    }

    public void showMoreContent(List<TranscationRecord> data) {
        if (ObjectUtils.isEmpty(data)) {
            mAdapter.loadMoreEnd();
        } else {
            // Pull-to-refresh is off while the page is appended and the footer reset, so a refresh
            // cannot start in the middle of a load-more.
            mSwiperefresh.setEnabled(false);
            mAdapter.addData(data);

            mAdapter.loadMoreComplete();
            mSwiperefresh.setEnabled(true);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Placeholder rows for empty months have no record behind them, so taps on them are
        // ignored.
        if (mDatas.get(position).isEmpty()) return;
        Intent intent = new Intent(_mActivity, TransactionDetailsActivity.class);
        intent.putExtra("recordId", mDatas.get(position).getId());
        startActivity(intent);
    }

    public void showErrorTip(String msg) {
        // The list is hidden first. Only the default branch shows it again, and only when rows are
        // already loaded.
        mRecycler.setVisibility(View.GONE);
        mSwiperefresh.setRefreshing(false);

        // Branches are chosen by exact message text, so a message that differs even slightly from
        // these literals takes the default branch.
        switch (msg) {
            case "无更多数据":
                if (isFromFilter) {
                    mLoadedTip.setLoadingEmpty(R.mipmap.no_date_img, msg);
                } else {


                    // Outside filter mode, the empty state adds a link that asks the host to
                    // switch to the SECOND page. If no listener is set, tapping it does nothing.
                    mLoadedTip.setLoadingEmpty(R.mipmap.no_date_img, "暂无新的交易记录，您可以去看看",
                            getString(R.string.scan_record_older), R.color.colorPrimaryDark, true);
                    mLoadedTip.setOnJumpListener(new LoadingTip.OnJumpListener() {
                        @Override
                        public void onJump() {
                            if (mOnSwitchRecordState != null)
                                mOnSwitchRecordState.onSwitch(TranscationRecordActivity.SECOND);
                        }
                    });

                }

                break;
            case "网络不可用，请检查网连接":

                mLoadedTip.setLoadingNetError();
                break;
            default:
                // With nothing loaded, a server-error tip is shown. With rows already present, the
                // old list stays visible under the toast.
                if (mDatas.size() == 0) {
                    mLoadedTip.setLoadingSereverError();
                } else {
                    mRecycler.setVisibility(View.VISIBLE);
                }
                break;
        }

        // Any message containing "Timeout" shows a fixed timeout toast, the no-data literal shows
        // no toast, and every other message is shown as it arrived.
        if (msg.contains("Timeout")) {
            ToastUtils.showShort(R.string.time_out);
        } else if ("无更多数据".equals(msg)) {

        } else {

            ToastUtils.showShort(msg);
        }
    }

    public void setOnSwitchRecordState(OnSwitchRecordState onSwitchRecordState) {
        mOnSwitchRecordState = onSwitchRecordState;
    }

    /**
     * Implemented by the host so the empty-state link can switch it to another record page by
     * index.
     */
    interface OnSwitchRecordState {
        void onSwitch(int index);
    }
}
