/*
 * Compound view that inflates common_user_id into this LinearLayout and shows a user id as "UID "
 * followed by the id, taken from an XML attribute at construction or set later with setUserid.
 */
package com.ralrivio.parallelwitkey.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ObjectUtils;
import com.ralrivio.parallelwitkey.R;

public class CommonUserId extends LinearLayout {
    private TextView mUserid;

    public CommonUserId(Context context) {
        super(context);
        init(context, null);
    }

    public CommonUserId(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CommonUserId(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Every constructor ends here; the TextView must be found before parseStyle writes to it.
     */
    private void init(Context context, AttributeSet attrs) {
        LayoutInflater mInflater = LayoutInflater.from(context);
        mUserid = mInflater.inflate(R.layout.common_user_id, this).findViewById(R.id.userid);
        parseStyle(context, attrs);
    }

    /**
     * Without attrs the label keeps the layout's own text until setUserid is called. With attrs, a
     * missing or empty userid value shows "UID 0001".
     */
    private void parseStyle(Context context, AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CommonUserId);
        String userid = a.getString(R.styleable.CommonUserId_commonUserId_userid);
        if (ObjectUtils.isEmpty(userid)) {
            mUserid.setText("UID " + "0001");
        } else {
            mUserid.setText("UID " + a.getString(R.styleable.CommonUserId_commonUserId_userid));
        }
        a.recycle();
    }

    /**
     * Overwrites whatever parseStyle set; a null userid appears as the word null after the prefix,
     * by Java string concatenation.
     */
    public void setUserid(String userid) {
        mUserid.setText("UID " + userid);
    }
}
