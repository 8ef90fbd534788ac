/*
 * Describes one entry of a list of facilitators (user and provider ids, display fields, traded
 * amount, rating, bid count and three flags) as a Serializable value that Gson can fill from JSON.
 */
package com.ralrivio.parallelwitkey.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

//投标列表对象
public class Facilitators implements Serializable {

    private int uid;// 用户id
    private int id;// 服务者id
    @SerializedName(value = "head_img")
    private String headImg;// 用户头像
    @SerializedName(value = "nick_name")
    private String nickName;// 服务者姓名
    @SerializedName(value = "compay_name")
    private String compayName;// 公司名称
    @SerializedName(value = "tranding_price")
    private double trandingPrice;// 成交金额
    private String skill;// 技能
    @SerializedName(value = "comment_rate")
    private double commentRate;// 好评
    /**
     * Kept as an int code rather than a boolean because it has three values; values outside 0 to 2
     * are stored as given.
     */
    @SerializedName(value = "is_person_company")
    private int isPersonCompany;// 0为个人 1为小微企业 2为大公司
    @SerializedName(value = "bid_count")
    private int bidCount;// 中标次数
    /**
     * Gson expects JSON booleans for these three fields; the setters drop the field's is prefix,
     * as setJrgzbz, setJrcklm and setMz.
     */
    @SerializedName(value = "is_jrgzbz")
    private boolean isJrgzbz;// 是否为担保
    @SerializedName(value = "is_jrcklm")
    private boolean isJrcklm;// 是否为认证
    @SerializedName(value = "is_mz")
    private boolean isMz;

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getCompayName() {
        return compayName;
    }

    public void setCompayName(String compayName) {
        this.compayName = compayName;
    }

    public double getTrandingPrice() {
        return trandingPrice;
    }

    public void setTrandingPrice(double trandingPrice) {
        this.trandingPrice = trandingPrice;
    }

    public String getSkill() {
        return skill;
    }

    public void setSkill(String skill) {
        this.skill = skill;
    }

    public double getCommentRate() {
        return commentRate;
    }

    public void setCommentRate(double commentRate) {
        this.commentRate = commentRate;
    }

    public int getIsPersonCompany() {
        return isPersonCompany;
    }

    public void setIsPersonCompany(int isPersonCompany) {
        this.isPersonCompany = isPersonCompany;
    }

    public int getBidCount() {
        return bidCount;
    }

    public void setBidCount(int bidCount) {
        this.bidCount = bidCount;
    }

    public boolean isJrgzbz() {
        return isJrgzbz;
    }

    public void setJrgzbz(boolean jrgzbz) {
        isJrgzbz = jrgzbz;
    }

    public boolean isJrcklm() {
        return isJrcklm;
    }

    public void setJrcklm(boolean jrcklm) {
        isJrcklm = jrcklm;
    }

    public boolean isMz() {
        return isMz;
    }

    public void setMz(boolean mz) {
        isMz = mz;
    }

    /**
     * id is separate from uid; code that needs the user must read getUid, not getId.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
