/*
 * Parses the province, city and district tree once into a static map and shows it as two or three
 * linked NumberPickers in an AlertDialog. The map is shared by every instance, and each instance
 * only keeps a context for building views. Changing the province refills the city and district
 * wheels, and changing the city refills the district wheel. Confirming reports the text shown at
 * each wheel's position through PickerOptionsListener.
 */
package com.ralrivio.parallelwitkey.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 省市区三级选择
 *
 * The divisions come from assets/pca.json, shaped {省: {市: [区, ...]}}. It is read once and kept.
 */
public class AddressPickerUtils {

    private static final String ADDRESS_FILE = "pca.json";

    /**
     * The LinkedHashMap keeps the file's order, which becomes the order of the wheel rows; it
     * stays null until a load succeeds.
     */
    private static LinkedHashMap<String, LinkedHashMap<String, List<String>>> sAddress;

    private Context mContext;

    private AddressPickerUtils(Context context) {
        mContext = context;
        // Parsing happens only while the cache is empty, so if the file could not be read, the
        // next instance tries again.
        if (sAddress == null) {
            String json = Utils.getJson(context, ADDRESS_FILE);
            if (json != null) {
                sAddress = new Gson().fromJson(json, new TypeToken<LinkedHashMap<String, LinkedHashMap<String, List<String>>>>() {
                }.getType());
            }
        }
    }

    public static AddressPickerUtils getInstance(Context context) {
        return new AddressPickerUtils(context);
    }

    /**
     * 显示省市区三级选择框，确定后回调选中的省、市、区
     */
    public void show(PickerOptionsListener listener) {
        show(3, listener);
    }

    /**
     * 显示选择框，level 为 2 时只选省、市，回调的区为 ""
     */
    public void show(final int level, final PickerOptionsListener listener) {
        // Without data no dialog appears and the listener is never called.
        if (sAddress == null || sAddress.isEmpty()) return;

        final List<String> provinces = new ArrayList<>(sAddress.keySet());
        final NumberPicker provincePicker = new NumberPicker(mContext);
        final NumberPicker cityPicker = new NumberPicker(mContext);
        final NumberPicker areaPicker = new NumberPicker(mContext);

        setValues(provincePicker, provinces);
        // Starts on the first province with its first city, so every wheel is filled before the
        // dialog appears.
        setCities(cityPicker, areaPicker, provinces.get(0));

        provincePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // A province change resets the city and district wheels to their first rows.
                setCities(cityPicker, areaPicker, provinces.get(newVal));
            }
        });
        cityPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // The province is taken from the province wheel's current value, because this
                // listener only receives the city index.
                String province = provinces.get(provincePicker.getValue());
                List<String> cities = new ArrayList<>(sAddress.get(province).keySet());
                setValues(areaPicker, sAddress.get(province).get(cities.get(newVal)));
            }
        });

        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        layout.addView(provincePicker, params);
        layout.addView(cityPicker, params);
        // The area wheel is always filled but only added for level 3 or above. Example: level 2
        // shows two wheels, and the callback gets "" as the district.
        if (level > 2) {
            layout.addView(areaPicker, params);
        }

        new AlertDialog.Builder(mContext)
                .setTitle("选择地区")
                .setView(layout)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Each value is read at confirm time from the wheel's displayed array, so
                        // a blank row also yields "".
                        listener.onOptionsSelect(selected(provincePicker), selected(cityPicker), level > 2 ? selected(areaPicker) : "");
                    }
                })
                .show();
    }

    /**
     * Fills the city wheel from the province's keys and the district wheel from the first city's
     * list; the province must be a key of the map.
     */
    private void setCities(NumberPicker cityPicker, NumberPicker areaPicker, String province) {
        List<String> cities = new ArrayList<>(sAddress.get(province).keySet());
        setValues(cityPicker, cities);
        setValues(areaPicker, sAddress.get(province).get(cities.get(0)));
    }

    /**
     * Displayed values are cleared before the range changes, since NumberPicker checks the old
     * values against the new range. An empty list shows one blank row.
     */
    private static void setValues(NumberPicker picker, List<String> values) {
        // A null list is treated like an empty one. Example: three names give a range of 0 to 2,
        // while an empty list gives 0 to 0.
        String[] array = values == null || values.isEmpty() ? new String[]{""} : values.toArray(new String[0]);
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(array.length - 1);
        picker.setDisplayedValues(array);
        // Resetting to 0 keeps the selection inside the new range and matches the first-entry
        // default used when the wheels refill.
        picker.setValue(0);
        picker.setWrapSelectorWheel(false);
        // Blocking descendant focus keeps the wheel's inner text field from taking focus and
        // opening the keyboard.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
    }

    private static String selected(NumberPicker picker) {
        // getValue indexes the displayed array directly because the minimum is always 0.
        return picker.getDisplayedValues()[picker.getValue()];
    }

    public interface PickerOptionsListener {
        /**
         * Arguments arrive as province, city and district, in that order.
         */
        void onOptionsSelect(String options1, String options2, String options3);
    }
}
