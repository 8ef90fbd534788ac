/*
 * Lists the current user's system notices or trade reminders page by page; mType, read from the
 * intent, picks the list, the adapter row layout and every endpoint, and nearly every method
 * branches on it. A pull-to-refresh or a reload resets pIndex to 0 and replaces the list with the
 * first page. Load more raises pIndex and appends a page, stepping pIndex back if that request
 * fails. Each row can be deleted through a swipe menu after confirmation. Tapping a row opens its
 * detail screen and marks the row read. The header action marks everything read and then reloads
 * the first page. The two item lists are the adapters' backing data, so deletes and read flags
 * change them directly and then notify the adapter.
 */
package com.ralrivio.parallelwitkey.ui.my.message;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.BusUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.View.LoadDialog.LoadingTip;
import com.ralrivio.parallelwitkey.View.SpacesItemDecoration;
import com.ralrivio.parallelwitkey.api.Api;
import com.ralrivio.parallelwitkey.api.HostType;
import com.ralrivio.parallelwitkey.base.BaseActivity;
import com.ralrivio.parallelwitkey.bean.SystemMsgItem;
import com.ralrivio.parallelwitkey.bean.TradeMsgItem;
import com.ralrivio.parallelwitkey.rx.BaseData;
import com.ralrivio.parallelwitkey.rx.BaseResponse;
import com.ralrivio.parallelwitkey.rx.RxHelper;
import com.ralrivio.parallelwitkey.rx.RxSubscriber;
import com.ralrivio.parallelwitkey.utils.DoubleClickUtils;
import com.ralrivio.parallelwitkey.utils.MaterialDialogOnclickCallback;
import com.ralrivio.parallelwitkey.utils.MaterialDialogUtils;
import com.ralrivio.parallelwitkey.utils.SpUtils;
import com.ralrivio.parallelwitkey.utils.chat.ChatHelper;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class SystemMsgListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener {
    public static final String MSG_TYPE_KEY = "msg_type_key";           // 跳转携带的参数
    public static final String MSG_READ_KEY = "msg_read_key";           // 跳转携带的参数

    /**
     * TYPE_SYSTEM is also the default when the extra is absent; any other value is handled as a
     * trade list.
     */
    public static final int TYPE_SYSTEM = 1;                    //系统消息
    public static final int TYPE_TRADE = 2;                     //交易提醒

    @BindView(R.id.recyclerView)
    SwipeRecyclerView mRecycler;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout mSwipeRefresh;
    @BindView(R.id.tv_left)
    TextView mTvLeft;

    /**
     * Page size sent with each request; a first page shorter than this ends load more at once.
     */
    private static final int pSize = 10;
    /**
     * Zero-based page index sent to the server, reset to 0 by refresh and mark-all-read, raised
     * before each load-more request.
     */
    private int pIndex = 0;

    private BaseQuickAdapter mAdapter;
    private int mType;
    /**
     * When the intent says everything is already read, the mark-all action is hidden rather than
     * labelled.
     */
    private boolean mAllRead;
    /**
     * Only the list matching mType is filled; the other stays empty for the screen's lifetime.
     */
    private List<SystemMsgItem> systemMsgItems = new ArrayList<>();
    private List<TradeMsgItem> tradeMsgItems = new ArrayList<>();

    @Override
    public int getLayoutRes() {
        return R.layout.act_system_msg;
    }

    @Override
    public void initView() {
        mType = getIntent().getIntExtra(MSG_TYPE_KEY, TYPE_SYSTEM);
        mAllRead = getIntent().getBooleanExtra(MSG_READ_KEY, false);
        if (!mAllRead) mTvLeft.setText("全部已读");
        else mTvLeft.setVisibility(View.GONE);

        mSwipeRefresh.setColorSchemeColors(ContextCompat.getColor(this, R.color.colorPrimary));
        mSwipeRefresh.setOnRefreshListener(this);

        // Rows show a title (system) or operation (trade), the creation time, and a tip icon whose
        // selected state reflects the read flag.
        if (mType == TYPE_SYSTEM) { //系统消息
            setTitleSelf("系统消息");
            mAdapter = new BaseQuickAdapter<SystemMsgItem, BaseViewHolder>(R.layout.item_msg_list, systemMsgItems) {
                @Override
                protected void convert(BaseViewHolder helper, SystemMsgItem item) {
                    helper.setText(R.id.item_msg_title, item.getTitle());
                    helper.setText(R.id.item_msg_date, item.getCreate_time());
                    ((ImageView) helper.getView(R.id.item_msg_tip_iv)).setSelected(item.isIs_read());
                }
            };
        } else { //交易消息
            setTitleSelf("交易提醒");
            mAdapter = new BaseQuickAdapter<TradeMsgItem, BaseViewHolder>(R.layout.item_msg_list, tradeMsgItems) {
                @Override
                protected void convert(BaseViewHolder helper, TradeMsgItem item) {
                    helper.setText(R.id.item_msg_title, item.getOperation());
                    helper.setText(R.id.item_msg_date, item.getCreate_time());
                    ((ImageView) helper.getView(R.id.item_msg_tip_iv)).setSelected(item.isIs_read());
                }
            };
        }
        // Only positions inside the current data list get a delete item; any position at or past
        // the list size gets an empty menu.
        mRecycler.setSwipeMenuCreator(new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu closeMenu, SwipeMenu openMenu, int position) {
                int width = SizeUtils.dp2px(70);
                int size = mType == TYPE_SYSTEM ? systemMsgItems.size() : tradeMsgItems.size();
                if (position < size) {
                    SwipeMenuItem addItem = new SwipeMenuItem(SystemMsgListActivity.this)
                            .setBackground(R.drawable.shape_logut_bg)
                            .setWidth(width)
                            .setText("删除")
                            .setTextColor(getResources().getColor(R.color.white))
                            .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                    openMenu.addMenuItem(addItem);
                }
            }
        });
        mRecycler.setOnItemMenuClickListener(new OnItemMenuClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge, int adapterPosition) {
                // The menu is closed first so the row is not left open behind the confirmation
                // dialog.
                menuBridge.closeMenu();
                // Only a right-direction menu tap leads to a delete; the adapter position indexes
                // straight into the list for the current type.
                if (menuBridge.getDirection() == SwipeRecyclerView.RIGHT_DIRECTION) {
                    if (mType == TYPE_SYSTEM) {
                        deleteInfo(String.valueOf(systemMsgItems.get(adapterPosition).getId()), adapterPosition);
                    } else {
                        deleteInfo(String.valueOf(tradeMsgItems.get(adapterPosition).getId()), adapterPosition);
                    }
                }
            }
        });
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.addItemDecoration(new SpacesItemDecoration(12, 12, 12));
        mRecycler.setAdapter(mAdapter);
        // Load more is tied to this recycler; each trigger calls onLoadMoreRequested.
        mAdapter.setOnLoadMoreListener(this, mRecycler);
        mAdapter.setOnItemClickListener(this);
    }

    @Override
    public void initData() {
        // The first load replaces the list, so it runs with isMore false.
        this.loadData(false);
    }

    @OnClick(R.id.tv_left)
    public void click(View v) {
        if (DoubleClickUtils.getInstance().isDoubleClick(v)) return;
        // Marking all as read only happens after the user confirms in the dialog.
        MaterialDialogUtils.showSimpleDialog(SystemMsgListActivity.this, "确定要标记全部消息为已读吗?", new MaterialDialogOnclickCallback() {
            @Override
            public void onConfirm() {
                markAllReaded();
            }
        });
    }

    /**
     * isMore chooses between appending a page and replacing the list, both in success and in error
     * handling. The system request passes false as the subscriber's second argument; the trade
     * request passes whether the refresh spinner is not showing.
     */
    private void loadData(boolean isMore) {
        if (mType == TYPE_SYSTEM) {
            Api.getService(HostType.WK).systemInfoList(SpUtils.getUserId(), pIndex, pSize, 0)
                    .compose(RxHelper.handleIO())
                    .compose(RxHelper.handleRespose())
                    .subscribe(new RxSubscriber<BaseData<SystemMsgItem>>(mRxManager, false) {
                        @Override
                        protected void _onNext(BaseData<SystemMsgItem> data) {
                            // The spinner is stopped on success and on error alike.
                            mSwipeRefresh.setRefreshing(false);
                            // A null body leaves both lists unchanged and only switches to the
                            // content view.
                            if (data == null) {
                                showContentView();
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
                            mSwipeRefresh.setRefreshing(false);
                            // A failed load more steps pIndex back so the next attempt asks for
                            // the same page again; a failed first page shows the error state for
                            // that code.
                            if (isMore) pIndex--;
                            else showError(code);
                        }
                    });
        } else {
            // Same flow as the system branch, but backed by the trade endpoint and tradeMsgItems.
            Api.getService(HostType.WK).tradeInfoList(SpUtils.getUserId(), pIndex, pSize, 0)
                    .compose(RxHelper.handleIO())
                    .compose(RxHelper.handleRespose())
                    .subscribe(new RxSubscriber<BaseData<TradeMsgItem>>(mRxManager, !mSwipeRefresh.isRefreshing()) {
                        @Override
                        protected void _onNext(BaseData<TradeMsgItem> data) {
                            mSwipeRefresh.setRefreshing(false);
                            if (data == null) {
                                showContentView();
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
                            mSwipeRefresh.setRefreshing(false);
                            if (isMore) pIndex--;
                            else showError(code);
                        }
                    });
        }
    }

    private void showContent(BaseData bean) {
        // An empty first page shows the NO_DATA state instead of an empty list.
        if (ObjectUtils.isEmpty(bean.getItems())) {
            showError(LoadingTip.NO_DATA);
            return;
        }
        showContentView();
        // Load more is switched off while the list is swapped and on again afterwards. For
        // example, a first page of 7 items, fewer than 10, is then ended at once.
        mAdapter.setEnableLoadMore(false);
        if (mType == TYPE_SYSTEM) {
            systemMsgItems.clear();
            systemMsgItems.addAll(bean.getItems());
            mAdapter.setNewData(systemMsgItems);
        } else {
            tradeMsgItems.clear();
            tradeMsgItems.addAll(bean.getItems());
            mAdapter.setNewData(tradeMsgItems);
        }
        mAdapter.setEnableLoadMore(true);
        if (bean.getItems().size() < pSize) mAdapter.loadMoreEnd();// 累计剩余数据不够本页的数量
    }

    private void showMoreContent(BaseData bean) {
        // total_page is compared with pIndex + 1 because pIndex is zero-based. With total_page 3,
        // pIndex 3 ends load more (3 < 4), while pIndex 2 appends its items.
        if (ObjectUtils.isEmpty(bean) || bean.getTotal_page() < pIndex + 1) {// 无更多数据
            mAdapter.loadMoreEnd();
        } else {
            mAdapter.addData(bean.getItems());
            mAdapter.loadMoreComplete();
        }
    }

    /**
     * Confirms, calls the delete endpoint for the current type, and checks the response code
     * itself here instead of going through handleBaseResponse. position must still index the same
     * item when the reply arrives.
     */
    private void deleteInfo(String id, final int position) {
        MaterialDialogUtils.showSimpleDialog(SystemMsgListActivity.this, "确定删除这条消息?", new MaterialDialogOnclickCallback() {
            @Override
            public void onConfirm() {
                (mType == TYPE_SYSTEM
                        ? Api.getService(HostType.WK).deleteSystemInfoDel(SpUtils.getUserId(), id).compose(RxHelper.handleIO())
                        : Api.getService(HostType.WK).deleteTradeInfoDel(SpUtils.getUserId(), id).compose(RxHelper.handleIO()))
                        .subscribe(new RxSubscriber<BaseResponse>(mRxManager, true) {
                    @Override
                    protected void _onNext(BaseResponse baseResponse) {
                        if (baseResponse.getCode() == 200) {
                            if (mType == TYPE_SYSTEM) {
                                // The item is removed from the backing list before notifying, so
                                // the adapter's count matches the data.
                                systemMsgItems.remove(position);
                                if (systemMsgItems.size() == 0) {
                                    // When the last item goes, the empty tip replaces the list
                                    // instead of animating the removal.
                                    mLoadingTip.setLoadingEmpty(R.mipmap.no_date_img, "暂无数据");
                                } else {
                                    mAdapter.notifyItemRemoved(position);
                                }
                            } else {
                                tradeMsgItems.remove(position);
                                if (tradeMsgItems.size() == 0) {
                                    mLoadingTip.setLoadingEmpty(R.mipmap.no_date_img, "暂无数据");
                                } else {
                                    mAdapter.notifyItemRemoved(position);
                                }
                            }
                            //更新消息角标
                            BusUtils.post("updtae_mine_fragment_ui");
                        } else {
                            // Any code other than 200 keeps the item and only shows the error
                            // toast.
                            ToastUtils.showShort(R.string.operation_error);
                        }
                    }
                });
            }
        });
    }

    /**
     * Marks every item of the current type read, then refreshes the unread count, hides the button
     * and reloads the first page so read flags come from the server.
     */
    private void markAllReaded() {
        // One subscriber serves whichever branch runs below.
        RxSubscriber subscriber = new RxSubscriber<BaseResponse>(mRxManager, true) {
            @Override
            protected void _onNext(BaseResponse baseResponse) {
                LogUtils.d("标记全部已读成功");
                ChatHelper.getInstance().postUnReadNumber();
                mTvLeft.setVisibility(View.GONE);
                pIndex = 0;
                loadData(false);
            }
        };
        if (mType == TYPE_SYSTEM) {
            Api.getService(HostType.WK).systemInfoRead("", SpUtils.getUserId())
                    .compose(RxHelper.handleIO())
                    .compose(RxHelper.handleBaseResponse())
                    .subscribe(subscriber);
        } else {
            Api.getService(HostType.WK).tradeInfoRead("", SpUtils.getUserId())
                    .compose(RxHelper.handleIO())
                    .compose(RxHelper.handleBaseResponse())
                    .subscribe(subscriber);
        }
    }

    @Override
    public void reload() {
        // Reloading from the loading tip behaves exactly like a pull-to-refresh.
        this.onRefresh();
    }

    @Override
    public void onRefresh() {
        // Resets to the first page; the reply replaces the list rather than appending.
        pIndex = 0;
        loadData(false);
    }

    @Override
    public void onLoadMoreRequested() {
        // pIndex is raised before the request; the error handler in loadData lowers it again on
        // failure.
        pIndex++;
        loadData(true);
    }

    /**
     * Opens the detail screen with the item and its type, using the row position as the request
     * code. The row is then marked read on the server if it is still unread.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (mType == TYPE_SYSTEM) {
            startActivityForResult(new Intent(SystemMsgListActivity.this, MessageDetailActivity.class)
                    .putExtra(MSG_TYPE_KEY, mType)
                    .putExtra("message", systemMsgItems.get(position)), position);
        } else {
            startActivityForResult(new Intent(SystemMsgListActivity.this, MessageDetailActivity.class)
                    .putExtra(MSG_TYPE_KEY, mType)
                    .putExtra("message", tradeMsgItems.get(position)), position);
        }

        // Built before the read check; on success it flips the local flag and redraws only that
        // row.
        RxSubscriber subscriber = new RxSubscriber<BaseResponse>(mRxManager, false) {
            @Override
            protected void _onNext(BaseResponse baseResponse) {
                if (mType == TYPE_SYSTEM)
                    systemMsgItems.get(position).setIs_read(true);
                else tradeMsgItems.get(position).setIs_read(true);
                mAdapter.notifyItemChanged(position);
            }
        };
        if (mType == TYPE_SYSTEM) {
            // An already-read item sends no request, but its detail screen has still been opened
            // above.
            if (systemMsgItems.get(position).isIs_read()) return;
            Api.getService(HostType.WK).systemInfoRead(systemMsgItems.get(position).getId() + "", SpUtils.getUserId())
                    .compose(RxHelper.handleIO())
                    .compose(RxHelper.handleBaseResponse())
                    .subscribe(subscriber);
        } else {
            if (tradeMsgItems.get(position).isIs_read()) return;
            Api.getService(HostType.WK).tradeInfoRead(tradeMsgItems.get(position).getId() + "", SpUtils.getUserId())
                    .compose(RxHelper.handleIO())
                    .compose(RxHelper.handleBaseResponse())
                    .subscribe(subscriber);
        }
    }
}
