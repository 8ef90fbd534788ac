/*
 * Shows a user id with a "UID " prefix in an inflated single-label layout. The id comes either
 * from an XML attribute or from setUserid.
 */
package com.ralrivio.parallelwitkey.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ObjectUtils;
import com.ralrivio.parallelwitkey.R;

/**
 * 通用User ID
 */

public class CommonUserId extends LinearLayout {

    private TextView mUserid;

    public CommonUserId(Context context) {
        super(context);
        init(context, null);
    }

    public CommonUserId(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CommonUserId(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attributeSet) {
        // Inflating with this view as the root puts the label inside this view's own tree.
        mUserid = LayoutInflater.from(context).inflate(R.layout.common_user_id, this).findViewById(R.id.userid);
        parseStyle(context, attributeSet);
    }

    private void parseStyle(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CommonUserId);
            // From XML, a missing or empty id shows as "UID 0001". setUserid has no such fallback,
            // so passing null there shows "UID null".
            if (ObjectUtils.isEmpty(array.getString(R.styleable.CommonUserId_commonUserId_userid))) {
                mUserid.setText("UID 0001");
            } else {
                mUserid.setText("UID " + array.getString(R.styleable.CommonUserId_commonUserId_userid));
            }
            array.recycle();
        }
    }

    /**
     * Callers pass the bare id, so "42" is shown as "UID 42".
     */
    public void setUserid(String userid) {
        mUserid.setText("UID " + userid);
    }
}
