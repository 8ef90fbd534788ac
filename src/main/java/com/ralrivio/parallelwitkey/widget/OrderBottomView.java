/*
 * A bottom bar for order screens with up to two action buttons and a price area. XML attributes
 * can set the button texts and show flags, after which reSet hides everything. setLeft, setRight
 * and setPrice each make the bar visible and show their own part, and reSet hides it all again.
 */
package com.ralrivio.parallelwitkey.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.LinearLayoutCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.utils.enum_.HandleType;

public class OrderBottomView extends LinearLayoutCompat {

    /**
     * Set only by the constructors that receive attributes; it stays null with the one-argument
     * constructor, so initView skips attribute handling then. It is recycled and nulled once read.
     */
    TypedArray mTypedArray;
    LinearLayout mLlPrice;
    TextView mTvBottomLeft;
    TextView mTvBottomRight;
    TextView mTvPrice;

    public OrderBottomView(Context context) {
        super(context);
        initView();
    }

    public OrderBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.OrderBottomView);
        initView();
    }

    public OrderBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.OrderBottomView);
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.order_bottom_two, this);
        mTvBottomLeft = view.findViewById(R.id.tv_bottom_left);
        mTvBottomRight = view.findViewById(R.id.tv_bottom_right);
        mTvPrice = view.findViewById(R.id.tv_price);
        mLlPrice = view.findViewById(R.id.ll_price);
        if (mTypedArray != null) {
            // The show flags for left and right are both true by default. The texts replace the
            // button texts only when non-empty.
            if (mTypedArray.getBoolean(R.styleable.OrderBottomView_orderBottomView_showBottomLeft, true)) {
                mTvBottomLeft.setVisibility(View.VISIBLE);
            } else {
                mTvBottomLeft.setVisibility(View.GONE);
            }
            if (mTypedArray.getBoolean(R.styleable.OrderBottomView_orderBottomView_showBottomRight, true)) {
                mTvBottomRight.setVisibility(View.VISIBLE);
            } else {
                mTvBottomRight.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(mTypedArray.getString(R.styleable.OrderBottomView_orderBottomView_tvBottomLeftText))) {
                mTvBottomLeft.setText(mTypedArray.getString(R.styleable.OrderBottomView_orderBottomView_tvBottomLeftText));
            }
            if (!TextUtils.isEmpty(mTypedArray.getString(R.styleable.OrderBottomView_orderBottomView_tvBottomRightText))) {
                mTvBottomRight.setText(mTypedArray.getString(R.styleable.OrderBottomView_orderBottomView_tvBottomRightText));
            }
            mTypedArray.recycle();
            mTypedArray = null;
        }
        // Runs after the attributes are applied, so the bar and both buttons start hidden whatever
        // the show flags say. Texts from attributes stay in place for when a button is shown.
        reSet();
    }

    public void setLeft(HandleType handleType, View.OnClickListener listener) {
        setVisibility(View.VISIBLE);
        mTvBottomLeft.setVisibility(View.VISIBLE);
        mTvBottomLeft.setText(handleType.getTypeName_bottom());
        // Stores the HandleType under the R.string.handle_type key, so a click listener can tell
        // which action the button stands for by calling getTag with that key.
        mTvBottomLeft.setTag(R.string.handle_type, handleType);
        mTvBottomLeft.setOnClickListener(listener);
    }

    public void setRight(HandleType handleType, View.OnClickListener listener) {
        setVisibility(View.VISIBLE);
        mTvBottomRight.setVisibility(View.VISIBLE);
        mTvBottomRight.setText(handleType.getTypeName_bottom());
        mTvBottomRight.setTag(R.string.handle_type, handleType);
        // Same as setLeft for the right button; each call replaces the earlier text, tag and
        // listener.
        mTvBottomRight.setOnClickListener(listener);
    }

    /**
     * Shows the price area and the bar; the buttons keep their current visibility.
     */
    public void setPrice(CharSequence price) {
        setVisibility(View.VISIBLE);
        mLlPrice.setVisibility(View.VISIBLE);
        mTvPrice.setText(price);
    }

    /**
     * Hides both buttons, the price area and the bar, but leaves their texts, tags and listeners
     * in place.
     */
    public void reSet() {
        mTvBottomLeft.setVisibility(View.GONE);
        mTvBottomRight.setVisibility(View.GONE);
        mLlPrice.setVisibility(View.GONE);
        setVisibility(View.GONE);
    }

    public TextView getTvBottomLeft() {
        return mTvBottomLeft;
    }

    public TextView getTvBottomRight() {
        return mTvBottomRight;
    }

    public TextView getTvPrice() {
        return mTvPrice;
    }

    public LinearLayout getLlPrice() {
        return mLlPrice;
    }
}
