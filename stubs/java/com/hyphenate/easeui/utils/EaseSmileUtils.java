// Stand-in for EaseUI (com.hyphenate.easeui; the served ease-im-kit 3.9.2 has another API and needs Glide 4): only the members this app calls.
package com.hyphenate.easeui.utils;

import android.content.Context;
import android.text.Spannable;

/**
 * Emojis here are Unicode characters (see EaseDefaultEmojiconDatas), which the system font
 * draws itself, so the text needs no image spans and is returned as a Spannable as it is.
 */
public class EaseSmileUtils {

    public static Spannable getSmiledText(Context context, CharSequence text) {
        return Spannable.Factory.getInstance().newSpannable(text);
    }
}
