package com.ralrivio.parallelwitkey.bean;

import java.io.Serializable;

/**
 * The user at the other end of a chat. Filled from get_chat_user_info or built by the caller.
 */
public class ChatUser implements Serializable {

    private int userId;
    private String nickName;
    private String headImg;

    public ChatUser(int userId, String nickName) {
        this.userId = userId;
        this.nickName = nickName;
    }

    public ChatUser(int userId, String nickName, String headImg) {
        this.userId = userId;
        this.nickName = nickName;
        this.headImg = headImg;
    }

    public int getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getHeadImg() {
        return headImg;
    }
}
