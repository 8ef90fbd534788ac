/*
 * Holds one account's user id, nickname and creation time string, all read-only and 0 or null
 * until filled.
 */
package com.ralrivio.parallelwitkey.bean;

public class UserAccountBean {

    private int user_id;
    private String nick_name;
    private String create_time;

    public int getUser_id() {
        return user_id;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getCreate_time() {
        return create_time;
    }
}
