/*
 * Shows an order's state as a text label on a rounded background in an inflated layout. The label
 * can start from an XML attribute, and callers later replace it through either setState overload.
 */
package com.ralrivio.parallelwitkey.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrivio.parallelwitkey.R;

public class CommonOrderState extends LinearLayout {

    private TextView mState;

    public CommonOrderState(Context context) {
        super(context);
        init(context, null);
    }

    public CommonOrderState(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CommonOrderState(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Inflating with this view as the root attaches the layout's views to this LinearLayout,
        // so the label is found inside this view's own tree.
        mState = LayoutInflater.from(context).inflate(R.layout.common_order_state, this).findViewById(R.id.state);
        praseStyle(context, attrs);
    }

    private void praseStyle(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CommonOrderState);
            mState.setText(array.getString(R.styleable.CommonOrderState_commonOrderState_stateText));
            array.recycle();
        }
    }

    public void setState(String state) {
        // Only the exact text "关闭" gets the gray background. Every other string, including null,
        // gets the primary-colored one.
        if ("关闭".equals(state)) {
            mState.setBackgroundResource(R.drawable.fillet_20_solid_gray);
        } else {
            mState.setBackgroundResource(R.drawable.fillet_20_solid_primary);
        }
        mState.setText(state);
    }

    /**
     * Only the text changes here. The background stays whatever the last String call or the layout
     * set.
     */
    public void setState(int resid) {
        mState.setText(resid);
    }
}
