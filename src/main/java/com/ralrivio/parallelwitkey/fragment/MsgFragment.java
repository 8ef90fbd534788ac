/*
 * Shows the message tab: a header with the latest system notice and trade reminder, followed by a
 * paged list of chat conversations that can be swiped to delete. loadData drives both parts: it
 * fetches the system/trade summary, fetches one page of conversations and calls
 * ChatHelper.postUnReadNumber. Refresh, resume, deletion and a changed chat count each restart the
 * list from page 0. Unread counts arrive as TotalMessage events over EventBus, so the fragment
 * registers in initView and unregisters in onDestroyView. Load-more advances the shared page
 * field, and a failed load-more rolls it back.
 */
package com.ralrivio.parallelwitkey.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.adapter.MsgListAdapter;
import com.ralrivio.parallelwitkey.api.Api;
import com.ralrivio.parallelwitkey.api.HostType;
import com.ralrivio.parallelwitkey.api.WkRetrofit;
import com.ralrivio.parallelwitkey.app.App;
import com.ralrivio.parallelwitkey.base.BaseFragment;
import com.ralrivio.parallelwitkey.rx.BaseData;
import com.ralrivio.parallelwitkey.rx.BaseResponse;
import com.ralrivio.parallelwitkey.bean.ChatUser;
import com.ralrivio.parallelwitkey.bean.Conversation;
import com.ralrivio.parallelwitkey.bean.Message;
import com.ralrivio.parallelwitkey.bean.SystemInfo;
import com.ralrivio.parallelwitkey.bean.SystemTrade;
import com.ralrivio.parallelwitkey.bean.TotalMessage;
import com.ralrivio.parallelwitkey.bean.TradeInfo;
import com.ralrivio.parallelwitkey.rx.RxHelper;
import com.ralrivio.parallelwitkey.rx.RxSubscriber;
import com.ralrivio.parallelwitkey.ui.msg.SystemMsgListActivity;
import com.ralrivio.parallelwitkey.utils.ChatHelper;
import com.ralrivio.parallelwitkey.utils.SpUtils;
import com.ralrivio.parallelwitkey.utils.Utils;
import com.ralrivio.parallelwitkey.utils.order.OrderUIHelper;
import com.ralrivio.parallelwitkey.widget.MsgListItem;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own listener for load-more, pull-to-refresh, row taps and header clicks, all wired
 * in initView.
 */
public class MsgFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemClickListener, View.OnClickListener {
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.img)
    ImageView mImg;
    @BindView(R.id.ll_no_talk)
    LinearLayout mLlNoTalk;
    @BindView(R.id.recycler)
    SwipeRecyclerView mRecycler;
    @BindView(R.id.swiperefresh)
    SwipeRefreshLayout mSwiperefresh;

    private MsgListAdapter mAdapter;
    /**
     * Rows for the adapter: a page-0 result clears them and later pages append. Whether it is
     * empty decides if the no-talk placeholder shows.
     */
    private ArrayList<Conversation> mConversations = new ArrayList<>();
    private ViewHolder mHolder;
    /**
     * Latest system/trade summary, null until the first successful fetch; header clicks do nothing
     * until it is set.
     */
    private SystemTrade mSystemTrade;

    @Override
    protected int getLayoutResource() {
        return R.layout.layout_msg_fragment;
    }

    public static MsgFragment newInstance() {
        Bundle args = new Bundle();

        MsgFragment fragment = new MsgFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 当前页码
     */
    int page = 0;
    /**
     * 每页条目数
     */
    int pageSize = 10;

    @Override
    protected void initView() {
        // Registering here and unregistering in onDestroyView stops EventBus from delivering
        // TotalMessage events once the views are gone.
        EventBus.getDefault().register(this);

        // The header is inflated without a parent because the adapter attaches it as a row.
        // mHolder keeps its two items for later text and badge updates.
        View headView = LayoutInflater.from(getActivity()).inflate(R.layout.msg_head, null);
        mHolder = new ViewHolder(headView);
        mHolder.mGvMsgSystem.setOnClickListener(this);
        mHolder.mGvMsgTransaction.setOnClickListener(this);

        mSwiperefresh.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        mSwiperefresh.setOnRefreshListener(this);

        mRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new MsgListAdapter(mConversations);
        // Index 0 puts the header above every conversation, which is why adapter positions are
        // offset by the header count in the delete handler.
        mAdapter.addHeaderView(headView, 0);

        mRecycler.setSwipeMenuCreator(new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
                // Rows with these two view types get no swipe menu. Every other row gets one red
                // delete item on its right side, 70dp wide and as tall as the row.
                if (546 == viewType || 273 == viewType)
                    return;
                int width = SizeUtils.dp2px(70);
                int height = LinearLayout.LayoutParams.MATCH_PARENT;
                SwipeMenuItem addItem = new SwipeMenuItem(getActivity()) // 各种文字和图标属性设置。
                        .setBackground(R.color.red)
                        .setWidth(width)
                        .setText("删除")
                        .setTextColor(getResources().getColor(R.color.white))
                        .setHeight(height);
                swipeRightMenu.addMenuItem(addItem); // 在Item右侧添加一个菜单。

            }
        });

        mRecycler.setOnItemMenuClickListener(new OnItemMenuClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge, int adapterPosition) {
                menuBridge.closeMenu();

                int direction = menuBridge.getDirection(); // 左侧还是右侧菜单。
                int menuPosition = menuBridge.getPosition(); // 菜单在RecyclerView的Item中的Position。
                // Only the right-hand menu holds the delete item, so other directions are ignored.
                if (direction == SwipeRecyclerView.RIGHT_DIRECTION) {
                    // The adapter position includes the header row, so the header count is
                    // subtracted to index mConversations. With one header, adapter position 3
                    // deletes the session of mConversations.get(2).
                    Api.getService(HostType.CHAT)
                            .messageSessionDelete(mConversations.get(adapterPosition - mAdapter.getHeaderLayoutCount()).getId(), SpUtils.getUser().getUserId())
                            .toObservable()
                            .compose(RxHelper.handleIO())
                            .subscribe(new RxSubscriber<BaseResponse<Object>>() {
                                @Override
                                protected void _onNext(BaseResponse<Object> objectBaseResponse) {
                                    // Only a 200 response counts as deleted. The list is then
                                    // rebuilt from page 0 on the server's data instead of removing
                                    // the row locally.
                                    if (objectBaseResponse.getCode() == 200) {
                                        App.getInstance().showToast("删除成功~");
                                        page = 0;
                                        MsgFragment.this.loadData();
                                    }

                                }
                            });
                }
            }

        });
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnLoadMoreListener(this, mRecycler);

        mRecycler.setAdapter(mAdapter);

        // First load; onResume also calls onRefresh, which loads again from page 0.
        loadData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the screen reloads from page 0, so the header summaries and conversations
        // are refetched.
        onRefresh();
    }

    /**
     * The chat request uses whatever page currently holds, so callers set page before calling.
     */
    private void loadData() {
        loadSystemTrade();
        loadChatMsg();
        ChatHelper.getInstance().postUnReadNumber();
    }

    private TotalMessage mTotalMessage;

    {
        // Starts from a fresh TotalMessage so the first event is compared against its default
        // counts instead of null.
        mTotalMessage = new TotalMessage();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setMessageUnReadCount(TotalMessage totalMessage) {
        // Badges and the header summary are touched only when the system or trade count changed.
        // With previous counts 2/0, an incoming 3/0 updates both badges and refetches the summary;
        // an incoming 2/0 skips this step.
        if (totalMessage.getSystemUnreadCount() != mTotalMessage.getSystemUnreadCount() || totalMessage.getTradeUnreadCount() != mTotalMessage.getTradeUnreadCount()) {
            mHolder.mGvMsgSystem.setUnreadMsgNumber(totalMessage.getSystemUnreadCount());
            mHolder.mGvMsgTransaction.setUnreadMsgNumber(totalMessage.getTradeUnreadCount());
            loadSystemTrade();
        }
        // A changed chat count reloads the conversation list from page 0.
        if (totalMessage.getChatUnreadCount() != mTotalMessage.getChatUnreadCount()) {
            page = 0;
            loadChatMsg();
        }
        // Stored last, so both comparisons above use the previous event's counts.
        mTotalMessage = totalMessage;
    }

    private void loadSystemTrade() {
        // Without a login nothing is fetched, and the header keeps its current text.
        if (!Utils.isLogin())
            return;

        WkRetrofit.getApiService()
                .systemInfoLast(SpUtils.getUser().getUserId())
                .subscribe(new RxSubscriber<BaseResponse<SystemTrade>>(false) {
                    @Override
                    protected void _onNext(BaseResponse<SystemTrade> systemTradeBaseResponse) {
                        // Non-200 responses are ignored, leaving the previous summary in
                        // mSystemTrade.
                        if (systemTradeBaseResponse.getCode() == 200)
                            setSystemAndTrade(systemTradeBaseResponse);
                    }
                });
    }

    private void loadChatMsg() {
        if (!Utils.isLogin())
            return;

        // Asks for page number page with pageSize items for the current user; handleData turns the
        // response into the BaseData passed to _onNext.
        Api.getService(HostType.CHAT)
                .messageSessionList(SpUtils.getUser().getUserId(), page, pageSize)
                .compose(RxHelper.handleIO())
                .compose(RxHelper.handleData())
                .subscribe(new RxSubscriber<BaseData<Conversation>>(false) {
                    @Override
                    protected void _onNext(BaseData<Conversation> conversationBaseData) {
                        // A first-page result replaces the list, so a refresh does not duplicate
                        // rows.
                        if (page == 0) {
                            mConversations.clear();
                        }

                        List<Conversation> items = conversationBaseData.getItems();
                        // A null item list adds nothing but still updates the load-more state
                        // below.
                        if (items != null)
                            mAdapter.addData(items);
                        // page is zero-based, so page + 1 pages have been loaded. With total_page
                        // 3, page 2 ends load-more, while page 1 leaves it open.
                        if (conversationBaseData.getTotal_page() <= page + 1) {
                            mAdapter.loadMoreEnd();
                        } else {
                            mAdapter.loadMoreComplete();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        App.getInstance().showToast(e.getMessage());
                        // A failed later page undoes the increment from onLoadMoreRequested, so
                        // the next attempt asks for the same page; a failed request for page 2
                        // sets page back to 1. A failed first page leaves page at 0.
                        if (page > 0) {
                            page--;
                            mAdapter.loadMoreFail();
                        }
                    }

                    @Override
                    protected void _onComplete() {
                        super._onComplete();
                        // Stops the pull-to-refresh spinner and shows the empty placeholder only
                        // when no conversation is loaded.
                        mSwiperefresh.setRefreshing(false);
                        if (ObjectUtils.isEmpty(mConversations)) {
                            mLlNoTalk.setVisibility(View.VISIBLE);
                        } else {
                            mLlNoTalk.setVisibility(View.GONE);
                        }
                    }
                });
    }

    private void setSystemAndTrade(BaseResponse<SystemTrade> systemTradeBaseResponse) {
        // Kept for onClick, which reads the all-read flags from it.
        mSystemTrade = systemTradeBaseResponse.getData();
        if (mSystemTrade != null) {
            SystemInfo systemInfo = mSystemTrade.getSystem_info();
            if (systemInfo != null) {
                // Content and remark are rendered as HTML, and times as a span relative to now.
                // Each half is updated only when present, so a missing part keeps its previous
                // text.
                mHolder.mGvMsgSystem.getMessage().setText(Html.fromHtml(systemInfo.getContent()));
                mHolder.mGvMsgSystem.getTime().setText(Utils.getFriendlyTimeSpanByNow(systemInfo.getCreate_time()));
            }
            TradeInfo tradeInfo = mSystemTrade.getTrade_info();
            if (tradeInfo != null) {

                mHolder.mGvMsgTransaction.getMessage().setText(Html.fromHtml(tradeInfo.getRemark()));
                mHolder.mGvMsgTransaction.getTime().setText(Utils.getFriendlyTimeSpanByNow(tradeInfo.getCreate_time()));
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.gv_msg_system: {
                // Nothing opens until a summary has loaded, because the all-read flag passed along
                // comes from it.
                if (ObjectUtils.isNotEmpty(mSystemTrade)) {
                    startActivity(new Intent(getContext(), SystemMsgListActivity.class)
                            .putExtra("title", "系统通知")
                            .putExtra("all_read", mSystemTrade.isSystem_all_read()));
                }
            }
            break;
            case R.id.gv_msg_transaction: {
                if (ObjectUtils.isNotEmpty(mSystemTrade)) {
                    startActivity(new Intent(getContext(), SystemMsgListActivity.class)
                            .putExtra("title", "交易提醒")
                            .putExtra("all_read", mSystemTrade.isTrade_all_read()));
                }
            }
            break;
            default:
                break;
        }
    }

    /**
     * Holds the header's two items and its container. ButterKnife.bind in the constructor fills
     * these fields through MsgFragment$ViewHolder_ViewBinding.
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

    public void onMessageReceived(Message message) {
        // Reloads the first page on a new message only while the fragment is visible; otherwise
        // the next onResume refresh fetches it.
        if (isVisible()) {
            page = 0;
            loadChatMsg();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // The increment happens before the request, and loadChatMsg's onError rolls it back on
        // failure.
        page++;
        loadChatMsg();
    }

    @Override
    public void onRefresh() {
        // Resets to the first page before loadData, so the chat result replaces the list.
        page = 0;
        loadData();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The adapter reports the position within its data, not counting the header, so it indexes
        // getData directly.
        Conversation item = ((MsgListAdapter) adapter).getData().get(position);
        // Chats with whichever side is not the current user. For current user 5, a conversation
        // from 9 to 5 opens user 9, and so does one from 5 to 9.
        int userId = item.getToUserId() == SpUtils.getUser().getUserId() ? item.getFromUserId() : item.getToUserId();
        OrderUIHelper.getInstance().goChat(new ChatUser(userId, item.getNickName(), item.getHeadImg()));
    }
}
