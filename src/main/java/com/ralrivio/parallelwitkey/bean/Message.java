package com.ralrivio.parallelwitkey.bean;

import android.graphics.BitmapFactory;

import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.ralrivio.parallelwitkey.utils.UserHelper;

import java.io.Serializable;

/**
 * One chat message, from the message_list reply or built locally before sending. type is "txt"
 * (content is the text) or "img" (content is the image path or url). size is the image size as
 * "width,height" and is turned into width/height by setWidthAndHeight. sendState: 0 sent,
 * 1 sending, 2 failed.
 */
public class Message implements Serializable {

    private int id;
    private int fromUserId;
    private int toUserId;
    private String fromNickName;
    private String fromHeadImg;
    private String type;
    private String content;
    private int state;
    private long createTime;
    private String size;
    private float width;
    private float height;
    private int sendState;

    /**
     * A text message from the logged-in user to toUserId.
     */
    public static Message createTextMessage(String content, int toUserId) {
        Message message = createSendMessage(toUserId);
        message.type = "txt";
        message.content = content;
        return message;
    }

    /**
     * An image message from the logged-in user; its size is read from the local file.
     */
    public static Message createImgMessage(String path, int toUserId) {
        Message message = createSendMessage(toUserId);
        message.type = "img";
        message.content = path;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        message.width = options.outWidth;
        message.height = options.outHeight;
        return message;
    }

    private static Message createSendMessage(int toUserId) {
        Message message = new Message();
        message.fromUserId = UserHelper.getUserId();
        message.toUserId = toUserId;
        if (UserHelper.getUser() != null) {
            message.fromNickName = UserHelper.getUser().getNickName();
            message.fromHeadImg = UserHelper.getUser().getHeadImg();
        }
        message.createTime = System.currentTimeMillis();
        return message;
    }

    /**
     * A message received through the chat SDK from chatUser.
     */
    public static Message eMMessageConvertMessage(EMMessage emMessage, ChatUser chatUser) {
        Message message = new Message();
        message.fromUserId = Integer.parseInt(emMessage.getFrom());
        message.toUserId = Integer.parseInt(emMessage.getTo());
        message.fromNickName = chatUser.getNickName();
        message.fromHeadImg = chatUser.getHeadImg();
        message.createTime = emMessage.getMsgTime();
        if (emMessage.getType() == EMMessage.Type.IMAGE) {
            EMImageMessageBody body = (EMImageMessageBody) emMessage.getBody();
            message.type = "img";
            message.content = body.getRemoteUrl();
            message.width = body.getWidth();
            message.height = body.getHeight();
        } else {
            message.type = "txt";
            message.content = ((EMTextMessageBody) emMessage.getBody()).getMessage();
        }
        return message;
    }

    /**
     * Sent by the logged-in user (drawn on the right).
     */
    public boolean isSend() {
        return fromUserId == UserHelper.getUserId();
    }

    /**
     * Reads "width,height" (any non-digit separator) into width and height.
     */
    public void setWidthAndHeight(String size) {
        if (size == null) return;
        String[] parts = size.trim().split("[^0-9.]+");
        if (parts.length < 2) return;
        width = Float.parseFloat(parts[0]);
        height = Float.parseFloat(parts[1]);
    }

    public void setSendStart() {
        sendState = 1;
    }

    public void setSendSuccsess() {
        sendState = 0;
    }

    public void setSendFail() {
        sendState = 2;
    }

    public int getId() {
        return id;
    }

    public int getFromUserId() {
        return fromUserId;
    }

    public int getToUserId() {
        return toUserId;
    }

    public String getFromNickName() {
        return fromNickName;
    }

    public String getFromHeadImg() {
        return fromHeadImg;
    }

    public String getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public int getState() {
        return state;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getSize() {
        return size;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public int getSendState() {
        return sendState;
    }

    public interface SendMessageCallBack {
        void onStart();

        void onNext();

        void onError(String msg);

        void onComplete();
    }
}
