/*
 * Edits one text value: school, major or certified title, chosen by the key_edit_type extra and
 * prefilled from key_edit_info. Tapping tv_left (labelled "完成") hides the keyboard, returns the
 * text under "data" with a result code naming the field, and closes the screen.
 */
package com.ralrivio.parallelwitkey.ui.my.center;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.base.BaseActivity;
import com.ralrivio.parallelwitkey.utils.DoubleClickUtils;
import com.ralrivio.parallelwitkey.utils.Utils;

/**
 * 编辑毕业院校、专业或认证职称
 */
public class EditItemInfoActivity extends BaseActivity {
    public final static String KEY_EDIT_INFO = "key_edit_info";
    public final static String KEY_EDIT_TYPE = "key_edit_type";
    /**
     * These values are both the accepted key_edit_type inputs and the switch cases below; -1 is
     * reserved to mean the extra is missing.
     */
    public final static int KEY_TYPE_SCHOOL = 1;
    public final static int KEY_TYPE_MAJOR = 2;
    public final static int KEY_TYPE_POSITIONAL = 3;

    private String info;
    private int type;
    @BindView(R.id.tv_left)
    TextView mTvLeft;
    @BindView(R.id.info_et)
    EditText info_et;

    @Override
    public int getLayoutRes() {
        return R.layout.act_edit_item_info;
    }

    /**
     * Wrap-content width lets the text label fit, in place of a fixed width the layout may give
     * tv_left.
     */
    private void setLeftTitle() {
        ViewGroup.LayoutParams layoutParams = mTvLeft.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        mTvLeft.setLayoutParams(layoutParams);
        mTvLeft.setText("完成");
    }

    @Override
    public void initView() {
        info = getIntent().getStringExtra(KEY_EDIT_INFO);
        // A missing type reads as -1. The screen shows a toast and closes before any view is
        // configured, so it never reaches the input state.
        type = getIntent().getIntExtra(KEY_EDIT_TYPE, -1);
        if (type == -1){
            ToastUtils.showShort("数据错误");
            onBackPressedSupport();
            return;
        }
        setLeftTitle();
        info_et.setHintTextColor(ContextCompat.getColor(this, R.color.c_cc_cc_cc));
        // A type other than -1 and 1 to 3 passes the check but gets no hint or title here.
        switch (type){
            case KEY_TYPE_SCHOOL:
                info_et.setHint("请填写毕业院校");
                title.setText("编辑毕业院校");
                break;
            case KEY_TYPE_MAJOR:
                info_et.setHint("请填写专业");
                title.setText("编辑专业");
                break;
            case KEY_TYPE_POSITIONAL:
                info_et.setHint("请填写认证职称");
                title.setText("编辑认证职称");
                break;
        }
        // Runs for every accepted type; a null key_edit_info leaves the field empty.
        info_et.setText(info);
    }


    @OnClick(R.id.tv_left)
    public void click(View view) {
        if (DoubleClickUtils.getInstance().isDoubleClick(view)) return;
        // The keyboard is hidden before the screen closes, so it does not linger over the caller.
        Utils.hideSoftInput(this);
        Intent intent = new Intent();
        intent.putExtra("data", info_et.getText().toString());
        if(view.getId() == R.id.tv_left){
            // result code tells the caller which field was edited
            if (type == KEY_TYPE_SCHOOL){
                // For example, type 2 returns code 251 with the edited text. A type outside 1 to 3
                // sets no result, so the caller receives the default RESULT_CANCELED without data.
                setResult(250, intent);
            }else if (type == KEY_TYPE_MAJOR){
                setResult(251, intent);
            }else if (type == KEY_TYPE_POSITIONAL){
                setResult(252, intent);
            }
            onBackPressedSupport();
        }
    }
}
