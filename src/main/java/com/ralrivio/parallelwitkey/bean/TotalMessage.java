/*
 * Bundles three unread counts into one object, either passed in directly or taken from a UserBean.
 */
package com.ralrivio.parallelwitkey.bean;

/**
 * Unread counts of system notices, trade notices and chat messages.
 */
public class TotalMessage {

    private int systemUnreadCount;
    private int tradeUnreadCount;
    private int chatUnreadCount;

    /**
     * Leaves all three counts at 0.
     */
    public TotalMessage() {
    }

    public TotalMessage(int systemUnreadCount, int tradeUnreadCount, int chatUnreadCount) {
        this.systemUnreadCount = systemUnreadCount;
        this.tradeUnreadCount = tradeUnreadCount;
        this.chatUnreadCount = chatUnreadCount;
    }

    /**
     * Maps by position: read_false_count becomes the system count, operation_waterflow_count the
     * trade count and unread_count the chat count. A null user throws NullPointerException.
     */
    public static TotalMessage createByUserBean(UserBean user) {
        return new TotalMessage(user.getRead_false_count(), user.getOperation_waterflow_count(), user.getUnread_count());
    }

    public int getSystemUnreadCount() {
        return systemUnreadCount;
    }

    public int getTradeUnreadCount() {
        return tradeUnreadCount;
    }

    public int getChatUnreadCount() {
        return chatUnreadCount;
    }
}
