/*
 * Combines an image and a text label into one clickable item. Optional XML attributes set the
 * initial image and title. setButtonImgAndContentClick replaces both at runtime and attaches a
 * click handler to the whole layout.
 */
package com.ralrivio.parallelwitkey.View.order;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ObjectUtils;
import com.ralrivio.parallelwitkey.R;

/**
 * 订单详情 底部按钮
 */

public class OrderDetailsBottomButton extends LinearLayout {

    private ImageView mButtonImg;
    private TextView mButtonContent;

    public OrderDetailsBottomButton(Context context) {
        super(context);
        init(context, null);
    }

    public OrderDetailsBottomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public OrderDetailsBottomButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Inflates first, because parseStyle writes into the image and text views found here.
     */
    private void init(Context context, AttributeSet attrs) {
        LayoutInflater inflate = LayoutInflater.from(context);
        View root = inflate.inflate(R.layout.order_details_bottom_button, this);
        mButtonImg = root.findViewById(R.id.iv_button_img);
        mButtonContent = root.findViewById(R.id.tv_button_content);

        parseStyle(context, attrs);
    }

    private void parseStyle(Context context, AttributeSet attrs) {
        // With no attributes, as from the one-argument constructor, the image and text keep
        // whatever the inflated layout defines.
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.OrderDetailsBottomButton);
            // demand_close is the default image.
            int imgResId = ta.getResourceId(R.styleable.OrderDetailsBottomButton_orderDetailsBottomButton_imgResId, R.mipmap.demand_close);
            if (ObjectUtils.isEmpty(imgResId)) {
                mButtonImg.setBackgroundResource(R.mipmap.demand_close);
            } else {
                mButtonImg.setBackgroundResource(ta.getResourceId(R.styleable.OrderDetailsBottomButton_orderDetailsBottomButton_imgResId, R.mipmap.demand_close));
            }
            String title = ta.getString(R.styleable.OrderDetailsBottomButton_orderDetailsBottomButton_title);
            // An absent or empty title attribute falls back to the default close-order label.
            if (ObjectUtils.isEmpty(title)) {
                mButtonContent.setText("关闭订单");
            } else {
                mButtonContent.setText(ta.getString(R.styleable.OrderDetailsBottomButton_orderDetailsBottomButton_title));
            }
            // Releases the TypedArray; it must not be read after this call.
            ta.recycle();
        }
    }

    /**
     * Makes the button visible again even if it was hidden, sets the image as a background rather
     * than a source, and attaches the listener to this layout rather than to either child.
     */
    public void setButtonImgAndContentClick(int imgResId, String content, OnClickListener onClickListener) {
        setVisibility(VISIBLE);
            mButtonImg.setBackgroundResource(imgResId);
            mButtonContent.setText(content);
            setOnClickListener(onClickListener);
    }

    /**
     * Exposes the child views so callers can make changes this class does not offer.
     */
    public ImageView getButtonImg() {
        return mButtonImg;
    }

    public TextView getButtonContent() {
        return mButtonContent;
    }
}
