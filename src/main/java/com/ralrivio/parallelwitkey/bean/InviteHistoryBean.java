/*
 * Read-only entry for an invite history list: a user's id, nickname, avatar and company name.
 */
package com.ralrivio.parallelwitkey.bean;

public class InviteHistoryBean {

    private int id;
    private String nickname;
    private String headimg;
    private String company_name;

    public int getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadimg() {
        return headimg;
    }

    public String getCompany_name() {
        return company_name;
    }
}
