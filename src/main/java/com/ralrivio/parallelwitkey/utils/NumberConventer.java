/*
 * Converts an int of up to five digits to Chinese numerals by emitting the leading digit and its
 * place character, then recursing on the remainder.
 */
package com.ralrivio.parallelwitkey.utils;

public class NumberConventer {

    //获取单个汉字
    private static String GetCH(int input) {
        // Maps 1 to 9 to one character each; 0 and any other value give an empty string, which is
        // how zero digits drop out of the recursion.
        String s = "";
        switch (input) {
            case 1:
                s = "一";
                break;
            case 2:
                s = "二";
                break;
            case 3:
                s = "三";
                break;
            case 4:
                s = "四";
                break;
            case 5:
                s = "五";
                break;
            case 6:
                s = "六";
                break;
            case 7:
                s = "七";
                break;
            case 8:
                s = "八";
                break;
            case 9:
                s = "九";
                break;
        }
        return s;

    }

    public static String ToCH(int intInput) {
        String si = String.valueOf(intInput);
        int inputLength = si.length();
        String s = "";
        if (inputLength == 1) {
            return "" + GetCH(intInput);
        }
        if (si.length() == 2) {
            String resync = si.substring(0, 1);
            // In two-digit numbers a leading 1 is left out: 15 gives 十五, and 10 gives 十 plus
            // ToCH(0), which is just 十.
            if (resync.equals("1")) {
                s = s + "十" + ToCH(intInput % 10);
            } else {
                s = s + GetCH(intInput / 10) + "十" + ToCH(intInput % 10);
            }
        } else if (si.length() == 3) {
            s = GetCH(intInput / 100) + "百";
            // 零 is inserted when the remainder is non-zero but has fewer digits than the lower
            // places: 105 leaves 5 and becomes 一百零五, while 100 leaves 0 and stays 一百.
            if (intInput % 100 != 0 && String.valueOf(intInput % 100).length() < 2) {
                s = s + "零" + ToCH(intInput % 100);
            } else {
                s = s + ToCH(intInput % 100);
            }
        } else if (si.length() == 4) {
            s = GetCH(intInput / 1000) + "千";
            if (intInput % 1000 != 0 && String.valueOf(intInput % 1000).length() < 3) {
                s = s + "零" + ToCH(intInput % 1000);
            } else {
                s = s + ToCH(intInput % 1000);
            }
        } else if (si.length() == 5) {
            s = GetCH(intInput / 10000) + "萬";
            if (intInput % 10000 != 0 && String.valueOf(intInput % 10000).length() < 4) {
                s = s + "零" + ToCH(intInput % 10000);
            } else {
                s = s + ToCH(intInput % 10000);
            }
        }

        // Inputs with six or more digits match no branch and return an empty string.
        return s;
    }

}
