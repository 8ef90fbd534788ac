package com.ralrivio.parallelwitkey.View;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Text shown folded to a few lines, with a toggle under it to unfold and fold it again. The toggle
 * appears only when the text is longer than the folded lines. In a list the folded state of each
 * position is kept in the caller's SparseBooleanArray, so recycled rows keep it.
 */
public class ExpandableTextView extends LinearLayout {

    private static final int COLLAPSED_MAX_LINES = 3;

    private TextView mTvContent;
    private TextView mTvToggle;
    private boolean mCollapsed = true;
    private SparseBooleanArray mCollapsedStatus;
    private int mPosition;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTvContent = new TextView(context);
        mTvContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mTvContent.setTextColor(Color.parseColor("#666666"));
        addView(mTvContent, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mTvToggle = new TextView(context);
        mTvToggle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mTvToggle.setTextColor(Color.parseColor("#4471f3"));
        mTvToggle.setGravity(Gravity.END);
        mTvToggle.setVisibility(GONE);
        mTvToggle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mCollapsed = !mCollapsed;
                if (mCollapsedStatus != null) {
                    mCollapsedStatus.put(mPosition, mCollapsed);
                }
                applyCollapsed();
            }
        });
        addView(mTvToggle, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setText(CharSequence text) {
        mCollapsedStatus = null;
        mCollapsed = true;
        showText(text);
    }

    /**
     * Shows the text of a list row, folded or not as collapsedStatus holds for position (folded
     * when it holds nothing).
     */
    public void setText(CharSequence text, SparseBooleanArray collapsedStatus, int position) {
        mCollapsedStatus = collapsedStatus;
        mPosition = position;
        mCollapsed = collapsedStatus.get(position, true);
        showText(text);
    }

    private void showText(CharSequence text) {
        mTvToggle.setVisibility(GONE);
        mTvContent.setMaxLines(Integer.MAX_VALUE);
        mTvContent.setText(text);
        // The line count is known only after the text has been laid out unfolded.
        mTvContent.post(new Runnable() {
            @Override
            public void run() {
                if (mTvContent.getLineCount() > COLLAPSED_MAX_LINES) {
                    mTvToggle.setVisibility(VISIBLE);
                    applyCollapsed();
                }
            }
        });
    }

    private void applyCollapsed() {
        mTvContent.setMaxLines(mCollapsed ? COLLAPSED_MAX_LINES : Integer.MAX_VALUE);
        mTvToggle.setText(mCollapsed ? "展开" : "收起");
    }
}
