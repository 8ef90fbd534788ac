// Stand-in for Android-PickerView (com.contrarywind:Android-PickerView 4.1.x, not served by any registry): only the members this app calls.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    /** The chosen index on each level; levels that are not loaded report 0. */
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
