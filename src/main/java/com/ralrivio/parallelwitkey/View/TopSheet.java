/*
 * Shows a full-width PopupWindow whose content is a LinearLayout holding one ListView of text
 * rows, built through the nested Builder and opened with showAtLocation or showAsDropDown. Builder
 * creates the views and collects ItemParams, and create() sets the checked flags and passes the
 * Builder to the TopSheet constructor, which wires up the list, adapter, colors and animation
 * style. The sheet keeps that Builder and reads the same item list and views from it, so getItems
 * returns the list that backs the adapter. Showing plays pop_list_down and calls onStart, while
 * dismissing plays pop_list_top, calls onClose at once, and hides the window only when that
 * animation ends. A row tap runs the item's own listener, then the sheet-wide listener, then
 * dismisses.
 */
package com.ralrivio.parallelwitkey.View;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.ralrivio.parallelwitkey.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 从顶部下拉弹出的选择菜单
 *
 * 例子如下
 *
 * new TopSheet.Builder(this)
 *                 .addItem("选项1")
 *                 .addItem("选项2")
 *                 .addItem("选项3")
 *                 .setBgColor(Color.WHITE)
 *                 .create();
 */
public class TopSheet extends PopupWindow implements AdapterView.OnItemClickListener {
    /**
     * Holds the views, items, listeners and selected index for the sheet's whole lifetime; every
     * method below reads from it, not from copies.
     */
    Builder builder;

    /**
     * Width is always MATCH_PARENT; height comes from Builder.height, which defaults to
     * MATCH_PARENT and is replaced by showAsDropDown on API 24 and above.
     */
    public TopSheet(Builder builder) {
        super(builder.viewGroup, WindowManager.LayoutParams.MATCH_PARENT, builder.height);
        initVeiw(builder);
    }

    /**
     * Must run before the sheet is shown: it stores the builder that dismiss, the show methods and
     * onItemClick dereference, and attaches the adapter over builder.itemParams itself.
     */
    private void initVeiw(Builder builder) {
        this.builder = builder;
        builder.viewGroup.setBackgroundColor(builder.bgColor);
        // Taps that reach the root layout rather than the list go through the animated dismiss
        // below.
        builder.viewGroup.setOnClickListener(v -> {
            dismiss();
        });
        builder.listView.setDivider(builder.context.getResources().getDrawable(R.color.partingLineColor));
        builder.listView.setDividerHeight(1);
        builder.listView.setAdapter(new Adapter(builder.context, builder.itemParams));
        builder.listView.setOnItemClickListener(this);
        // An empty but non-null background drawable; PopupWindow relies on having a background for
        // back-key and outside-touch handling on older platform versions.
        setBackgroundDrawable(new BitmapDrawable());// 空的
        setOutsideTouchable(false);
        setAnimationStyle(R.style.TopSheet);
        update();
        setTouchable(true);
        setFocusable(true);
    }

    /**
     * Every dismissal, whether from root taps, row clicks or any other dismiss() call, first plays
     * pop_list_top on the list and calls onClose right away; the window is removed only in
     * onAnimationEnd through super.dismiss(), so onClose sees the sheet still attached.
     */
    @Override
    public void dismiss() {
        Animation animation;
        animation = AnimationUtils.loadAnimation(builder.context,
                R.anim.pop_list_top);
        builder.listView.startAnimation(animation);
        if (builder.onStateListener != null) {
            builder.onStateListener.onClose(this);
        }
        // Setting the listener after startAnimation still works because the animation only starts
        // running on the next drawing pass.
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                TopSheet.super.dismiss();
            }
        });
    }

    /**
     * Shows first so the list is attached before its pop_list_down animation starts, then reports
     * onStart.
     */
    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        builder.listView.startAnimation(AnimationUtils.loadAnimation(builder.context,
                R.anim.pop_list_down));
        if (builder.onStateListener != null) {
            builder.onStateListener.onStart(this);
        }
    }

    /**
     * Offsets are honoured only on API 24 and above; every other version, KitKat and Marshmallow
     * included, shows the sheet directly under the anchor with zero offsets and its configured
     * height.
     */
    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            super.showAsDropDown(anchor, 0, 0);
        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
            super.showAsDropDown(anchor, 0, 0);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Sizes the sheet to the space below the anchor's visible bottom edge: with a 1920px
            // screen and an anchor whose visible rect ends at 300px, the height becomes 1620px,
            // and it stays so for later shows.
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            DisplayMetrics dm = anchor.getResources().getDisplayMetrics();

            LogUtils.d("zjb----- heightPixels = " + dm.heightPixels);
            LogUtils.d("zjb----- bottom = " + rect.bottom);
            setHeight(ScreenUtils.getScreenHeight() - rect.bottom);
            super.showAsDropDown(anchor, xoff, yoff);
        } else {
            super.showAsDropDown(anchor, 0, 0);
        }
        builder.listView.startAnimation(AnimationUtils.loadAnimation(builder.context,
                R.anim.pop_list_down));
        if (builder.onStateListener != null) {
            builder.onStateListener.onStart(this);
        }
    }


    /**
     * Returns the live list shared with the builder and the adapter; its checked flags are the
     * ones create() set.
     */
    public List<ItemParams> getItems() {
        return builder.itemParams;
    }

    /**
     * Builds the content views in its constructor and only collects settings afterwards; setters
     * may be called in any order before create().
     */
    public static class Builder {

        /**
         * Default background is a semi-transparent black dim covering the whole popup.
         */
        int bgColor = Color.parseColor("#aa000000");
        int height = WindowManager.LayoutParams.MATCH_PARENT;
        Context context;
        List<ItemParams> itemParams = new ArrayList<>();
        LinearLayout viewGroup;
        ListView listView;
        OnStateListener onStateListener;
        OnItemClickListener onItemClickListener;
        /**
         * Marked checked by create() and passed unchanged as selectedPostion to
         * OnItemClickListener; a row click does not update it.
         */
        int position = 0; // 选中项的 角标

        /**
         * Creates the LinearLayout root and the ListView inside it; these same view objects become
         * the popup's content.
         */
        public Builder(Context context) {
            this.context = context;
            viewGroup = new LinearLayout(context);
            listView = new ListView(context);
            viewGroup.addView(listView);
        }

        public Builder setSelectPosotion(int position) {
            this.position = position;
            return this;
        }

        public Builder addItem(ItemParams itemParams) {
            this.itemParams.add(itemParams);
            return this;
        }

        /**
         * Wraps plain text in a new ItemParams with default text size and color, unchecked until
         * create() decides.
         */
        public Builder addItem(String itemParams) {
            this.itemParams.add(new ItemParams().setMsg(itemParams));
            return this;
        }


        public Builder addItems(ArrayList<String> itemParams) {
            for (String s : itemParams) {
                addItem(s);
            }
            return this;
        }

        public Builder addItems(String... itemParams) {
            for (String s : itemParams) {
                addItem(s);
            }
            return this;
        }

        public Builder setBgColor(int bgColor) {
            this.bgColor = bgColor;
            return this;
        }

        public Builder setTopSheetHeight(int height) {
            this.height = height;
            return this;
        }

        /**
         * Stores the listener on the caller's own ItemParams object, so that object keeps the
         * listener wherever else it is used.
         */
        public Builder addItem(ItemParams itemParams, OnClickListener listener) {
            itemParams.setOnClickListener(listener);
            this.itemParams.add(itemParams);
            return this;
        }

        public Builder addItem(String itemParams, OnClickListener listener) {
            this.itemParams.add(new ItemParams().setMsg(itemParams).setOnClickListener(listener));
            return this;
        }

        public Builder setStateListener(OnStateListener dismissListener) {
            this.onStateListener = dismissListener;
            return this;
        }

        /**
         * Appends after any items already added, in order; duplicates are kept.
         */
        public Builder addItems(List<ItemParams> itemParams) {
            this.itemParams.addAll(itemParams);
            return this;
        }

        public Builder addItems(List<ItemParams> itemParams, OnItemClickListener listener) {
            return addItems(itemParams).setOnItemClickListener(listener);
        }

        /**
         * Sheet-wide listener, run after any per-item listener on every row click.
         */
        public Builder setOnItemClickListener(OnItemClickListener listener) {
            this.onItemClickListener = listener;
            return this;
        }

        /**
         * Clears every checked flag and then checks only the row at position. If position is
         * negative or not below the list size, as with an empty list, it only logs and no row is
         * checked.
         */
        public TopSheet create() {
            // Checked flags carried in by added items, for example from setMsg(msg, true), are
            // discarded here; only position decides the checked row.
            for (ItemParams params : itemParams) {
                params.setChecked(false);
            }
            if (position >= 0 && position < itemParams.size()) {
                itemParams.get(position).setChecked(true);
            } else {
                LogUtils.e("position 超出 list的 大小");
            }

            return new TopSheet(this);
        }


    }


    /**
     * The list position is the index in builder.itemParams because the adapter adds no headers.
     * For a click on row 2 with position 0 selected, the item listener gets (sheet, 2), the sheet
     * listener gets (sheet, 2, 0), then the animated dismiss runs and the checked row stays
     * unchanged.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        LogUtils.d("onItemClick");
        if (builder.itemParams.get(position).getOnClickListener() != null) {
            builder.itemParams.get(position).getOnClickListener().onClick(this, position);
        }
        if (builder.onItemClickListener != null) {
            builder.onItemClickListener.onClick(this, position, builder.position);
        }
        dismiss();
    }

    /**
     * Renders builder.itemParams as 40dp rows; getItem and getItemId both return the position
     * rather than the ItemParams.
     */
    private class Adapter extends BaseAdapter {

        List<ItemParams> data;
        Context mContext;

        public Adapter(Context mContext, List<ItemParams> data) {
            this.data = data;
            this.mContext = mContext;
        }

        @Override
        public int getCount() {
            return this.data.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Inflates a fresh row on each call and ignores convertView, so no view state carries
            // over between rows.
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_top_sheet, null);

            view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(40)));


            TextView tv_msg = view.findViewById(R.id.tv_msg);
            ImageView img_check = view.findViewById(R.id.img_check);

            tv_msg.setText(data.get(position).msg);
            // 选中项
            if (data.get(position).isChecked) {
                img_check.setVisibility(View.VISIBLE);
                tv_msg.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
            } else {
                // Unchecked rows use first_content_color unless msgTextColor is set, and that
                // string goes through Color.parseColor, which throws IllegalArgumentException on a
                // value it cannot parse; checked rows always use colorPrimary.
                img_check.setVisibility(View.GONE);
                tv_msg.setTextColor(mContext.getResources().getColor(R.color.first_content_color));
                if (data.get(position).msgTextColor != null) {
                    tv_msg.setTextColor(Color.parseColor(data.get(position).msgTextColor));
                }
            }
            // Compares with a fresh ItemParams' default of 28, so a size is applied only when it
            // was changed, and then as raw pixels: setMsgTextSize(36) gives 36px text, while a row
            // left at 28 keeps the layout's own size.
            if (data.get(position).msgTextSize != new ItemParams().msgTextSize) {
                tv_msg.setTextSize(TypedValue.COMPLEX_UNIT_PX, data.get(position).msgTextSize);
            }

            return view;
        }
    }


    /**
     * onStart fires after the window is shown; onClose fires when dismissal begins, before the
     * closing animation ends.
     */
    public interface OnStateListener {
        void onClose(TopSheet topSheet);

        void onStart(TopSheet topSheet);
    }

    /**
     * Per-row data read by the adapter: text, optional color string, text size in pixels, checked
     * flag and a per-row click listener.
     */
    public static class ItemParams {
        String msg;
        String msgTextColor;
        /**
         * 28 doubles as the unset marker: the adapter skips setTextSize whenever this value is 28.
         */
        int msgTextSize = 28;
        boolean isChecked;
        OnClickListener onClickListener;

        public ItemParams() {
        }


        public ItemParams setMsg(String msg) {
            this.msg = msg;
            return this;
        }


        /**
         * The flag set here is reset by Builder.create(), which checks only the builder's
         * position.
         */
        public ItemParams setMsg(String msg, boolean isChecked) {
            return setMsg(msg).setChecked(isChecked);
        }

        public ItemParams setMsgTextColor(String msgTextColor) {
            this.msgTextColor = msgTextColor;
            return this;
        }

        public ItemParams setMsgTextSize(int msgTextSize) {
            this.msgTextSize = msgTextSize;
            return this;
        }

        public ItemParams setChecked(boolean checked) {
            isChecked = checked;
            return this;
        }

        public ItemParams setOnClickListener(OnClickListener onClickListener) {
            this.onClickListener = onClickListener;
            return this;
        }

        public String getMsg() {
            return msg;
        }

        public String getMsgTextColor() {
            return msgTextColor;
        }

        public int getMsgTextSize() {
            return msgTextSize;
        }

        public boolean isChecked() {
            return isChecked;
        }

        public OnClickListener getOnClickListener() {
            return onClickListener;
        }
    }

    public interface OnClickListener {
        void onClick(TopSheet topSheet, int position);
    }

    /**
     * Sheet-wide callback; selectedPostion is Builder.position as set before create(), not the
     * clicked index.
     */
    public interface OnItemClickListener {
        void onClick(TopSheet topSheet, int position, int selectedPostion);
    }
}
