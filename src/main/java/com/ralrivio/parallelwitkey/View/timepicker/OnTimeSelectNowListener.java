/*
 * Callback contract that adds a time-string-and-view selection method to the picker library's
 * listener.
 */
package com.ralrivio.parallelwitkey.View.timepicker;

import android.view.View;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

public interface OnTimeSelectNowListener extends OnTimeSelectListener {
    void onTimeSelect(String time, View v);
}
