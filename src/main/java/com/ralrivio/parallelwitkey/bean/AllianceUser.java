/*
 * A Serializable profile of one alliance member: name, avatar, uid, join time, phone, amounts and
 * company details. It also holds allianceUid and allianceMasterUid, which, per the class doc, are
 * the task creator's uid and the alliance's uid.
 */
package com.ralrivio.parallelwitkey.bean;

import java.io.Serializable;

/**
 * 用户名称	nickname	是
 * 头像	head_img	是
 * ID	uid	是
 * 加入时间	create_time	是
 * 联系方式	safe_phone	是
 * 同盟总金额	sum_price	是
 * 转给他的金额	transfer_price	是
 * 任务创建人的uid	allianceUid
 * 同盟的uid	allianceMasterUid
 * 公司名称  company_name   认证后才有
 */

public class AllianceUser implements Serializable {
    private String nickname;
    private String head_img;
    private int uid;
    /**
     * Held as a long, unlike the string create_time in AdvancesBean, so callers must format it
     * themselves.
     */
    private long create_time;
    private String safe_phone;
    private double sum_price;
    private double transfer_price;
    /**
     * Per the class doc it is filled only after certification, so it may be null for uncertified
     * users.
     */
    private String company_name;
    /**
     * Not covered by the class doc; it is stored and returned unchanged.
     */
    private String realname;

    /**
     * allianceUid and allianceMasterUid are not among the class doc's marked fields and default to
     * 0 when not set.
     */
    private int allianceUid;
    private int allianceMasterUid;

    public int getAllianceMasterUid() {
        return allianceMasterUid;
    }

    public int getAllianceUid() {
        return allianceUid;
    }

    public void setAllianceUid(int allianceUid) {
        this.allianceUid = allianceUid;
    }

    public void setAllianceMasterUid(int allianceMasterUid) {
        this.allianceMasterUid = allianceMasterUid;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHead_img() {
        return head_img;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public String getSafe_phone() {
        return safe_phone;
    }

    public void setSafe_phone(String safe_phone) {
        this.safe_phone = safe_phone;
    }

    public double getSum_price() {
        return sum_price;
    }

    public void setSum_price(double sum_price) {
        this.sum_price = sum_price;
    }

    public double getTransfer_price() {
        return transfer_price;
    }

    public void setTransfer_price(double transfer_price) {
        this.transfer_price = transfer_price;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }
}
