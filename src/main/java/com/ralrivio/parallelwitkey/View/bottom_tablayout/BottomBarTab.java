/*
 * Builds the tab in code: a centred vertical column of a 24dp icon over an 11sp title, with an 8dp
 * red dot laid over the frame. The Builder writes the title and the two icon resource ids straight
 * into a new tab and then reapplies the unselected state. setSelected reads those ids each time it
 * runs, and BottomBar calls it whenever the selection moves.
 */
package com.ralrivio.parallelwitkey.View.bottom_tablayout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.SizeUtils;
import com.ralrivio.parallelwitkey.R;

/**
 * One tab of the BottomBar: an icon over a title, with a red dot for unread news. Selecting it
 * swaps to the selected icon and colours the title. A tab built with no title and no icon is an
 * empty slot.
 */
public class BottomBarTab extends FrameLayout {

    private ImageView mIcon;
    private TextView mTitle;
    private View mUnreadRedView;
    /**
     * These resource ids stay 0 until the Builder sets them.
     */
    private int mSelectedIcon;
    private int mUnSelectedIcon;

    public BottomBarTab(Context context) {
        this(context, null);
    }

    public BottomBarTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        mIcon = new ImageView(context);
        content.addView(mIcon, new LinearLayout.LayoutParams(SizeUtils.dp2px(24), SizeUtils.dp2px(24)));
        mTitle = new TextView(context);
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.topMargin = SizeUtils.dp2px(2);
        content.addView(mTitle, titleParams);
        // The icon-and-title column is centred both ways inside the tab.
        addView(content, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        // The dot sits at the top right corner of the icon.
        mUnreadRedView = new View(context);
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(Color.RED);
        mUnreadRedView.setBackground(dot);
        mUnreadRedView.setVisibility(GONE);
        // FrameLayout places a horizontally centred child at the centre plus leftMargin. The dot's
        // centre therefore sits 14dp right of the tab's centre, spanning 10dp to 18dp. The icon's
        // right edge is at 12dp, so the dot overlaps the icon's top-right corner, 4dp below the
        // tab's top.
        LayoutParams dotParams = new LayoutParams(SizeUtils.dp2px(8), SizeUtils.dp2px(8), Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        dotParams.leftMargin = SizeUtils.dp2px(14);
        dotParams.topMargin = SizeUtils.dp2px(4);
        addView(mUnreadRedView, dotParams);
        // This runs after mIcon and mTitle exist, because the overridden setSelected uses both.
        // The icon ids are still 0 here.
        setSelected(false);
    }

    @Override
    public void setSelected(boolean selected) {
        // The View's selected state is kept, and the icon and title then reflect it.
        super.setSelected(selected);
        mIcon.setImageResource(selected ? mSelectedIcon : mUnSelectedIcon);
        // A selected title takes the app's primary colour; otherwise it is grey.
        mTitle.setTextColor(selected ? ContextCompat.getColor(getContext(), R.color.colorPrimary) : Color.parseColor("#999999"));
    }

    public void setUnreadRedView(boolean show) {
        mUnreadRedView.setVisibility(show ? VISIBLE : GONE);
    }

    public static class Builder {
        private final Context mContext;
        private String mTitle;
        private int mSelectedIcon;
        private int mUnSelectedIcon;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setTitle(String title) {
            mTitle = title;
            return this;
        }

        public Builder setSelectedIcon(@DrawableRes int selectedIcon) {
            mSelectedIcon = selectedIcon;
            return this;
        }

        public Builder setUnSelectedIcon(@DrawableRes int unSelectedIcon) {
            mUnSelectedIcon = unSelectedIcon;
            return this;
        }

        /**
         * The Builder may set the tab's private fields because it is nested in the class. The tab
         * is unselected again because the constructor's call ran before the icon ids were known.
         * An unset title stays null, which TextView shows as empty.
         */
        public BottomBarTab create() {
            BottomBarTab tab = new BottomBarTab(mContext);
            tab.mTitle.setText(mTitle);
            tab.mSelectedIcon = mSelectedIcon;
            tab.mUnSelectedIcon = mUnSelectedIcon;
            tab.setSelected(false);
            return tab;
        }
    }
}
