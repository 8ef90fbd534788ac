/*
 * Represents one row of a multi-type list. itemType tells the list which kind of row it is through
 * the MultiItemEntity contract, and the other fields carry that row's data: user, facilitator and
 * home data, a project or work experience entry, a title and an add flag. Each constructor fills a
 * different subset of these fields and leaves the rest null, false or 0, so code reading a row
 * must expect unset fields.
 */
package com.ralrivio.parallelwitkey.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * Serialization of a row also reaches the UserBean, FacilitatorInfo and PersonHomeDate references
 * it holds, so Java serialization succeeds only if those objects are serializable.
 */
public class PersonHomepageInfo implements MultiItemEntity, Serializable {

    /**
     * The STATE_* constants are the itemType values 1 to 6 used to tell rows apart. itemType
     * itself accepts any int.
     */
    public static final int STATE_ABOUT_US = 1;

    // 项目经验
    public static final int STATE_PROJECT_EXPERIENCE = 2;

    // 工作经历
    public static final int STATE_WORK_EXPERIENCE = 3;

    // 可填写
    public static final int STATE_CAN_ADD = 4;

    // 不可填写
    public static final int STATE_NO_WRITE = 5;

    public static final int STATE_PIC = 6;

    private int itemType;
    private boolean isCanAdd;
    private UserBean mUserBean;
    private FacilitatorInfo facilitatorHomeInfo;
    private PersonHomeDate mHomeDate;
    private PersonHomeDate.ProjectExperienceBean projectExperienceBean;
    private PersonHomeDate.WorkExperienceBean workExperienceBean;
    private String title;

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    /**
     * This method is required by MultiItemEntity, and a multi-type adapter calls it to pick the
     * view type for the row.
     */
    @Override
    public int getItemType() {
        return itemType;
    }

    public PersonHomepageInfo(int itemType) {
        this.itemType = itemType;
    }


    /**
     * This constructor leaves itemType at 0, which matches none of the STATE_* constants. Call
     * setItemType afterwards to give the row one of those types.
     */
    public PersonHomepageInfo(UserBean userBean, FacilitatorInfo facilitatorInfo, PersonHomeDate data) {
        this.mUserBean = userBean;
        this.facilitatorHomeInfo = facilitatorInfo;
        this.mHomeDate = data;
    }

    public PersonHomepageInfo() {
    }

    public PersonHomepageInfo(int itemType, PersonHomeDate pic, String title) {
        this.itemType = itemType;
        this.mHomeDate = pic;
        this.title = title;
    }

    public PersonHomepageInfo(int itemType, UserBean pic, PersonHomeDate bean, String title) {
        this.itemType = itemType;
        this.mUserBean = pic;
        this.mHomeDate = bean;
        this.title = title;
    }

    public PersonHomepageInfo(int itemType, PersonHomeDate bean, String title, PersonHomeDate.ProjectExperienceBean projectExperienceBean, PersonHomeDate.WorkExperienceBean workExperienceBean) {
        this.itemType = itemType;
        this.mHomeDate = bean;
        this.title = title;
        this.projectExperienceBean = projectExperienceBean;
        this.workExperienceBean = workExperienceBean;
    }


    /**
     * Unlike the five-argument form, this constructor takes no title parameter, so title keeps its
     * default null.
     */
    public PersonHomepageInfo(int itemType, PersonHomeDate bean, PersonHomeDate.ProjectExperienceBean projectExperienceBean, PersonHomeDate.WorkExperienceBean workExperienceBean) {
        this.itemType = itemType;
        this.mHomeDate = bean;
        this.title = title;
        this.projectExperienceBean = projectExperienceBean;
        this.workExperienceBean = workExperienceBean;

    }

    /**
     * The accessor pair exposes a property named facilitatorInfo, although the backing field is
     * facilitatorHomeInfo.
     */
    public FacilitatorInfo getFacilitatorInfo() {
        return facilitatorHomeInfo;
    }

    public void setFacilitatorInfo(FacilitatorInfo facilitatorInfo) {
        this.facilitatorHomeInfo = facilitatorInfo;
    }

    public PersonHomeDate.ProjectExperienceBean getProjectExperienceBean() {
        return projectExperienceBean;
    }

    public void setProjectExperienceBean(PersonHomeDate.ProjectExperienceBean projectExperienceBean) {
        this.projectExperienceBean = projectExperienceBean;
    }

    public PersonHomeDate.WorkExperienceBean getWorkExperienceBean() {
        return workExperienceBean;
    }

    public void setWorkExperienceBean(PersonHomeDate.WorkExperienceBean workExperienceBean) {
        this.workExperienceBean = workExperienceBean;
    }

    public boolean isCanAdd() {
        return isCanAdd;
    }

    /**
     * No constructor sets this flag, so it stays false until setCanAdd is called.
     */
    public void setCanAdd(boolean canAdd) {
        isCanAdd = canAdd;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    public UserBean getUserBean() {
        return mUserBean;
    }

    public void setUserBean(UserBean userBean) {
        mUserBean = userBean;
    }

    /**
     * Returns the PersonHomeDate reference that was passed in, not a copy. Rows built from the
     * same object therefore see each other's changes to it.
     */
    public PersonHomeDate getHomeDate() {
        return mHomeDate;
    }

    public void setHomeDate(PersonHomeDate homeDate) {
        mHomeDate = homeDate;
    }
}
