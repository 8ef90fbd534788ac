/*
 * Enables a form's main view only when every registered input is complete: text fields are
 * non-empty, regex fields match, check boxes are checked and image lists are non-empty. Each of
 * the four kinds keeps its own flag. When any input of a kind changes, its handler rescans that
 * whole kind and stores the flag. It then reports to SelectCallBack either false or the AND of all
 * four flags. The default callback turns that result into the main view's selected and enabled
 * state, and the view starts disabled.
 */
package com.ralrivio.parallelwitkey.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.blankj.utilcode.util.ObjectUtils;
import com.ralrivio.parallelwitkey.View.ImgListView;
import com.ralrivio.parallelwitkey.View.RegexEditText;

import java.util.ArrayList;
import java.util.List;

/**
 * 当表单中有输入框、正则输入框，复选框以及图片列表的时候使用
 *
 */
public class TextInputRegexWithImgListHelper implements TextWatcher, ImgListView.OperateCallBack, RegexEditText.ITextChangedCallback, CompoundButton.OnCheckedChangeListener {

    /**
     * The view that gets enabled or disabled. Its selected state doubles as a record of the last
     * result applied.
     */
    private View mMainView;
    private List<TextView> mViewSet;
    private List<ImgListView> mImgViewSet;
    private List<RegexEditText> mRegexEditSet;
    private List<CheckBox> mCheckBoxSet;
    private SelectCallBack mCallBack;
    /**
     * Per-kind completion flags. All start false and each is updated only by its own handler, so a
     * kind with no registered views keeps the combined result false.
     */
    private boolean isTextViewSelect;
    private boolean isImgSelect;
    private boolean isEditRegexSelect;
    private boolean isCheckBoxSelect;

    public TextInputRegexWithImgListHelper(View mainView) {
        if (mainView == null) {
            throw new IllegalArgumentException("The view is empty");
        }

        mMainView = mainView;
        mMainView.setEnabled(false);

        // Replacing this through setSelectCallBack removes the automatic enabling and leaves the
        // caller to act on the result.
        setSelectCallBack(new SelectCallBack() {
            @Override
            public void onSelect(boolean isSelect) {
                setEnabled(isSelect);
            }
        });
    }


    /**
     * 添加普通输入框
     * @param textViews 输入框数组
     */
    public void addViews(TextView... textViews) {
        // Repeated calls append to the same list rather than replacing it.
        if(textViews == null)   return;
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
     * @param textViews 图片列表数组
     */
    public void addImgViews(ImgListView... textViews) {
        // Unlike addViews, no initial check runs here or in the regex and check box adders. Those
        // flags stay false until their views first report a change.
        if(textViews == null)   return;
        if (mImgViewSet == null) {
            mImgViewSet = new ArrayList<>(textViews.length);
        }
        for (ImgListView textView : textViews) {
            textView.setOperateCallBack(this);
            mImgViewSet.add(textView);
        }
    }

    /**
     * 添加正则输入框
     * @param textViews 输入框数组
     */
    public void addRegexViews(RegexEditText... textViews) {
        if(textViews == null)   return;
        if (mRegexEditSet == null) {
            mRegexEditSet = new ArrayList<>(textViews.length);
        }
        for (RegexEditText textView : textViews) {
            textView.setOnTextChangedCallback(this);
            mRegexEditSet.add(textView);
        }
    }

    /**
     * 添加复选框
     * @param checkBoxViews 复选框数组
     */
    public void addCheckBoxViews(CheckBox... checkBoxViews) {
        if(checkBoxViews == null)   return;
        if (mCheckBoxSet == null) {
            mCheckBoxSet = new ArrayList<>(checkBoxViews.length);
        }
        for (CheckBox textView : checkBoxViews) {
            textView.setOnCheckedChangeListener(this);
            mCheckBoxSet.add(textView);
        }
    }

    /**
     * Only text views are detached. After this, afterTextChanged returns early and
     * isTextViewSelect keeps its last value, while regex, image and check box views stay attached.
     */
    public void removeViews() {
        if (mViewSet == null) {
            return;
        }
        for (TextView textView : mViewSet) {
            textView.removeTextChangedListener(this);
        }

        mViewSet.clear();
        mViewSet = null;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public synchronized void afterTextChanged(Editable s) {
        // Runs from the TextWatcher and once directly from addViews with null. s is ignored and
        // every text view is rescanned, and the first empty one reports false and stops the scan.
        if (mViewSet == null) {
            return;
        }
        for (TextView textView : mViewSet) {
            if ("".equals(textView.getText().toString())) {
                isTextViewSelect = false;
                if (mCallBack != null) {
                    mCallBack.onSelect(false);
                }
                return;
            }
        }
        isTextViewSelect = true;
        if (mCallBack != null) {
            mCallBack.onSelect(isImgSelect && isEditRegexSelect && isCheckBoxSelect);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The changed box and isChecked are ignored, and the whole set is rescanned.
        if (mCheckBoxSet == null) {
            return;
        }
        for (CheckBox checkBox : mCheckBoxSet) {
            if (!checkBox.isChecked()) {
                isCheckBoxSelect = false;
                if (mCallBack != null) {
                    mCallBack.onSelect(false);
                }
                return;
            }
        }
        isCheckBoxSelect = true;
        if (mCallBack != null) {
            mCallBack.onSelect(isTextViewSelect && isImgSelect && isEditRegexSelect);
        }
    }

    @Override
    public void onOperate() {
        if (mImgViewSet == null) {
            return;
        }
        for (ImgListView imgListView : mImgViewSet) {
            // ObjectUtils.isEmpty treats a null or empty image list as empty, so one list without
            // images blocks enabling.
            if (ObjectUtils.isEmpty(imgListView.getImages())) {
                isImgSelect = false;
                if (mCallBack != null) {
                    mCallBack.onSelect(false);
                }
                return;
            }
        }
        isImgSelect = true;
        if (mCallBack != null) {
            mCallBack.onSelect(isTextViewSelect && isEditRegexSelect && isCheckBoxSelect);
        }
    }

    @Override
    public void changed(boolean isMatch) {
        if (mRegexEditSet == null) {
            return;
        }
        for (RegexEditText editText : mRegexEditSet) {
            // The isMatch argument is ignored. Each field's own isMatch field decides, so one
            // field that does not match keeps the result false.
            if (!editText.isMatch) {
                isEditRegexSelect = false;
                if (mCallBack != null) {
                    mCallBack.onSelect(false);
                }
                return;
            }
        }
        isEditRegexSelect = true;
        if (mCallBack != null) {
            mCallBack.onSelect(isTextViewSelect && isImgSelect && isCheckBoxSelect);
        }
    }

    /**
     * 更新视图是否可用
     *
     * @param isEnable 是否可用
     */
    public void setEnabled(boolean isEnable) {
        // isSelected records the last state applied, so a request equal to it returns without
        // touching the view. While the view is unselected, a false request changes nothing and the
        // disabled state set by the constructor stays.
        if (isEnable == mMainView.isSelected()) {
            return;
        }
        if (isEnable) {
            mMainView.setSelected(true);
            mMainView.setEnabled(true);
        } else {
            mMainView.setSelected(false);
            mMainView.setEnabled(false);
        }
    }

    public void setSelectCallBack(SelectCallBack selectCallBack) {
        mCallBack = selectCallBack;
    }

}
