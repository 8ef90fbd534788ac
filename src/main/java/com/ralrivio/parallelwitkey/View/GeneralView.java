package com.ralrivio.parallelwitkey.View;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The same title/content/arrow row as widget.GeneralView, under the package the newer screens
 * import.
 */
public class GeneralView extends com.ralrivio.parallelwitkey.widget.GeneralView {

    public GeneralView(Context context) {
        super(context);
    }

    public GeneralView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
