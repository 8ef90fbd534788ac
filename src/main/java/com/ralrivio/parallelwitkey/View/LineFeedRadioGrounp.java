/*
 * Re-exposes the widget package's radio group under this package and adapts its checked-change
 * callback so that listeners receive this subclass rather than the base type.
 */
package com.ralrivio.parallelwitkey.View;

import android.content.Context;
import android.util.AttributeSet;

/**
 * widget.LineFeedRadioGrounp for the screens that import it from this package; its listener
 * receives this type.
 */
public class LineFeedRadioGrounp extends com.ralrivio.parallelwitkey.widget.LineFeedRadioGrounp {

    public LineFeedRadioGrounp(Context context) {
        super(context);
    }

    public LineFeedRadioGrounp(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCheckedChangeListener(final OnCheckedChangeListener listener) {
        // This overloads the base setter rather than overriding it, since the listener types
        // differ. The base group calls the wrapper, which passes LineFeedRadioGrounp.this on. The
        // listener is wrapped without a null check, so it must not be null.
        super.setOnCheckedChangeListener(new com.ralrivio.parallelwitkey.widget.LineFeedRadioGrounp.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(com.ralrivio.parallelwitkey.widget.LineFeedRadioGrounp group, int checkedId) {
                listener.onCheckedChanged(LineFeedRadioGrounp.this, checkedId);
            }
        });
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(LineFeedRadioGrounp group, int checkedId);
    }
}
