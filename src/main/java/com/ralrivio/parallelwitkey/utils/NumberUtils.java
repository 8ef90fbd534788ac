/*
 * Parses a decimal string with Double.valueOf; on null or malformed input it logs the exception
 * and returns 0.
 */
package com.ralrivio.parallelwitkey.utils;

import com.blankj.utilcode.util.LogUtils;

public class NumberUtils {

    public static double StringToDouble(String num) {
        try {
            return Double.valueOf(num);
        } catch (Exception e) {
            LogUtils.e(e);
        }
        return 0;
    }

}
