/*
 * A horizontal LinearLayout that shows a single deadline line of text in a view inflated from a
 * layout resource. Every constructor runs init, which inflates the layout, looks up the text view
 * and then applies the XML attributes. parseStyle builds the first text from the day-count
 * attribute, and setText later replaces the whole text with a different suffix.
 */
package com.ralrivio.parallelwitkey.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ObjectUtils;
import com.ralrivio.parallelwitkey.R;

//订单结束时间
public class OrderDeadline extends LinearLayout {
    /**
     * This is the only text view; parseStyle and setText both write to it, so it must be looked up
     * before either of them runs.
     */
    private TextView mDealine;

    public OrderDeadline(Context context) {
        super(context);
        init(context, null);
    }

    public OrderDeadline(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public OrderDeadline(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Because this is passed as the root, the layout's views are attached to this widget and
        // view is this widget. The lookup below must come before parseStyle, which uses mDealine.
        View view = LayoutInflater.from(context).inflate(R.layout.commom_oder_deadline, this);
        mDealine = view.findViewById(R.id.deadline);
        parseStyle(context, attrs);
    }

    /**
     * Reads the day count, text colour and text size from the XML attributes. Without attributes, the inflated layout's own text and style stay as they are.
     */
    private void parseStyle(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.OrderDeadline);
            // A missing or empty attribute gives "0天到期". For example, a value of "3" gives "3天到期".
            if (ObjectUtils.isEmpty(typedArray.getString(R.styleable.OrderDeadline_orderDeadline_dealineText))){
                mDealine.setText("0天到期");
            }else{
                mDealine.setText(typedArray.getString(R.styleable.OrderDeadline_orderDeadline_dealineText) + "天到期");
            }
            // getDimension returns pixels, hence COMPLEX_UNIT_PX. The 15sp default is converted by
            // sp2px: at scaledDensity 2 it becomes 30px.
            mDealine.setTextSize(TypedValue.COMPLEX_UNIT_PX, typedArray.getDimension(R.styleable.OrderDeadline_orderDeadline_dealineTextSize,sp2px(15)));
            mDealine.setTextColor(typedArray.getColor(R.styleable.OrderDeadline_orderDeadline_dealineTextColor,getResources().getColor(R.color.c_33_33_33)));
            // The array must not be read after recycle, so every attribute read stays above this
            // line.
            typedArray.recycle();
        }
    }

    public void setText(String deadline){
        // The text is replaced outright with the "结束" suffix, and the day-count format is not
        // kept.
        mDealine.setText(deadline + "结束");
    }

    private float sp2px(float spValue) {
        final float fontScale = getContext().getResources().getDisplayMetrics().scaledDensity;
        // The value is scaledDensity times sp with no rounding; the float is used directly as a
        // pixel size.
        return (spValue * fontScale);
    }
}
