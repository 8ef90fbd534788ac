package com.ralrivio.parallelwitkey.utils;

import java.util.regex.Pattern;

/**
 * 正则校验
 */
public class RegexHelper {

    /**
     * input 整体匹配 regex 时为 true；input 为 null 时为 false
     */
    public static boolean isMatch(String regex, CharSequence input) {
        return input != null && Pattern.matches(regex, input);
    }
}
