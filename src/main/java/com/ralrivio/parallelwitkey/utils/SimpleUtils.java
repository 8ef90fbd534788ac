/*
 * Masks the leading characters of a string with asterisks, and can optionally split the output
 * into blocks of four.
 */
package com.ralrivio.parallelwitkey.utils;

import android.text.TextUtils;

public class SimpleUtils {

    /**
     * 用*隐藏前 lengthTobeHide 个字符，isTwo 为 true 时每四个字符后添加空格
     */

    public static String hideKeyInfo(String s, int lengthTobeHide, boolean isTwo) {

        // Null or empty input gives an empty string, and a negative length returns s unchanged. A
        // length past the end masks every character.
        if (TextUtils.isEmpty(s)) {
            return "";
        }

        if (lengthTobeHide < 0) {
            return s;
        }

        StringBuilder hiddenInfo = new StringBuilder();
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            if (i < lengthTobeHide) {
                // With isTwo, a space follows every fourth character, including the last one:
                // "12345678", 4, true gives "**** 5678 ".
                if (isTwo && (i + 1) % 4 == 0) {
                    hiddenInfo.append( "* ");
                } else {
                    hiddenInfo.append("*");
                }

            } else {
                if (isTwo && (i + 1) % 4 == 0)
                    hiddenInfo.append(chars[i]).append(" ");
                else {
                    hiddenInfo.append(chars[i]);
                }
            }
        }
        return hiddenInfo.toString();
    }


}
