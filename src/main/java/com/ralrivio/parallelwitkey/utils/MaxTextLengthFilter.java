/*
 * An EditText InputFilter that caps text by weighted length: each char below 128 counts 1 and any
 * other char counts 2, so a max of 10 allows 10 ASCII or 5 Chinese chars. filter first weighs the
 * existing text, minus the range being replaced, then admits new chars up to the cap and trims the
 * rest. When it trims, it shows the toast built once in the constructor.
 */
package com.ralrivio.parallelwitkey.utils;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.Gravity;
import android.widget.Toast;

/**
 * 输入限制,判断是否还可以输入，构造 EditText 的 filter
 */
public class MaxTextLengthFilter implements InputFilter {
    private int mMaxLength;
    private Toast toast;

    public MaxTextLengthFilter(Context context,int max) {
        mMaxLength = max;
        toast = Toast.makeText(context, "限" + max/2 + "个汉字或" + max + "个英文数字！", Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER,0,0);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        //原先输入框内容的长度，中文按照两个字符计算
        int dindex = 0;
        int count = 0;
        while (count <= mMaxLength && dindex < dest.length()) {
            char c = dest.charAt(dindex++);
            // Skips dest[dstart..dend-1], the range this edit replaces.
            if (dindex > dstart && dindex <= dend) continue;
            if (c < 128) {
                count = count + 1;
            } else {
                count = count + 2;
            }
        }

        //超过限制长度之后，不再接受新输入
        if (count > mMaxLength) {
            toast.show();
            return "";
        }

        //新添加的文本长度，中文按照两个字符计算
        int sindex = 0;
        while (count <= mMaxLength && sindex < source.length()) {
            char c = source.charAt(sindex++);
            if (c < 128) {
                count = count + 1;
            } else {
                count = count + 2;
            }
        }

        //超出长度后截取字符，char小于128为英文字符，占一个字节
        if (count > mMaxLength) {
            toast.show();
            // For example, with a cap of 10, an existing weight of 8 and source "abc": a→9, b→10,
            // c→11 ends the loop at sindex 3, and stepping back to 2 keeps "ab".
            sindex--;
        }
        return source.subSequence(0, sindex);

    }


}
