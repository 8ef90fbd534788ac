/*
 * Runs a one-to-one chat screen for the peer passed in the "chat_user" extra. History comes from
 * ChatHelper one page at a time and is placed ahead of the messages already loaded. Live messages
 * from the EMClient listener and messages the user sends are appended to the end. All of these
 * share mData, which is the same list MessageListAdapter draws, so each change is followed by an
 * adapter notify. mLastItemPosition records the last visible row, so incoming messages, the
 * keyboard and the emoji panel only auto-scroll when the user was already at the bottom. initView
 * reads mChatUser, which initPresenter sets, so initPresenter must have run first.
 */
package com.ralrivio.parallelwitkey.ui.msg;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.EaseUI;
import com.lzy.imagepicker.GlideImageLoader;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.mingxiu.dialog.dialog.IOSAlert;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.adapter.MessageListAdapter;
import com.ralrivio.parallelwitkey.app.App;
import com.ralrivio.parallelwitkey.app.AppManager;
import com.ralrivio.parallelwitkey.base.BaseActivity;
import com.ralrivio.parallelwitkey.rx.BaseData;
import com.ralrivio.parallelwitkey.rx.BaseDataResponse;
import com.ralrivio.parallelwitkey.bean.ChatUser;
import com.ralrivio.parallelwitkey.bean.Message;
import com.ralrivio.parallelwitkey.rx.RxSubscriber;
import com.ralrivio.parallelwitkey.utils.AsyncFuck;
import com.ralrivio.parallelwitkey.utils.ChatHelper;
import com.ralrivio.parallelwitkey.widget.ChatMenu;
import com.ralrivio.parallelwitkey.widget.SoftKeyboardStateWatcher;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Acting as its own pull-to-refresh listener lets a swipe on the list load older history through
 * onRefresh.
 */
public class ChatActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.tv_left)
    TextView mTvLeft;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.app_bar_layout)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.swiperefresh)
    SwipeRefreshLayout mSwiperefresh;
    @BindView(R.id.input_menu)
    ChatMenu mInputMenu;
    @BindView(R.id.rl_root)
    LinearLayout mRlRoot;
    private MessageListAdapter mAdapter;
    /**
     * Rows in display order, with the oldest at index 0. This instance is handed to
     * MessageListAdapter, so it is changed in place and never reassigned.
     */
    private List<Message> mData = new ArrayList<>();
    private ChatUser mChatUser;
    /**
     * Cleared when the server reports the last page or answers 412. While it is false, onRefresh
     * shows a toast instead of requesting another page.
     */
    private boolean isHaveData = true;
    /**
     * Set and cleared by the SoftKeyboardStateWatcher listener, and also cleared when a touch on
     * the list hides the keyboard.
     */
    private boolean isSoftKeyboardOpened;
    /**
     * Set when the scroll state changes, after the first page loads, and when an incoming message
     * follows the bottom. A value equal to mData.size() - 1 and not 0 is read as being at the
     * bottom.
     */
    private int mLastItemPosition;
    /**
     * History page index, where 0 is the newest page. Each refresh increments it and a failed
     * later page steps it back.
     */
    private int page;

    /**
     * Messages from the current peer are added to the list, and every list change is posted with
     * runOnUiThread. Messages from other senders only raise a notification.
     */
    private ChatHelper.MessageListener mMessageListener = new ChatHelper.MessageListener() {
        @Override
        protected void onReceivedMessage(List<EMMessage> messages) {
            for (EMMessage msg : messages) {
                String username = msg.getFrom();
                // Appending an empty string turns the user id into text so it can be compared with
                // the sender name.
                if (username.equals(mChatUser.getUserId() + "")) {
                    final Message message = Message.eMMessageConvertMessage(msg, mChatUser);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Bottom state is read before adding. With 10 rows and
                            // mLastItemPosition 9, the new row becomes index 10 and the list
                            // scrolls to it. If the user had scrolled up to row 4, the list stays
                            // put, and a list whose last visible row is 0 never counts as the
                            // bottom.
                            boolean atBottom = mLastItemPosition == mData.size() - 1 && mLastItemPosition != 0;
                            mData.add(message);
                            mAdapter.notifyDataSetChanged();
                            if (atBottom) {
                                mLastItemPosition = mData.size() - 1;
                                mRecycler.scrollToPosition(mLastItemPosition);
                            }
                        }
                    });

                    // Messages for the open chat only vibrate and play a tone, while the other
                    // branch goes through the notifier's new-message path.
                    EaseUI.getInstance().getNotifier().vibrateAndPlayTone(msg);
                } else {
                    EaseUI.getInstance().getNotifier().onNewMsg(msg);
                }
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_chat;
    }

    @Override
    public void initPresenter() {
        // Every later step dereferences mChatUser, so the activity cannot work without this extra.
        mChatUser = (ChatUser) getIntent().getSerializableExtra("chat_user");
    }

    /**
     * Requests history page `page` and places it in front of mData. The subscriber's callbacks
     * update isHaveData and stop the refresh spinner.
     */
    public void loadDataSet() {

        ChatHelper.getInstance().getMessageList(mChatUser, page, new RxSubscriber<BaseDataResponse<Message>>(false) {
            @Override
            protected void _onNext(BaseDataResponse<Message> usersBaseDataResponse) {
                if (usersBaseDataResponse.getCode() == 200) {
                    BaseData<Message> data = usersBaseDataResponse.getData();
                    List<Message> items = data.getItems();
                    // isLoadEnd decides, from the current page, whether older history remains.
                    if (data.isLoadEnd(page)) {
                        isHaveData = false;
                    } else {
                        isHaveData = true;
                    }

                    if (ObjectUtils.isNotEmpty(items)) {
                        // Server items are put into display order and filtered before they are
                        // placed ahead of what is already shown.
                        List<Message> allMessages = getMessages(items);
                        int messageSize = allMessages.size();
                        // Only the first page marks the conversation read and sets the bottom
                        // position. For example, 20 kept messages give mLastItemPosition 19.
                        if (page == 0) {
                            ChatHelper.getInstance().updateIsRead(mChatUser);
                            mLastItemPosition = messageSize - 1;
                        }
                        // The new block is built as a separate list and then copied back into
                        // mData, so the adapter keeps the same list instance.
                        allMessages.addAll(mData);
                        mData.clear();
                        mData.addAll(allMessages);
                        mAdapter.notifyDataSetChanged();
                        // Scrolls to the last row of the new block. On page 0 that is the newest
                        // message. On later pages it is the row just above the previously oldest
                        // message, so the view stays where the user was reading.
                        mRecycler.scrollToPosition(messageSize - 1);
                    }
                } else if (usersBaseDataResponse.getCode() == 412) {
                    isHaveData = false;
                }
            }

            @Override
            protected void _onError(String message) {
                super._onError(message);
                // A failed later page rolls page back so the next refresh retries the same page,
                // while a failed first load shows nothing.
                if (page != 0) {
                    App.getInstance().showToast(message);
                    page--;
                }
            }

            @Override
            protected void _onComplete() {
                // Stops the spinner started by the pull gesture once the request completes.
                mSwiperefresh.setRefreshing(false);
            }
        });

    }

    /**
     * When the activity receives a new intent for the same peer, the current screen is kept. A
     * different peer finishes this screen and starts a fresh one with that intent, so one peer's
     * history is never mixed with another's.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        ChatUser chatUser = (ChatUser) intent.getSerializableExtra("chat_user");
        if ((chatUser.getUserId() + "").equals(mChatUser.getUserId() + "")) {
            super.onNewIntent(intent);
        } else {
            finish();
            startActivity(intent);
        }
    }

    @Override
    public void initView() {
        // Without a nickname, the title is filled in when the user info arrives, and mChatUser is
        // replaced by that result.
        if (TextUtils.isEmpty(mChatUser.getNickName())) {
            ChatHelper.getInstance().getChatUserInfo(mChatUser, new RxSubscriber<ChatUser>(false) {
                @Override
                protected void _onNext(ChatUser chatUser) {
                    mChatUser = chatUser;
                    mTitle.setText(mChatUser.getNickName());
                }
            });
        } else {
            mTitle.setText(mChatUser.getNickName());
        }

        mSwiperefresh.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        mSwiperefresh.setOnRefreshListener(this);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new MessageListAdapter(mData, this);
        mRecycler.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
                    // Updated only when the scroll state changes, not on every scrolled pixel,
                    // which is enough to know where scrolling stopped.
                    mLastItemPosition = linearManager.findLastVisibleItemPosition();
                    int firstItemPosition = linearManager.findFirstVisibleItemPosition();
                    LogUtils.d(mLastItemPosition + "   " + firstItemPosition);
                }
            }
        });
        // Touching the list closes the emoji panel and the keyboard. Returning false lets the
        // RecyclerView still scroll from the same touch.
        mRecycler.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (mInputMenu.getEmojicon().getVisibility() == View.VISIBLE) {
                    mInputMenu.getEmojicon().setVisibility(View.GONE);
                }
                if (isSoftKeyboardOpened) {
                    isSoftKeyboardOpened = false;
                    KeyboardUtils.hideSoftInput(v);
                }
                return false;
            }
        });
        mRecycler.setAdapter(mAdapter);
        mInputMenu.setChatMenuListener(new ChatMenu.ChatMenuListener() {
            @Override
            public void onSendMessage(String msg) {
                sendTextMessage(msg);
            }

            @Override
            public void onFaceClick() {
                // Toggles the emoji panel. If the keyboard is up, it is hidden first, and the
                // panel is shown from the AsyncFuck.fuck callback with 150 rather than at once.
                if (mInputMenu.getEmojicon().getVisibility() == View.GONE) {
                    if (isSoftKeyboardOpened) {
                        KeyboardUtils.hideSoftInput(mInputMenu);
                        AsyncFuck.fuck(150, new AsyncFuck.AsyncListener() {
                            @Override
                            public void onFinish(boolean isSuccess) {
                                mInputMenu.getEmojicon().setVisibility(View.VISIBLE);
                                if (mLastItemPosition == mData.size() - 1 && mLastItemPosition != 0) {
                                    mRecycler.scrollToPosition(mLastItemPosition);
                                }
                            }
                        });
                    } else {
                        mInputMenu.getEmojicon().setVisibility(View.VISIBLE);
                        if (mLastItemPosition == mData.size() - 1 && mLastItemPosition != 0) {
                            mRecycler.scrollToPosition(mLastItemPosition);
                        }
                    }
                } else {
                    mInputMenu.getEmojicon().setVisibility(View.GONE);
                }
            }

            @Override
            public void onImgClick() {
                // The picker is a shared instance, so each tap sets it again: one image, no crop,
                // camera shown. Request code 100 is the one onActivityResult checks.
                ImagePicker imagePicker = ImagePicker.getInstance();
                imagePicker.setImageLoader(new GlideImageLoader());
                imagePicker.setShowCamera(true);
                imagePicker.setCrop(false);
                imagePicker.setSaveRectangle(true);
                imagePicker.setSelectLimit(1);
                imagePicker.setStyle(CropImageView.Style.RECTANGLE);
                imagePicker.setFocusWidth(800);
                imagePicker.setFocusHeight(800);
                imagePicker.setOutPutX(1000);
                imagePicker.setOutPutY(1000);
                Intent intent = new Intent(mContext, ImageGridActivity.class);
                AppManager.getAppManager().currentActivity().startActivityForResult(intent, 100);
            }
        });
        // Tapping the text field hides the emoji panel so the keyboard can take its place.
        // Returning false keeps the field's normal focus and cursor handling.
        mInputMenu.getEtSendmessage().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (mInputMenu.getEmojicon().getVisibility() == View.VISIBLE) {
                    mInputMenu.getEmojicon().setVisibility(View.GONE);
                }
                return false;
            }
        });
        // Watches the root layout so isSoftKeyboardOpened follows the keyboard as it opens and
        // closes.
        SoftKeyboardStateWatcher watcher = new SoftKeyboardStateWatcher(mRlRoot, this);
        watcher.addSoftKeyboardStateListener(new SoftKeyboardStateWatcher.SoftKeyboardStateListener() {
            @Override
            public void onSoftKeyboardOpened(final int keyboardHeightInPx) {
                isSoftKeyboardOpened = true;
                if (mInputMenu.getEmojicon().getVisibility() == View.VISIBLE) {
                    mInputMenu.getEmojicon().setVisibility(View.GONE);
                }
                // Applies the same bottom rule so the newest message stays visible above the
                // keyboard.
                if (mLastItemPosition == mData.size() - 1 && mLastItemPosition != 0) {
                    mRecycler.scrollToPosition(mLastItemPosition);
                }
            }

            @Override
            public void onSoftKeyboardClosed() {
                isSoftKeyboardOpened = false;
            }
        });
        // The first page (page 0) is requested only after the adapter and all listeners are in
        // place.
        loadDataSet();
    }

    /**
     * Files over 10 * 1024 * 1024 = 10,485,760 bytes get a dialog and are not sent. Otherwise an
     * image message follows the same send flow as sendTextMessage.
     */
    private void sendImgMessage(ImageItem item) {

        if (new File(item.path).length() > 10 * 1024 * 1024) {
            new IOSAlert.Builder(App.currentActivity()).setMessage("图片大于10M").setNegativeButton("取消").show();
        } else {
            final Message imgMessage = Message.createImgMessage(item.path, mChatUser.getUserId());
            ChatHelper.getInstance().setMessage(imgMessage, new Message.SendMessageCallBack() {
                @Override
                public void onStart() {
                    // The message is added in onStart, before sending finishes, so it is already
                    // visible while the send is in progress.
                    mData.add(imgMessage);
                    mAdapter.notifyItemInserted(mData.size() - 1);
                    mRecycler.scrollToPosition(mData.size() - 1);
                }

                @Override
                public void onNext() {

                }

                @Override
                public void onError(String message) {
                    // Image failures show a fixed toast, whereas text failures show the message
                    // passed to onError.
                    App.getInstance().showToast("图片发送失败");
                }

                @Override
                public void onComplete() {
                    // Redraws the last row when sending completes so that row can show its final
                    // state.
                    mAdapter.notifyItemChanged(mData.size() - 1);
                }
            });
        }

    }

    /**
     * Creates the text message and hands it to ChatHelper. The callback adds the row on start and
     * redraws the last row on completion.
     */
    private void sendTextMessage(String msg) {
        final Message textMessage = Message.createTextMessage(msg, mChatUser.getUserId());
        ChatHelper.getInstance().setMessage(textMessage, new Message.SendMessageCallBack() {
            @Override
            public void onStart() {
                mData.add(textMessage);
                mAdapter.notifyItemInserted(mData.size() - 1);
                mRecycler.scrollToPosition(mData.size() - 1);
            }

            @Override
            public void onNext() {
            }

            @Override
            public void onError(String message) {
                App.getInstance().showToast(message);
            }

            @Override
            public void onComplete() {
                mAdapter.notifyItemChanged(mData.size() - 1);
            }
        });


    }

    /**
     * Each pull requests the next older page, and page is incremented before loadDataSet reads it,
     * for example from 0 to 1.
     */
    @Override
    public void onRefresh() {
        if (isHaveData) {
            page++;
            loadDataSet();
        } else {
            App.getInstance().showToast("没有更多消息~");
            // No request is made on this path, so the spinner has to be stopped here.
            mSwiperefresh.setRefreshing(false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only picker results with request code 100 and non-empty data are handled. Only the first
        // item under "extra_result_items" is sent, which matches the picker's select limit of 1.
        if (requestCode == 100 && ObjectUtils.isNotEmpty(data)) {
            final ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
            // Sending runs from the onFinish callback of AsyncFuck.fuck with 100, not directly
            // inside this result callback.
            AsyncFuck.fuck(100, new AsyncFuck.AsyncListener() {
                @Override
                public boolean onFuck() {
                    return false;
                }

                @Override
                public void onFinish(boolean isSuccess) {
                    super.onFinish(isSuccess);
                    if (ObjectUtils.isNotEmpty(images)) {
                        sendImgMessage(images.get(0));
                    }
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The message listener is added on resume and removed on stop, so live messages reach this
        // screen only between those two calls.
        ChatHelper.getInstance().addConnectionListener(this);
        EMClient.getInstance().chatManager().addMessageListener(mMessageListener);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EMClient.getInstance().chatManager().removeMessageListener(mMessageListener);
    }

    /**
     * Walks items from the end to build a new list and sizes each kept message with
     * setWidthAndHeight from getSize. For example, server items with states [2, 1, 0] yield the
     * state-0 message and then the state-2 message.
     */
    @NonNull
    private List<Message> getMessages(List<Message> items) {
        List<Message> allMessages = new ArrayList<>();
        for (int i = items.size() - 1; i >= 0; i--) {
            Message message = items.get(i);
            // keep only messages in state 0 or 2, oldest first
            if (message.getState() == 0 || message.getState() == 2) {
                message.setWidthAndHeight(message.getSize());
                allMessages.add(message);
            }
        }
        return allMessages;
    }
}
