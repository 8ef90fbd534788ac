/*
 * Shows a one-column option picker dialog with a custom layout and passes the chosen string to the
 * caller's listener. showCustomOptionPicker builds the picker and binds the layout's title, finish
 * and cancel views. It then loads the list and preselects its middle entry before showing the
 * dialog. The built picker is kept in a static field so the click handlers created in customLayout
 * can reach it, and each call replaces it.
 */
package com.ralrivio.parallelwitkey.utils;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.ralrivio.parallelwitkey.R;

import java.util.List;

/**
 * OptionPicker 封装类
 */
public class OptionsPickerUtils {

    public interface OptionSelectedListener {
        void optionSelected(String value);
    }

    private static OptionsPickerView pvCustomOptions;

    public static void showCustomOptionPicker(Context context, String title, final List<String> datas, final OptionSelectedListener listener) {

        pvCustomOptions = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // 返回的分别是三个级别的选中位置
                listener.optionSelected(datas.get(options1));
            }
        }).setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {
            @Override
            public void customLayout(View v) {
                final TextView finishView = (TextView) v.findViewById(R.id.tv_finish);
                TextView titleView = (TextView) v.findViewById(R.id.tv_title);
                TextView cancelView = (TextView) v.findViewById(R.id.iv_cancel);
                titleView.setText(title);

                finishView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // returnData fires onOptionsSelect above with the current position. The
                        // cancel button skips it, so cancelling never calls the listener.
                        pvCustomOptions.returnData();
                        pvCustomOptions.dismiss();
                    }
                });

                cancelView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pvCustomOptions.dismiss();
                    }
                });

            }
        }).isDialog(true).build();
        pvCustomOptions.setPicker(datas);

        // Preselects the middle row, and the lower of the two middles when the size is even: 4
        // items select index 1, 5 items select index 2.
        if (datas.size() % 2 == 0) {
            pvCustomOptions.setSelectOptions(datas.size() / 2 - 1);
        } else {
            pvCustomOptions.setSelectOptions(datas.size() / 2);
        }
        pvCustomOptions.show();
    }

}
