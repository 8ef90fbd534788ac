/*
 * Builds a vertical row: a horizontal title bar holding a small label bar, an optional square
 * image, a title and a right-aligned subtitle, placed above a thin divider line. Each constructor
 * obtains a TypedArray for the OrderDetailsItem styleable and then calls setUp. setUp builds every
 * child through the create and get helpers, and each helper reads its size, color, text and
 * visibility from that shared array before setUp recycles it. Any new attribute read must
 * therefore happen inside setUp before the recycle call. After construction, the getters and
 * setters act on the child views kept in the fields.
 */
package com.ralrivio.parallelwitkey.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.ralrivio.parallelwitkey.R;

public class OrderDetailsItem extends LinearLayoutCompat {


    private AppCompatTextView mTitle, mSubTitle;
    private ImageView mTitleImg;
    private View mLine;
    /**
     * Valid only while setUp runs, because setUp recycles it as its last step; the array must not
     * be read after construction.
     */
    private TypedArray mTypedArray;
    private AttributeSet mAttrs;

    public OrderDetailsItem(Context context) {
        super(context);
        // Without attributes, read the styleable defaults
        mTypedArray = getContext().obtainStyledAttributes(null, R.styleable.OrderDetailsItem);
        setUp();
    }

    public OrderDetailsItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mAttrs = attrs;
        mTypedArray = getContext().obtainStyledAttributes(mAttrs, R.styleable.OrderDetailsItem);
        setUp();
    }

    /**
     * defStyleAttr reaches only super: obtainStyledAttributes is called without it, so a default
     * style given that way does not feed the OrderDetailsItem attributes.
     */
    public OrderDetailsItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mAttrs = attrs;
        mTypedArray = getContext().obtainStyledAttributes(mAttrs, R.styleable.OrderDetailsItem);
        setUp();
    }

    /**
     * The title bar goes in at index 0 and the divider at index 1. recycle has to come last
     * because both builders read mTypedArray.
     */
    private void setUp() {
        setOrientation(VERTICAL);
        addView(getLLTitle(), 0);
        addView(getLine(), 1);
        mTypedArray.recycle();

    }

    /**
     * Children are added left to right as label, image, title and subtitle. The subtitle's weight
     * lets it take whatever width the other three leave over. The bar height defaults to 35dp when
     * the attribute is absent.
     */
    private LinearLayoutCompat getLLTitle() {
        LinearLayoutCompat linearLayoutCompat = new LinearLayoutCompat(getContext());
        // The float dimension is truncated by the cast.
        int height = (int) mTypedArray.getDimension(R.styleable.OrderDetailsItem_orderDetailsItem_height, dp2px(35));
        // The 15dp side padding matches the divider's 15dp left margin so the
        // line starts under the content.
        linearLayoutCompat.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, height));
        linearLayoutCompat.setPadding(dp2px(15), 0, dp2px(15), 0);
        linearLayoutCompat.setOrientation(HORIZONTAL);
        linearLayoutCompat.setGravity(Gravity.CENTER_VERTICAL);
        linearLayoutCompat.addView(createLabel());
        linearLayoutCompat.addView(createTitleImg());
        linearLayoutCompat.addView(createTitle());
        linearLayoutCompat.addView(createSubTitle());
        return linearLayoutCompat;
    }


    /**
     * Makes a 2dp by 13dp colored bar with a 5dp gap on its right. It is visible unless showLabel
     * is set to false.
     */
    private View createLabel() {
        View view = new View(getContext());
        LayoutParams layoutParams = new LayoutParams(dp2px(2), dp2px(13));
        layoutParams.setMargins(0, 0, dp2px(5), 0);
        view.setLayoutParams(layoutParams);
        view.setBackgroundColor(Color.parseColor("#feaf38"));
        boolean showLabel = mTypedArray.getBoolean(R.styleable.OrderDetailsItem_orderDetailsItem_showLabel, true);
        if (showLabel) {
            view.setVisibility(VISIBLE);
        } else {
            view.setVisibility(GONE);
        }
        return view;
    }

    /**
     * Makes a square image whose side comes from the width attribute, defaulting to 15dp. The
     * drawable is applied as the background, not as the image source. The image stays hidden
     * unless isShowTitleImg is true. Storing it in mTitleImg lets getTitleImg and setTitleImg(int)
     * reach the view.
     */
    private View createTitleImg() {
        mTitleImg = new ImageView(getContext());
        int width = (int) mTypedArray.getDimension(R.styleable.OrderDetailsItem_orderDetailsItem_width, dp2px(15));
        LayoutParams layoutParams = new LayoutParams(width, width);
        layoutParams.setMargins(0, 0, dp2px(10), 0);
        mTitleImg.setLayoutParams(layoutParams);
        mTitleImg.setBackground(mTypedArray.getDrawable(R.styleable.OrderDetailsItem_orderDetailsItem_titleImgBackground));
        boolean isShowTitleImg = mTypedArray.getBoolean(R.styleable.OrderDetailsItem_orderDetailsItem_isShowTitleImg, false);
        if (isShowTitleImg) {
            mTitleImg.setVisibility(VISIBLE);
        } else {
            mTitleImg.setVisibility(GONE);
        }
        return mTitleImg;
    }

    /**
     * getDimension already returns pixels, so the text size is set with COMPLEX_UNIT_PX. For
     * example, with the 15sp default at scaledDensity 2, the size comes to 30px; passing the same
     * value as sp would render at 60px.
     */
    private AppCompatTextView createTitle() {
        AppCompatTextView appCompatTextView = new AppCompatTextView(getContext());
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, 0, 0);
        appCompatTextView.setLayoutParams(layoutParams);
        float size = mTypedArray.getDimension(R.styleable.OrderDetailsItem_orderDetailsItem_size2, sp2px(15));
        appCompatTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        int color = mTypedArray.getColor(R.styleable.OrderDetailsItem_orderDetailsItem_color2, Color.parseColor("#333333"));
        appCompatTextView.setTextColor(color);
        String text = mTypedArray.getString(R.styleable.OrderDetailsItem_orderDetailsItem_text2);
        appCompatTextView.setText(text);
        mTitle = appCompatTextView;
        return appCompatTextView;
    }


    /**
     * The title uses the attributes ending in 2, and the subtitle uses the ones without a suffix.
     * MATCH_PARENT width with weight 1 fills the rest of the bar, and END gravity pushes the text
     * to the right edge.
     */
    private AppCompatTextView createSubTitle() {
        AppCompatTextView appCompatTextView = new AppCompatTextView(getContext());
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, 0, 0);
        layoutParams.weight = 1;
        appCompatTextView.setLayoutParams(layoutParams);
        appCompatTextView.setGravity(Gravity.END);
        float size = mTypedArray.getDimension(R.styleable.OrderDetailsItem_orderDetailsItem_size, sp2px(15));
        appCompatTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        int color = mTypedArray.getColor(R.styleable.OrderDetailsItem_orderDetailsItem_color, Color.parseColor("#555555"));
        appCompatTextView.setTextColor(color);
        String text = mTypedArray.getString(R.styleable.OrderDetailsItem_orderDetailsItem_text);
        appCompatTextView.setText(text);
        mSubTitle = appCompatTextView;
        return appCompatTextView;
    }


    /**
     * The height is a raw 1 pixel rather than 1dp. The 15dp left inset lines the divider up with
     * the title bar's padding. The line is shown unless showLine is false.
     */
    private View getLine() {
        mLine = new View(getContext());
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        layoutParams.setMargins(dp2px(15), 0, 0, 0);
        mLine.setLayoutParams(layoutParams);
        mLine.setBackgroundColor(Color.parseColor("#e3e3e3"));
        boolean showLine = mTypedArray.getBoolean(R.styleable.OrderDetailsItem_orderDetailsItem_showLine, true);
        mLine.setVisibility(showLine ? VISIBLE : GONE);
        return mLine;
    }


    /**
     * Adds 0.5 before the int cast so positive results round to the nearest pixel: 15dp at density
     * 1.5 gives 22.5 + 0.5 = 23.
     */
    public int dp2px(final float dpValue) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Returns an unrounded float for use with COMPLEX_UNIT_PX. scaledDensity includes the user's
     * font-size setting, so text grows with that setting.
     */
    private float sp2px(float spValue) {
        final float fontScale = getContext().getResources().getDisplayMetrics().scaledDensity;
        return spValue * fontScale;
    }


    public TextView getTitle() {
        return mTitle;
    }

    public TextView getSubTitle() {
        return mSubTitle;
    }

    public ImageView getTitleImg() {
        return mTitleImg;
    }

    /**
     * Only the field changes. The image added in setUp stays in the layout, and later calls such
     * as setTitleImg(int) act on the passed view.
     */
    public void setTitleImg(ImageView titleImg) {
        mTitleImg = titleImg;
    }

    /**
     * Only the field changes; nothing is added to or removed from the layout.
     */
    public void setLine(View line) {
        mLine = line;
    }

    /**
     * Replaces the text that text2 set during construction.
     */
    public void setTitle(CharSequence charSequence) {
        mTitle.setText(charSequence);
    }

    /**
     * Sets the background, as the attribute path does, and leaves visibility alone, so the image
     * stays hidden if isShowTitleImg was false.
     */
    public void setTitleImg(int id) {
        mTitleImg.setBackgroundResource(id);
    }
}
