/*
 * Shows a top-right drop-down menu inside a `PopupWindow`. Items are collected through `Builder`'s
 * `addItem` overloads as `ItemParams`. `create()` passes the builder to the constructor, which
 * inflates one row per item into the builder's container and wires clicks. A click runs the item's
 * listener, then the menu-wide listener, then dismisses the popup. This only happens when the item
 * is clickable and the builder is not locked, and such items are also drawn in grey.
 */
package com.ralrivio.parallelwitkey.View;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.utils.enum_.HandleType;

import java.util.ArrayList;
import java.util.List;

public class TopMenu extends PopupWindow {

    public TopMenu(Builder builder){
        // The popup's content is the `RelativeLayout` the builder inflated, sized to wrap its
        // rows.
        super(builder.viewGroup, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        initView(builder);
    }


    private void initView(final Builder builder){
        // Old rows are removed first, so building a second menu from the same builder does not
        // duplicate them.
        builder.listView.removeAllViews();
        for (int i = 0 ; i < builder.paramsList.size(); i++){
            View view = LayoutInflater.from(builder.context).inflate(R.layout.popuwindow_top_menu, null);
            // An icon value of 0 means "no icon", and the image view is hidden rather than left
            // empty.
            if(builder.paramsList.get(i).icon == 0){
                view.findViewById(R.id.img_icon).setVisibility(View.GONE);
            }else {
                view.findViewById(R.id.img_icon).setBackgroundResource(builder.paramsList.get(i).icon);
            }
            // The last row hides its divider, so dividers appear only between items.
            if(i == builder.paramsList.size() - 1){
                view.findViewById(R.id.line).setVisibility(View.GONE);
            }
            // Disabled rows look the same whether the whole menu is locked or only that item is
            // not clickable, and the click handler below ignores both cases.
            if(builder.isLocking || builder.paramsList.get(i).isClick == false){
                ((TextView)view.findViewById(R.id.tv_title)).setTextColor(Color.parseColor("#5e5e5e"));
            }
            ((TextView)view.findViewById(R.id.tv_title)).setText(builder.paramsList.get(i).mHandleType == null ? builder.paramsList.get(i).title : builder.paramsList.get(i).mHandleType.getTypeName());
            // The row's index is stored as a tag. The click handler reads it back to find the item
            // and to report the position to listeners.
            view.setTag(R.string.position, i);
            ((TextView)view.findViewById(R.id.tv_title)).setTag(R.string.handle_type, builder.paramsList.get(i).mHandleType);
            // A disabled item's click does nothing and does not dismiss the menu. An enabled click
            // calls the item's own listener before the menu-wide one, and both receive the title
            // `TextView` and the index.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(builder.paramsList.get((Integer) v.getTag(R.string.position)).isClick && !builder.isLocking) {
                        if (builder.paramsList.get((Integer) v.getTag(R.string.position)).listener != null) {
                            builder.paramsList.get((Integer) v.getTag(R.string.position)).listener.onClick(TopMenu.this, ((TextView) v.findViewById(R.id.tv_title)), (Integer) v.getTag(R.string.position));
                        }
                        if (builder.listener != null) {
                            builder.listener.onClick(TopMenu.this, ((TextView) v.findViewById(R.id.tv_title)), (Integer) v.getTag(R.string.position));
                        }
                        dismiss();
                    }
                }
            });
            builder.listView.addView(view);
        }
        // A background drawable is set, touch and focus are enabled, and the slide animation style
        // is applied before the popup is shown.
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(false);
        setAnimationStyle(R.style.TopSheet);
        update();
        setTouchable(true);
        setFocusable(true);

    }

    public void show(){
        // Anchors to the top-right of the screen, inset 5 dp from the right. The vertical offset
        // is 48 dp plus the status bar height, so a 24 dp status bar gives 72 dp.
        showAtLocation(getContentView(), Gravity.TOP | Gravity.RIGHT, SizeUtils.dp2px(5), SizeUtils.dp2px(48) + BarUtils.getStatusBarHeight());
    }

    /**
     * One container is inflated when the builder is made, and every `create()` reuses it. The item
     * list keeps its contents across `create()` calls.
     */
    public static class Builder{
        Context context;
        List<ItemParams> paramsList = new ArrayList<>();
        RelativeLayout viewGroup;
        OnMenuClickListener listener;
        LinearLayout listView;
        boolean isLocking;

        public Builder(Context context) {
            this.context = context;
            this.viewGroup = (RelativeLayout)LayoutInflater.from(context).inflate(R.layout.popuwindow_view_group_top_menu, null);
            this.listView = viewGroup.findViewById(R.id.ll_view_group);
        }

        /**
         * Each `addItem` overload appends one `ItemParams`, and the rows appear in the order they
         * were added.
         */
        public Builder addItem(String title, int icon){
            paramsList.add(new ItemParams(title, icon));
            return this;
        }

        /**
         * Counts every item added, including disabled ones.
         */
        public int itemSize() {
            return paramsList.size();
        }

        public Builder addItem(String title, int icon, boolean isClick){
            paramsList.add(new ItemParams(title, icon, isClick));
            return this;
        }

        public Builder addItem(String title, boolean isClick){
            paramsList.add(new ItemParams(title, isClick));
            return this;
        }

        public Builder addItem(String title, boolean isClick, OnMenuClickListener listener){
            paramsList.add(new ItemParams(title, isClick, listener));
            return this;
        }

        public Builder addItem(HandleType handleType, boolean isClick, OnMenuClickListener listener){
            paramsList.add(new ItemParams(handleType, isClick, listener));
            return this;
        }

        public Builder addItem(String title, int icon, boolean isClick, OnMenuClickListener listener){
            paramsList.add(new ItemParams(title, icon, isClick, listener));
            return this;
        }

        public Builder addItem(HandleType handleType, int icon, OnMenuClickListener listener){
            paramsList.add(new ItemParams(handleType, icon, listener));
            return this;
        }

        public Builder addItem(String title, int icon, OnMenuClickListener listener){
            paramsList.add(new ItemParams(title, icon, listener));
            return this;
        }

        /**
         * These overloads pass icon 0, so the row is shown without an icon.
         */
        public Builder addItem(String title, OnMenuClickListener listener){
            paramsList.add(new ItemParams(title, 0, listener));
            return this;
        }

        public Builder addItem(HandleType handleType, OnMenuClickListener listener){
            paramsList.add(new ItemParams(handleType, 0, listener));
            return this;
        }

        /**
         * Removes every item whose `HandleType` is the same object as the given one. Decrementing
         * `i` re-checks the element that shifted into the removed slot: with [A, B, B], removing B
         * deletes index 1, then the new index 1. Passing null removes all title-only items, since
         * their `HandleType` is null.
         */
        public Builder removeItem(HandleType handleType){
            for (int i = 0; i < paramsList.size(); i++){
                if(handleType == paramsList.get(i).mHandleType){
                    paramsList.remove(i);
                    i--;
                }
            }
            return this;
        }

        public Builder setOnMenuClickListener(OnMenuClickListener listener){
            this.listener = listener;
            return this;
        }

        /**
         * When set, every row is grey and every click is ignored, whatever each item's `isClick`
         * says.
         */
        public Builder setLocking(boolean locking) {
            isLocking = locking;
            return this;
        }

        public TopMenu create(){
            return new TopMenu(this);
        }

        /**
         * Builds a new popup and shows it immediately. The caller gets no reference to it, so it
         * cannot dismiss it from code.
         */
        public void show(){
            create().show();
        }
    }

    /**
     * Holds one row's settings. An item has either a title or a `HandleType`; when a `HandleType`
     * is set, its `getTypeName()` is shown instead of the title. `isClick` defaults to true and
     * `icon` to 0, meaning no icon.
     */
    public static class ItemParams{
        String title;
        boolean isClick = true;
        int icon;
        OnMenuClickListener listener;
        HandleType mHandleType;

        public ItemParams(String title, int icon) {
            this.title = title;
            this.icon = icon;
        }

        public ItemParams(String title, int icon, boolean isClick) {
            this.title = title;
            this.icon = icon;
            this.isClick = isClick;
        }

        public ItemParams(String title, boolean isClick) {
            this.title = title;
            this.isClick = isClick;
        }

        public ItemParams(String title, boolean isClick, OnMenuClickListener listener) {
            this.title = title;
            this.isClick = isClick;
            this.listener = listener;
        }

        public ItemParams(String title, int icon, boolean isClick, OnMenuClickListener listener){
            this.title = title;
            this.icon = icon;
            this.isClick = isClick;
            this.listener = listener;
        }

        public ItemParams(String title, int icon, OnMenuClickListener listener) {
            this.title = title;
            this.icon = icon;
            this.listener = listener;
        }

        public ItemParams(HandleType handleType) {
            this.mHandleType = handleType;
        }

        public ItemParams(HandleType handleType, int icon) {
            this.mHandleType = handleType;
            this.icon = icon;
        }

        public ItemParams(HandleType handleType, int icon, boolean isClick) {
            this.mHandleType = handleType;
            this.icon = icon;
            this.isClick = isClick;
        }

        public ItemParams(HandleType handleType, boolean isClick) {
            this.mHandleType = handleType;
            this.isClick = isClick;
        }

        public ItemParams(HandleType handleType, boolean isClick, OnMenuClickListener listener) {
            this.mHandleType = handleType;
            this.isClick = isClick;
            this.listener = listener;
        }

        public ItemParams(HandleType handleType, int icon, boolean isClick, OnMenuClickListener listener){
            this.mHandleType = handleType;
            this.icon = icon;
            this.isClick = isClick;
            this.listener = listener;
        }

        public ItemParams(HandleType handleType, int icon, OnMenuClickListener listener) {
            this.mHandleType = handleType;
            this.icon = icon;
            this.listener = listener;
        }

        public ItemParams(HandleType handleType, OnMenuClickListener listener) {
            this.mHandleType = handleType;
            this.listener = listener;
        }


    }



    /**
     * Receives the popup, the clicked row's title view and the row's index, so a handler can read
     * the title or its `HandleType` tag.
     */
    public interface OnMenuClickListener{
        void onClick(TopMenu topMenu, View view, int position);
    }
}
