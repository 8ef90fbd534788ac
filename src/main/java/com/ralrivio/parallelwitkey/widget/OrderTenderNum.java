/*
 * A LinearLayout that shows how many bidders an order has, reusing OrderDeadline's layout and text
 * view id. Every constructor runs init, which inflates the layout, looks up the text view and then
 * applies the XML attributes. The count text comes from the attribute in parseStyle, and later
 * from setText. Both turn an empty value into "无人投标" and otherwise add the "人投标" suffix.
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

//投标人数
public class OrderTenderNum extends LinearLayout {
    /**
     * This is the only text view; parseStyle and setText both write to it.
     */
    private TextView mTvTenderNum;

    public OrderTenderNum(Context context) {
        super(context);
        init(context, null);
    }

    public OrderTenderNum(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public OrderTenderNum(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        View view = LayoutInflater.from(context).inflate(R.layout.commom_oder_deadline, this);
        mTvTenderNum = view.findViewById(R.id.deadline);
        parseStyle(context, attrs);
    }

    /**
     * The same layout and text view id as OrderDeadline are reused.
     */
    private void parseStyle(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.OrderTenderNum);
            // An empty or missing attribute shows "无人投标", while "7" becomes "7人投标". Unlike
            // setText, a literal "0" here still gets the suffix.
            if (ObjectUtils.isEmpty(typedArray.getString(R.styleable.OrderTenderNum_orderTenderNum_dealineText))){
                mTvTenderNum.setText("无人投标");
            }else{
                mTvTenderNum.setText(typedArray.getString(R.styleable.OrderTenderNum_orderTenderNum_dealineText) + "人投标");
            }
            // The size attribute is read in pixels with a 15sp default. The colour falls back to
            // the c_33_33_33 resource.
            mTvTenderNum.setTextSize(TypedValue.COMPLEX_UNIT_PX, typedArray.getDimension(R.styleable.OrderTenderNum_orderTenderNum_dealineTextSize,sp2px(15)));
            mTvTenderNum.setTextColor(typedArray.getColor(R.styleable.OrderTenderNum_orderTenderNum_dealineTextColor,getResources().getColor(R.color.c_33_33_33)));
            typedArray.recycle();
        }
    }

    public void setText(String num){
        // Calling equals on the literal handles null, and isEmpty is true for null or "". So null,
        // "" and "0" all show "无人投标", while "5" gives "5人投标" and "00" gives "00人投标".
        if ("0".equals(num) || ObjectUtils.isEmpty(num)){
            mTvTenderNum.setText("无人投标");
        }else {
            mTvTenderNum.setText(num + "人投标");
        }
    }

    private float sp2px(float spValue) {
        // The value is scaledDensity times sp with no rounding; it is used only as the default
        // text size in pixels.
        final float fontScale = getContext().getResources().getDisplayMetrics().scaledDensity;
        return (spValue * fontScale);
    }
}
