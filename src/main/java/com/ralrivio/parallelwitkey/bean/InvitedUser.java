package com.ralrivio.parallelwitkey.bean;

/**
 * A service provider that can be invited to bid. inviteState: 0 not selected, 1 selected,
 * 2 already invited; delState 1 marks it for removal from the selected list.
 */
public class InvitedUser {

    private int user_id;
    private String nick_name;
    private String head_img;
    private String company_name;
    private int inviteState;
    private int delState;

    public InvitedUser(int user_id, String nick_name, String head_img) {
        this.user_id = user_id;
        this.nick_name = nick_name;
        this.head_img = head_img;
    }

    public int getUser_id() {
        return user_id;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getHead_img() {
        return head_img;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public int getInviteState() {
        return inviteState;
    }

    public void setInviteState(int inviteState) {
        this.inviteState = inviteState;
    }

    public int getDelState() {
        return delState;
    }

    public void setDelState(int delState) {
        this.delState = delState;
    }
}
