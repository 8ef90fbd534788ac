/*
 * Shows single-column option pickers from the pickerview library and hands the chosen item to an
 * INationPickCallback. The nation list is read from nation.json through Utils.getJson and parsed
 * as a JSON string array, while the sex list is built in code. Both go through the generic
 * showPicker, which maps the selected index back to the item in the same list.
 */
package com.ralrivio.parallelwitkey.utils;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.reflect.TypeToken;
import com.ralrivio.parallelwitkey.bean.SexBean;

import java.util.ArrayList;
import java.util.List;

public class NationPicker {



    public static void showNationPick(Context context, INationPickCallback<String> iNationPickCallback) {
        String nation = Utils.getJson(context, "nation.json");
        List<String> nationList = JsonUtil.json2List(nation, new TypeToken<List<String>>() {}.getType());
        // If parsing gives null, nothing is shown and the callback never fires.
        if (nationList == null) return;
        showPicker(context, "民族选择", nationList, iNationPickCallback);
    }

    public static void showSexPick(Context context, INationPickCallback<SexBean> iNationPickCallback) {
        List<SexBean> sexList = new ArrayList<>();
        // The codes 1 and 2 are carried in SexBean beside each display label.
        sexList.add(new SexBean(1, "男"));
        sexList.add(new SexBean(2, "女"));
        showPicker(context, "性别选择", sexList, iNationPickCallback);
    }

    public static <T> void showPicker(Context context, String title, List<T> datas, INationPickCallback<T> iNationPickCallback) {
        if (datas == null) return;
        OptionsPickerView nationPickerView = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 is the index in the single column, so it indexes datas directly; the
                // second and third indices have no meaning for a one-level list.
                iNationPickCallback.onPick(datas.get(options1));
            }
        })
                .setTitleText(title)
                .setContentTextSize(20)
                .setDividerColor(Color.BLACK)
                .setSelectOptions(0)
                .setTextColorCenter(Color.BLACK)
                .isCenterLabel(false)
                .setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
                    @Override
                    public void onOptionsSelectChanged(int options1, int options2, int options3) {

                    }
                })
                .build();
        nationPickerView.setPicker(datas);
        nationPickerView.show();
    }

    public interface INationPickCallback<T> {
        void onPick(T pickItem);
    }

}
