/*
 * Wraps the EaseUI/EMClient chat SDK and the app's CHAT HTTP service behind a lazily created
 * shared instance. init configures the SDK with initChatOptions and installs the settings and
 * notification providers, after which loginOrLogout keeps the SDK session in line with the stored
 * app user. Outgoing messages do not go through the SDK: setMessage dispatches on the Message type
 * to HTTP calls whose subscribers move the Message through sending, success or failure and forward
 * each step to the caller's SendMessageCallBack. A connection listener reacts to a login on
 * another device by clearing local data, logging out and alerting the user, and unread counts are
 * published as TotalMessage events on the default EventBus.
 */
package com.ralrivio.parallelwitkey.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.LogUtils;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.EaseUI;
import com.hyphenate.easeui.model.EaseNotifier;
import com.hyphenate.easeui.utils.EaseSmileUtils;
import com.hyphenate.exceptions.HyphenateException;
import com.hyphenate.util.NetUtils;
import com.mingxiu.dialog.dialog.IOSAlert;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.api.APIServiceImp;
import com.ralrivio.parallelwitkey.api.Api;
import com.ralrivio.parallelwitkey.app.App;
import com.ralrivio.parallelwitkey.app.AppManager;
import com.ralrivio.parallelwitkey.bean.ChatUser;
import com.ralrivio.parallelwitkey.bean.Message;
import com.ralrivio.parallelwitkey.bean.TotalMessage;
import com.ralrivio.parallelwitkey.bean.UserBean;
import com.ralrivio.parallelwitkey.rx.BaseDataResponse;
import com.ralrivio.parallelwitkey.rx.BaseResponse;
import com.ralrivio.parallelwitkey.rx.RxHelper;
import com.ralrivio.parallelwitkey.api.HostType;
import com.ralrivio.parallelwitkey.api.RxManager;
import com.ralrivio.parallelwitkey.rx.RxSubscriber;
import com.ralrivio.parallelwitkey.ui.MainActivity;
import com.ralrivio.parallelwitkey.ui.msg.ChatActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 聊天工具类
 */
public class ChatHelper {

    protected static final String TAG = "ChatHelper";
    protected static final boolean DEBUG = false;
    /**
     * Shared instance, created on the first getInstance call; the constructor is public, so code
     * that uses new gets a separate object that does not share this one.
     */
    private static ChatHelper instance;

    public ChatHelper() {

    }

    /**
     * 获取单例模式
     */
    public synchronized static ChatHelper getInstance() {
        // Running under the class lock makes the null check and the creation one step, so two
        // threads racing on the first call still get the same object.
        if (instance == null) {
            instance = new ChatHelper();
        }
        return instance;
    }

    /**
     * 初始化
     */
    public void init(Context context) {
        // EaseUI.init reports whether it initialised; only on true are the providers installed and
        // the push nickname sent, and on false just a log line is written.
        boolean init = EaseUI.getInstance().init(context, initChatOptions());
        if (init) {
            LogUtils.d("init = true");
            setSettingsProvider();
            setNotificationInfoProvider(context);
            // The push nickname comes from the stored user, so it is only sent while the app
            // considers someone logged in; a failure is logged rather than rethrown, so init still
            // finishes.
            if (Utils.isLogin()) {
                // the chat SDK on the class path declares the server's refusal as a checked exception
                try {
                    EMClient.getInstance().pushManager().updatePushNickname(SpUtils.getUser().getNickName());
                } catch (HyphenateException e) {
                    LogUtils.e(e.getMessage());
                }
            }
        } else {
            LogUtils.d("init = false");
        }
    }

    private EMOptions initChatOptions() {
        EMOptions options = new EMOptions();
        // Invitations are not accepted automatically by the SDK; read receipts are requested while
        // delivery receipts are not.
        options.setAcceptInvitationAlways(false);
        // 设置是否需要已读回执
        options.setRequireAck(true);
        // 设置是否需要已送达回执
        options.setRequireDeliveryAck(false);
        // 设置小米推送 appid 和 appkey
        options.setMipushConfig("YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");
        return options;
    }

    /**
     * All three notification checks read the same "chatswitch" preference, defaulting to true, so
     * one stored switch turns notify, sound and vibrate on or off together, and with nothing
     * stored they are all on; the speaker is always reported open.
     */
    public void setSettingsProvider() {
        EaseUI.getInstance().setSettingsProvider(new EaseUI.EaseSettingsProvider() {
            @Override
            public boolean isMsgNotifyAllowed(EMMessage message) {
                return SpUtils.getBoolean("chatswitch", true);
            }

            @Override
            public boolean isMsgSoundAllowed(EMMessage message) {
                return SpUtils.getBoolean("chatswitch", true);
            }

            @Override
            public boolean isMsgVibrateAllowed(EMMessage message) {
                return SpUtils.getBoolean("chatswitch", true);
            }

            @Override
            public boolean isSpeakerOpened() {
                return true;
            }
        });
    }

    /**
     * A null message is logged and dropped without calling the callback. Only the types "txt" and
     * "img" are handled; any other type string matches no case, so nothing is sent and the
     * callback never hears about it.
     */
    public void setMessage(Message message, Message.SendMessageCallBack sendMessageCallBack) {
        if (message == null) {
            LogUtils.d("message = " + message);
            return;
        }
        switch (message.getType()) {
            case "txt":// 发送文本消息
                sendTextMessage(message, sendMessageCallBack);
                break;

            case "img":// 发送图片
                sendImgMessage(message, sendMessageCallBack);
                break;
        }
    }

    /**
     * The message content is read as a local file path and sent as its Base64 encoding from
     * Utils.pathToBase64, together with the sender and receiver ids and the fixed arguments 1 and
     * an empty string.
     */
    private void sendImgMessage(Message message, Message.SendMessageCallBack sendMessageCallBack) {
        Api.getService(HostType.CHAT)
                .sendMessageAppPic(
                        message.getFromUserId(),
                        message.getToUserId(),
                        Utils.pathToBase64(message.getContent()),
                        1,
                        "")
                .toObservable()
                .compose(RxHelper.handleIO())
                .subscribe(new RxSubscriber<BaseResponse<Object>>(false) {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // The message is marked as sending before the caller's onStart, so a UI
                        // refreshed from that callback already sees the new state.
                        message.setSendStart();
                        sendMessageCallBack.onStart();

                    }

                    @Override
                    protected void _onNext(BaseResponse<Object> baseResponse) {
                        // Only code 200 counts as sent; any other code marks the message failed
                        // and passes the server's message text on, e.g. a response with code 500
                        // ends in setSendFail and onError with that text, while transport errors
                        // arrive in _onError instead.
                        if (baseResponse.getCode() == 200) {
                            LogUtils.d("图片发送成功");
                            message.setSendSuccsess();
                            sendMessageCallBack.onNext();
                        } else {
                            LogUtils.d("图片发送失败");
                            message.setSendFail();
                            sendMessageCallBack.onError(baseResponse.getMessage());
                        }
                    }

                    @Override
                    protected void _onError(String errorMsg) {
                        // Unlike the text path, the base class's error handling runs first, then
                        // the message is marked failed and the caller is told.
                        super._onError(errorMsg);
                        message.setSendFail();
                        sendMessageCallBack.onError(errorMsg);
                        LogUtils.d("图片发送失败");
                    }

                    @Override
                    protected void _onComplete() {
                        sendMessageCallBack.onComplete();
                    }
                });
    }

    /**
     * Fire-and-forget: marks the conversation between the stored user and this chat partner as
     * read, and the outcome is only logged, never reported to a caller.
     */
    public void updateIsRead(ChatUser user) {
        Api.getService(HostType.CHAT)
                .updateIsRead(SpUtils.getUserId(), user.getUserId())
                .toObservable()
                .compose(RxHelper.handleIO())
                .subscribe(new RxSubscriber<BaseResponse<Object>>(false) {
                    @Override
                    protected void _onNext(BaseResponse<Object> baseResponse) {
                        if (baseResponse.getCode() == 200) {
                            LogUtils.d("标记消息已读 成功");
                        } else {
                            LogUtils.d(baseResponse.getMessage());
                        }
                    }
                });
    }

    /**
     * The caller owns the subscriber, so success and error handling are entirely theirs; unlike
     * the send methods the response also passes through RxHelper.handleRespose before reaching it.
     */
    public void getChatUserInfo(ChatUser chatUser, RxSubscriber rxSubscriber) {
        Api.getService(HostType.CHAT)
                .getChatUserInfo(chatUser.getUserId())
                .compose(RxHelper.handleIO())
                .compose(RxHelper.handleRespose())
                .subscribe(rxSubscriber);
    }


    /**
     * Logged out, an all-zero TotalMessage is posted at once; logged in, the counts are posted
     * only when getUserInfo delivers a user, built by TotalMessage.createByUserBean.
     */
    public void postUnReadNumber() {
        if (!UserHelper.isLogin())
            EventBus.getDefault().post(new TotalMessage(0, 0, 0));
        else
            APIServiceImp.getInstance(new RxManager()).getUserInfo(new APIServiceImp.GetUserInfoCallback() {
                @Override
                public void callback(final UserBean user) {
                    EventBus.getDefault().post(TotalMessage.createByUserBean(user));
                }
            });
    }

    /**
     * Requests the history between the chat partner and the stored user, partner id first; the
     * page number is passed through unchanged with a fixed size of 20, so the caller keeps track
     * of paging.
     */
    public void getMessageList(ChatUser user, int page, RxSubscriber<BaseDataResponse<Message>> rxSubscriber) {
        Api.getService(HostType.CHAT)
                .messageList(
                        user.getUserId(),
                        SpUtils.getUserId(),
                        page,
                        20)
                .compose(RxHelper.handleIO())
                .subscribe(rxSubscriber);
    }

    public void sendTextMessage(final Message message, final Message.SendMessageCallBack sendMessageCallBack) {
        // TextUtils.isEmpty treats both null and "" as empty; such a message gets a toast and an
        // early return, so neither its state nor any callback method is touched.
        if (TextUtils.isEmpty(message.getContent())) {
            App.getInstance().showToast("不能发送空消息~");
            return;
        }
        Api.getService(HostType.CHAT)
                .sendMessage(message.getFromUserId(),
                        message.getToUserId(),
                        message.getContent(),
                        1,
                        null)
                .toObservable()
                .compose(RxHelper.handleIO())
                .subscribe(new RxSubscriber<BaseResponse<Object>>(false) {

                    @Override
                    public void onStart() {
                        super.onStart();
                        message.setSendStart();
                        sendMessageCallBack.onStart();
                    }

                    @Override
                    protected void _onNext(BaseResponse<Object> objectBaseResponse) {
                        // Same rule as for images: only code 200 marks the message sent, every
                        // other code marks it failed with the server's message.
                        if (objectBaseResponse.getCode() == 200) {
                            message.setSendSuccsess();
                            sendMessageCallBack.onNext();
                        } else {
                            message.setSendFail();
                            sendMessageCallBack.onError(objectBaseResponse.getMessage());
                        }
                    }

                    @Override
                    protected void _onError(String e) {
                        // This handler does not call super._onError, so the base class's error
                        // handling is skipped for text messages.
                        message.setSendFail();
                        sendMessageCallBack.onError(e);
                    }

                    @Override
                    protected void _onComplete() {
                        sendMessageCallBack.onComplete();
                    }
                });
    }

    /**
     * Adapter over EMMessageListener that forwards only newly received messages to
     * onReceivedMessage; command, read, delivered, changed and recalled events are accepted and
     * ignored, so a subclass implements just one method.
     */
    public static abstract class MessageListener implements EMMessageListener {

        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            onReceivedMessage(messages);
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {
        }

        @Override
        public void onMessageRead(List<EMMessage> messages) {
        }

        @Override
        public void onMessageDelivered(List<EMMessage> message) {
        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {
        }

        @Override
        public void onMessageRecalled(List<EMMessage> messages) {

        }

        /**
         * Receives the same list the SDK passed to onMessageReceived.
         */
        protected abstract void onReceivedMessage(List<EMMessage> messages);

    }

    /**
     * 添加连接监听
     */
    public void addConnectionListener(final Activity act) {
        // A new listener object is registered on every call, so each registration handles every
        // connect and disconnect event on its own.
        EMClient.getInstance().addConnectionListener(new EMConnectionListener() {
            @Override
            public void onConnected() {
                LogUtils.d("用户 帐号已经连接上环信服务器");
            }

            @Override
            public void onDisconnected(final int error) {
                // With a null activity every disconnect, including a login elsewhere, is ignored;
                // otherwise the handling is moved to the UI thread because it starts activities
                // and shows dialogs.
                if (act != null)
                    act.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Error 207 is only logged as account removed; 206 is treated as a
                            // login on another device; every other code only logs whether the
                            // device has a network.
                            final int errorCode_DeleteUser = 207;
                            final int errorCode_Login = 206;
                            if (error == errorCode_DeleteUser) {
                                LogUtils.d("用户 显示帐号已经被移除");
                            } else if (error == errorCode_Login) {
                                LogUtils.d("该帐号在其他设备登录");
                                // Only while the app still considers the user logged in:
                                // MainActivity is started with isFirst, the other activities are
                                // finished, stored data and the image disk cache are cleared, the
                                // SDK is logged out, and then the notice is shown.
                                if (Utils.isLogin()) {
                                    Intent intent = new Intent(App.currentActivity(), MainActivity.class);
                                    intent.putExtra("isFirst", true);
                                    App.currentActivity().startActivity(intent);
                                    AppManager.getAppManager().finishAllActivity(MainActivity.class);
                                    SpUtils.ClearData();
                                    ImgLoader.clearDiskCache();
                                    ChatHelper.this.logout(act);
                                    AsyncFuck.fuck(500L, new AsyncFuck.AsyncListener() {
                                        @Override
                                        public void onFinish(boolean result) {
                                            // The current activity is looked up when onFinish runs
                                            // rather than when the task was scheduled; with none
                                            // available the notice falls back to a toast.
                                            if (App.currentActivity() == null) {
                                                App.getInstance().showToast("该帐号在其他设备登录");
                                            } else {
                                                new IOSAlert.Builder(App.currentActivity())
                                                        .setMessage("该帐号在其他设备登录")
                                                        .setCancelable(false)
                                                        .setPositiveButton(R.string.confirm)
                                                        .show();
                                            }
                                        }
                                    });
                                }
                            } else {
                                if (NetUtils.hasNetwork(act)) {
                                    LogUtils.d("用户 连接不到聊天服务器");
                                } else {
                                    LogUtils.d("用户 当前网络不可用，请检查网络设置");
                                }
                            }
                        }
                    });
            }
        });
    }

    /**
     * For a logged-in app user, e.g. id 42: connected as "42" returns with nothing done; connected
     * as "7" or as an empty account logs out and then logs in again; not connected just logs in.
     * For a logged-out app user the SDK is logged out. Logout and login are issued back to back
     * without waiting for the logout callback.
     */
    public void loginOrLogout(Activity activity) {
        if (Utils.isLogin()) {
            LogUtils.d("用户 已登录 = " + SpUtils.getUserId());
            if (EMClient.getInstance().isConnected()) {
                String account = EMClient.getInstance().getCurrentUser();
                LogUtils.d("用户 聊天服务器已连接 = " + account);
                // The stored id is turned into a string the same way login does, so the comparison
                // matches the account name that login uses.
                if (TextUtils.isEmpty(account) || !account.equals(SpUtils.getUserId() + "")) {// 则需要退出重新登录
                    ChatHelper.getInstance().logout(activity);
                } else
                    return;
            } else {    // 聊天服务器未连接则需要登录
                LogUtils.d("用户 聊天服务器未连接 = ");
            }
            ChatHelper.getInstance().login(activity);
        } else {
            LogUtils.d("用户 未登录");
            // 未登录--则需要退出
            ChatHelper.getInstance().logout(activity);
        }
    }

    /**
     * 修改通知栏显示
     */
    public void setNotificationInfoProvider(final Context context) {
        EaseUI.getInstance().getNotifier().setNotificationInfoProvider(new EaseNotifier.EaseNotificationInfoProvider() {

            @Override
            public String getTitle(EMMessage message) {
                return null;
            }

            @Override
            public int getSmallIcon(EMMessage message) {
                return R.mipmap.logo;
            }

            @Override
            public String getDisplayedText(EMMessage message) {
                return null;
            }

            // Starts from the default text and, for text and image messages, prefixes the sender's
            // "nickName" attribute, e.g. nickName "Ann" with text "hi" gives "Ann:hi". If that
            // attribute is missing getStringAttribute throws and the default text stays; other
            // message types always use the default.
            @Override
            public CharSequence getLatestText(EMMessage message, int fromUsersNum, int messageNum) {
                String latestText = "收到一条消息";
                switch (message.getType()) {
                    case TXT:
                        try {
                            String nickName = message.getStringAttribute("nickName");
                            latestText = nickName + ":" + ((EMTextMessageBody) message.getBody()).getMessage();
                        } catch (HyphenateException e) {
                            e.printStackTrace();
                        }
                        break;
                    case IMAGE:
                        try {
                            String nickName = message.getStringAttribute("nickName");
                            latestText = nickName + ":[图片]";
                        } catch (HyphenateException e) {
                            e.printStackTrace();
                        }
                        break;
                    default:
                        break;
                }
                // The text goes through EaseSmileUtils.getSmiledText so emoji codes in the message
                // can show as images in the notification.
                return EaseSmileUtils.getSmiledText(context, latestText);
            }

            @Override
            public Intent getLaunchIntent(EMMessage message) {
                // The sender's account name is parsed as an int, which fits login's use of numeric
                // user ids; a non-numeric name makes Integer.valueOf throw NumberFormatException.
                String toChatUsername = message.getFrom();
                Intent intent = new Intent(context, ChatActivity.class);
                ChatUser chatUser = new ChatUser(Integer.valueOf(toChatUsername), null);    // 添加用户信息
                intent.putExtra("chat_user", chatUser);
                return intent;
            }
        });
    }

    /**
     * 登录
     */
    public void login(Activity activity) {
        // The SDK account is the stored user's id as a string with a fixed password; on success
        // groups and conversations are loaded into the SDK, while a failure is only logged and not
        // retried.
        EMClient.getInstance().login(SpUtils.getUser().getUserId() + "", "123456", new EMCallBack() {
            @Override
            public void onSuccess() {
                LogUtils.d("用户 登录聊天服务器成功");
                // 加载所有群组
                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();// 获取聊天记录
                Log.d("main", "！");
            }

            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(int code, String message) {
                LogUtils.d("用户 登录聊天服务器失败");
            }
        });
    }

    /**
     * 退出登录
     */
    public void logout(Activity activity) {
        // The true argument asks the SDK to also unbind the device's push token; both success and
        // failure are only logged.
        EMClient.getInstance().logout(true, new EMCallBack() {

            @Override
            public void onSuccess() {
                LogUtils.d("用户 聊天服务器退出成功");
            }

            @Override
            public void onProgress(int progress, String status) {
            }

            @Override
            public void onError(int code, String message) {
                LogUtils.d("用户 聊天服务器退出失败");
            }
        });
    }
}
