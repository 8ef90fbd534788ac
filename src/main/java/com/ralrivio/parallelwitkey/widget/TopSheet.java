/*
 * Shows a full-width popup sheet over a translucent background, in which a ListView of text
 * options slides down and one selected row carries a checkmark. The Builder creates a LinearLayout
 * holding the ListView and collects ItemParams, a selected index and listeners. create marks only
 * the selected item checked, and the TopSheet constructor then wires the adapter, click handling
 * and popup flags. Showing plays a downward animation and reports onStart; dismissing reports
 * onClose at once and hides the window only when the upward animation ends. An item click notifies
 * the item's listener, then the sheet-wide listener with the preselected index, then dismisses.
 */
package com.ralrivio.parallelwitkey.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.support.annotation.ColorRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.ralrivio.parallelwitkey.R;

import java.util.ArrayList;
import java.util.List;

public class TopSheet extends PopupWindow implements AdapterView.OnItemClickListener {


    Builder builder;

    public TopSheet(Builder builder) {
        // Width matches the parent; height comes from setTopSheetHeight and defaults to
        // MATCH_PARENT.
        super(builder.viewGroup, ViewGroup.LayoutParams.MATCH_PARENT, builder.height);
        initVeiw(builder);
    }

    private void initVeiw(Builder builder) {
        // Stored first because dismiss, both show overrides and getItems read Builder fields
        // through it.
        this.builder = builder;
        builder.viewGroup.setBackgroundColor(builder.bgColor);
        // Tapping the translucent area around the list closes the sheet through the animated
        // dismiss override.
        builder.viewGroup.setOnClickListener(v -> dismiss());
        // The divider is drawn from a color resource, one pixel high.
        builder.listView.setDivider(builder.context.getResources().getDrawable(R.color.partingLineColor));
        builder.listView.setDividerHeight(1);
        builder.listView.setAdapter(new Adapter(builder.context, builder.itemParams));
        builder.listView.setOnItemClickListener(this);
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(false);
        this.setAnimationStyle(R.style.TopSheet);
        this.update();
        this.setTouchable(true);
        this.setFocusable(true);
    }


    @Override
    public void dismiss() {
        // The window stays on screen while the upward animation runs; super.dismiss runs only in
        // onAnimationEnd. onClose is reported before that, and a second dismiss call during the
        // animation reports onClose again.
        Animation animation = AnimationUtils.loadAnimation(builder.context, R.anim.pop_list_top);
        builder.listView.startAnimation(animation);

        if (builder.onStateListener != null) builder.onStateListener.onClose(TopSheet.this);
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

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        // The downward animation starts after the window is attached, then onStart is reported.
        builder.listView.startAnimation(AnimationUtils.loadAnimation(builder.context, R.anim.pop_list_down));
        if (builder.onStateListener != null) builder.onStateListener.onStart(this);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        // On KitKat, M and any version below N, the offsets are ignored and the sheet drops
        // straight under the anchor at 0, 0.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            super.showAsDropDown(anchor, 0, 0);
        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
            super.showAsDropDown(anchor, 0, 0);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // limit the height to the screen space below the anchor
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            // Example: with heightPixels 1920 and an anchor whose visible bottom is 300, the sheet
            // height becomes 1620.
            int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(h);
            super.showAsDropDown(anchor, xoff, yoff);
        } else {
            super.showAsDropDown(anchor, 0, 0);
        }

        builder.listView.startAnimation(AnimationUtils.loadAnimation(builder.context, R.anim.pop_list_down));
        if (builder.onStateListener != null) builder.onStateListener.onStart(this);
    }

    /**
     * Returns the Builder's own list, so changes to it are seen by the adapter and click handling.
     */
    public List<ItemParams> getItems() {
        return builder.itemParams;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        LogUtils.d("onItemClick");
        // The clicked item's checked state is not changed here; the sheet-wide listener receives
        // builder.position, the index chosen at build time, as its third argument.
        if (builder.itemParams.get(position).getOnClickListener() != null) {
            builder.itemParams.get(position).getOnClickListener().onClick(TopSheet.this, position);
        }
        if (builder.onItemClickListener != null)
            builder.onItemClickListener.onClick(TopSheet.this, position, builder.position);
        dismiss();
    }


    public static class Builder {
        Context context;
        LinearLayout viewGroup;
        ListView listView;
        List<ItemParams> itemParams = new ArrayList<>();
        /**
         * Default translucent black; setBgColor replaces it with a resolved color resource.
         */
        int bgColor = Color.parseColor("#aa000000");
        int height = ViewGroup.LayoutParams.MATCH_PARENT;
        OnStateListener onStateListener;
        OnItemClickListener onItemClickListener;
        /**
         * Defaults to 0, so the first item is checked unless another index is set.
         */
        int position = 0;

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

        public Builder addItem(String itemParams) {
            this.itemParams.add(new ItemParams().setMsg(itemParams));
            return this;
        }

        public Builder addItems(ArrayList<String> itemParams) {
            for (String itemParam : itemParams) {
                addItem(itemParam);
            }
            return this;
        }

        public Builder addItems(String... itemParams) {
            for (String itemParam : itemParams) {
                addItem(itemParam);
            }
            return this;
        }

        public Builder setBgColor(@ColorRes int bgColor) {
            // The argument is a color resource id, resolved here to a color value.
            this.bgColor = context.getResources().getColor(bgColor);
            return this;
        }

        public Builder setTopSheetHeight(int height) {
            this.height = height;
            return this;
        }


        /**
         * The listener is set on the passed ItemParams object itself before it is added.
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

        public Builder addItems(List<ItemParams> itemParams) {
            this.itemParams.addAll(itemParams);
            return this;
        }

        public Builder addItems(List<ItemParams> itemParams, OnItemClickListener listener) {
            return addItems(itemParams).setOnItemClickListener(listener);
        }

        public Builder setOnItemClickListener(OnItemClickListener listener) {
            this.onItemClickListener = listener;
            return this;
        }

        public TopSheet create() {
            // All checks are cleared first, so a flag set through setMsg(msg, true) is overridden;
            // only the item at position ends up checked. An out-of-range position, such as -1 or 3
            // with three items, leaves none checked and logs an error.
            for (ItemParams itemParam : itemParams) {
                itemParam.setChecked(false);
            }
            if (position >= 0 && position < itemParams.size()) {
                itemParams.get(position).setChecked(true);
            } else {
                LogUtils.e("position 超出 list的 大小");
            }

            return new TopSheet(this);
        }
    }


    private class Adapter extends BaseAdapter {

        Context mContext;
        List<ItemParams> data;

        public Adapter(Context context, List<ItemParams> data) {
            this.data = data;
            this.mContext = context;

        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself, not the ItemParams at that position.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call and convertView is ignored; each row is 40 dp
            // tall. A checked row shows the check image with primary-colored text, others hide it
            // and use textcolor3.
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_top_sheet, null);
            view.setLayoutParams(new ListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(40)));
            TextView tvMsg = view.findViewById(R.id.tv_msg);
            ImageView imgCheck = view.findViewById(R.id.img_check);
            tvMsg.setText(data.get(position).msg);
            if (data.get(position).isChecked) {
                imgCheck.setVisibility(View.VISIBLE);
                tvMsg.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
            } else {
                imgCheck.setVisibility(View.GONE);
                tvMsg.setTextColor(mContext.getResources().getColor(R.color.textcolor3));
            }
            return view;
        }
    }


    public interface OnStateListener {
        void onStart(TopSheet topSheet);

        void onClose(TopSheet topSheet);
    }

    public interface OnItemClickListener {
        /**
         * defaultPosotion receives the Builder's selected index, not the clicked position.
         */
        void onClick(TopSheet topSheet, int position, int defaultPosotion);
    }

    public static class ItemParams {
        String msg;
        String msgTextColor;
        int msgTextSize = 28;
        boolean isChecked;
        OnClickListener onClickListener;

        public ItemParams setMsg(String msg) {
            this.msg = msg;
            return this;
        }

        public ItemParams setMsg(String msg, boolean isCheck) {
            return setMsg(msg).setChecked(isCheck);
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
}
