/*
 * Pairs a comment with its reply for one demand, together with the demand's order number, a star
 * rating and a local clickReply flag. createBean returns an instance whose two nested comments are
 * already allocated, so callers can fill them through UserComment's setters. An instance built
 * with the plain constructor leaves both nested comments null. Both classes implement
 * Serializable, so every field type they hold must be serializable too.
 */
package com.ralrivio.parallelwitkey.bean;

import java.io.Serializable;

/**
 * A comment received (user_comment) with the reply to it (to_comment).
 */
public class CommentManagerBean implements Serializable {

    private int demand_id;
    private String demand_order_no;
    private int star;
    private UserComment user_comment;
    private UserComment to_comment;
    /**
     * Not set by createBean, so it starts false until setClickReply is called.
     */
    private boolean clickReply;

    /**
     * An empty pair of comments for the demand, filled in by the caller.
     */
    public static CommentManagerBean createBean(int demandId) {
        CommentManagerBean bean = new CommentManagerBean();
        // Only the demand id is copied in. demand_order_no stays null and star stays 0.
        bean.demand_id = demandId;
        // Both comments are allocated here, so getUser_comment and getTo_comment return non-null
        // objects whose setters can be called directly.
        bean.user_comment = new UserComment();
        bean.to_comment = new UserComment();
        return bean;
    }

    public int getDemand_id() {
        return demand_id;
    }

    public String getDemand_order_no() {
        return demand_order_no;
    }

    public int getStar() {
        return star;
    }

    public UserComment getUser_comment() {
        return user_comment;
    }

    public UserComment getTo_comment() {
        return to_comment;
    }

    public boolean isClickReply() {
        return clickReply;
    }

    public void setClickReply(boolean clickReply) {
        this.clickReply = clickReply;
    }

    /**
     * Holds the fields of one comment. id, user_id, nick_name and content have setters; head_img,
     * create_time and the two permission flags are read-only.
     */
    public static class UserComment implements Serializable {

        private int id;
        private int user_id;
        private String nick_name;
        private String head_img;
        private String content;
        private String create_time;
        /**
         * Neither flag has a setter. A comment created through createBean therefore leaves both
         * false.
         */
        private boolean is_can_reply;
        private boolean is_can_report;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public String getNick_name() {
            return nick_name;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }

        public String getHead_img() {
            return head_img;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCreate_time() {
            return create_time;
        }

        public boolean isIs_can_reply() {
            return is_can_reply;
        }

        public boolean isIs_can_report() {
            return is_can_report;
        }
    }
}
