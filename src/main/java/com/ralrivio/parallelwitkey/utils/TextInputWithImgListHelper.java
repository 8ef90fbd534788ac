/*
 * Enables a main view only when every registered text view has text and every registered image
 * list holds images. A text change rechecks only the text side and an image-list operation only
 * the image side; each stores its result in a flag, then combines it with the other side's last
 * flag. Both flags start false and only their own check can set them true, so with no image lists
 * added the main view is never enabled, and the same holds with no text views.
 */
package com.ralrivio.parallelwitkey.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.ObjectUtils;
import com.ralrivio.parallelwitkey.View.ImgListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 当表单中有输入框以及图片列表的时候使用：输入框都有内容且图片列表都不为空时按钮才可用
 */
public class TextInputWithImgListHelper implements TextWatcher, ImgListView.OperateCallBack {

    /**
     * mMainView is enabled and selected only when the text and image checks have both passed.
     */
    private View mMainView;
    private List<TextView> mViewSet;
    private List<ImgListView> mImgViewSet;
    /**
     * Last results of the text and image checks; each handler writes its own flag and reads the
     * other's.
     */
    private boolean isTextViewSelect;
    private boolean isImgSelect;

    public TextInputWithImgListHelper(View mainView) {
        if (mainView == null) {
            throw new IllegalArgumentException("The view is empty");
        }

        mMainView = mainView;
        // Stays disabled until the checks first report true.
        mMainView.setEnabled(false);
    }

    /**
     * 添加普通输入框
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

    /**
     * 添加图片列表
     * @param imgListViews 图片列表数组
     */
    public void addImgViews(ImgListView... imgListViews) {
        if (imgListViews == null) return;
        if (mImgViewSet == null) {
            mImgViewSet = new ArrayList<>(imgListViews.length);
        }
        for (ImgListView imgListView : imgListViews) {
            // Registers this helper as the list's OperateCallBack, the path through which
            // onOperate is invoked.
            imgListView.setOperateCallBack(this);
            mImgViewSet.add(imgListView);
        }
        //添加完成后立刻触发一次
        onOperate();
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
            if ("".equals(textView.getText().toString())) {
                isTextViewSelect = false;
                setEnabled(false);
                return;
            }
        }
        isTextViewSelect = true;
        // With all text filled, the view turns on only if the image check last passed; typing text
        // before any image is added gives setEnabled(false).
        setEnabled(isImgSelect);
    }

    @Override
    public void onOperate() {
        if (mImgViewSet == null) {
            return;
        }
        for (ImgListView imgListView : mImgViewSet) {
            // ObjectUtils.isEmpty treats a null image list and an empty one alike, so either
            // blocks the main view.
            if (ObjectUtils.isEmpty(imgListView.getImages())) {
                isImgSelect = false;
                setEnabled(false);
                return;
            }
        }
        isImgSelect = true;
        setEnabled(isTextViewSelect);
    }

    /**
     * 更新视图是否可用
     *
     * @param isEnable 是否可用
     */
    public void setEnabled(boolean isEnable) {
        // The selected state stands in for enabled, so a repeat of the current state changes
        // nothing.
        if (isEnable == mMainView.isSelected()) {
            return;
        }
        mMainView.setSelected(isEnable);
        mMainView.setEnabled(isEnable);
    }
}
