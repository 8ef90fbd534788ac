/*
 * Runs one conversation with a single partner, who arrives as JSON in the "chat_user" extra.
 * initView decodes the partner, sets the title, wires the list, the input bar and a keyboard
 * watcher, then loads the newest page of history. Pulling to refresh loads older pages and places
 * them on top. Text from the input bar and compressed images from the gallery are sent through
 * ChatHelper, and each one joins the list when sending starts. From resume until stop, a message
 * listener appends incoming messages from this partner and sends other senders' messages to the
 * notifier.
 */
package com.ralrivio.parallelwitkey.ui.my.message;

import android.content.Intent;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.EaseUI;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.View.ChatMenu;
import com.ralrivio.parallelwitkey.View.SoftKeyboardStateWatcher;
import com.ralrivio.parallelwitkey.app.App;
import com.ralrivio.parallelwitkey.app.AppManager;
import com.ralrivio.parallelwitkey.base.BaseActivity;
import com.ralrivio.parallelwitkey.bean.ChatUser;
import com.ralrivio.parallelwitkey.bean.Message;
import com.ralrivio.parallelwitkey.rx.BaseData;
import com.ralrivio.parallelwitkey.rx.BaseDataResponse;
import com.ralrivio.parallelwitkey.rx.RxSubscriber;
import com.ralrivio.parallelwitkey.utils.AsyncFuck;
import com.ralrivio.parallelwitkey.utils.GlideEngine;
import com.ralrivio.parallelwitkey.utils.PermissionsUtils;
import com.ralrivio.parallelwitkey.utils.chat.ChatHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class ChatActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Request code for the gallery picker; onActivityResult handles only results with this code.
     */
    private static final int REQUEST_CODE_SELECT = 2500;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.swiperefresh)
    SwipeRefreshLayout mSwiperefresh;
    @BindView(R.id.input_menu)
    ChatMenu mInputMenu;
    @BindView(R.id.rl_root)
    LinearLayout mRlRoot;
    /**
     * The chat partner, decoded in initView. It is replaced by the fetched record when the
     * nickname is empty.
     */
    private ChatUser mChatUser;

    /**
     * Messages in display order, with older pages in front and new messages at the end. The
     * adapter wraps this same list, so it is changed in place and never reassigned.
     */
    private List<Message> mData = new ArrayList<>();
    private MessageListAdapter mAdapter;
    /**
     * Index of the last visible row, updated when the scroll state changes and set after the first
     * page loads. When it equals the last index, the list counts as being at the bottom and
     * follows new items.
     */
    private int mLastItemPosition;
    /**
     * Zero-based history page. onRefresh raises it before each older load, and a failed load
     * lowers it again.
     */
    private int page;
    //判断是否有数据
    private boolean isHaveData = true;
    /**
     * The keyboard watcher keeps this in step, and it is also cleared when a touch on the list
     * hides the keyboard.
     */
    private boolean isSoftKeyboardOpened;

    @Override
    public void initView() {
        // Bad or missing JSON leaves no user. initView then closes the screen and returns before
        // any view is wired.
        try {
            mChatUser = GsonUtils.fromJson(getIntent().getStringExtra("chat_user"), ChatUser.class);
        } catch (Exception e) {
            ToastUtils.showShort("数据传输异常");
            finish();
            return;
        }
        // A decode that yields no object is handled the same way as a failed one.
        if(ObjectUtils.isEmpty(mChatUser)) {
            ToastUtils.showShort("数据传输异常");
            finish();
            return;
        }

        // Without a nickname, the title waits for ChatHelper's fetched partner, which also
        // replaces mChatUser; otherwise the title is set at once.
        if(TextUtils.isEmpty(mChatUser.getNickName())){
            ChatHelper.getInstance().getChatUserInfo(mChatUser, new RxSubscriber<ChatUser>(mRxManager, true) {
                @Override
                protected void _onNext(ChatUser chatUser) {
                    mChatUser = chatUser;
                    setTitleSelf(mChatUser.getNickName());
                }
            });
        } else {
            setTitleSelf(mChatUser.getNickName());
        }

        //初始化recycler
        mSwiperefresh.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        mSwiperefresh.setOnRefreshListener(this);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new MessageListAdapter(mData, this);
        // The position is recorded only on scroll-state changes, so it reflects where a scroll
        // settled.
        mRecycler.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
                if (manager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) manager;
                    mLastItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                    int firstItem = linearLayoutManager.findFirstVisibleItemPosition();
                    LogUtils.d(mLastItemPosition + "   " + firstItem);
                }
            }
        });
        // Any touch on the list hides the emoji panel and, if it is open, the keyboard. Returning
        // false lets the list still scroll.
        mRecycler.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (mInputMenu.getEmojicon().getVisibility() == View.VISIBLE) {
                    mInputMenu.getEmojicon().setVisibility(View.GONE);
                }
                if(isSoftKeyboardOpened) {
                    isSoftKeyboardOpened = false;
                    KeyboardUtils.hideSoftInput(v);
                }

                return false;
            }
        });
        mRecycler.setAdapter(mAdapter);

        //自定义inputMenu
        mInputMenu.setChatMenuListener(new ChatMenu.ChatMenuListener() {
            @Override
            public void onSendMessage(String message) {
                sendTextMessage(message);
            }

            @Override
            public void onFaceClick() {
                // Toggles the panel: GONE becomes visible, any other state becomes GONE. After
                // showing, the list jumps to the last row only if it was already there and is not
                // row 0. With 5 messages and mLastItemPosition 4 it scrolls to 4; with
                // mLastItemPosition 2 it stays put.
                if (mInputMenu.getEmojicon().getVisibility() == View.GONE) {
                    if (isSoftKeyboardOpened) {//延时动画

                        AsyncFuck.fuck(150, new AsyncFuck.AsyncListener() {//等待键盘完全收起再操作
                            @Override
                            public void onFinish(boolean fuck) {
                                mInputMenu.getEmojicon().setVisibility(View.VISIBLE);
                                if (mLastItemPosition == mData.size() - 1) {
                                    if (mLastItemPosition != 0) {
                                        mRecycler.scrollToPosition(mLastItemPosition);
                                    }
                                }
                            }
                        });
                    } else {//不延时
                        mInputMenu.getEmojicon().setVisibility(View.VISIBLE);
                        if (mLastItemPosition == mData.size() - 1) {
                            if (mLastItemPosition != 0) {
                                mRecycler.scrollToPosition(mLastItemPosition);
                            }
                        }
                    }


                } else {
                    mInputMenu.getEmojicon().setVisibility(View.GONE);
                }
            }

            @Override
            public void onImgClick() {
                // After the camera and storage permission check, opens the gallery for at most one
                // image. The pick comes back in onActivityResult under REQUEST_CODE_SELECT.
                PermissionsUtils.getInstance().checkCameraAndStoragePermission(AppManager.getAppManager().currentActivity(), new PermissionsUtils.CheckPermissionListener() {
                    @Override
                    public void granted() {
                        PictureSelector.create(AppManager.getAppManager().currentActivity())
                                .openGallery(SelectMimeType.ofImage())
                                .setImageEngine(GlideEngine.createGlideEngine())
                                .setMaxSelectNum(1)
                                .forResult(REQUEST_CODE_SELECT);
                    }
                });
            }
        });
        // Touching the text box hides the emoji panel. Returning false keeps the box's normal
        // touch handling, so the keyboard still opens.
        mInputMenu.getEtSendmessage().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                    if (mInputMenu.getEmojicon().getVisibility() == View.VISIBLE) {
                        mInputMenu.getEmojicon().setVisibility(View.GONE);
                    }

                return false;
            }
        });

        // Opening the keyboard hides the emoji panel and applies the same follow-the-bottom rule
        // as showing the panel.
        new SoftKeyboardStateWatcher(mRlRoot, this).addSoftKeyboardStateListener(new SoftKeyboardStateWatcher.SoftKeyboardStateListener() {
            @Override
            public void onSoftKeyboardOpened(int keyboardHeightInPx) {
                isSoftKeyboardOpened = true;
                if (mInputMenu.getEmojicon().getVisibility() == View.VISIBLE) {
                    mInputMenu.getEmojicon().setVisibility(View.GONE);
                }
                if (mLastItemPosition == mData.size() - 1) {
                    if (mLastItemPosition != 0) {
                        mRecycler.scrollToPosition(mLastItemPosition);
                    }
                }
            }

            @Override
            public void onSoftKeyboardClosed() {
                isSoftKeyboardOpened = false;
            }
        });

        // page is still 0 here, so this loads the newest messages.
        loadDataSet();

        //连接环信监听
        ChatHelper.getInstance().addConnectionListener(App.getInstance());
    }

    /**
     * Fetches history page page for the partner and merges it in front of the shown messages. Only
     * code 200 carries data; 412 marks the history as exhausted; any other code changes nothing.
     */
    public void loadDataSet() {
        ChatHelper.getInstance().getMessageList(mChatUser, page, new RxSubscriber<BaseDataResponse<Message>>(mRxManager) {
            @Override
            protected void _onNext(BaseDataResponse<Message> response) {
                if (response.getCode() == 200) {
                    BaseData<Message> data = response.getData();
                    List<Message> items = data.getItems();
                    // isHaveData decides whether the next pull-to-refresh fetches another page or
                    // only shows a toast.
                    if (data.isLoadEnd(page)) {
                        isHaveData = false;
                    } else {
                        isHaveData = true;
                    }

                    if (ObjectUtils.isNotEmpty(items)) {
                        // getMessages reverses and filters the batch. The shown messages are
                        // appended after the new batch, and mData is refilled from that combined
                        // list. For example, with 3 rows shown and 20 older ones loaded, the list
                        // has 23 rows, and the scroll goes to 19, the newest row of the older
                        // batch, just above the rows already shown.
                        List<Message> messages = getMessages(items);
                        //加载的条数
                        int size = messages.size();
                        //如果是第一次加载
                        if (page == 0) {
                            // On the first page the last row is the bottom, so later messages will
                            // be followed.
                            mLastItemPosition = size - 1;
                        }
                        messages.addAll(mData);


                        mData.clear();
                        mData.addAll(messages);
                        mAdapter.notifyDataSetChanged();
                        mRecycler.scrollToPosition(size - 1);
                    }

                } else if (response.getCode() == 412) {
                    isHaveData = false;
                }
            }

            @Override
            protected void _onError(final int errorCode, String message) {
                super._onError(errorCode, message);
                if (page != 0) {
                    ToastUtils.showShort(message);
                    page--;
                }
            }

            @Override
            protected void _onComplete() {
                mSwiperefresh.setRefreshing(false);
            }


        });
    }

    @Override
    protected void onNewIntent(Intent intent) {

        ChatUser chatUser;
        try {
            // A bad extra only shows a toast, and the current chat stays open.
            chatUser = GsonUtils.fromJson(intent.getStringExtra("chat_user"), ChatUser.class);
        } catch (Exception e) {
            ToastUtils.showShort("数据传输异常");
            return;
        }
        // If the new partner is the one already open, the intent is passed on. Otherwise this
        // screen closes and restarts with the new intent.
        if(chatUser != null && chatUser.getUserId() == mChatUser.getUserId()) {
            super.onNewIntent(intent);
        } else {
            finish();
            startActivity(intent);
        }
    }

    /**
     * Compresses the picked image with Luban before sending. ignoreBy(100) leaves files under that
     * size as they are; Luban counts it in KB. Success sends the compressed file's path, and
     * failure only shows a toast.
     */
    private void lubanCompress(String imgPath) {
        Luban.with(mActivity)
                .load(imgPath)
                .ignoreBy(100)
                .setCompressListener(new OnCompressListener() { //设置回调

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        sendImgMessage(file.getPath());
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showShort("图片压缩失败");
                    }
                }).launch();
    }

    private void sendImgMessage(final String imgPath) {
        // The message joins the list when sending starts, and onComplete redraws the last row to
        // show its final state. On error, a toast appears and the row stays.
        final Message imgMessage = Message.createImgMessage(imgPath, mChatUser.getUserId());
        ChatHelper.getInstance().setMessage(imgMessage, new Message.SendMessageCallBack() {

            @Override
            public void onStart() {
                mData.add(imgMessage);
                mAdapter.notifyItemInserted(mData.size() - 1);
                mRecycler.scrollToPosition(mData.size() - 1);
            }

            @Override
            public void onError(String msg) {
                ToastUtils.showShort(msg);
            }

            @Override
            public void onComplete() {
                mAdapter.notifyItemChanged(mData.size() - 1);
            }

            @Override
            public void onNext() {
            }
        });
    }


    private void sendTextMessage(String message) {
        // Follows the same flow as sendImgMessage, for text. Empty text is not filtered out here.
        final Message textMessage = Message.createTextMessage(message, mChatUser.getUserId());
        ChatHelper.getInstance().setMessage(textMessage, new Message.SendMessageCallBack() {

            @Override
            public void onStart() {
                mData.add(textMessage);
                mAdapter.notifyItemInserted(mData.size() - 1);
                mRecycler.scrollToPosition(mData.size() - 1);
            }

            @Override
            public void onError(String msg) {
                ToastUtils.showShort(msg);
            }

            @Override
            public void onComplete() {
                mAdapter.notifyItemChanged(mData.size() - 1);
            }

            @Override
            public void onNext() {
            }
        });
    }


    @Override
    public int getLayoutRes() {
        return R.layout.act_chat_layout;
    }

    @Override
    public void onRefresh() {
        // Each pull asks for the next older page only while isHaveData holds. Otherwise the
        // spinner is stopped here, because no load will run to stop it.
        if (isHaveData) {
            page++;
            loadDataSet();
        } else {
            ToastUtils.showShort("没有更多消息~");
            mSwiperefresh.setRefreshing(false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_CODE_SELECT) {
            // GlideEngine.transfor turns the picker result into paths. The method ends if it
            // yields none, and only the first path is compressed and sent.
            List strings = GlideEngine.transfor(data);
            if (ObjectUtils.isEmpty(strings)) {
                return;
            }
            lubanCompress((String) strings.get(0));

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered on resume and removed on stop, so incoming messages reach this screen only in
        // that span.
        EMClient.getInstance().chatManager().addMessageListener(mMessageListener);
    }

    @Override
    public void onStop() {
        super.onStop();
        EMClient.getInstance().chatManager().removeMessageListener(mMessageListener);
    }


    private ChatHelper.MessageListener mMessageListener = new ChatHelper.MessageListener() {

        //接收到消息
        @Override
        protected void onReceivedMessage(List<EMMessage> messages) {

            // Each sender is matched against the partner's id as text. Matches are converted,
            // appended on the UI thread and signalled with vibration and a tone; messages from
            // other senders go to the notifier.
            for (EMMessage message : messages) {
                //如果是当前会话的消息，刷新聊天页面
                if (message.getFrom().equals(mChatUser.getUserId() + "")) {
                    final Message item = Message.eMMessageConvertMessage(message, mChatUser);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mData.add(item);
                            mAdapter.notifyDataSetChanged();
                            // The list follows only if the row that was last before the add was on
                            // screen. With 10 rows after the add and mLastItemPosition 8, it
                            // scrolls to 9.
                            if (mLastItemPosition == mData.size() - 2) {
                                // 更新列表并移动到当前位置
                                if (mLastItemPosition != 0) {
                                    mRecycler.scrollToPosition(mData.size() - 1);
                                }

                            }
                        }
                    });


                    //声音提示
                    EaseUI.getInstance().getNotifier().vibrateAndPlayTone(message);
                } else {
                    EaseUI.getInstance().getNotifier().notify(message);
                }


            }
        }
    };


    /**
     * Returns a new list, so the caller can put shown messages after it. Each kept message has its
     * width and height set from its size.
     */
    private List<Message> getMessages(List<Message> items) {
        List<Message> messageList = new ArrayList<>();
        //历史记录需要倒着拿
        for (int i = items.size() - 1; i >= 0; i--) {
            Message message = items.get(i);
            //只显示状态为0或2的消息
            if (message.getState() == 0 || message.getState() == 2) {
                message.setWidthAndHeight(message.getSize());
                messageList.add(message);
            }
        }

        return messageList;
    }

    @Override
    public void onBackPressedSupport() {
        // Marks the conversation as read through ChatHelper before the back press is handled.
        ChatHelper.getInstance().updateIsRead(mChatUser);
        super.onBackPressedSupport();
    }
}
