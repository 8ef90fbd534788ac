/*
 * Builds a vertical digit pad entirely in code: a 30dp strip holding a down arrow, then a
 * three-column GridView whose adapter draws twelve keys from a list of maps filled in the
 * constructor. The view installs no click listeners of its own. The host gets the grid and the
 * strip through the getters, attaches its listeners, and reads the digit for a clicked position
 * from getValueList, which is the same list the adapter draws from.
 */
package com.ralrivio.parallelwitkey.View.paypage.keyboard;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Digit key pad: a strip with a hide arrow above a 4x3 grid. Grid positions 0-8 are the keys 1-9,
 * 9 is blank, 10 is 0 and 11 is backspace; getValueList gives each position's digit under "name".
 * The host reacts to the grid's item clicks and to clicks on the hide strip.
 */
public class VirtualKeyboardView extends LinearLayout {

    /**
     * Position 11 is drawn as an image instead of text, but its map still holds an empty name. A
     * host reading "name" for it gets "", just as it does for the blank key at position 9.
     */
    private static final int BACKSPACE_POSITION = 11;

    /**
     * Holds twelve maps, one per grid position, each with a single "name" entry. The list is built
     * once in the constructor and never replaced, so the getter and the adapter share one list.
     */
    private final ArrayList<Map<String, String>> mValueList = new ArrayList<>();
    private FrameLayout mLayoutBack;
    private GridView mGridView;

    public VirtualKeyboardView(Context context) {
        this(context, null);
    }

    public VirtualKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.parseColor("#f2f2f2"));
        // Maps the loop counter to grid positions. i=1..9 fills positions 0-8 with "1".."9", i=10
        // fills position 9 with "", i=11 fills position 10 with "0", and i=12 fills position 11
        // with "".
        for (int i = 1; i <= 12; i++) {
            Map<String, String> key = new HashMap<>();
            if (i < 10) {
                key.put("name", String.valueOf(i));
            } else if (i == 11) {
                key.put("name", "0");
            } else {
                key.put("name", "");
            }
            mValueList.add(key);
        }

        mLayoutBack = new FrameLayout(context);
        ImageView arrow = new ImageView(context);
        arrow.setImageResource(android.R.drawable.arrow_down_float);
        mLayoutBack.addView(arrow, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // The strip is full width and 30dp high, converted to pixels for the current density.
        addView(mLayoutBack, new LayoutParams(LayoutParams.MATCH_PARENT, SizeUtils.dp2px(30)));

        mGridView = new GridView(context);
        mGridView.setNumColumns(3);
        // The grid's 1dp gaps let the layout's #f2f2f2 background show between the white keys,
        // which draws the grid lines.
        mGridView.setHorizontalSpacing(SizeUtils.dp2px(1));
        mGridView.setVerticalSpacing(SizeUtils.dp2px(1));
        mGridView.setAdapter(new KeyAdapter());
        addView(mGridView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public ArrayList<Map<String, String>> getValueList() {
        return mValueList;
    }

    public GridView getGridView() {
        return mGridView;
    }

    public FrameLayout getLayoutBack() {
        return mLayoutBack;
    }

    /**
     * Serves the shared list by position, and each item id equals its position.
     */
    private class KeyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mValueList.size();
        }

        @Override
        public Map<String, String> getItem(int position) {
            return mValueList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View key;
            // convertView is ignored, so each call builds a fresh view for the key.
            if (position == BACKSPACE_POSITION) {
                ImageView backspace = new ImageView(parent.getContext());
                backspace.setImageResource(android.R.drawable.ic_input_delete);
                backspace.setScaleType(ImageView.ScaleType.CENTER);
                key = backspace;
            } else {
                TextView digit = new TextView(parent.getContext());
                digit.setGravity(Gravity.CENTER);
                digit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
                digit.setTextColor(Color.parseColor("#333333"));
                digit.setText(mValueList.get(position).get("name"));
                key = digit;
            }
            key.setBackgroundColor(Color.WHITE);
            // Each key fills its column width and is 50dp high, so the four rows take 200dp plus
            // the vertical spacing.
            key.setLayoutParams(new GridView.LayoutParams(GridView.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(50)));
            return key;
        }
    }
}
