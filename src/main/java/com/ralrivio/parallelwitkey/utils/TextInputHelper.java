/*
 * Watches a set of text views and enables one main view only while none of them is empty. Each
 * text change reruns the check over every registered view, and addViews runs it once so the
 * starting state is right. The main view's selected state serves as the remembered enabled state.
 */
package com.ralrivio.parallelwitkey.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 表单中只有输入框时使用：所有输入框都有内容时按钮才可用
 */
public class TextInputHelper implements TextWatcher {

    /**
     * mMainView is enabled and selected only while every added text view has text.
     */
    private View mMainView;
    /**
     * Created on the first addViews call; later calls append to it, so several calls build one
     * set.
     */
    private List<TextView> mViewSet;

    public TextInputHelper(View mainView) {
        if (mainView == null) {
            throw new IllegalArgumentException("The view is empty");
        }

        mMainView = mainView;
        // Stays disabled until every text view has text.
        mMainView.setEnabled(false);
    }

    /**
     * 添加输入框
     * @param textViews 输入框数组
     */
    public void addViews(TextView... textViews) {
        if (textViews == null) return;
        if (mViewSet == null) {
            mViewSet = new ArrayList<>(textViews.length);
        }
        for (TextView textView : textViews) {
            textView.addTextChangedListener(this);
            mViewSet.add(textView);
        }
        //添加完成后立刻触发一次
        afterTextChanged(null);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public synchronized void afterTextChanged(Editable s) {
        if (mViewSet == null) {
            return;
        }
        for (TextView textView : mViewSet) {
            // Text of only spaces counts as filled; only an empty string disables the main view.
            if ("".equals(textView.getText().toString())) {
                setEnabled(false);
                return;
            }
        }
        setEnabled(true);
    }

    /**
     * 更新视图是否可用
     *
     * @param isEnable 是否可用
     */
    public void setEnabled(boolean isEnable) {
        // Comparing with isSelected skips redundant updates and relies on selected and enabled
        // always being set together below.
        if (isEnable == mMainView.isSelected()) {
            return;
        }
        mMainView.setSelected(isEnable);
        mMainView.setEnabled(isEnable);
    }
}
