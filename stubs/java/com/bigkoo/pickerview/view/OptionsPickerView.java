// Stand-in for Android-PickerView (com.contrarywind:Android-PickerView 4.1.x, not served by any registry): only the members this app calls.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.List;

/**
 * A one-level option picker in a dialog: a title bar (or the app's own layout) above a list of the
 * options, where a tap selects an option. Items are shown by toString(). The choice is reported
 * through returnData(), which the default "确定" button calls before closing.
 */
public class OptionsPickerView<T> {

    private final PickerOptions mPickerOptions;
    private final Dialog mDialog;
    private final LinearLayout mContainer;
    private final ListView mListView;
    private final ArrayAdapter<T> mAdapter;
    private int mSelected;

    public OptionsPickerView(PickerOptions pickerOptions) {
        mPickerOptions = pickerOptions;
        Context context = pickerOptions.context;
        mSelected = pickerOptions.option1;

        mContainer = new LinearLayout(context);
        mContainer.setOrientation(LinearLayout.VERTICAL);
        mContainer.setBackgroundColor(Color.WHITE);
        if (pickerOptions.layoutRes != 0) {
            View custom = LayoutInflater.from(context).inflate(pickerOptions.layoutRes, mContainer, false);
            mContainer.addView(custom);
            pickerOptions.customListener.customLayout(custom);
        } else {
            mContainer.addView(createTitleBar(context));
        }

        // Options appear here as a plain list where a tap recolours the chosen row, unlike the
        // library, which shows them on scrolling wheels of up to three linked levels. Only the
        // first level exists in this stub.
        mAdapter = new ArrayAdapter<T>(context, android.R.layout.simple_list_item_1) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView item = (TextView) super.getView(position, convertView, parent);
                item.setGravity(Gravity.CENTER);
                item.setTextSize(TypedValue.COMPLEX_UNIT_SP, mPickerOptions.textSizeContent);
                item.setTextColor(position == mSelected ? mPickerOptions.textColorCenter : mPickerOptions.textColorOut);
                return item;
            }
        };
        mListView = new ListView(context);
        mListView.setAdapter(mAdapter);
        mListView.setDivider(new ColorDrawable(pickerOptions.dividerColor));
        mListView.setDividerHeight(1);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mSelected = position;
                mAdapter.notifyDataSetChanged();
                if (mPickerOptions.optionsSelectChangeListener != null) {
                    mPickerOptions.optionsSelectChangeListener.onOptionsSelectChanged(position, 0, 0);
                }
            }
        });
        int listHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 220, context.getResources().getDisplayMetrics());
        mContainer.addView(mListView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, listHeight));

        FrameLayout root = new FrameLayout(context);
        root.addView(mContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, pickerOptions.isDialog ? Gravity.CENTER : Gravity.BOTTOM));
        // This stub creates a Dialog even when isDialog is false. The library creates one only in
        // dialog mode; otherwise it attaches the picker to the activity's decor view, and
        // getDialog() then returns null.
        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(root);
        if (!pickerOptions.isDialog) {
            mDialog.getWindow().setGravity(Gravity.BOTTOM);
            mDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private View createTitleBar(Context context) {
        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
        bar.setPadding(padding, padding, padding, padding);
        TextView cancel = new TextView(context);
        cancel.setText("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        TextView title = new TextView(context);
        title.setText(mPickerOptions.textContentTitle);
        title.setGravity(Gravity.CENTER);
        TextView submit = new TextView(context);
        submit.setText("确定");
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnData();
                dismiss();
            }
        });
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(submit);
        return bar;
    }

    public void setPicker(List<T> options1Items) {
        mAdapter.clear();
        mAdapter.addAll(options1Items);
        setSelectOptions(mSelected);
    }

    public void setSelectOptions(int option1) {
        mSelected = option1;
        mAdapter.notifyDataSetChanged();
        mListView.setSelection(option1);
    }

    /** Only one level is loaded, so option2 has no list to select in. */
    public void setSelectOptions(int option1, int option2) {
        setSelectOptions(option1);
    }

    /** Reports the current selection to the OnOptionsSelectListener. */
    public void returnData() {
        mPickerOptions.optionsSelectListener.onOptionsSelect(mSelected, 0, 0, null);
    }

    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }

    public Dialog getDialog() {
        return mDialog;
    }

    /** The picker's content; its parent is a FrameLayout. */
    public ViewGroup getDialogContainerLayout() {
        return mContainer;
    }
}
