/*
 * Static accessors for the locally stored logged-in user. Each query reads SpUtils.getUser again
 * instead of caching the user. Each one falls back to a fixed value (false, an empty string, null
 * or 0) when no user is stored. getUserHelper hands out a lazily created shared instance, although
 * every other member is static.
 */
package com.ralrivio.parallelwitkey.utils;

import android.text.TextUtils;

import com.blankj.utilcode.util.ObjectUtils;
import com.ralrivio.parallelwitkey.bean.Register;
import com.ralrivio.parallelwitkey.bean.UserBean;

public class UserHelper {

    private static UserHelper mHelper ;

    public static UserHelper getUserHelper(){
        if(mHelper == null){
            synchronized (UserHelper.class){
                if(mHelper == null){
                    mHelper = new UserHelper();
                }
            }
        }
        return mHelper;
    }


    /**
     * 是否登录
     * @return
     */
    public static boolean isLogin(){
        return !ObjectUtils.isEmpty(SpUtils.getUser());
    }

    /**
     * 获取用户对象
     * @return
     */
    public static UserBean getUser(){
        return SpUtils.getUser();

    }

    /**
     * 获取脱敏手机号
     * @return
     */
    public static String getUserPhone(){
        return ObjectUtils.isNotEmpty(getUser()) ?  getUser().getSafePhone() : "";
    }

    /**
     * 获取头像
     * @return
     */
    public static String getHeadImg(){
        if(ObjectUtils.isEmpty(getUser())){
            return null;
        }
        // An empty head image string is reported as null, the same as having no user.
        if(!TextUtils.isEmpty(getUser().getHeadImg()))
            return getUser().getHeadImg();
        return null;
    }

    public static boolean isPersonal(){
        if(getUser() == null){
            return false;
        }
        // Only the value 1 counts as a personal account.
        return getUser().getIsPersonOrCompany() == 1;
    }

    /**
     * 保存用户数据到本地
     * @param user
     */
    public static void saveUser2Local(UserBean user){
        // Null is ignored. Writes go through Utils.saveUserBean, while reads here use
        // SpUtils.getUser.
        if(user != null){
            Utils.saveUserBean(user);
        }
    }


    /**
     * 判断是否同意了服务协议
     * @return
     */
    public static boolean isAgreeServiceAgareement(){
        // Returns true when no user is stored or when the record id is 0, and any non-zero id
        // gives false.
        return ObjectUtils.isEmpty(getUser()) || getUser().getLogin_tip_record_id() == 0;
    }

    /**
     * 获取用户id
     * @return
     */
    public static int getUserId(){
        return ObjectUtils.isNotEmpty(getUser()) ? getUser().getUserId() : 0;
    }

    /**
     * 创建用户对象
     * @param register
     * @return
     */
    public static UserBean createUser(Register register){
        // Only the id, nickname and phone are copied from the registration, and other fields keep
        // UserBean defaults. The phone is stored as the safe phone that getUserPhone returns.
        UserBean user = new UserBean();
        user.setUserId(register.getUser_id());
        user.setNickName(register.getUser_name());
        user.setSafePhone(register.getPhone());
        return user;
    }

}
