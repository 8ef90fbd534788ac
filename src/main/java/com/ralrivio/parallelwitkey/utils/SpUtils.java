/*
 * Keeps the logged-in user as Gson JSON under one key and derives id, phone and balance from it on
 * every read, so each getter reflects the last saveUser. Other figures are read as raw fields from
 * the same JSON with org.json. Writes use apply, so they reach memory at once and disk in the
 * background. Per-user flags append the current user id to their key.
 */
package com.ralrivio.parallelwitkey.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.ralrivio.parallelwitkey.app.App;
import com.ralrivio.parallelwitkey.bean.PublishBean;
import com.ralrivio.parallelwitkey.bean.UserBean;
import com.ralrivio.parallelwitkey.bean.VatInvoice;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 本地存储（SharedPreferences）
 *
 * Two files are used. SP_NAME holds the logged-in user, the login info and the user's settings and
 * drafts; ClearData empties it on logout. SP_NAME_NO_CLEAN holds flags that must outlive a logout:
 * the protocol and guide flags, and the per-user fingerprint switches.
 */
public class SpUtils {

    /**
     * These are file names; renaming either one leaves everything already stored under the old
     * name unread.
     */
    private static final String SP_NAME = "parallel_witkey_sp";
    private static final String SP_NAME_NO_CLEAN = "parallel_witkey_sp_no_clean";

    private static final String KEY_USER = "user";
    private static final String KEY_LOGIN_INFO = "login_info";
    private static final String KEY_GUIDE = "guide";
    /**
     * Both are prefixes with the user id appended, so user 42 stores its switch under
     * finger_print_42.
     */
    private static final String KEY_FINGER_PRINT = "finger_print_";
    private static final String KEY_FINGER_PRINT_ALERT = "finger_print_alert_";
    private static final String KEY_VAT_INVOICE = "local_vat_invoice";
    private static final String KEY_PUBLISH_BEAN = "local_publish_bean";

    /**
     * One Gson is reused for every read and write; Gson is thread-safe, so sharing it needs no
     * locking.
     */
    private static final Gson GSON = new Gson();

    private static SharedPreferences getSp() {
        return App.getAppContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    private static SharedPreferences getSpNoClean() {
        return App.getAppContext().getSharedPreferences(SP_NAME_NO_CLEAN, Context.MODE_PRIVATE);
    }

    /*******************************用户********************************************************/

    /**
     * 保存登录用户（JSON）
     */
    public static void saveUser(UserBean user) {
        getSp().edit().putString(KEY_USER, GSON.toJson(user)).apply();
    }

    /**
     * 获取登录用户，未登录时为 null
     */
    public static UserBean getUser() {
        // With "" as the default, a missing key and a stored empty value both return null.
        String json = getSp().getString(KEY_USER, "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return GSON.fromJson(json, UserBean.class);
    }

    /**
     * 用户id，未登录时为 0
     */
    public static int getUserId() {
        UserBean user = getUser();
        // An id of 0 therefore stands for logged out, which is also the id that per-user keys get
        // while no user is saved.
        return user == null ? 0 : user.getUserId();
    }

    /**
     * 用户手机号，未登录时为 ""
     */
    public static String getUserPhone() {
        UserBean user = getUser();
        return user == null || user.getSafePhone() == null ? "" : user.getSafePhone();
    }

    /**
     * 可用余额：账户余额减去冻结金额
     */
    public static double getUserBalance(UserBean user) {
        // Subtracting through Arith makes 0.3 minus 0.1 exactly 0.2 instead of
        // 0.19999999999999998; user must not be null, which the no-argument overload ensures.
        return Arith.sub(user.getUserPB(), user.getFrozen_money());
    }

    public static double getUserBalance() {
        UserBean user = getUser();
        return user == null ? 0 : getUserBalance(user);
    }

    /**
     * 认购金额，读自保存的用户数据中的 investment
     */
    public static double getInvestment() {
        return getUserValue("investment");
    }

    /**
     * 本月预计收益，读自保存的用户数据中的 income_this_month
     */
    public static double getIncomeThisMonth() {
        return getUserValue("income_this_month");
    }

    /**
     * Parses the stored JSON again to read a field UserBean may not map; a missing key, a value
     * that cannot be read as a number, or broken JSON all give 0.
     */
    private static double getUserValue(String key) {
        String json = getSp().getString(KEY_USER, "");
        if (TextUtils.isEmpty(json)) {
            return 0;
        }
        try {
            return new JSONObject(json).optDouble(key, 0);
        } catch (JSONException e) {
            return 0;
        }
    }

    /**
     * 保存自动登录用的账号和密码，{登录名, 加密后的密码}
     */
    public static void saveLoginInfo(String[] loginInfo) {
        // The array is written as a JSON array and read back by Gson in the same order, login name
        // first.
        getSp().edit().putString(KEY_LOGIN_INFO, GSON.toJson(loginInfo)).apply();
    }

    /**
     * 自动登录用的账号和密码，没有时为 null
     */
    public static String[] getLoginInfo() {
        String json = getSp().getString(KEY_LOGIN_INFO, "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return GSON.fromJson(json, String[].class);
    }

    /**
     * 清除登录用户及其数据（退出登录），不清除 WithNoClean 的数据
     */
    public static void ClearData() {
        // clear with apply drops every key in this file, drafts and the is_login flag written
        // through putBoolean included.
        getSp().edit().clear().apply();
    }

    /*******************************开关********************************************************/

    public static void putBoolean(String key, boolean value) {
        getSp().edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return getSp().getBoolean(key, defValue);
    }

    public static void putBooleanWithNoClean(String key, boolean value) {
        getSpNoClean().edit().putBoolean(key, value).apply();
    }

    public static boolean getBooleanWithNoClean(String key, boolean defValue) {
        return getSpNoClean().getBoolean(key, defValue);
    }

    /**
     * Reads any string key from the clearing file; an absent key gives "".
     */
    public static String takeData(String key) {
        return getSp().getString(key, "");
    }

    /**
     * 引导页是否已看过
     */
    public static void saveGuide(Context context, boolean isShowed) {
        // Uses the given context instead of the app context; both open the same file name, so
        // getGuide with the key "guide" reads this value.
        context.getSharedPreferences(SP_NAME_NO_CLEAN, Context.MODE_PRIVATE).edit().putBoolean(KEY_GUIDE, isShowed).apply();
    }

    /**
     * The key comes from the caller; only "guide" matches what saveGuide writes, and an unwritten
     * key gives false.
     */
    public static boolean getGuide(Context context, String key) {
        return context.getSharedPreferences(SP_NAME_NO_CLEAN, Context.MODE_PRIVATE).getBoolean(key, false);
    }

    /**
     * 指纹支付开关，按当前用户id保存
     */
    public static void saveFingerPrint(boolean isOpen) {
        // The key takes getUserId at call time, so this must run while the user is saved; with no
        // user it writes under id 0.
        getSpNoClean().edit().putBoolean(KEY_FINGER_PRINT + getUserId(), isOpen).apply();
    }

    /**
     * Reads take the id as a String while writes use the int, and both concatenate to the same
     * text, as "finger_print_" + "42".
     */
    public static boolean getFingerPrint(String userId) {
        return getSpNoClean().getBoolean(KEY_FINGER_PRINT + userId, false);
    }

    /**
     * 是否已提示过开启指纹支付，按当前用户id保存
     */
    public static void saveFingerPrintAlert(boolean isAlert) {
        getSpNoClean().edit().putBoolean(KEY_FINGER_PRINT_ALERT + getUserId(), isAlert).apply();
    }

    public static boolean getFingerPrintAlert(String userId) {
        return getSpNoClean().getBoolean(KEY_FINGER_PRINT_ALERT + userId, false);
    }

    /*******************************草稿********************************************************/

    public static void saveVatInvoice2Local(VatInvoice vatInvoice) {
        // Drafts live in the clearing file, so logging out discards a saved invoice or publish
        // draft.
        getSp().edit().putString(KEY_VAT_INVOICE, GSON.toJson(vatInvoice)).apply();
    }

    public static VatInvoice getLocalVatInvoice() {
        // A draft that was never saved or has been removed returns null.
        String json = getSp().getString(KEY_VAT_INVOICE, "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return GSON.fromJson(json, VatInvoice.class);
    }

    public static void clearLocalVatInvoice() {
        getSp().edit().remove(KEY_VAT_INVOICE).apply();
    }

    public static void savePublishBean2Local(PublishBean publishBean) {
        getSp().edit().putString(KEY_PUBLISH_BEAN, GSON.toJson(publishBean)).apply();
    }

    public static PublishBean getLocalPublishBean() {
        String json = getSp().getString(KEY_PUBLISH_BEAN, "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return GSON.fromJson(json, PublishBean.class);
    }

    public static void clearLocalPublishBean() {
        getSp().edit().remove(KEY_PUBLISH_BEAN).apply();
    }
}
