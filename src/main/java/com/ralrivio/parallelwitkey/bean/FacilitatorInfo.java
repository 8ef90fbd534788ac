/*
 * Holds a facilitator's detail profile (score, education, skills, licence image path, total traded
 * amount, company and display names, collection flag and certification state) as a Serializable
 * value with plain accessors and no logic.
 */
package com.ralrivio.parallelwitkey.bean;

import java.io.Serializable;
import java.util.List;

public class FacilitatorInfo implements Serializable {

    private int user_id;    //用户id
    /**
     * This field name starts with a capital C, unlike the rest, and its accessors are
     * getComprehensive_score and setComprehensive_score.
     */
    private float Comprehensive_score; //综合评分
    private String graduate_school;    //毕业学校
    private String major;   //专业
    private String positional_titles;   //职位头衔
    /**
     * skillStr and skills are stored independently, and setting one does not update the other, so
     * callers must keep them consistent themselves.
     */
    private String skillStr;
    /**
     * Java serialization of this object also writes the list held here, so the list and its
     * UserSkill elements must be serializable or writeObject throws NotSerializableException.
     */
    private List<UserSkill> skills;   //技能显示
    private String business_license;  //营业执照  图片路径
    private double sum_price; // 累计成交价格
    private String company_name;    //公司名称
    private String nick_name;   //昵称
    private String head_img;    //用户头像
    private boolean is_collection;  //是否已收藏
    private int ck_state;  //认证状态

    public String getSkillStr() {
        return skillStr;
    }

    public void setSkillStr(String skillStr) {
        this.skillStr = skillStr;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public float getComprehensive_score() {
        return Comprehensive_score;
    }

    public void setComprehensive_score(float comprehensive_score) {
        // The parameter differs from the field only in case, and Java names are case-sensitive, so
        // this assigns the field without needing this.
        Comprehensive_score = comprehensive_score;
    }

    public String getGraduate_school() {
        return graduate_school;
    }

    public void setGraduate_school(String graduate_school) {
        this.graduate_school = graduate_school;
    }

    public String getMajor() {
        return major;
    }

    public void setMajor(String major) {
        this.major = major;
    }

    public String getPositional_titles() {
        return positional_titles;
    }

    public void setPositional_titles(String positional_titles) {
        this.positional_titles = positional_titles;
    }

    public List<UserSkill> getSkills() {
        return skills;
    }

    public void setSkills(List<UserSkill> skills) {
        this.skills = skills;
    }

    public String getBusiness_license() {
        return business_license;
    }

    public void setBusiness_license(String business_license) {
        this.business_license = business_license;
    }

    public double getSum_price() {
        return sum_price;
    }

    public void setSum_price(double sum_price) {
        this.sum_price = sum_price;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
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

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    /**
     * The getter adds is to a field already named is_collection, which gives isIs_collection.
     */
    public boolean isIs_collection() {
        return is_collection;
    }

    public void setIs_collection(boolean is_collection) {
        this.is_collection = is_collection;
    }

    /**
     * ck_state is a plain int, so an unset state reads as 0.
     */
    public int getCk_state() {
        return ck_state;
    }

    public void setCk_state(int ck_state) {
        this.ck_state = ck_state;
    }
}
