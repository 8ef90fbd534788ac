// Stand-in for SimplifySpan (cn.iwgang:simplifyspan, not served by any registry): only the members this app calls.
package cn.iwgang.simplifyspan.other;

import android.widget.TextView;

import cn.iwgang.simplifyspan.customspan.CustomClickableSpan;

/**
 * Click callback of a clickable unit. The app implements either form; the span calls the first,
 * which by default hands the clicked text to the second.
 */
public interface OnClickableSpanListener {

    default void onClick(TextView tv, CustomClickableSpan clickableSpan) {
        onClick(tv, clickableSpan.getClickText());
    }

    default void onClick(TextView tv, String clickText) {
    }
}
