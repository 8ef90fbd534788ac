/*
 * Read-only summary of one chat session: both user ids, the other party's name and avatar, the
 * last message text and its time as a String, and an unread count.
 */
package com.ralrivio.parallelwitkey.bean;

/**
 * One chat session of the logged-in user with another user.
 */
public class Conversation {

    private int id;
    private int fromUserId;
    private int toUserId;
    private String nickName;
    private String headImg;
    private String lastMessage;
    private String lastOperationTime;
    /**
     * Stays 0 unless assigned from outside. This class has no setter for it.
     */
    private int noReadCount;

    public int getId() {
        return id;
    }

    public int getFromUserId() {
        return fromUserId;
    }

    public int getToUserId() {
        return toUserId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getLastMessage() {
        return lastMessage;
    }

    public String getLastOperationTime() {
        return lastOperationTime;
    }

    public int getNoReadCount() {
        return noReadCount;
    }
}
