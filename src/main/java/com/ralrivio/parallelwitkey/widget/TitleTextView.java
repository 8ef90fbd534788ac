package com.ralrivio.parallelwitkey.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.utils.NumberConventer;
import com.ralrivio.parallelwitkey.utils.Utils;

import java.util.List;

/**
 * Text made of a title followed by a message. The message takes the view's text color
 * (setTextColor); the title keeps that color too unless setTitleColor gives it its own. The
 * title can come from the ttv_title attribute and the message starts as the view's text.
 */
public class TitleTextView extends TextView {

    private String mTitle;
    private String mMsg;
    private Integer mTitleColor;

    public TitleTextView(Context context) {
        this(context, null);
    }

    public TitleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TitleTextView);
        mTitle = array.getString(R.styleable.TitleTextView_ttv_title);
        array.recycle();
        if (mTitle == null) {
            mTitle = "";
        }
        mMsg = getText().toString();
        refresh();
    }

    public void setTitle(String title) {
        mTitle = title;
        refresh();
    }

    public void setMsg(String msg) {
        mMsg = msg;
        refresh();
    }

    public void setTitleColor(int color) {
        mTitleColor = color;
        refresh();
    }

    /**
     * Shows the prize list of a contest order, one prize a line, from its amounts as
     * Utils.splitToList splits them: "500|300" gives "一等奖：¥500.00" and "二等奖：¥300.00".
     */
    public void setBonusContent(String bonusContent) {
        StringBuilder builder = new StringBuilder();
        List<String> amounts = Utils.splitToList(bonusContent);
        for (int i = 0; i < amounts.size(); i++) {
            if (i > 0) {
                builder.append("\n");
            }
            builder.append(NumberConventer.ToCH(i + 1)).append("等奖：¥")
                    .append(Utils.formatCurrency(Double.valueOf(amounts.get(i))));
        }
        setMsg(builder.toString());
    }

    private void refresh() {
        SpannableString text = new SpannableString(mTitle + mMsg);
        if (mTitleColor != null) {
            text.setSpan(new ForegroundColorSpan(mTitleColor), 0, mTitle.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setText(text);
    }
}
