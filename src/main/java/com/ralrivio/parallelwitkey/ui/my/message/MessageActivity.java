/*
 * Shows the user's message center: a header with the latest system and trade notices, and below it
 * a paged, swipe-to-delete list of chat conversations. loadData fires two independent requests,
 * one for the header summary and one for a page of chats. pIndex is the shared page cursor:
 * refresh, deletion and bus events reset it to 0, and load-more advances it. The header summary is
 * kept in mSystemTrade, and the header clicks that open SystemMsgListActivity need it. A bus event
 * carrying unread counts reloads only the part whose count changed.
 */
package com.ralrivio.parallelwitkey.ui.my.message;

import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.BusUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.View.MsgListItem;
import com.ralrivio.parallelwitkey.View.SpacesItemDecoration;
import com.ralrivio.parallelwitkey.api.Api;
import com.ralrivio.parallelwitkey.api.CommonSubscriber;
import com.ralrivio.parallelwitkey.api.HostType;
import com.ralrivio.parallelwitkey.base.BaseActivity;
import com.ralrivio.parallelwitkey.bean.ChatUser;
import com.ralrivio.parallelwitkey.bean.Conversation;
import com.ralrivio.parallelwitkey.bean.SystemInfo;
import com.ralrivio.parallelwitkey.bean.SystemTrade;
import com.ralrivio.parallelwitkey.bean.TotalMessage;
import com.ralrivio.parallelwitkey.bean.TradeInfo;
import com.ralrivio.parallelwitkey.rx.BaseData;
import com.ralrivio.parallelwitkey.rx.BaseResponse;
import com.ralrivio.parallelwitkey.rx.FlowableRxHelper;
import com.ralrivio.parallelwitkey.rx.RxHelper;
import com.ralrivio.parallelwitkey.rx.RxSubscriber;
import com.ralrivio.parallelwitkey.utils.DoubleClickUtils;
import com.ralrivio.parallelwitkey.utils.SpUtils;
import com.ralrivio.parallelwitkey.utils.Utils;
import com.ralrivio.parallelwitkey.utils.order.OrderUIHelper;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class MessageActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {


    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout mSwipeRefresh;
    @BindView(R.id.recyclerView)
    SwipeRecyclerView mRecycler;
    /**
     * The adapter holds the inflated header in front of the conversations, so adapter positions
     * are offset from mDatas indexes by getHeaderLayoutCount().
     */
    private BaseQuickAdapter mAdapter;
    @BindView(R.id.ll_no_talk)
    LinearLayout mLlNoTalk;

    /**
     * This is the backing list given to the adapter. showContent refills this same instance, so
     * the adapter and the swipe and click handlers all read one list.
     */
    private List<Conversation> mDatas;
    /**
     * Page index sent with the chat list request; resets put it back to 0 for the first page.
     */
    private int pIndex = 0;
    /**
     * Page size. A first page with fewer items than this ends load-more at once.
     */
    private static final int pSize = 10;
    private boolean isFirstLoad;

    /**
     * Holds the header's views. It is bound in initView before any load, because the loaders and
     * the bus handler write into these views.
     */
    private ViewHolder mHolder;

    @Override
    public int getLayoutRes() {
        return R.layout.act_msglist_layout;
    }

    @Override
    public void initView() {
        mSwipeRefresh.setColorSchemeColors(ContextCompat.getColor(this, R.color.colorPrimary));

        mSwipeRefresh.setOnRefreshListener(this);
        mDatas = new ArrayList<>();
        // Inflated without a parent, then added to the adapter as its header below.
        View headView = LayoutInflater.from(MessageActivity.this).inflate(R.layout.msg_head, null);
        mHolder = new ViewHolder(headView);
        mHolder.mGvMsgSystem.setOnClickListener(this);
        mHolder.mGvMsgTransaction.setOnClickListener(this);

        mAdapter = new BaseQuickAdapter<Conversation, BaseViewHolder>(R.layout.item_message, mDatas) {

            @Override
            protected void convert(BaseViewHolder helper, Conversation item) {

                MsgListItem mlItem = helper.getView(R.id.msgListItem);


                Glide.with(mContext)
                        .load(item.getHeadImg())
                        .placeholder(R.mipmap.default_head_icon)
                        .error(R.mipmap.default_head_icon)
                        .into(mlItem.getAvatar());


                mlItem.getName().setText(item.getNickName());

                mlItem.getTime().setText(Utils.getFriendlyTimeSpanByNow(item.getLastOperationTime()));
                LogUtils.d(item.getLastMessage());

                mlItem.setUnreadMsgNumber(item.getNoReadCount());

            }

        };
        mAdapter.addHeaderView(headView, 0);


        mRecycler.setSwipeMenuCreator(new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {

                // The delete button is 70 dp wide, converted to pixels.
                int width = SizeUtils.dp2px(70f);


                // 头部和列表之外的位置不显示删除菜单
                if (viewType == 0 || viewType >= mDatas.size() + 1) {
                    return;
                }

                SwipeMenuItem deleteItem = new SwipeMenuItem(MessageActivity.this)
                        .setBackground(R.drawable.shape_logut_bg)
                        .setWidth(width)
                        .setText("删除")
                        .setTextColor(getResources().getColor(R.color.white))
                        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                swipeRightMenu.addMenuItem(deleteItem);

            }
        });
        mRecycler.setOnItemMenuClickListener(new OnItemMenuClickListener() {
            @Override
            public void onItemClick(final SwipeMenuBridge menuBridge, final int adapterPosition) {

                // The menu is closed first, so the row springs back whatever the request returns.
                menuBridge.closeMenu();

                int direction = menuBridge.getDirection();
                if (direction == SwipeRecyclerView.RIGHT_DIRECTION) {
                    // Adapter positions count the header, so the header count is subtracted to
                    // index mDatas. With one header, adapter position 3 is mDatas index 2.
                    Api.getService(HostType.CHAT).messageSessionDelete(mDatas.get(adapterPosition - mAdapter.getHeaderLayoutCount()).getId(), SpUtils.getUser().getUserId())
                            .compose(FlowableRxHelper.<BaseResponse<Object>>handleIO())
                            .subscribe(new CommonSubscriber<BaseResponse<Object>>() {
                                @Override
                                protected void _onNext(BaseResponse<Object> objectBaseResponse) {
                                    // Only code 200 counts as success; any other code leaves the
                                    // list unchanged.
                                    if (objectBaseResponse.getCode() == 200) {

                                        ToastUtils.showShort("删除成功~");
                                        mDatas.remove(adapterPosition - mAdapter.getHeaderLayoutCount());
                                        mAdapter.notifyItemRemoved(adapterPosition);
                                        // After the local removal, paging restarts and the first
                                        // page is reloaded from the server.
                                        pIndex = 0;
                                        loadData(false);

                                    }
                                }
                            });

                }
            }
        });

        mRecycler.setLayoutManager(new LinearLayoutManager(MessageActivity.this));
        mRecycler.addItemDecoration(new SpacesItemDecoration(12, 12, 12));

        mRecycler.setAdapter(mAdapter);

        // Scrolling mRecycler to the end triggers load-more, which calls onLoadMoreRequested.
        mAdapter.setOnLoadMoreListener(this, mRecycler);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                //去往聊天页面需要id和昵称，所以这里处理了一下
                Conversation child = mDatas.get(position);

                // The chat target is whichever side is not the current user. With current user 5,
                // from 5 to 8 gives 8, and from 8 to 5 also gives 8.
                int targetId = child.getToUserId() == SpUtils.getUserId() ? child.getFromUserId() : child.getToUserId();

                String targetName = child.getNickName();


                String avatar = child.getHeadImg();

                ChatUser conversationTarget = new ChatUser(targetId, targetName, avatar);
                OrderUIHelper.getInstance(mRxManager).goChat(conversationTarget);

            }
        });
    }


    @Override
    public void initData() {

        loadData(false);

    }

    private void loadData(boolean isLoadMore) {

        // The header and chat requests run independently; neither waits for the other.
        loadSystemTrade();

        loadChatMsg(isLoadMore);


    }

    //1.加载系统和交易消息
    private void loadSystemTrade() {

        // When logged out, the refresh spinner is stopped here, because no response will arrive to
        // stop it.
        if (!Utils.isLogin()) {
            mSwipeRefresh.setRefreshing(false);
            return;
        }

        Api.getService(HostType.WK).systemInfoLast(SpUtils.getUserId())
                .compose(RxHelper.handleIO())
                .compose(RxHelper.<SystemTrade>handleRespose())
                .subscribe(new RxSubscriber<SystemTrade>(mRxManager, isFirstLoad) {
                    @Override
                    protected void _onNext(SystemTrade systemTrade) {

                        // The spinner is stopped by this request's success or error, not by the
                        // chat request.
                        mSwipeRefresh.setRefreshing(false);
                        isFirstLoad = false;

                        setSystemAndTrade(systemTrade);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        mSwipeRefresh.setRefreshing(false);
                    }
                });

    }

    private void setSystemAndTrade(SystemTrade bean) {


        //设置各模块消息
        mSystemTrade = bean;
        if (bean == null) {
            return;
        }

        //系统消息
        SystemInfo systemInfo = bean.getSystem_info();
        if (systemInfo != null) {
            // The content is HTML and is shown as styled text.
            mHolder.mGvMsgSystem.getMessage().setText(Html.fromHtml(systemInfo.getContent()));
            // create_time must be a numeric string; Long.valueOf throws NumberFormatException
            // otherwise.
            mHolder.mGvMsgSystem.getTime().setText(Utils.getfriendlyTime(Long.valueOf(systemInfo.getCreate_time())));
        }

        //交易消息
        TradeInfo tradeInfo = mSystemTrade.getTrade_info();
        if (tradeInfo != null) {
            mHolder.mGvMsgTransaction.getMessage().setText(Html.fromHtml(tradeInfo.getRemark()));
            mHolder.mGvMsgTransaction.getTime().setText(Utils.getfriendlyTime(Long.valueOf(tradeInfo.getCreate_time())));
        }


    }


    //2.加载聊天消息
    private void loadChatMsg(final boolean isLoadMore) {

        // When logged out, nothing is requested and the list keeps its current content.
        if (!Utils.isLogin()) {
            return;
        }

        Api.getService(HostType.CHAT).messageSessionList(SpUtils.getUserId(), pIndex, pSize)
                .compose(RxHelper.handleIO())
                .compose(RxHelper.handleData())
                .subscribe(new RxSubscriber<BaseData<Conversation>>(mRxManager, false) {
                    @Override
                    protected void _onNext(BaseData<Conversation> data) {
                        // One subscriber serves both refresh and load-more. The flag captured at
                        // call time decides whether the page replaces the list or extends it.
                        if (isLoadMore) {
                            showMoreContent(data);
                        } else {
                            showContent(data);
                        }
                    }
                });
    }

    private void showContent(BaseData<Conversation> bean) {
        // An empty first page shows the no-conversations view and clears the list.
        if (ObjectUtils.isEmpty(bean.getItems())) {
            mLlNoTalk.setVisibility(View.VISIBLE);

            mDatas.clear();
            mAdapter.notifyDataSetChanged();

        } else {

            mLlNoTalk.setVisibility(View.GONE);
            // Load-more is turned off while the data is replaced and turned back on afterwards. It
            // is then ended at once if the page is short, for example 7 items with pSize 10.
            mAdapter.setEnableLoadMore(false);
            mDatas.clear();
            mDatas.addAll(bean.getItems());
            mAdapter.setNewData(mDatas);
            mAdapter.setEnableLoadMore(true);
            if (bean.getItems().size() < pSize) {
                mAdapter.loadMoreEnd();
            }
        }
    }

    private void showMoreContent(BaseData<Conversation> bean) {
        // Paging ends once the cursor passes the total. With total_page 2, pIndex 1 gives 2 < 2,
        // which is false, so the page is appended. pIndex 2 gives 2 < 3, so paging stops.
        if (ObjectUtils.isEmpty(bean) || bean.getTotal_page() < pIndex + 1) {
            mAdapter.loadMoreEnd();
        } else {
            mAdapter.addData(bean.getItems());
            mAdapter.loadMoreComplete();
        }

    }

    @Override
    public void onRefresh() {
        // Refresh restarts the chat list at the first page and reloads the header too.
        pIndex = 0;
        loadData(false);
    }

    @Override
    public void onLoadMoreRequested() {
        // The index is advanced before the request, so loadChatMsg sends the new value.
        pIndex++;
        loadChatMsg(true);
    }


    @Override
    public void onClick(View v) {

        // Repeated taps on the same view are ignored.
        if (DoubleClickUtils.getInstance().isDoubleClick(v)) {
            return;
        }


        switch (v.getId()) {
            case R.id.gv_msg_system:

                // Until a summary has loaded there is no read flag to pass, so the tap does
                // nothing.
                if (ObjectUtils.isNotEmpty(mSystemTrade)) {
                    Intent intent = new Intent(this, SystemMsgListActivity.class);
                    // MessageDetailActivity reads the same key with the same values.
                    intent.putExtra("msg_type_key", SystemMsgListActivity.TYPE_SYSTEM);
                    // Passes the all-read flag for system messages from the last summary.
                    intent.putExtra("msg_read_key", mSystemTrade.isSystem_all_read());
                    startActivity(intent);
                }

                break;
            case R.id.gv_msg_transaction:

                if (ObjectUtils.isNotEmpty(mSystemTrade)) {
                    Intent intent = new Intent(this, SystemMsgListActivity.class);
                    intent.putExtra("msg_type_key", SystemMsgListActivity.TYPE_TRADE);
                    intent.putExtra("msg_read_key", mSystemTrade.isTrade_all_read());
                    startActivity(intent);
                }
                break;

        }

    }


    /**
     * Unread counts from the previous bus event, compared against each new event. It starts as a
     * default TotalMessage.
     */
    TotalMessage mTotalMessage = new TotalMessage();

    /**
     * Receives events posted with the message_list_refresh tag.
     */
    @BusUtils.Bus(tag = "message_list_refresh")
    public void onMessageReceived(TotalMessage totalMessage) {

        //设置系统和交易消息(总的未读数目有变化的时候)
        if (totalMessage.getSystemUnreadCount() != mTotalMessage.getSystemUnreadCount() || totalMessage.getTradeUnreadCount() != mTotalMessage.getTradeUnreadCount()) {

            // The badges are set straight from the event; the header text is then reloaded from
            // the server.
            mHolder.mGvMsgSystem.setUnreadMsgNumber(totalMessage.getSystemUnreadCount());

            mHolder.mGvMsgTransaction.setUnreadMsgNumber(totalMessage.getTradeUnreadCount());

            loadSystemTrade();
        }


        //设置消息列表(聊天消息有变化时)
        if (totalMessage.getChatUnreadCount() != mTotalMessage.getChatUnreadCount()) {

            // The chat count changed, so the first page is reloaded and replaces the list instead
            // of being appended.
            pIndex = 0;
            loadChatMsg(false);

        }

        // Stored last, so both comparisons above use the previous event.
        mTotalMessage = totalMessage;

    }

    /**
     * The last header summary from setSystemAndTrade; it stays null until a response arrives.
     */
    private SystemTrade mSystemTrade;

    /**
     * Binds the header's views through ButterKnife, which uses
     * MessageActivity$ViewHolder_ViewBinding.
     */
    static class ViewHolder {

        @BindView(R.id.gv_msg_system)
        MsgListItem mGvMsgSystem;
        @BindView(R.id.gv_msg_transaction)
        MsgListItem mGvMsgTransaction;
        @BindView(R.id.msg_head)
        LinearLayout mMsgHead;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the screen reloads the header and the first chat page.
        onRefresh();
    }
}
