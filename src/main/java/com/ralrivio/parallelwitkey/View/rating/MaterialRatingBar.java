package com.ralrivio.parallelwitkey.View.rating;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RatingBar;

/**
 * Small star bar that shows a score; it is an indicator, so the user cannot change it.
 */
public class MaterialRatingBar extends RatingBar {

    public MaterialRatingBar(Context context) {
        this(context, null);
    }

    public MaterialRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.ratingBarStyleSmall);
    }
}
