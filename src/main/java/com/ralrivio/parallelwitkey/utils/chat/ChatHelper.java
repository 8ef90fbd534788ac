/*
 * Sends chat messages, marks conversations read, pages message history, fetches chat partner
 * profiles and posts unread counts, all through the app's chat and user HTTP services. It also
 * watches the EMClient connection to log the user out when the account signs in elsewhere.
 * setMessage dispatches by type to the text or image sender. Each sender attaches a JSON extension
 * holding the sender's id, nickname and avatar, moves the Message through start, success or fail
 * states, and mirrors each step to the caller's SendMessageCallBack. The one piece of shared state
 * is a Handler on the main looper, used to run UI work posted from the connection listener.
 */
package com.ralrivio.parallelwitkey.utils.chat;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.BusUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.ralrivio.parallelwitkey.api.Api;
import com.ralrivio.parallelwitkey.api.CommonSubscriber;
import com.ralrivio.parallelwitkey.api.HostType;
import com.ralrivio.parallelwitkey.api.RxManager;
import com.ralrivio.parallelwitkey.app.AppManager;
import com.ralrivio.parallelwitkey.bean.ChatUser;
import com.ralrivio.parallelwitkey.bean.Message;
import com.ralrivio.parallelwitkey.bean.TotalMessage;
import com.ralrivio.parallelwitkey.bean.UserBean;
import com.ralrivio.parallelwitkey.rx.BaseDataResponse;
import com.ralrivio.parallelwitkey.rx.BaseResponse;
import com.ralrivio.parallelwitkey.rx.FlowableRxHelper;
import com.ralrivio.parallelwitkey.rx.RxHelper;
import com.ralrivio.parallelwitkey.rx.RxSubscriber;
import com.ralrivio.parallelwitkey.utils.SpUtils;
import com.ralrivio.parallelwitkey.utils.UserHelper;
import com.ralrivio.parallelwitkey.utils.Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatHelper {

    protected static final String TAG = "ChatHelper";
    protected static final boolean DEBUG = false;

    /**
     * Lazily created by getInstance. The constructor is public too, so other instances can exist,
     * each with its own main-thread Handler.
     */
    private static ChatHelper instance;
    /**
     * Bound to the main looper so the Toast and logout in the connection listener run on the UI
     * thread, whatever thread the listener is called on.
     */
    private Handler mMainHandler;

    /**
     * synchronized so concurrent first calls cannot create two singletons.
     */
    public static synchronized ChatHelper getInstance() {
        if (instance == null) {
            instance = new ChatHelper();
        }
        return instance;
    }

    public ChatHelper() {
        mMainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * 发送消息：按消息类型发送文本（txt）或图片（img），其他类型不发送
     */
    public void setMessage(Message message, Message.SendMessageCallBack callBack) {
        // A null message returns before any callback, so the caller is never told the send did not
        // happen.
        if (message == null) {
            LogUtils.d("message = null");
            return;
        }
        // The type must be non-null, because a switch on a null String throws
        // NullPointerException. Types other than "txt" and "img" match no case, so nothing is sent
        // and no callback fires.
        switch (message.getType()) {
            case "txt":
                sendTextMessage(message, callBack);
                break;
            case "img":
                sendImgMessage(message, callBack);
                break;
        }
    }

    /**
     * 获取聊天对象的用户信息
     */
    public void getChatUserInfo(ChatUser chatUser, RxSubscriber<ChatUser> subscriber) {
        // chatUser must be non-null. The request runs through the shared RxHelper IO and response
        // transformers, and the caller's subscriber receives both the result and any error.
        Api.getService(HostType.CHAT)
                .getChatUserInfo(chatUser.getUserId())
                .compose(RxHelper.handleIO())
                .compose(RxHelper.handleRespose())
                .subscribe(subscriber);
    }

    /**
     * 添加聊天服务器连接监听：帐号在其他设备登录时提示并退出登录
     */
    public void addConnectionListener(final Context context) {
        EMClient.getInstance().addConnectionListener(new EMConnectionListener() {
            @Override
            public void onConnected() {
                LogUtils.d("用户 帐号已经连接上环信服务器");
            }

            @Override
            public void onDisconnected(int error) {
                // Only a disconnect caused by a login on another device, while the app still holds
                // a logged-in user, triggers the logout. Any other error code is ignored.
                if (error == EMError.USER_LOGIN_ANOTHER_DEVICE && UserHelper.isLogin()) {
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(context, "该帐号在其他设备登录", Toast.LENGTH_LONG).show();
                            // Logs out from whichever activity AppManager reports as current when
                            // the posted Runnable runs.
                            Utils.loginOut(AppManager.getAppManager().currentActivity());
                        }
                    });
                }
            }
        });
    }

    /**
     * 消息监听，只需处理收到的消息
     */
    public static abstract class MessageListener implements EMMessageListener {

        /**
         * Forwards the received batch unchanged, so subclasses only need to implement
         * onReceivedMessage for incoming messages.
         */
        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            onReceivedMessage(messages);
        }

        protected abstract void onReceivedMessage(List<EMMessage> messages);
    }

    private void sendImgMessage(Message message, Message.SendMessageCallBack callBack) {
        // UserHelper.getUser() must return a user here, since its nickname and avatar are read
        // without a null check. The same three keys are built in sendTextMessage.
        Map<String, Object> map = new HashMap<>();
        map.put("userId", UserHelper.getUserId());
        map.put("nickName", UserHelper.getUser().getNickName());
        map.put("headImg", UserHelper.getUser().getHeadImg());
        final String extension = JSON.toJSONString(map);
        // getContent() holds a local file path for image messages. It is converted to Base64 and
        // uploaded in place of the text body.
        Api.getService(HostType.CHAT)
                .sendMessageAppPic(
                        message.getFromUserId(),
                        message.getToUserId(),
                        Utils.pathToBase64(message.getContent()), 1,extension)
                .compose(FlowableRxHelper.<BaseResponse>handleIO())
                .subscribe(new CommonSubscriber<BaseResponse>(false) {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // The message is marked as sending before the callback runs, so a UI
                        // refreshed from onStart already sees the sending state.
                        message.setSendStart();
                        callBack.onStart();
                    }

                    @Override
                    protected void _onNext(BaseResponse baseResponse) {
                        // Only code 200 counts as delivered. Any other code marks the message
                        // failed and passes the server's message text to the callback.
                        if (baseResponse.getCode() == 200) {
                            LogUtils.d("图片发送成功");
                            message.setSendSuccsess();
                            callBack.onNext();
                        } else {
                            LogUtils.d("图片发送失败");
                            message.setSendFail();
                            callBack.onError(baseResponse.getMessage());
                        }
                    }

                    @Override
                    protected void _onError(String info) {
                        // Transport or parse errors land here rather than in _onNext. Both failure
                        // routes leave the message in the fail state.
                        super._onError(info);
                        message.setSendFail();
                        callBack.onError(info);
                        LogUtils.d(info);
                    }

                    @Override
                    protected void _onComplete() {
                        callBack.onComplete();
                    }
                });

    }

    /**
     * 标记消息已读
     */
    public void updateIsRead(ChatUser user){
        // The current user's id comes from SpUtils while the partner's id comes from the ChatUser.
        // The outcome is only logged, and the caller gets no result.
        Api.getService(HostType.CHAT).updateIsRead(SpUtils.getUserId(),user.getUserId())
                .compose(FlowableRxHelper.<BaseResponse>handleIO())
                .subscribe(new CommonSubscriber<BaseResponse>() {
                    @Override
                    protected void _onNext(BaseResponse baseResponse) {
                        if (baseResponse.getCode()==200){
                            LogUtils.d("标记消息已读 成功");
                        }else {
                            LogUtils.d(baseResponse.getMessage());
                        }
                    }
                });
    }


    /**
     * 更新未读消息数量
     */
    public void postUnReadNumber(){
        // When logged out, all-zero counts are posted on "message_list_refresh" with no network
        // call, so any list listening there clears its badges.
        if (!UserHelper.isLogin()) {
            BusUtils.post("message_list_refresh", new TotalMessage(0,0,0));
            return;
        }

        // The unread counts come from the current user's profile, which
        // TotalMessage.createByUserBean turns into the same event the logged-out branch posts. A
        // fresh RxManager is created for each call.
        Api.getService(HostType.USER)
                .getUserInfo(SpUtils.getUserId())
                .compose(RxHelper.handleIO())
                .compose(RxHelper.handleRespose())
                .subscribe(new RxSubscriber<UserBean>(new RxManager(), false) {
                    @Override
                    protected void _onNext(UserBean data) {

                        BusUtils.post("message_list_refresh", TotalMessage.createByUserBean(data));
                    }
                });
    }


    /**
     * Requests one page of 20 messages between the given user and the current user. The page is
     * passed through unchanged, and errors go to the caller's subscriber.
     */
    public void getMessageList(ChatUser user,int page,RxSubscriber<BaseDataResponse<Message>> subscriber){
        // The partner's id is passed before the current user's id. Unlike getChatUserInfo there is
        // no handleRespose step, so the subscriber receives the whole BaseDataResponse wrapper.
        Api.getService(HostType.CHAT)
                .messageList(user.getUserId(),SpUtils.getUserId(),page,20)
                .compose(RxHelper.handleIO())
                .subscribe(subscriber);
    }

    /**
     * Unlike setMessage, this public method does not check the message for null. Empty or null
     * content shows a toast and returns without any callback.
     */
    public void sendTextMessage(Message message, Message.SendMessageCallBack callBack) {
        if (TextUtils.isEmpty(message.getContent())) {
            ToastUtils.showShort("不能发送空消息~");
            return;
        }

        Map<String, Object> map = new HashMap<>();
        map.put("userId", UserHelper.getUserId());
        map.put("nickName", UserHelper.getUser().getNickName());
        map.put("headImg", UserHelper.getUser().getHeadImg());

        final String extension = JSON.toJSONString(map);

        // The text body is sent as is, with the same extension and trailing argument that the
        // image path uses.
        Api.getService(HostType.CHAT)
                .sendMessage(
                        message.getFromUserId(),
                        message.getToUserId(),
                        message.getContent(), 1,extension)
                .compose(FlowableRxHelper.<BaseResponse>handleIO())
                .subscribe(new CommonSubscriber<BaseResponse>(false) {

                    @Override
                    public void onStart() {
                        super.onStart();
                        message.setSendStart();
                        callBack.onStart();
                    }

                    @Override
                    protected void _onNext(BaseResponse baseResponse) {
                        // Same rule as the image path: 200 is success, and any other code becomes
                        // a failure carrying the server's message.
                        if (baseResponse.getCode()==200){
                            message.setSendSuccsess();
                            callBack.onNext();

                        }else {
                            message.setSendFail();
                            callBack.onError(baseResponse.getMessage());
                        }
                    }

                    @Override
                    protected void _onError(String msg) {
                        // Only the message state and the callback are updated here. Nothing is
                        // logged.
                        message.setSendFail();
                        callBack.onError(msg);
                    }

                    @Override
                    protected void _onComplete() {
                        //发送完成后预留回调
                        callBack.onComplete();
                    }

                });
    }

}
