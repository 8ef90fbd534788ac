/*
 * Models a comment on a demand, with who wrote it and who it is aimed at, in a form that can be
 * serialized as a whole. A comment carries ids, a star count, text and a creation time. It also
 * holds a UserBean for the writer, another for the target, a FacilitatorBean, and a reply_list of
 * further Comment objects, so replies nest to any depth. FacilitatorBean reuses UserBean for its
 * own user and holds a list of SkillsBean entries. Every accessor stores or returns its field
 * directly, with no checks, conversion or copying.
 */
package com.ralrivio.parallelwitkey.bean;

import java.io.Serializable;
import java.util.List;

/**
 * This class and its nested classes implement Serializable, so a whole comment, its users and its
 * reply tree can be serialized together. For that to work, the Object-typed fields inside UserBean
 * and FacilitatorBean must also hold serializable values.
 */
public class Comment implements Serializable {

    /**
     * comment_id and id are two separate int fields with their own accessors; nothing here derives
     * one from the other.
     */
    private int comment_id;
    private int id;
    private int user_id;
    /**
     * No range is enforced on star; setStar keeps any int as given.
     */
    private int star;
    private String content;
    /**
     * Kept as the raw string supplied, with no parsing or format check.
     */
    private String create_time;
    //评论者身份 1普通用户 2服务商 3托运商
    private int user_role;
    private int demand_id;
    /**
     * to_uid, to_id and to_user are independent fields, and setting one never updates the others.
     * A caller reading the target must know which of them was filled.
     */
    private int to_uid;
    /**
     * The writer's details. getUser returns the field as it is, so it may be null when none was
     * supplied.
     */
    private UserBean user;
    private FacilitatorBean facilitator;
    /**
     * Holds a list of the same type, so each reply can have its own replies. The list may be null
     * at any level of the tree.
     */
    private List<Comment> reply_list;
    //被评论人对象
    private int to_id;
    private UserBean to_user;

    public int getTo_id() {
        return to_id;
    }

    public UserBean getTo_user() {
        return to_user;
    }

    public void setTo_user(UserBean to_user) {
        this.to_user = to_user;
    }

    public void setTo_id(int to_id) {
        this.to_id = to_id;
    }

    public int getComment_id() {
        return comment_id;
    }

    public void setComment_id(int comment_id) {
        this.comment_id = comment_id;
    }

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

    public int getStar() {
        return star;
    }

    public void setStar(int star) {
        this.star = star;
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

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public int getUser_role() {
        return user_role;
    }

    public void setUser_role(int user_role) {
        this.user_role = user_role;
    }

    public int getDemand_id() {
        return demand_id;
    }

    public void setDemand_id(int demand_id) {
        this.demand_id = demand_id;
    }

    public int getTo_uid() {
        return to_uid;
    }

    public void setTo_uid(int to_uid) {
        this.to_uid = to_uid;
    }

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    public FacilitatorBean getFacilitator() {
        return facilitator;
    }

    public void setFacilitator(FacilitatorBean facilitator) {
        this.facilitator = facilitator;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it show up in this
     * comment.
     */
    public List<Comment> getReply_list() {
        return reply_list;
    }

    /**
     * Stores the reference as given, so the caller's list and this comment share any later edits.
     */
    public void setReply_list(List<Comment> reply_list) {
        this.reply_list = reply_list;
    }

    /**
     * Holds a user record with many optional fields; unset strings and Object fields stay null,
     * numbers stay zero and flags stay false. It serves as the comment writer, the comment target
     * and a facilitator's user.
     */
    public static class UserBean implements Serializable {

        private int id;
        private String nickname;
        private String LoginPassWord;
        private String PayPassWord;
        /**
         * HeadImg and _headImg are two separate fields with their own accessors; setting one
         * leaves the other untouched.
         */
        private String HeadImg;
        private String _headImg;
        private String BirthPlace;
        private String Phone;
        private String email;
        private boolean ActivateState;
        private String RealName;
        private String QQ;
        private String BirthDay;
        /**
         * ReMark, NewRemark, PersonalCertificate and CreditInfo are typed Object. Callers get no
         * type help and must check and cast whatever value was stored.
         */
        private Object ReMark;
        private String SafePhone;
        private String SafeEmail;
        private String CreateTime;
        private String OAuthType;
        private String OAuthKey;
        /**
         * Age is stored directly rather than computed from BirthDay, so the two can disagree if
         * only one is set.
         */
        private int Age;
        private String Gender;
        private Object NewRemark;
        private String LastOperationTime;
        /**
         * LivePlace and BirthPlace are single strings that sit alongside the LivePlaces and
         * BirthPlaces lists. Nothing keeps a string and its list in step.
         */
        private String LivePlace;
        private boolean IsOnline;
        /**
         * The field isHide has the same name as the isHide() accessor. Java allows this because
         * fields and methods live in separate namespaces.
         */
        private boolean isHide;
        private int personalOrCompany;
        private int letterNoReadCount;
        private String regFrom;
        private Object PersonalCertificate;
        /**
         * CreditAmount holds whole numbers only, while UseCreditAmount is a double and can carry
         * fractions.
         */
        private int CreditAmount;
        private double UseCreditAmount;
        private Object CreditInfo;
        private String CreditTime;
        private double lottery_ticket;
        private List<String> LivePlaces;
        private List<String> BirthPlaces;

        public String get_headImg() {
            return _headImg;
        }

        public void set_headImg(String _headImg) {
            this._headImg = _headImg;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getLoginPassWord() {
            return LoginPassWord;
        }

        public void setLoginPassWord(String LoginPassWord) {
            this.LoginPassWord = LoginPassWord;
        }

        public String getPayPassWord() {
            return PayPassWord;
        }

        public void setPayPassWord(String PayPassWord) {
            this.PayPassWord = PayPassWord;
        }

        public String getHeadImg() {
            return HeadImg;
        }

        public void setHeadImg(String HeadImg) {
            this.HeadImg = HeadImg;
        }

        public String getBirthPlace() {
            return BirthPlace;
        }

        public void setBirthPlace(String BirthPlace) {
            this.BirthPlace = BirthPlace;
        }

        public String getPhone() {
            return Phone;
        }

        public void setPhone(String Phone) {
            this.Phone = Phone;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public boolean isActivateState() {
            return ActivateState;
        }

        public void setActivateState(boolean ActivateState) {
            this.ActivateState = ActivateState;
        }

        public String getRealName() {
            return RealName;
        }

        public void setRealName(String RealName) {
            this.RealName = RealName;
        }

        public String getQQ() {
            return QQ;
        }

        public void setQQ(String QQ) {
            this.QQ = QQ;
        }

        public String getBirthDay() {
            return BirthDay;
        }

        public void setBirthDay(String BirthDay) {
            this.BirthDay = BirthDay;
        }

        public Object getReMark() {
            return ReMark;
        }

        public void setReMark(Object ReMark) {
            this.ReMark = ReMark;
        }

        public String getSafePhone() {
            return SafePhone;
        }

        public void setSafePhone(String SafePhone) {
            this.SafePhone = SafePhone;
        }

        public String getSafeEmail() {
            return SafeEmail;
        }

        public void setSafeEmail(String SafeEmail) {
            this.SafeEmail = SafeEmail;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String CreateTime) {
            this.CreateTime = CreateTime;
        }

        public String getOAuthType() {
            return OAuthType;
        }

        public void setOAuthType(String OAuthType) {
            this.OAuthType = OAuthType;
        }

        public String getOAuthKey() {
            return OAuthKey;
        }

        public void setOAuthKey(String OAuthKey) {
            this.OAuthKey = OAuthKey;
        }

        public int getAge() {
            return Age;
        }

        public void setAge(int Age) {
            this.Age = Age;
        }

        public String getGender() {
            return Gender;
        }

        public void setGender(String Gender) {
            this.Gender = Gender;
        }

        public Object getNewRemark() {
            return NewRemark;
        }

        public void setNewRemark(Object NewRemark) {
            this.NewRemark = NewRemark;
        }

        public String getLastOperationTime() {
            return LastOperationTime;
        }

        public void setLastOperationTime(String LastOperationTime) {
            this.LastOperationTime = LastOperationTime;
        }

        public String getLivePlace() {
            return LivePlace;
        }

        public void setLivePlace(String LivePlace) {
            this.LivePlace = LivePlace;
        }

        /**
         * The accessors for IsOnline are named isOnline and setOnline, dropping the field's Is
         * prefix.
         */
        public boolean isOnline() {
            return IsOnline;
        }

        public void setOnline(boolean Online) {
            IsOnline = Online;
        }

        public boolean isHide() {
            return isHide;
        }

        public void setHide(boolean hide) {
            isHide = hide;
        }

        public int getPersonalOrCompany() {
            return personalOrCompany;
        }

        public void setPersonalOrCompany(int personalOrCompany) {
            this.personalOrCompany = personalOrCompany;
        }

        public int getLetterNoReadCount() {
            return letterNoReadCount;
        }

        public void setLetterNoReadCount(int letterNoReadCount) {
            this.letterNoReadCount = letterNoReadCount;
        }

        public String getRegFrom() {
            return regFrom;
        }

        public void setRegFrom(String regFrom) {
            this.regFrom = regFrom;
        }

        public Object getPersonalCertificate() {
            return PersonalCertificate;
        }

        public void setPersonalCertificate(Object PersonalCertificate) {
            this.PersonalCertificate = PersonalCertificate;
        }

        public int getCreditAmount() {
            return CreditAmount;
        }

        public void setCreditAmount(int CreditAmount) {
            this.CreditAmount = CreditAmount;
        }

        public double getUseCreditAmount() {
            return UseCreditAmount;
        }

        public void setUseCreditAmount(double UseCreditAmount) {
            this.UseCreditAmount = UseCreditAmount;
        }

        public Object getCreditInfo() {
            return CreditInfo;
        }

        public void setCreditInfo(Object CreditInfo) {
            this.CreditInfo = CreditInfo;
        }

        public String getCreditTime() {
            return CreditTime;
        }

        public void setCreditTime(String CreditTime) {
            this.CreditTime = CreditTime;
        }

        public double getLottery_ticket() {
            return lottery_ticket;
        }

        public void setLottery_ticket(double lottery_ticket) {
            this.lottery_ticket = lottery_ticket;
        }

        /**
         * Both list getters return the stored list itself, which may be null.
         */
        public List<String> getBirthPlaces() {
            return BirthPlaces;
        }

        public void setBirthPlaces(List<String> birthPlaces) {
            BirthPlaces = birthPlaces;
        }

        public List<String> getLivePlaces() {
            return LivePlaces;
        }

        public void setLivePlaces(List<String> livePlaces) {
            LivePlaces = livePlaces;
        }
    }

    /**
     * Holds a facilitator profile: ids, state and credit counters, company details, several
     * completion times kept as strings, the linked user and a list of skills. Like the outer
     * class, every accessor passes its field through unchanged.
     */
    public static class FacilitatorBean implements Serializable {

        private int id;
        private int user_id;
        private int credit;
        private int type;
        private boolean is_recommend;
        private String create_time;
        /**
         * available_amount and deposit are ints, so they cannot hold a fractional amount.
         */
        private int available_amount;
        private int state;
        private int deposit;
        /**
         * state and ck_state are separate int codes, and this class defines no meaning for their
         * values.
         */
        private int ck_state;
        private String company_name;
        private int finance_id;
        private String head_img;
        /**
         * apply_time and complete_time, like the other time fields here, are plain strings with no
         * parsing or ordering check.
         */
        private String apply_time;
        private String complete_time;
        //信用代码
        private String Business_Number;
        private int SortNumber;
        //商家证件
        private Object Business_license;
        /**
         * Reuses Comment.UserBean, so a facilitator's user has the same shape as a comment's
         * writer and target.
         */
        private UserBean user;
        private boolean is_king;
        /**
         * May be null; getSkills returns the stored list directly.
         */
        private List<SkillsBean> skills;
        //营业执照认证完成时间
        private String commercial_complete_time;
        //国税错票认证完成时间
        private String state_tax_complete_time;
        //地税错票认证完成时间
        private String local_tax_complete_time;
        //刻章认证时间
        private String engraved_chapter_complete_time;
        //证银行账号户认证时间
        private String bank_tax_complete_time;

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

        public int getCredit() {
            return credit;
        }

        public void setCredit(int credit) {
            this.credit = credit;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        /**
         * The boolean getters keep the field's is_ prefix, which gives names such as
         * isIs_recommend and isIs_king.
         */
        public boolean isIs_recommend() {
            return is_recommend;
        }

        public void setIs_recommend(boolean is_recommend) {
            this.is_recommend = is_recommend;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public int getAvailable_amount() {
            return available_amount;
        }

        public void setAvailable_amount(int available_amount) {
            this.available_amount = available_amount;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public int getDeposit() {
            return deposit;
        }

        public void setDeposit(int deposit) {
            this.deposit = deposit;
        }

        public int getCk_state() {
            return ck_state;
        }

        public void setCk_state(int ck_state) {
            this.ck_state = ck_state;
        }

        public String getCompany_name() {
            return company_name;
        }

        public void setCompany_name(String company_name) {
            this.company_name = company_name;
        }

        public int getFinance_id() {
            return finance_id;
        }

        public void setFinance_id(int finance_id) {
            this.finance_id = finance_id;
        }

        public String getHead_img() {
            return head_img;
        }

        public void setHead_img(String head_img) {
            this.head_img = head_img;
        }

        public String getApply_time() {
            return apply_time;
        }

        public void setApply_time(String apply_time) {
            this.apply_time = apply_time;
        }

        public String getCommercial_complete_time() {
            return commercial_complete_time;
        }

        public void setCommercial_complete_time(String commercial_complete_time) {
            this.commercial_complete_time = commercial_complete_time;
        }

        public String getState_tax_complete_time() {
            return state_tax_complete_time;
        }

        public void setState_tax_complete_time(String state_tax_complete_time) {
            this.state_tax_complete_time = state_tax_complete_time;
        }

        public String getLocal_tax_complete_time() {
            return local_tax_complete_time;
        }

        public void setLocal_tax_complete_time(String local_tax_complete_time) {
            this.local_tax_complete_time = local_tax_complete_time;
        }

        public String getEngraved_chapter_complete_time() {
            return engraved_chapter_complete_time;
        }

        public void setEngraved_chapter_complete_time(String engraved_chapter_complete_time) {
            this.engraved_chapter_complete_time = engraved_chapter_complete_time;
        }

        public String getBank_tax_complete_time() {
            return bank_tax_complete_time;
        }

        public void setBank_tax_complete_time(String bank_tax_complete_time) {
            this.bank_tax_complete_time = bank_tax_complete_time;
        }

        public String getComplete_time() {
            return complete_time;
        }

        public void setComplete_time(String complete_time) {
            this.complete_time = complete_time;
        }

        public String getBusiness_Number() {
            return Business_Number;
        }

        public void setBusiness_Number(String Business_Number) {
            this.Business_Number = Business_Number;
        }

        public int getSortNumber() {
            return SortNumber;
        }

        public void setSortNumber(int SortNumber) {
            this.SortNumber = SortNumber;
        }

        /**
         * Returns the raw Object stored by setBusiness_license; the caller decides what type it
         * holds.
         */
        public Object getBusiness_license() {
            return Business_license;
        }

        public void setBusiness_license(Object Business_license) {
            this.Business_license = Business_license;
        }

        public UserBean getUser() {
            return user;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }

        public boolean isIs_king() {
            return is_king;
        }

        public void setIs_king(boolean is_king) {
            this.is_king = is_king;
        }

        public List<SkillsBean> getSkills() {
            return skills;
        }

        public void setSkills(List<SkillsBean> skills) {
            this.skills = skills;
        }

        /**
         * As a static nested class it needs no FacilitatorBean instance and can be built on its
         * own. It is Serializable, so it can sit in the skills list of a serialized facilitator.
         */
        public static class SkillsBean implements Serializable {
            /**
             * id : 1
             * type_name : 产品设计
             * parent_id : 0
             * display_order : 0
             * is_show : false
             */

            private int id;
            private String type_name;
            /**
             * parent_id and display_order are plain ints; this class does no parent lookup and no
             * sorting by order.
             */
            private int parent_id;
            private int display_order;
            /**
             * is_show is only stored here; nothing in this class filters skills by it.
             */
            private boolean is_show;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getType_name() {
                return type_name;
            }

            public void setType_name(String type_name) {
                this.type_name = type_name;
            }

            public int getParent_id() {
                return parent_id;
            }

            public void setParent_id(int parent_id) {
                this.parent_id = parent_id;
            }

            public int getDisplay_order() {
                return display_order;
            }

            public void setDisplay_order(int display_order) {
                this.display_order = display_order;
            }

            public boolean isIs_show() {
                return is_show;
            }

            public void setIs_show(boolean is_show) {
                this.is_show = is_show;
            }
        }
    }
}
