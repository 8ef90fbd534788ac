/*
 * Collapsible text block. It inflates a content text view and a toggle label, then measures the
 * text off screen against a fixed width. When the text needs more than mMaxLines lines, it shows a
 * trimmed version ending in an ellipsis, with the toggle beside it. Tapping the toggle swaps
 * between the trimmed and full text and moves the toggle from the content's bottom corner to below
 * it. Two setContent forms keep the open or closed flag in the view itself. The form taking a
 * SparseIntArray stores each position's state in the caller's array, so the state survives when
 * the view is rebound to other text.
 */
package com.ralrivio.parallelwitkey.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.iwgang.simplifyspan.SimplifySpanBuild;
import cn.iwgang.simplifyspan.unit.SpecialTextUnit;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.utils.DoubleClickUtils;

/**
 * @description: 收起展开控件
 */
public class FoldTextView extends RelativeLayout {

    private TextView mContent;
    private TextView mFold;
    /**
     * Width used by every off-screen measurement, not the view's real width: screen width minus
     * 75dp unless initWidth replaces it. dp2px works here because field initialisers run after the
     * super constructor has set the context.
     */
    private int mContentWidth = ScreenUtils.getScreenWidth() - dp2px(75);
    /**
     * Line limit that decides folding; only parseStyle changes it, and setMaxLines does not.
     */
    private int mMaxLines = 3;
    // State
    private int mState = 0;
    // NO_NEED_FOLD：不需要折叠的状态
    private static final int NO_NEED_FOLD = 1;
    // FOLDING：折叠状态
    private static final int FOLDING = 2;
    // UNFOLD：展开状态
    private static final int UNFOLD = 3;
    /**
     * Open or closed flag used only by the two setCloseText forms without a position; the position
     * form keeps its state in mStateArray instead.
     */
    private boolean isFold = true;

    /**
     * Caller-owned map from position to state; a position never stored reads as 0, meaning not
     * measured yet.
     */
    private SparseIntArray mStateArray;

    public FoldTextView(Context context) {
        super(context);
        initView(context, null);
    }

    public FoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public FoldTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        // Starts hidden; only a setContent call with non-empty text makes the block visible.
        setVisibility(GONE);
        // Inflates into this layout itself, so tv_content and tv_fold become direct children of
        // this RelativeLayout.
        View view = LayoutInflater.from(context).inflate(R.layout.view_fold_view, this);
        mContent = view.findViewById(R.id.tv_content);
        mFold = view.findViewById(R.id.tv_fold);

        parseStyle(context, attrs);
    }

    private void parseStyle(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FlodStyle);
            // -1 means the attribute is absent, and 3 lines are used.
            int maxLines = typedArray.getInt(R.styleable.FlodStyle_flodStyle_maxLines, -1);
            int bg = typedArray.getColor(R.styleable.FlodStyle_flodStyle_bg, Color.parseColor("#ffffff"));
            String closeText = typedArray.getString(R.styleable.FlodStyle_flodStyle_closeText);
            float closeTextSize = typedArray.getDimension(R.styleable.FlodStyle_flodStyle_closeTextSize, sp2px(13));
            int closeTextColor = typedArray.getColor(R.styleable.FlodStyle_flodStyle_closeTextColor, Color.parseColor("#7D7EA7"));
            float foldTextSize = typedArray.getDimension(R.styleable.FlodStyle_flodStyle_foldTextSize, sp2px(13));
            int foldTextColor = typedArray.getColor(R.styleable.FlodStyle_flodStyle_foldTextColor, Color.parseColor("#54A0FE"));
            Drawable foldDrawable = typedArray.getDrawable(R.styleable.FlodStyle_flodStyle_foldDrawable);

            // Without the attribute, mMaxLines keeps its default of 3, which matches the line cap
            // set in the else branch.
            if (maxLines != -1) {
                mMaxLines = maxLines;
                mContent.setMaxLines(maxLines);
            } else {
                mContent.setMaxLines(3);
            }
            setBackgroundColor(bg);
            // In the folded layout the toggle overlaps the last content line, so giving it the
            // same background keeps the text behind it from showing through.
            mFold.setBackgroundColor(bg);
            mContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, closeTextSize);
            mContent.setTextColor(closeTextColor);

            // Text from XML goes through the same fold measurement as setContent; closeTextSize is
            // applied above first, so the measuring paint already uses that size.
            if (!TextUtils.isEmpty(closeText)) {
                setCloseText(closeText);
            }

            mFold.setTextSize(TypedValue.COMPLEX_UNIT_PX, foldTextSize);
            mFold.setTextColor(foldTextColor);
            // With no foldDrawable attribute, the toggle gets a default mipmap icon. Bounds come
            // from the minimum size because setCompoundDrawables uses the drawable's own bounds.
            if (foldDrawable == null) {
                Drawable rightDrawable = getResources().getDrawable(R.mipmap.fold_down);
                rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
                mFold.setCompoundDrawables(null, null, rightDrawable, null);
            } else {
                foldDrawable.setBounds(0, 0, foldDrawable.getMinimumWidth(), foldDrawable.getMinimumHeight());
                mFold.setCompoundDrawables(null, null, foldDrawable, null);
            }

            typedArray.recycle();
        }
    }

    public void setContentTextColor(int color) {
        if (mContent != null) {
            mContent.setTextColor(color);
        }
    }

    public void setContentTextBg(int color) {
        // The check is on mFold, but the method also paints this view's background, matching what
        // parseStyle does.
        if (mFold != null) {
            setBackgroundColor(color);
            mFold.setBackgroundColor(color);
        }
    }

    /**
     * Changes only the line cap that is shown. Folding still measures against mMaxLines, and
     * setTextFold and setTextUnFold overwrite this value.
     */
    public void setMaxLines(int maxLines) {
        mContent.setMaxLines(maxLines);
    }

    /**
     * Must be called before setContent, because every line count comes from layouts built at this
     * width.
     */
    public void initWidth(int width) {
        mContentWidth = width;
    }

    /**
     * Empty or null text hides the whole view; otherwise the text is measured and folded if
     * needed.
     */
    public void setContent(CharSequence text) {
        LogUtils.d("fold-----:mContentWidth = " + mContentWidth);
        if (TextUtils.isEmpty(text)) {
            setVisibility(GONE);
            return;
        } else {
            setVisibility(VISIBLE);
            setCloseText(text);
        }
    }

    /**
     * name is the reply target that getFoldText(name, text) shows highlighted at the start of the
     * folded text.
     */
    public void setContent(String name, CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            setVisibility(GONE);
            return;
        } else {
            setVisibility(VISIBLE);
            setCloseText(name, text);
        }
    }

    /**
     * The state stored for position picks the branch. A 0 state measures the text and records
     * FOLDING or NO_NEED_FOLD; a stored state is restored without measuring again.
     */
    public void setContent(CharSequence text, SparseIntArray stateArray, int position) {
        if (TextUtils.isEmpty(text)) {
            setVisibility(GONE);
        } else {
            mStateArray = stateArray;

            // SparseIntArray.get returns 0 for a position never stored, and the switch treats 0 as
            // unmeasured.
            mState = stateArray.get(position);
            if (ObjectUtils.isEmpty(text)) {
                setVisibility(GONE);
            } else {
                setVisibility(VISIBLE);
                switch (mState) {
                    case 0:
                        setCloseText(text, position);
                        break;
                    case NO_NEED_FOLD:
                        mContent.setText(text);
                        mFold.setVisibility(GONE);
                        break;
                    case FOLDING:
                        setTextFold();
                        // Sets the trimmed text again because this view may have been showing
                        // another position's text.
                        mContent.setText(getFoldText(text.toString()));
                        // The listener is installed again on every bind so that it captures this
                        // position and text.
                        mFold.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (DoubleClickUtils.getInstance().isDoubleClick(v)) return;

                                FoldTextView.this.onClick(position, text);
                            }
                        });
                        break;
                    case UNFOLD:
                        setTextUnFold();
                        mContent.setText(text);
                        mFold.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (DoubleClickUtils.getInstance().isDoubleClick(v)) return;

                                FoldTextView.this.onClick(position, text);
                            }
                        });
                        break;
                }
            }
        }
    }

    private void setCloseText(final CharSequence text) {

        // Measures the full text at mContentWidth. For example, with mMaxLines 3, a text that lays
        // out in 5 lines gets the toggle, while a 3-line text is shown as is.
        int lineCount = createWorkingLayout(text.toString()).getLineCount();
        if (lineCount > mMaxLines) { // 如果大于指定的行数
            mFold.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (DoubleClickUtils.getInstance().isDoubleClick(v)) return;
                    if (isFold) {
                        setTextUnFold();
                        mContent.setText(text);
                        isFold = false;
                    } else {
                        setTextFold();
                        mContent.setText(getFoldText(text.toString()));
                        isFold = true;
                    }
                }
            });
            setTextFold();
            isFold = true;
            mContent.setText(getFoldText(text.toString()));
            // LinkMovementMethod makes any clickable spans in the text respond to taps.
            mContent.setMovementMethod(LinkMovementMethod.getInstance());
            mFold.setVisibility(VISIBLE);
        } else {
            mContent.setText(text);
            mFold.setVisibility(GONE);
        }
    }

    /**
     * Same flow as setCloseText(text), but the folded form is rebuilt with the reply prefix
     * through getFoldText(name, text); the unfolded form shows text unchanged.
     */
    private void setCloseText(final String name, final CharSequence text) {

        int lineCount = createWorkingLayout(text.toString()).getLineCount();
        if (lineCount > mMaxLines) { // 如果大于指定的行数
            mFold.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (DoubleClickUtils.getInstance().isDoubleClick(v)) return;
                    if (isFold) {
                        setTextUnFold();
                        mContent.setText(text);
                        isFold = false;
                    } else {
                        setTextFold();
                        mContent.setText(getFoldText(name, text.toString()));
                        isFold = true;
                    }
                }
            });
            setTextFold();
            isFold = true;
            mContent.setText(getFoldText(name, text.toString()));
            mContent.setMovementMethod(LinkMovementMethod.getInstance());
            mFold.setVisibility(VISIBLE);
        } else {
            mContent.setText(text);
            mFold.setVisibility(GONE);
        }
    }

    private void setCloseText(final CharSequence text, final int position) {

        int lineCount = createWorkingLayout(text.toString()).getLineCount();
        if (lineCount > mMaxLines) { // 如果大于指定的行数
            // SparseIntArray.append with a key that is not past the largest stored key falls back
            // to put, so this also overwrites an existing entry for the position.
            mStateArray.append(position, FOLDING);
            mFold.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (DoubleClickUtils.getInstance().isDoubleClick(v)) return;

                    FoldTextView.this.onClick(position, text);
                }
            });
            mContent.setText(getFoldText(text.toString()));
            mContent.setMovementMethod(LinkMovementMethod.getInstance());
            mFold.setVisibility(VISIBLE);
            // Caps the lines at mMaxLines and moves the toggle to the content's bottom right,
            // after the trimmed text is in place.
            setTextFold();
        } else {
            mStateArray.append(position, NO_NEED_FOLD);
            mContent.setText(text);
            mFold.setVisibility(GONE);
        }
    }

    /**
     * Toggles the position's stored state. FOLDING becomes UNFOLD with the full text, and any
     * other state becomes FOLDING with the trimmed text.
     */
    private void onClick(int position, CharSequence text) {
        if (mStateArray.get(position) == FOLDING) {
            setTextUnFold();
            mStateArray.append(position, UNFOLD);
            mContent.setText(text);
        } else {
            setTextFold();
            mStateArray.append(position, FOLDING);
            mContent.setText(getFoldText(text.toString()));
        }
    }

    private String getFoldText(String text) {
        // getLineEnd(mMaxLines - 1) is the offset just past the last allowed line. Callers reach
        // this only for text measured or recorded as longer than mMaxLines, so that line exists.
        int endPosition = createWorkingLayout(text).getLineEnd(mMaxLines - 1);
        String finalText = text.substring(0, endPosition).trim();

        // The suffix (an ellipsis, a run of spaces and a dot) is measured together with the text,
        // so the result still fits in mMaxLines lines. The blank tail leaves room on the last line
        // where setTextFold places the toggle.
        int lineCount = createWorkingLayout(new StringBuilder(finalText)
                .append("...          .").toString()).getLineCount();
        // Drops one character per pass and measures again. Example: with mMaxLines 3, if adding
        // the suffix wraps the cut text onto a fourth line, characters are removed until it lays
        // out in 3. An empty string ends the loop.
        while (lineCount > mMaxLines) {
            int position = finalText.length() - 1;
            if (position == -1) {
                break;
            }
            finalText = finalText.substring(0, position);
            lineCount = createWorkingLayout(new StringBuilder(finalText)
                    .append("...          .").toString()).getLineCount();
        }
        return new StringBuilder(finalText).append("...          .").toString();
    }

    private SpannableStringBuilder getFoldText(String name, String text) {
        String target = getFoldText(text);
        // Removes as many leading characters as the rebuilt prefix 回复@name: has, which is
        // name.length() + 4, assuming the text starts with that prefix. The prefix is then rebuilt
        // with the name in the highlight color.
        target = target.substring(name.length() + 4);
        return new SimplifySpanBuild("回复")
                .append(new SpecialTextUnit("@" + name + ":", getResources().getColor(R.color.dymamic_blue)))
                .append(target).build();
    }

    /**
     * Collapsed layout: a toggle labelled 展开, aligned to the content's bottom and the parent's
     * right edge, with the content capped at mMaxLines lines.
     */
    private void setTextFold() {

        mFold.setVisibility(VISIBLE);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.tv_content);
        layoutParams.bottomMargin = dp2px(5);
        layoutParams.rightMargin = dp2px(5);
        mFold.setLayoutParams(layoutParams);

        mFold.setText("展开");
        setMaxLines(mMaxLines);

        Drawable drawable = getResources().getDrawable(R.mipmap.comment_zk);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

        mFold.setCompoundDrawables(null, null, drawable, null);
    }

    /**
     * Expanded layout: a toggle labelled 收起, moved below the content, with the content's line cap
     * lifted to Integer.MAX_VALUE.
     */
    private void setTextUnFold() {
        mFold.setVisibility(VISIBLE);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(RelativeLayout.BELOW, R.id.tv_content);
        layoutParams.topMargin = dp2px(5);
        layoutParams.rightMargin = dp2px(5);
        mFold.setLayoutParams(layoutParams);

        mFold.setText("收起");
        setMaxLines(Integer.MAX_VALUE);

        Drawable drawable = getResources().getDrawable(R.mipmap.comment_zk_r);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mFold.setCompoundDrawables(null, null, drawable, null);
    }

    /**
     * Builds an off-screen layout with the content's paint and the width left after its horizontal
     * padding, so line counts match what tv_content would show at mContentWidth.
     */
    private Layout createWorkingLayout(String workingText) {
        Layout workingLayout;
        // getLineSpacingMultiplier and getLineSpacingExtra exist only from API 16, so older
        // versions measure with default spacing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            workingLayout = new StaticLayout(workingText, mContent.getPaint(),
                    mContentWidth - mContent.getPaddingLeft() - mContent.getPaddingRight(), Layout.Alignment.ALIGN_NORMAL,
                    mContent.getLineSpacingMultiplier(), mContent.getLineSpacingExtra(), false);
        } else {
            workingLayout = new StaticLayout(workingText, mContent.getPaint(),
                    mContentWidth - mContent.getPaddingLeft() - mContent.getPaddingRight(), Layout.Alignment.ALIGN_NORMAL,
                    1.0F, 0.0f, false);
        }
        return workingLayout;
    }

    /**
     * Adds 0.5 before truncating to round to the nearest pixel; at density 3.0, 75dp gives 225 px.
     */
    private int dp2px(float dpValue) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Returns an unrounded float because it only feeds the getDimension fallbacks in parseStyle.
     */
    private float sp2px(float spValue) {
        final float scale = getContext().getResources().getDisplayMetrics().scaledDensity;
        return spValue * scale;
    }

}
