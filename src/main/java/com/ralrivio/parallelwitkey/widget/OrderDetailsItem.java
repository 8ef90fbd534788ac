/*
 * A vertical item built entirely in code: a horizontal title bar holding an accent bar, an
 * optional icon, a title and a right-aligned subtitle, with a divider below it. Each constructor
 * stores a TypedArray in mTypedArray and calls setUp. setUp builds the children through the create
 * and get helpers, each of which reads its own attributes from that array, and then recycles the
 * array. The helpers keep the icon, title, subtitle and divider in fields, which the getters
 * expose so callers can style the item further.
 */
package com.ralrivio.parallelwitkey.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.annotation.DrawableRes;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrivio.parallelwitkey.R;

public class OrderDetailsItem extends LinearLayoutCompat {

    private View mLine;
    private AppCompatTextView mTitle;
    /**
     * This array is valid only during construction. It is recycled at the end of setUp, so no
     * method may read it afterwards.
     */
    private TypedArray mTypedArray;
    private ImageView mTitleImg;
    /**
     * This stays null when the one-argument constructor is used.
     */
    private AttributeSet mAttrs;
    private AppCompatTextView mSubTitle;

    public OrderDetailsItem(Context context) {
        super(context);
        // With a null attribute set every getter returns its default: a 35dp height, the accent
        // bar and divider shown, and the icon hidden.
        mTypedArray = getContext().obtainStyledAttributes(null, R.styleable.OrderDetailsItem);
        setUp();
    }

    public OrderDetailsItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        mAttrs = attrs;
        mTypedArray = getContext().obtainStyledAttributes(mAttrs, R.styleable.OrderDetailsItem);
        setUp();
    }

    public OrderDetailsItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mAttrs = attrs;
        mTypedArray = getContext().obtainStyledAttributes(mAttrs, R.styleable.OrderDetailsItem);
        setUp();
    }

    private void setUp() {
        setOrientation(LinearLayoutCompat.VERTICAL);//设置垂直方向
        // The fixed indices put the title bar first and the divider second.
        addView(getLLTitle(),0);
        addView(getLine(),1);
        // recycle must stay last, because each helper above reads attributes from the array while
        // building its child.
        mTypedArray.recycle();
    }

    private LinearLayoutCompat getLLTitle(){
        LinearLayoutCompat mLlTitle = new LinearLayoutCompat(getContext());//标题行Title
        // The height attribute is read in pixels with a default of 35dp. At density 3, dp2px(35)
        // gives (int)105.5, which is 105.
        int height = (int) mTypedArray.getDimension(R.styleable.OrderDetailsItem_orderDetailsItem_height, dp2px(35));
        LinearLayoutCompat.LayoutParams layoutParams = new LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                height);
        mLlTitle.setLayoutParams(layoutParams);//设置宽高
        // The 15dp left padding matches the divider's 15dp left margin, so the divider starts in
        // line with the title content.
        mLlTitle.setPadding(dp2px(15),0,dp2px(15),0);
        mLlTitle.setOrientation(LinearLayoutCompat.HORIZONTAL);//水平布局
        mLlTitle.setGravity(Gravity.CENTER_VERTICAL);//内部item居中
        mLlTitle.addView(createLabel());//添加label
        mLlTitle.addView(createTitleImg());//添加图标
        mLlTitle.addView(createTitle());//添加标题
        mLlTitle.addView(createSubTitle());//添加副标题
        return mLlTitle;
    }

    private View createLabel() {
        View label = new View(getContext());//权重高度标志
        // The accent bar is 2dp wide and 13dp tall, with a 5dp gap before the next child.
        LinearLayoutCompat.LayoutParams layoutParams = new LinearLayoutCompat.LayoutParams(dp2px(2), dp2px(13));
        layoutParams.setMargins(0,0,dp2px(5),0);
        label.setLayoutParams(layoutParams);
        label.setBackgroundColor(Color.parseColor("#feaf38"));
        // The accent bar and the divider are shown by default, the icon is hidden by default.
        boolean showLabel = mTypedArray.getBoolean(R.styleable.OrderDetailsItem_orderDetailsItem_showLabel, true);
        if (showLabel){
            label.setVisibility(View.VISIBLE);
        }else {
            label.setVisibility(View.GONE);
        }
        return label;
    }

    private View createTitleImg() {
        mTitleImg = new ImageView(getContext());//图标
        // The icon is square, sized from the width attribute with a 15dp default. The background
        // may be unset, which leaves none.
        int imgSize = (int) mTypedArray.getDimension(R.styleable.OrderDetailsItem_orderDetailsItem_width, dp2px(15));
        LinearLayoutCompat.LayoutParams layoutParams = new LinearLayoutCompat.LayoutParams(imgSize,
                imgSize);
        layoutParams.setMargins(0,0,dp2px(10),0);
        mTitleImg.setLayoutParams(layoutParams);
        mTitleImg.setBackground(mTypedArray.getDrawable(R.styleable.OrderDetailsItem_orderDetailsItem_titleImgBackground));

        boolean showImage = mTypedArray.getBoolean(R.styleable.OrderDetailsItem_orderDetailsItem_isShowTitleImg, false);
        if (showImage){
            mTitleImg.setVisibility(View.VISIBLE);
        }else {
            mTitleImg.setVisibility(View.GONE);
        }
        return mTitleImg;
    }

    private AppCompatTextView createTitle() {
        //主标题
        AppCompatTextView title = new AppCompatTextView(getContext());
        LinearLayoutCompat.LayoutParams layoutParams = new LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0,0,0,0);
        title.setLayoutParams(layoutParams);
        // The title size is read in pixels with a 15sp default. The title colour defaults to
        // #333333.
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                mTypedArray.getDimension(R.styleable.OrderDetailsItem_orderDetailsItem_size2, sp2px(15)));
        title.setTextColor(mTypedArray.getColor(R.styleable.OrderDetailsItem_orderDetailsItem_color2,
                Color.parseColor("#333333")));
        // An unset text gives null, which the TextView shows as empty.
        title.setText(mTypedArray.getString(R.styleable.OrderDetailsItem_orderDetailsItem_text2));
        mTitle = title;
        return mTitle;
    }

    private AppCompatTextView createSubTitle() {
        //副标题
        AppCompatTextView subtitle = new AppCompatTextView(getContext());
        // MATCH_PARENT together with weight 1 makes the subtitle take the width left after the
        // accent bar, icon and title. Gravity END then puts its text at the right edge.
        LinearLayoutCompat.LayoutParams layoutParams = new LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0,0,0,0);
        layoutParams.weight = 1;
        subtitle.setLayoutParams(layoutParams);
        subtitle.setGravity(Gravity.END);
        // The subtitle size defaults to 15sp and its colour to #555555. An unset text leaves the
        // subtitle empty.
        subtitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                mTypedArray.getDimension(R.styleable.OrderDetailsItem_orderDetailsItem_size, sp2px(15)));
        subtitle.setTextColor(mTypedArray.getColor(R.styleable.OrderDetailsItem_orderDetailsItem_color,
                Color.parseColor("#555555")));
        subtitle.setText(mTypedArray.getString(R.styleable.OrderDetailsItem_orderDetailsItem_text));
        mSubTitle = subtitle;
        return mSubTitle;
    }

    private View getLine(){
        mLine = new View(getContext());//分割线
        LinearLayoutCompat.LayoutParams layoutParams = new LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                1);
        layoutParams.setMargins(dp2px(15),0,0,0);
        mLine.setLayoutParams(layoutParams);
        mLine.setBackgroundColor(Color.parseColor("#e3e3e3"));
        boolean showLint = mTypedArray.getBoolean(R.styleable.OrderDetailsItem_orderDetailsItem_showLine, true);
        //设置分割线是否显示
        mLine.setVisibility(showLint ? VISIBLE : GONE);
        return mLine;
    }

    public int dp2px(float dpValue) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel. At density 1.5, 15dp is 22.5,
        // plus 0.5 gives 23.0, which becomes 23.
        return (int) (dpValue * scale + 0.5f);
    }

    private float sp2px(float spValue) {
        final float fontScale = getContext().getResources().getDisplayMetrics().scaledDensity;
        // Unlike dp2px, this returns an unrounded float, which is passed directly as a pixel text
        // size.
        return (spValue * fontScale);
    }

    /*
        获取所有必备控件样式，提供调用者定制化设计需求
     */

    public TextView getTitle(){
        return mTitle;
    }
    public TextView getSubTitle(){
        return mSubTitle;
    }
    public ImageView getTitleImg(){return mTitleImg;}
    public void setLine(View line){
        mLine = line;
    }

    public void setTitleImg(ImageView titleImg){
        mTitleImg = titleImg;
    }

    public void setTitle(CharSequence charSequence){
        // This writes to the title view created in createTitle.
        mTitle.setText(charSequence);
    }

    /**
     * Sets the background, not the image source, matching how createTitleImg shows its attribute.
     */
    public void setTitleImg(@DrawableRes int id){
        mTitleImg.setBackgroundResource(id);
    }
}
