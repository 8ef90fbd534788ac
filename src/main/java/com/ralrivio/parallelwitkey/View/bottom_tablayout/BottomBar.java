/*
 * The tabs are kept in mTabs in the same order as the child views, and mCurrentPosition indexes
 * the selected one. addItem wires each tab's click to setCurrentItem with that tab's index. The
 * previous and new tabs' selection is updated before the listener is told.
 */
package com.ralrivio.parallelwitkey.View.bottom_tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom navigation bar made of BottomBarTabs sharing the width equally. Position 0 starts
 * selected. Tapping a tab, or setCurrentItem, selects it and tells the listener which tab was left;
 * choosing the selected tab again reports a reselect.
 */
public class BottomBar extends LinearLayout {

    private final List<BottomBarTab> mTabs = new ArrayList<>();
    private int mCurrentPosition = 0;
    private OnTabSelectedListener mListener;

    public BottomBar(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public BottomBar addItem(BottomBarTab tab) {
        // The tab's index is taken from the list size before adding. Tabs must therefore only be
        // added through addItem, so that indices match mTabs.
        final int position = mTabs.size();
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setCurrentItem(position);
            }
        });
        // Only the tab whose index equals mCurrentPosition (0 at first) starts selected. Usually
        // that is the first tab added.
        tab.setSelected(position == mCurrentPosition);
        mTabs.add(tab);
        // A zero width with weight 1 gives every tab an equal share: four tabs each take a quarter
        // of the width.
        addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        return this;
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        mListener = listener;
    }

    /**
     * The position must be an index of an added tab, or mTabs.get throws. Moving from 0 to 2
     * deselects tab 0, selects tab 2, and then calls onTabUnselected(0) followed by
     * onTabSelected(2, 0).
     */
    public void setCurrentItem(int position) {
        // Choosing the current tab leaves the selection as it is and only reports a reselect.
        if (position == mCurrentPosition) {
            if (mListener != null) {
                mListener.onTabReselected(position);
            }
            return;
        }
        int prePosition = mCurrentPosition;
        mCurrentPosition = position;
        mTabs.get(prePosition).setSelected(false);
        mTabs.get(position).setSelected(true);
        if (mListener != null) {
            mListener.onTabUnselected(prePosition);
            mListener.onTabSelected(position, prePosition);
        }
    }

    public interface OnTabSelectedListener {
        void onTabSelected(int position, int prePosition);

        void onTabUnselected(int position);

        void onTabReselected(int position);
    }
}
