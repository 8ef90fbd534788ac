// Stand-in for Android-PickerView (com.contrarywind:Android-PickerView 4.1.x, not served by any registry): only the members this app calls.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {
    /** Receives the view inflated from the layout given to setLayoutRes, to wire up its buttons. */
    void customLayout(View v);
}
