package com.ralrivio.parallelwitkey.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.ralrivio.parallelwitkey.R;

/**
 * One row of a settings-style list: an optional icon and a title on the left, a content text and
 * an arrow on the right. The parts can be given by attributes and reached through the getters.
 */
public class GeneralView extends LinearLayout {

    private ImageView mImgLeft;
    private TextView mTvLeft;
    private TextView mTvRight;
    private ImageView mImgRight;

    public GeneralView(Context context) {
        this(context, null);
    }

    public GeneralView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setMinimumHeight(SizeUtils.dp2px(50));
        setPadding(SizeUtils.dp2px(15), 0, SizeUtils.dp2px(15), 0);

        mImgLeft = new ImageView(context);
        LayoutParams imgLeftParams = new LayoutParams(SizeUtils.dp2px(24), SizeUtils.dp2px(24));
        imgLeftParams.rightMargin = SizeUtils.dp2px(10);
        addView(mImgLeft, imgLeftParams);

        mTvLeft = new TextView(context);
        mTvLeft.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mTvLeft.setTextColor(Color.parseColor("#333333"));
        addView(mTvLeft, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        // The content takes the remaining width and sits against the arrow.
        mTvRight = new TextView(context);
        mTvRight.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mTvRight.setTextColor(Color.parseColor("#999999"));
        mTvRight.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        LayoutParams tvRightParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        tvRightParams.leftMargin = SizeUtils.dp2px(10);
        tvRightParams.rightMargin = SizeUtils.dp2px(5);
        addView(mTvRight, tvRightParams);

        mImgRight = new ImageView(context);
        addView(mImgRight, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.GeneralView);
        mTvLeft.setText(array.getString(R.styleable.GeneralView_gv_left_text));
        mTvRight.setText(array.getString(R.styleable.GeneralView_gv_right_text));
        if (array.hasValue(R.styleable.GeneralView_gv_left_img)) {
            mImgLeft.setImageDrawable(array.getDrawable(R.styleable.GeneralView_gv_left_img));
        } else {
            mImgLeft.setVisibility(GONE);
        }
        mImgRight.setImageResource(array.getResourceId(R.styleable.GeneralView_gv_right_img, R.mipmap.arrow_right));
        array.recycle();
    }

    public TextView getmTvLeft() {
        return mTvLeft;
    }

    public TextView getmTvRight() {
        return mTvRight;
    }

    /**
     * Shows the left icon, which is hidden while it has no image, so the caller can load one.
     */
    public ImageView getmImgLeft() {
        mImgLeft.setVisibility(VISIBLE);
        return mImgLeft;
    }

    public void setLeftText(String text) {
        mTvLeft.setText(text);
    }

    public void setRightImgGone(boolean gone) {
        mImgRight.setVisibility(gone ? View.GONE : View.VISIBLE);
    }
}
