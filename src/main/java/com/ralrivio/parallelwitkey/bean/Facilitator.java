/*
 * Holds a facilitator's profile and account figures as a Serializable value with one getter and
 * setter per field and no logic; flags use primitive booleans, while most counts, ids and amounts
 * use wrapper types that stay null until set.
 */
package com.ralrivio.parallelwitkey.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so any change to the fields alters the derived one and stops
 * previously serialized instances from being read back.
 */
public class Facilitator implements Serializable {
    private boolean collected;//是否收藏
    private String companyName;//公司名字 不一定有
    private int ckState;//认证状态
    /**
     * A Boolean wrapper, so getRecommend can return null; unboxing it into a boolean, as in an if
     * test, throws NullPointerException.
     */
    private Boolean isRecommend;
    /**
     * The setter drops the field's is prefix, as in setMaker, and setRecommend and
     * setPersonalCertificated do the same.
     */
    private boolean isMaker;//是否小微
    /**
     * Integer and Long fields such as id, userId and deposit default to null; assigning a getter's
     * result to an int or long unboxes it and throws NullPointerException until the setter has
     * run.
     */
    private Integer id;
    private Integer userId;
    private Integer credit;//信誉
    private Integer type;//类型
    /**
     * Unlike availableAmount, createTime is a primitive long, so an unset value reads as 0.
     */
    private long createTime;//个人资料 创建时间
    private Long availableAmount;//可用金额
    private Integer state;//状态
    private Long deposit;//保证金
    private Integer bidNumber;//投标个数
    private String nickName;//昵称
    private String headImg;//头像
    /**
     * The explicit false matches the default that a boolean field gets anyway.
     */
    private boolean isPersonalCertificated = false;//是否个人认证 默认为false
    private boolean isGuarantee = true;
    /**
     * Starts false; isGuarantee and setGuarantee read and write this field.
     */
    private boolean guarantee = false;//是否开启平台担保
    private int certificateType;
    /**
     * Another nullable Integer, separate from bidNumber; each is set on its own, and nothing here
     * links the two.
     */
    private Integer completeBidNumber;//已完成订单数量

    public boolean isCollected() {
        return collected;
    }

    public void setCollected(boolean collected) {
        this.collected = collected;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public int getCkState() {
        return ckState;
    }

    public void setCkState(int ckState) {
        this.ckState = ckState;
    }

    public Boolean getRecommend() {
        return isRecommend;
    }

    public void setRecommend(Boolean recommend) {
        isRecommend = recommend;
    }

    public boolean isMaker() {
        return isMaker;
    }

    public void setMaker(boolean maker) {
        isMaker = maker;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public Integer getCredit() {
        return credit;
    }

    public void setCredit(Integer credit) {
        this.credit = credit;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public Long getAvailableAmount() {
        return availableAmount;
    }

    public void setAvailableAmount(Long availableAmount) {
        this.availableAmount = availableAmount;
    }

    public Integer getState() {
        return state;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public Long getDeposit() {
        return deposit;
    }

    public void setDeposit(Long deposit) {
        this.deposit = deposit;
    }

    public Integer getBidNumber() {
        return bidNumber;
    }

    public void setBidNumber(Integer bidNumber) {
        this.bidNumber = bidNumber;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public boolean isPersonalCertificated() {
        return isPersonalCertificated;
    }

    public void setPersonalCertificated(boolean personalCertificated) {
        isPersonalCertificated = personalCertificated;
    }

    public boolean isGuarantee() {
        return guarantee;
    }

    public void setGuarantee(boolean guarantee) {
        this.guarantee = guarantee;
    }

    public int getCertificateType() {
        return certificateType;
    }

    public void setCertificateType(int certificateType) {
        this.certificateType = certificateType;
    }

    public Integer getCompleteBidNumber() {
        return completeBidNumber;
    }

    public void setCompleteBidNumber(Integer completeBidNumber) {
        this.completeBidNumber = completeBidNumber;
    }
}
