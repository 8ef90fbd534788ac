/*
 * A prompt banner that inflates its layout into itself and binds the child views to fields through
 * ButterKnife. The banner has a title row with an icon and a countdown row, where a CountdownView
 * sits between two text views. Every constructor runs initView, so the fields are filled before
 * any getter is used. Callers change the banner through the getters, and reSet returns it to a
 * base look.
 */
package com.ralrivio.parallelwitkey.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.iwgang.countdownview.CountdownView;

import com.ralrivio.parallelwitkey.R;

public class OrderPromptView extends LinearLayoutCompat {
    /**
     * The fields are package-private because OrderPromptView_ViewBinding, in the same package,
     * assigns them directly.
     */
    @BindView(R.id.img_prompt_icon)
    ImageView mImgPromptIcon;
    @BindView(R.id.tv_prompt_titlet)
    TextView mTvPromptTitlet;
    @BindView(R.id.ll_prompt_title)
    LinearLayout mLlPromptTitle;
    @BindView(R.id.tv_before_countdown)
    TextView mTvBeforeCountdown;
    @BindView(R.id.cv_time)
    CountdownView mCvTime;
    @BindView(R.id.tv_after_countdown)
    TextView mTvAfterCountdown;
    @BindView(R.id.ll_prompt_countdown)
    LinearLayout mLlPromptCountdown;
    @BindView(R.id.ll_prompt)
    LinearLayout mLlPrompt;

    public OrderPromptView(Context context) {
        super(context);
        initView();
    }

    public OrderPromptView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public OrderPromptView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Inflating with this as the root attaches the layout's children here, so itemView is this
        // view and bind looks up the ids beneath it.
        View itemView = LayoutInflater.from(getContext()).inflate(R.layout.order_prompt, this);
        // bind fills every annotated field through OrderPromptView_ViewBinding. The returned
        // Unbinder is dropped, so the fields stay set for the life of the view.
        ButterKnife.bind(this, itemView);
    }

    public ImageView getImgPromptIcon() {
        return mImgPromptIcon;
    }

    /**
     * Each setter only reassigns its field. Getters and reSet then act on the view that was passed
     * in.
     */
    public void setImgPromptIcon(ImageView mImgPromptIcon) {
        this.mImgPromptIcon = mImgPromptIcon;
    }

    public TextView getTvPromptTitlet() {
        return mTvPromptTitlet;
    }

    public void setTvPromptTitlet(TextView mTvPromptTitlet) {
        this.mTvPromptTitlet = mTvPromptTitlet;
    }

    /**
     * Returns the banner to its base state: shown, with the icon and countdown row hidden, a
     * translucent black background (alpha c6, about 78%), a white title and grey texts around the
     * countdown.
     */
    public void reSet() {
        setVisibility(VISIBLE);
        // The views are reached through the getters, so a view replaced through a setter is the
        // one that gets changed.
        getImgPromptIcon().setVisibility(GONE);
        getLlPromptCountdown().setVisibility(GONE);
        getLlPrompt().setBackgroundColor(Color.parseColor("#c6000000"));
        getTvBeforeCountdown().setTextColor(Color.parseColor("#a4a4a4"));
        getTvPromptTitlet().setTextColor(Color.parseColor("#FFFFFF"));
        getTvAfterCountdown().setTextColor(Color.parseColor("#a4a4a4"));
    }

    public LinearLayout getLlPromptTitle() {
        return mLlPromptTitle;
    }

    public void setLlPromptTitle(LinearLayout mLlPromptTitle) {
        this.mLlPromptTitle = mLlPromptTitle;
    }

    public TextView getTvBeforeCountdown() {
        return mTvBeforeCountdown;
    }

    public void setTvBeforeCountdown(TextView mTvBeforeCountdown) {
        this.mTvBeforeCountdown = mTvBeforeCountdown;
    }

    public CountdownView getCvTime() {
        return mCvTime;
    }

    public void setCvTime(CountdownView mCvTime) {
        this.mCvTime = mCvTime;
    }

    public TextView getTvAfterCountdown() {
        return mTvAfterCountdown;
    }

    public void setTvAfterCountdown(TextView mTvAfterCountdown) {
        this.mTvAfterCountdown = mTvAfterCountdown;
    }

    public LinearLayout getLlPromptCountdown() {
        return mLlPromptCountdown;
    }

    public void setLlPromptCountdown(LinearLayout mLlPromptCountdown) {
        this.mLlPromptCountdown = mLlPromptCountdown;
    }

    public LinearLayout getLlPrompt() {
        return mLlPrompt;
    }

    public void setLlPrompt(LinearLayout mLlPrompt) {
        this.mLlPrompt = mLlPrompt;
    }
}
