/*
 * Checks whether a user meets party B's conditions in a fixed order and returns the first one that
 * fails, or State_Passed when all hold. Both overloads first check real-name verification
 * (getIsPersonOrCompany of 0 fails), then facilitator membership. After that, one checks a public
 * account binding supplied by the caller, and the other checks the party A guarantee state on the
 * user.
 */
package com.ralrivio.parallelwitkey.utils.enum_;

import com.ralrivio.parallelwitkey.bean.UserBean;

public enum StatePartB {

    State_No_Real_Name_Verified("没有实名认证"),
    State_No_Join_CK_Partner("没有加入创客伙伴"),
    State_No_Public_Account("没有绑定对公账户"),
    State_No_Join_PartyA_Guarantee("没有加入甲方服务保障"),
    State_Passed("条件满足，通过");

    String description;

    StatePartB(String description) {
        this.description = description;
    }

    /**
     * userBean must be non-null. For example, a verified facilitator with isBind false gets
     * State_No_Public_Account, and the same user with isBind true gets State_Passed.
     */
    public static StatePartB getStatePartB(UserBean userBean, boolean isBind) {
        if (userBean.getIsPersonOrCompany() == 0)
            return State_No_Real_Name_Verified;

        if (!userBean.isIs_ck_facilitator())
            return State_No_Join_CK_Partner;

        if (!isBind)
            return State_No_Public_Account;

        return State_Passed;
    }

    /**
     * Same order as above, with the party A guarantee (甲方服务保障, passed at state 2) checked in
     * place of the public account.
     */
    public static StatePartB getStatePartB(UserBean userBean) {
        if (userBean.getIsPersonOrCompany() == 0)
            return State_No_Real_Name_Verified;

        if (!userBean.isIs_ck_facilitator())
            return State_No_Join_CK_Partner;

        // A missing facilitator record counts the same as any state other than 2.
        if (userBean.getFccilitator() == null || userBean.getFccilitator().getState() != 2)
            return State_No_Join_PartyA_Guarantee;

        return State_Passed;
    }
}
