/*
 * Provides an input widget that pairs an edit box with an error label and checks the text against
 * one or more regular expressions. The constructor inflates the layout, applies the optional
 * length, hint, digits and error-text XML attributes, then attaches a text watcher. After each
 * non-empty edit, the watcher runs `checkRegex`, which shows or hides the error label and reports
 * the result to the callback, if one is set. Patterns come from `bindRegex` and can be replaced at
 * any time; until some are bound, no checking takes effect.
 */
package com.ralrivio.parallelwitkey.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import com.blankj.utilcode.util.ObjectUtils;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.utils.RegexHelper;

public class RegexEditText extends LinearLayout {
    private Context mContext;
    private AppCompatEditText mContentAet;
    private TextView mErrorTv;

    /**
     * Set by `bindRegex`. Null or empty means `checkRegex` returns at once, leaving the error
     * label as it was.
     */
    private String[] mRegexs;
    private ITextChangedCallback mChangedCallback;

    /**
     * Written only inside `checkRegex`, and only when a callback is set. Without a callback it
     * stays at its last value, false at first, whatever the text.
     */
    public boolean isMatch;

    public RegexEditText(Context context) {
        this(context,null);
    }

    public RegexEditText(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public RegexEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // `init` must come first because the text watcher is attached to `mContentAet`, which only
        // exists after inflation.
        init(attrs);
        dealTextChangeEvent();
    }

    private void init(AttributeSet attrs) {
        // Inflating with `this` as root attaches the layout as this widget's child, so `view` is
        // this widget and the lookups search its new children.
        View view = LayoutInflater.from(mContext).inflate(R.layout.v_reget_edit, this);
        mContentAet = view.findViewById(R.id.content_aet);
        mErrorTv = view.findViewById(R.id.error_tv);
        // When created from code with no attributes, the defaults of the inflated layout stay in
        // effect.
        if(attrs == null){
            return;
        }
        TypedArray typedArray = mContext.obtainStyledAttributes(attrs, R.styleable.RegexEditText);
        // -1 is the "not given" sentinel. Any other value, for example 11, replaces the edit box's
        // input filters with a single 11-character length limit.
        int length = typedArray.getInteger(R.styleable.RegexEditText_regexEditText_length, -1);
        if(length != -1){
            mContentAet.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
        }

        String hint = typedArray.getString(R.styleable.RegexEditText_regexEditText_hint);
        if(ObjectUtils.isNotEmpty(hint)){
            mContentAet.setHint(hint);
        }

        String digits = typedArray.getString(R.styleable.RegexEditText_regexEditText_digits);
        // A `DigitsKeyListener` accepts only the characters in this string as input.
        if(ObjectUtils.isNotEmpty(digits)) {
            mContentAet.setKeyListener(DigitsKeyListener.getInstance(digits));
        }

        String errorText = typedArray.getString(R.styleable.RegexEditText_regexEditText_errorText);
        if(ObjectUtils.isNotEmpty(errorText)){
            mErrorTv.setText(errorText);
        }
        // The `TypedArray` is recycled once all four attributes have been read, and must not be
        // used after this.
        typedArray.recycle();
    }

    // 监听焦点 失去焦点后开始验证
    private void dealFocusEvent(){
        mContentAet.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus == false){
                    if(ObjectUtils.isNotEmpty(mContentAet.getText())){
                        checkRegex(mContentAet.getText().toString());
                    }
                }
            }
        });
    }

    // 监听文字的变化
    private void dealTextChangeEvent(){
        mContentAet.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text skips the check entirely, so clearing the box leaves the error label
                // and `isMatch` in their previous state.
                if(ObjectUtils.isNotEmpty(mContentAet.getText())){
                    checkRegex(mContentAet.getText().toString());
                }
            }
        });
    }

    // 绑定正则表达式，可多个正则 只要其中一个满足强符合要求
    public void bindRegex(String... strings){
        mRegexs = strings;
    }

    /**
     * Tries each pattern in order and stops at the first match. With patterns {"^\\d{6}$",
     * "^[A-Z]+$"}, the input "ABC" fails the first and passes the second, so the error label is
     * hidden.
     */
    private void checkRegex(String string){
        if(mRegexs == null || mRegexs.length == 0){
            return;
        }
        boolean isMatch = false;
        // 有一个符合即认为 合符合要求

        for (String mRegex : mRegexs) {
            if (RegexHelper.isMatch(mRegex, string)) {
                isMatch = true;
                break;
            }
        }

        if (isMatch) {
            mErrorTv.setVisibility(GONE);
        } else {
            mErrorTv.setVisibility(VISIBLE);
        }

        if(mChangedCallback != null){
            this.isMatch = isMatch;
            mChangedCallback.changed(isMatch);
        }
    }

    /**
     * Whitespace-only text counts as not empty here, because unlike `getEtContent` this does not
     * trim.
     */
    public boolean isEditEmpty(){
        if(mContentAet == null){
            return true;
        }
        if(ObjectUtils.isEmpty(mContentAet.getText().toString())){
            return true;
        }
        return false;
    }

    public void setEtContent(CharSequence string){
        mContentAet.setText(string);
    }

    /**
     * Returns the text trimmed, so "  abc " comes back as "abc", and null text comes back as "".
     */
    public String getEtContent(){
        if(mContentAet.getText() == null){
            return "";
        }
        return mContentAet.getText().toString().trim();
    }

    /**
     * Exposes the inner edit box so callers can set things this widget has no methods for.
     */
    public EditText getEtView(){
        return mContentAet;
    }

    public void setOnTextChangedCallback(ITextChangedCallback textChangedCallback){
        this.mChangedCallback = textChangedCallback;
    }

    public interface ITextChangedCallback{
        void changed(boolean isMatch);
    }
}
