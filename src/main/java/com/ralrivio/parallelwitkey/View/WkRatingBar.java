/*
 * The five star ImageViews are built in code. Clicks and the constructor both go through
 * setChooseStars, which stores the count and repaints every star from it.
 */
package com.ralrivio.parallelwitkey.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Row of five stars. Tapping a star chooses that many stars; the choice can also be set and read
 * in code (0 means none chosen).
 */
public class WkRatingBar extends LinearLayout {

    private static final int STAR_COUNT = 5;

    private int mChooseStars;

    public WkRatingBar(Context context) {
        this(context, null);
    }

    public WkRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < STAR_COUNT; i++) {
            ImageView star = new ImageView(context);
            // Each listener captures its own count: the third star (i = 2) chooses 3.
            final int stars = i + 1;
            star.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setChooseStars(stars);
                }
            });
            addView(star, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        // The bar starts with every star off.
        setChooseStars(0);
    }

    public int getChooseStars() {
        return mChooseStars;
    }

    /**
     * There is no range check; the value is stored as given. With 3, children 0 to 2 show on and 3
     * to 4 off. Values above 5 show all on, and 0 or below show all off. Child i is assumed to be
     * the i-th star.
     */
    public void setChooseStars(int chooseStars) {
        mChooseStars = chooseStars;
        for (int i = 0; i < STAR_COUNT; i++) {
            ((ImageView) getChildAt(i)).setImageResource(i < chooseStars
                    ? android.R.drawable.btn_star_big_on : android.R.drawable.btn_star_big_off);
        }
    }
}
