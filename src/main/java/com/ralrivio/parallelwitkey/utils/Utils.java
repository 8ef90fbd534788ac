/*
 * Static helpers for money formatting and parsing, login and logout state kept through SpUtils,
 * string splitting, joining and cleanup, time text and date pickers, and opening the pay page.
 * Money formatters pass BigDecimal.valueOf rather than the raw double, so rounding acts on the
 * decimal the double prints as. Dialog and navigation helpers take the activity from
 * AppManager.currentActivity and act on whichever activity that returns. The time helpers share
 * toMillis, which accepts either a digit string or a date-time text.
 */
package com.ralrivio.parallelwitkey.utils;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.Html;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TimePicker;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.EncodeUtils;
import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.ralrivio.parallelwitkey.api.Api;
import com.ralrivio.parallelwitkey.app.App;
import com.ralrivio.parallelwitkey.app.AppManager;
import com.ralrivio.parallelwitkey.bean.PayData;
import com.ralrivio.parallelwitkey.bean.TranscationRecord;
import com.ralrivio.parallelwitkey.bean.UserBean;
import com.ralrivio.parallelwitkey.api.HostType;
import com.ralrivio.parallelwitkey.api.RxManager;
import com.ralrivio.parallelwitkey.rx.BaseResponse;
import com.ralrivio.parallelwitkey.rx.RxHelper;
import com.ralrivio.parallelwitkey.rx.RxSubscriber;
import com.ralrivio.parallelwitkey.ui.MainActivity;
import com.ralrivio.parallelwitkey.ui.general.PayPageActivity;
import com.ralrivio.parallelwitkey.ui.web.WebActivity;
import com.lzy.imagepicker.bean.ImageItem;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.message.PushAgent;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 通用工具：金额格式化、登录状态、字符串拆分拼接、时间、日期选择等
 *
 * Lists of images, ids and stage contents travel as one string joined by "|" (the same separator
 * the upload helpers use), so split, splitToList, convertImages and images2files read it back and
 * append writes it.
 */
public class Utils {

    /**
     * 多个值拼接成字符串时的分隔符
     */
    private static final String SEPARATOR = "|";

    /**
     * Used here only by getPayData, to copy fields between two classes by JSON name.
     */
    private static final Gson GSON = new Gson();

    /*******************************金额********************************************************/

    private static DecimalFormat decimalFormat(String pattern, RoundingMode roundingMode) {
        // Locale.ENGLISH keeps "." and "," whatever the device locale is.
        DecimalFormat format = new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(Locale.ENGLISH));
        // A fresh DecimalFormat per call keeps callers on different threads from sharing one,
        // since DecimalFormat is not thread-safe.
        format.setRoundingMode(roundingMode);
        return format;
    }

    /**
     * 千分位，保留两位小数，四舍五入：1234.5 为 "1,234.50"
     */
    public static String formatCurrency(double money) {
        // Formatting the BigDecimal lets HALF_UP act on the printed decimal: 2.675 gives "2.68",
        // while the double's binary value lies just below 2.675.
        return decimalFormat("#,##0.00", RoundingMode.HALF_UP).format(BigDecimal.valueOf(money));
    }

    /**
     * 千分位，保留 scale 位小数，四舍五入：(1234.5, 0) 为 "1,235"
     */
    public static String formatCurrency(double money, int scale) {
        // The pattern grows with scale: 3 gives "#,##0.000", and 0 or a negative scale gives
        // "#,##0" with no decimal point.
        StringBuilder pattern = new StringBuilder("#,##0");
        if (scale > 0) {
            pattern.append(".");
            for (int i = 0; i < scale; i++) {
                pattern.append("0");
            }
        }
        return decimalFormat(pattern.toString(), RoundingMode.HALF_UP).format(BigDecimal.valueOf(money));
    }

    /**
     * 同 formatCurrency，但多余的小数直接舍去：1.999 为 "1.99"
     */
    public static String formatCurrencyDown(double money) {
        // DOWN truncates toward zero on both signs, so -1.999 gives "-1.99".
        return decimalFormat("#,##0.00", RoundingMode.DOWN).format(BigDecimal.valueOf(money));
    }

    /**
     * 带人民币符号，千分位，保留两位小数：1234.5 为 "¥1,234.50"
     */
    public static String formatCurrencySymbol(double money) {
        // Locale.CHINA supplies the yuan sign and grouping; only the maximum is set here, so the
        // minimum of two fraction digits comes from the locale's currency.
        NumberFormat nf = NumberFormat.getCurrencyInstance(Locale.CHINA);
        nf.setMaximumFractionDigits(2);
        nf.setRoundingMode(RoundingMode.HALF_UP);
        return nf.format(BigDecimal.valueOf(money));
    }

    /**
     * 同 formatCurrencySymbol，但多余的小数直接舍去
     */
    public static String formatCurrencySymbolDown(double money) {
        NumberFormat nf = NumberFormat.getCurrencyInstance(Locale.CHINA);
        nf.setMaximumFractionDigits(2);
        nf.setRoundingMode(RoundingMode.DOWN);
        return nf.format(BigDecimal.valueOf(money));
    }

    /**
     * 解析 formatCurrency / formatCurrencySymbol 写出的金额："¥1,234.50" 为 1234.5；无法解析时为 0
     */
    public static double parseCurrency(String money) {
        if (TextUtils.isEmpty(money)) {
            return 0;
        }
        // Removes commas, both forms of the yuan sign and all whitespace before parsing, so "¥
        // 1,234.50" becomes "1234.50"; a minus sign and the decimal point pass through.
        return NumberUtils.StringToDouble(money.replaceAll("[,¥￥\\s]", ""));
    }

    /**
     * 提交给服务器的金额：两位小数，无千分位：1234.5 为 "1234.50"
     */
    public static String formatPrice(double price) {
        // setScale(2) fixes exactly two decimals with no grouping: 0.005 gives "0.01" and 12 gives
        // "12.00".
        return BigDecimal.valueOf(price).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * 千分位，最多两位小数，末尾的 0 不显示：1234.50 为 "1,234.5"，500 为 "500"
     */
    public static String formatPrices(double price) {
        // The "#" digits drop trailing zeros after rounding, so 3.004 rounds to 3.00 and prints
        // "3".
        return decimalFormat("#,##0.##", RoundingMode.HALF_UP).format(BigDecimal.valueOf(price));
    }

    /**
     * 千分比，最多两位小数：0.004 为 "4‰"
     */
    public static String formatThousand(double ratio) {
        // The per-mille sign in the pattern multiplies by 1000 before rounding: 0.0123456 becomes
        // 12.3456 and prints "12.35‰".
        return decimalFormat("#,##0.##\u2030", RoundingMode.HALF_UP).format(BigDecimal.valueOf(ratio));
    }

    /**
     * 百分比，保留两位小数：0.08 为 "8.00%"
     */
    public static String getPercent(double ratio) {
        // The percent sign multiplies by 100 before rounding: 0.12345 becomes 12.345 and prints
        // "12.35%".
        return decimalFormat("0.00%", RoundingMode.HALF_UP).format(BigDecimal.valueOf(ratio));
    }

    /**
     * 百分比，最多两位小数，末尾的 0 不显示：0.08 为 "8%"，0.0125 为 "1.25%"
     */
    public static String formatPercentNoZero(double ratio) {
        return decimalFormat("0.##%", RoundingMode.HALF_UP).format(BigDecimal.valueOf(ratio));
    }

    /**
     * 四舍五入保留两位小数
     */
    public static double formatDouble2(double money) {
        // Rounding through BigDecimal turns 1.005 into 1.01, whereas Math.round(1.005 * 100) /
        // 100.0 gives 1.0 because 1.005 * 100 is 100.49999999999999.
        return BigDecimal.valueOf(money).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    public static String moneyAddYuan(double money) {
        return formatCurrency(money) + "元";
    }

    /**
     * 银行卡号每四位加一个空格
     */
    public static String formatBank(String bankNo) {
        if (TextUtils.isEmpty(bankNo)) {
            return "";
        }
        // Adds a space after each complete group of four, then trim drops the space left at the
        // end: "1234567890123456" gives "1234 5678 9012 3456", and 18 digits end with a two-digit
        // group.
        return bankNo.replaceAll("(.{4})", "$1 ").trim();
    }

    /**
     * 去掉所有空白（输入的银行卡号带有空格）
     */
    public static String relaceAll(String s) {
        if (s == null) {
            return "";
        }
        // \s also removes tabs and line breaks, so formatBank output turns back into bare digits.
        return s.replaceAll("\\s", "");
    }

    /*******************************登录********************************************************/

    /**
     * 是否登录：本地保存了登录用户
     */
    public static boolean isLogin() {
        return UserHelper.isLogin();
    }

    public static void setLogin(boolean isLogin) {
        // The flag sits in the clearing file, so ClearData removes it and loginOut writes false
        // again afterwards.
        SpUtils.putBoolean("is_login", isLogin);
    }

    /**
     * 是否需要显示引导页：引导页还没看过
     */
    public static boolean isNeedGuild() {
        // Reads the same key SpUtils.saveGuide writes, so the guide keeps showing until
        // saveGuide(true) runs, and logout does not bring it back.
        return !SpUtils.getGuide(App.getAppContext(), "guide");
    }

    public static void saveUserBean(UserBean user) {
        SpUtils.saveUser(user);
    }

    /**
     * 登录成功：保存用户，有账号密码时保存下来用于自动登录
     */
    public static void dealLoginSuccess(UserBean user, String[] loginInfo) {
        // A null loginInfo leaves any login info saved earlier in place, so automatic login keeps
        // using the old pair.
        saveUserBean(user);
        if (loginInfo != null) {
            SpUtils.saveLoginInfo(loginInfo);
        }
        setLogin(true);
    }

    /**
     * 保存登录用户并上传推送的设备token
     */
    public static void updateUserInfoAndToken(Activity activity, UserBean user, String[] loginInfo) {
        dealLoginSuccess(user, loginInfo);
        // Runs after the user is saved because the request reads SpUtils.getUserId; both error and
        // result handlers are empty, so a failed upload does not affect login.
        Api.getService(HostType.PUSH)
                .updateDevice(SpUtils.getUserId(), PushAgent.getInstance(activity).getRegistrationId(), "0", "1", "0", "1")
                .compose(RxHelper.handleIO())
                .compose(RxHelper.handleBaseResponse())
                .subscribe(new RxSubscriber<BaseResponse>(new RxManager(), false) {
                    @Override
                    protected void _onError(int code, String message) {
                    }

                    @Override
                    protected void _onNext(BaseResponse baseResponse) {
                    }
                });
    }

    public static void updateUserInfoAndToken(Activity activity, UserBean user) {
        updateUserInfoAndToken(activity, user, null);
    }

    /**
     * 提示 message，确认后退出登录
     */
    public static void loginOut(final Activity activity, String message) {
        // The logout runs only from the dialog's confirm callback; dismissing the dialog leaves
        // the user logged in.
        MaterialDialogUtils.showSimpleDialog(activity, message, new MaterialDialogOnclickCallback() {
            @Override
            public void onConfirm() {
                loginOut(activity);
            }
        });
    }

    /**
     * 退出登录：清除本地用户数据，回到首页
     */
    public static void loginOut(Activity activity) {
        SpUtils.ClearData();
        setLogin(false);
        Intent intent = new Intent(activity, MainActivity.class);
        // CLEAR_TOP with SINGLE_TOP finishes the activities above an existing MainActivity and
        // delivers the intent to it through onNewIntent instead of creating a new instance.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }

    /*******************************加密********************************************************/

    /**
     * 32位小写 MD5
     */
    public static String MD5(String s) {
        return CSharpSignUtil.MD5(s);
    }

    /**
     * 登录密码加密：32位大写 MD5
     */
    public static String MD5PWD(String pwd) {
        return CSharpSignUtil.MD5(pwd).toUpperCase();
    }

    /**
     * 用*隐藏前 lengthTobeHide 个字符，isTwo 为 true 时每四个字符后添加空格
     */
    public static String hideKeyInfo(String s, int lengthTobeHide, boolean isTwo) {
        return SimpleUtils.hideKeyInfo(s, lengthTobeHide, isTwo);
    }

    /**
     * 手机号中间四位隐藏：13812345678 为 "138****5678"
     */
    public static String subPhone(String phone) {
        // A null phone or one shorter than 11 characters comes back unchanged; longer text keeps
        // everything from index 7 on, so only positions 3 to 6 are masked.
        if (phone == null || phone.length() < 11) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    public static boolean checkCellphone(String phone) {
        // Exactly eleven digits, the first 1 and the second 3 to 9; spaces or a country prefix
        // fail.
        return RegexHelper.isMatch("^1[3-9]\\d{9}$", phone);
    }

    /*******************************字符串********************************************************/

    /**
     * 按 key, value, key, value... 的顺序拼成 JSON 字符串，用作接口的 data 参数；
     * 参数不成对或出错时返回 null
     */
    public static String toJSONString(Object... keyValues) {
        // A null array or an odd count such as ("a", 1, "b") returns null before any JSON is
        // built.
        if (keyValues == null || keyValues.length % 2 != 0) {
            return null;
        }
        try {
            // The true argument makes fastjson keep keys in insertion order; a repeated key keeps
            // its first position and takes the last value.
            JSONObject json = new JSONObject(true);
            for (int i = 0; i < keyValues.length; i += 2) {
                json.put(String.valueOf(keyValues[i]), keyValues[i + 1]);
            }
            return json.toJSONString();
        } catch (Exception e) {
            LogUtils.e(e);
            return null;
        }
    }

    /**
     * 按 "|" 拆分，空字符串为空数组
     */
    public static String[] split(String s) {
        if (TextUtils.isEmpty(s)) {
            return new String[0];
        }
        // String.split drops trailing empty strings, so "a|b|" gives two items, while "a||b" keeps
        // an empty middle item.
        return s.split("\\|");
    }

    /**
     * 按 "$|￥" 拆分（机构地址：详细地址$|￥省$|￥市$|￥区）
     */
    public static String[] splitWitch$(String s) {
        if (TextUtils.isEmpty(s)) {
            return new String[0];
        }
        // The separator is the three characters $, | and ￥, with $ and | escaped for the regex; an
        // address joined with it splits back into its four parts.
        return s.split("\\$\\|￥");
    }

    /**
     * 按 "|" 拆分为可修改的列表，空字符串为空列表
     */
    public static ArrayList<String> splitToList(String s) {
        // Arrays.asList is fixed-size, so copying it into an ArrayList lets callers add and remove
        // items.
        return new ArrayList<>(Arrays.asList(split(s)));
    }

    /**
     * 用 "|" 拼接
     */
    public static String append(List<String> list) {
        return append(list, SEPARATOR);
    }

    public static String append(List<String> list, String separator) {
        if (list == null) {
            return "";
        }
        // TextUtils.join appends each item as text, so a null entry appears as "null" in the
        // joined string.
        return TextUtils.join(separator, list);
    }

    /**
     * 用 "," 拼接
     */
    public static String arr2String(List<String> list) {
        return append(list, ",");
    }

    /**
     * 图片地址字符串转为列表
     */
    public static ArrayList<String> convertImages(String images) {
        return splitToList(images);
    }

    public static ArrayList<String> convertImages2String(String images) {
        return splitToList(images);
    }

    /**
     * 图片列表（路径字符串或 ImageItem）用 "|" 拼接为一个字符串
     */
    public static String images2files(List<?> images) {
        if (images == null) {
            return "";
        }
        List<String> paths = new ArrayList<>();
        for (Object image : images) {
            if (image instanceof ImageItem) {
                // An ImageItem contributes its path field; anything else goes through
                // String.valueOf, so a null item becomes "null".
                paths.add(((ImageItem) image).path);
            } else {
                paths.add(String.valueOf(image));
            }
        }
        return append(paths);
    }

    /**
     * 上传后的图片按原顺序拼接：本地路径换成 maps 中对应的网址，其余原样保留
     */
    public static String appendImgs(List<String> imgList, Map<String, String> maps) {
        List<String> urls = new ArrayList<>();
        for (String img : imgList) {
            // Order follows imgList, not maps: ["local.jpg", "remote"] with local.jpg mapped to
            // "u1" gives "u1|remote".
            if (maps != null && maps.containsKey(img)) {
                urls.add(maps.get(img));
            } else {
                urls.add(img);
            }
        }
        return append(urls);
    }

    /**
     * 上传文件名：原文件名加时间后取 MD5，避免重名
     */
    public static String changePicName(String name) {
        // Mixing in the current millisecond gives the same name a different hash when it is
        // renamed again in a later millisecond.
        return MD5(name + System.currentTimeMillis());
    }

    /**
     * 去掉 html 换行标签
     */
    public static String removeBr(String s) {
        if (s == null) {
            return "";
        }
        // Matches <br>, <br/> and <br /> with any inner spacing; the match is case-sensitive, so
        // <BR> stays.
        return s.replaceAll("<br\\s*/?>", "");
    }

    /**
     * 全角转半角，避免 TextView 因全角字符提前换行
     */
    public static String ToDBC(String input) {
        if (input == null) {
            return "";
        }
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            // U+3000, the ideographic space (12288), becomes an ASCII space (32); U+FF01 to U+FF5E
            // shift down by 65248 onto U+0021 to U+007E, so full-width '１' (65297) becomes '1'
            // (49).
            if (c[i] == 12288) {
                c[i] = (char) 32;
            } else if (c[i] > 65280 && c[i] < 65375) {
                c[i] = (char) (c[i] - 65248);
            }
        }
        return new String(c);
    }

    /**
     * html 文本中的链接点击后在 WebActivity 中打开
     */
    public static CharSequence getClickableHtml(String html) {
        if (html == null) {
            return "";
        }
        Spanned spanned = Html.fromHtml(html);
        SpannableStringBuilder builder = new SpannableStringBuilder(spanned);
        // The spans are collected into an array once, so replacing them inside the loop does not
        // disturb the iteration.
        URLSpan[] urls = builder.getSpans(0, spanned.length(), URLSpan.class);
        for (final URLSpan span : urls) {
            int start = builder.getSpanStart(span);
            int end = builder.getSpanEnd(span);
            int flags = builder.getSpanFlags(span);
            // The new span takes the link's range and flags, and the URL is read from the captured
            // span when the link is tapped.
            builder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Intent intent = new Intent(widget.getContext(), WebActivity.class);
                    intent.putExtra("title", "");
                    intent.putExtra("url", span.getURL());
                    widget.getContext().startActivity(intent);
                }
            }, start, end, flags);
            // Removing the original URLSpan leaves only the in-app page to open on a tap.
            builder.removeSpan(span);
        }
        return builder;
    }

    /**
     * 输入框不能输入表情等符号
     */
    public static void setEditTextNoSymbol(EditText... editTexts) {
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                StringBuilder sb = new StringBuilder();
                boolean changed = false;
                for (int i = start; i < end; i++) {
                    char c = source.charAt(i);
                    int type = Character.getType(c);
                    // Emoji outside the Basic Multilingual Plane arrive as surrogate pairs, both
                    // halves of type SURROGATE, and pictographs such as © are OTHER_SYMBOL; both
                    // are dropped, so pasting "ab😀" keeps "ab".
                    if (type == Character.SURROGATE || type == Character.OTHER_SYMBOL) {
                        changed = true;
                    } else {
                        sb.append(c);
                    }
                }
                // Returning null accepts the input unchanged; a returned string replaces only the
                // inserted range.
                return changed ? sb.toString() : null;
            }
        };
        for (EditText editText : editTexts) {
            InputFilter[] old = editText.getFilters();
            // Appends to the existing filters rather than replacing them, so a length limit
            // already set on the field still applies.
            InputFilter[] filters = Arrays.copyOf(old, old.length + 1);
            filters[old.length] = filter;
            editText.setFilters(filters);
        }
    }

    /*******************************时间********************************************************/

    /**
     * 时间字符串转毫秒：纯数字按毫秒读，否则按 yyyy-MM-dd HH:mm:ss 读，失败为 -1
     */
    private static long toMillis(String time) {
        if (TextUtils.isEmpty(time)) {
            return -1;
        }
        // A digit-only string is read as epoch milliseconds; one too long for a long makes
        // parseLong throw NumberFormatException instead of returning -1.
        if (TextUtils.isDigitsOnly(time)) {
            return Long.parseLong(time);
        }
        return TimeUtils.string2Millis(time);
    }

    /**
     * 倒计时：precision 为精度，如 2 为 "1天2小时"，4 为 "1天2小时3分钟4秒"
     */
    public static String getFitTimeSpan(long millis, int precision) {
        // Every unit up to the precision is written, zeros included: the callers cut the text at
        // the unit names.
        String[] units = {"天", "小时", "分钟", "秒"};
        long[] unitMillis = {86400000L, 3600000L, 60000L, 1000L};
        StringBuilder span = new StringBuilder();
        for (int i = 0; i < Math.min(precision, units.length); i++) {
            // 90061000 ms with precision 4 gives "1天1小时1分钟1秒"; with precision 2 the minutes and
            // seconds are dropped, not rounded, giving "1天1小时"; precision above 4 is capped at 4.
            span.append(millis / unitMillis[i]).append(units[i]);
            millis %= unitMillis[i];
        }
        return span.toString();
    }

    /**
     * 友好时间：刚刚、x分钟前、今天 HH:mm、昨天 HH:mm 等
     */
    public static String getFriendlyTimeSpanByNow(long millis) {
        return TimeUtils.getFriendlyTimeSpanByNow(millis);
    }

    public static String getFriendlyTimeSpanByNow(String time) {
        long millis = toMillis(time);
        // When toMillis returns -1 for empty or unreadable text, the input comes back as given, so
        // the raw text is shown.
        return millis == -1 ? time : TimeUtils.getFriendlyTimeSpanByNow(millis);
    }

    public static String getfriendlyTime(long millis) {
        return getFriendlyTimeSpanByNow(millis);
    }

    /**
     * 列表中的创建时间："2019-03-08 12:30:00" 为 "03-08 12:30"
     */
    public static String getCreateTime(String createTime) {
        long millis = toMillis(createTime);
        // Same fallback as above: text that cannot be read is returned unchanged instead of being
        // formatted.
        return millis == -1 ? createTime : TimeUtils.millis2String(millis, "MM-dd HH:mm");
    }

    /**
     * 日期："2019-03-08 12:30:00" 为 "2019-03-08"
     */
    public static String formatDate(String time) {
        long millis = toMillis(time);
        return millis == -1 ? time : TimeUtils.millis2String(millis, "yyyy-MM-dd");
    }

    /**
     * "yyyy年MM月dd日" 这一天是否已经过去
     */
    public static boolean isPastDate(String date) {
        long millis = TimeUtils.string2Millis(date, "yyyy年MM月dd日");
        // A day counts as past only once its full 24 hours have ended: parsed midnight plus one
        // day must be at or before now, so today is never past, and unparseable text gives false.
        return millis != -1 && millis + 24 * 60 * 60 * 1000L <= System.currentTimeMillis();
    }

    /**
     * 日期选择结果
     */
    public interface OnTimeSetListener {
        void onTimeSet(String date);
    }

    private static Calendar calendar(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return calendar;
    }

    /**
     * 选择日期和时间，结果为 yyyy-MM-dd HH:mm:ss
     */
    public static void showDate(String title, long time, OnTimeSetListener listener) {
        showDate(title, 0, time, listener);
    }

    /**
     * 选择日期和时间，不能早于 minTime（为 0 时不限），结果为 yyyy-MM-dd HH:mm:ss
     */
    public static void showDate(final String title, long minTime, long time, final OnTimeSetListener listener) {
        // Both dialogs open on this activity; the date callback opens a time dialog seeded with
        // c's hour and minute, and the listener fires only after both are set.
        final Activity activity = AppManager.getAppManager().currentActivity();
        final Calendar c = calendar(time);
        DatePickerDialog dialog = new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, final int year, final int month, final int dayOfMonth) {
                TimePickerDialog timeDialog = new TimePickerDialog(activity, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        Calendar picked = Calendar.getInstance();
                        // Seconds are set to 0, while the new Calendar keeps the current
                        // milliseconds; the output pattern leaves them out.
                        picked.set(year, month, dayOfMonth, hourOfDay, minute, 0);
                        listener.onTimeSet(TimeUtils.millis2String(picked.getTimeInMillis(), "yyyy-MM-dd HH:mm:ss"));
                    }
                }, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), true);
                timeDialog.setTitle(title);
                timeDialog.show();
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        if (minTime > 0) {
            // setMinDate bounds only the date picker; the time dialog sets no bound of its own.
            dialog.getDatePicker().setMinDate(minTime);
        }
        dialog.setTitle(title);
        dialog.show();
    }

    /**
     * 选择日期，结果为 yyyy-MM-dd 00:00:00
     */
    public static void showDateWithNoHour(long time, OnTimeSetListener listener) {
        showDateWithNoHour(null, time, listener);
    }

    public static void showDateWithNoHour(String title, long time, OnTimeSetListener listener) {
        // The pattern writes the time as literal 00:00:00, matching the Calendar set to midnight
        // below.
        showDatePicker(title, time, "yyyy-MM-dd 00:00:00", false, listener);
    }

    /**
     * 选择年月，结果为 yyyy-MM
     */
    public static void showDateWithNoDay(String title, long time, OnTimeSetListener listener) {
        showDatePicker(title, time, "yyyy-MM", false, listener);
    }

    /**
     * 选择年月或"至今"，结果为 yyyy-MM 或 "至今"
     */
    public static void showDateWithNoDayAndRightNow(String title, long time, OnTimeSetListener listener) {
        showDatePicker(title, time, "yyyy-MM", true, listener);
    }

    private static void showDatePicker(String title, long time, final String pattern, boolean withRightNow, final OnTimeSetListener listener) {
        Calendar c = calendar(time);
        DatePickerDialog dialog = new DatePickerDialog(AppManager.getAppManager().currentActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar picked = Calendar.getInstance();
                // The picker's month is zero-based, the same base Calendar.set expects, so it
                // passes straight through.
                picked.set(year, month, dayOfMonth, 0, 0, 0);
                listener.onTimeSet(TimeUtils.millis2String(picked.getTimeInMillis(), pattern));
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        if (withRightNow) {
            // The neutral button reports the literal "至今" instead of a date, so the listener
            // receives either that text or yyyy-MM.
            dialog.setButton(DialogInterface.BUTTON_NEUTRAL, "至今", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    listener.onTimeSet("至今");
                }
            });
        }
        if (title != null) {
            dialog.setTitle(title);
        }
        dialog.show();
    }

    /*******************************其他********************************************************/

    /**
     * 评分向下取到半星：4.7 为 4.5
     */
    public static float floorStar(float score) {
        // Doubles, floors, then halves: 3.2 becomes 6.4, then 6, then 3.0, and 3.5 stays 3.5.
        return (float) (Math.floor(score * 2) / 2);
    }

    public static int dp2px(float dp) {
        return SizeUtils.dp2px(dp);
    }

    public static int px2dp(float px) {
        return SizeUtils.px2dp(px);
    }

    public static void hideSoftInput(Activity activity) {
        KeyboardUtils.hideSoftInput(activity);
    }

    public static boolean copy(File src, File dest) {
        return FileUtils.copy(src, dest);
    }

    /**
     * 文件大小：1536 为 "1.500KB"
     */
    public static String getFormatSize(long size) {
        return ConvertUtils.byte2FitMemorySize(size);
    }

    /**
     * 读取 assets 中的文件内容
     */
    public static String getJson(Context context, String fileName) {
        try {
            // The whole asset is read into one string as UTF-8; a missing file or read error is
            // logged and gives null.
            InputStream is = context.getAssets().open(fileName);
            String json = ConvertUtils.inputStream2String(is, "UTF-8");
            is.close();
            return json;
        } catch (IOException e) {
            LogUtils.e(e);
            return null;
        }
    }

    /**
     * 本地图片转为 Base64 字符串
     */
    public static String pathToBase64(String path) {
        // The whole file is read into memory before encoding, and the Base64 text is about four
        // thirds the file's size.
        return EncodeUtils.base64Encode2String(FileIOUtils.readFile2BytesByStream(path));
    }

    public static boolean isAliPayInstalled(Context context) {
        try {
            // A lookup with flags 0 only tests whether the package is present;
            // NameNotFoundException means it is absent.
            context.getPackageManager().getPackageInfo("com.eg.android.AlipayGphone", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isWxAppInstalledAndSupported(Context context) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, null);
        // Requires both an installed app and a supported API level at least the SDK's pay-support
        // constant.
        return api.isWXAppInstalled() && api.getWXAppSupportAPI() >= Build.PAY_SUPPORTED_SDK_INT;
    }

    /**
     * 开发用：打印接口返回的字段中 cls 没有声明的
     */
    public static void queryFields(org.json.JSONObject json, Class<?> cls) {
        List<String> names = new ArrayList<>();
        // A field's Java name and any @SerializedName value both count as known; getDeclaredFields
        // skips inherited fields, so keys mapped there are reported as missing.
        for (Field field : cls.getDeclaredFields()) {
            names.add(field.getName());
            SerializedName serializedName = field.getAnnotation(SerializedName.class);
            if (serializedName != null) {
                names.add(serializedName.value());
            }
        }
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            if (!names.contains(key)) {
                LogUtils.d(cls.getSimpleName() + " 缺少字段: " + key);
            }
        }
    }

    /*******************************支付********************************************************/

    /**
     * 交易记录转为支付页的数据（同名字段）
     */
    public static PayData getPayData(TranscationRecord record) {
        // Copies by serializing to JSON and back, so only fields whose JSON names match in PayData
        // are filled and the rest keep their defaults.
        return GSON.fromJson(GSON.toJson(record), PayData.class);
    }

    /**
     * 打开支付页，支付页按 recordId 读取交易记录
     */
    public static void goPay(int recordId) {
        Activity activity = AppManager.getAppManager().currentActivity();
        Intent intent = new Intent(activity, PayPageActivity.class);
        intent.putExtra("recordId", recordId);
        // The outcome returns to the launching activity's onActivityResult under request code 4.
        activity.startActivityForResult(intent, 4);
    }

    public static void goPay(TranscationRecord record) {
        Activity activity = AppManager.getAppManager().currentActivity();
        Intent intent = new Intent(activity, PayPageActivity.class);
        // The PayData object goes in as an extra, so the pay page receives the data itself rather
        // than a recordId to look up.
        intent.putExtra("data", getPayData(record));
        activity.startActivityForResult(intent, 4);
    }
}
