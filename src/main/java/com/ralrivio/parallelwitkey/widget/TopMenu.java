/*
 * Builds and shows a popup menu near the top-right of the screen, with one inflated row per item.
 * Callers add ItemParams through the Builder's addItem overloads, may set a menu-wide listener and
 * a locking flag, then call create or show. The TopMenu constructor takes the Builder's already
 * inflated container and fills its list with rows. A row click calls the item's own listener, then
 * the menu-wide one, then dismisses, but only when the item is clickable and the builder is not
 * locked. The Builder owns the container views, so every menu created from one Builder reuses and
 * refills the same list.
 */
package com.ralrivio.parallelwitkey.widget;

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


    /**
     * The popup content is the Builder's RelativeLayout, sized to wrap its rows; initView fills it
     * right after super so the rows exist before any show.
     */
    public TopMenu(Builder builder) {
        super(builder.viewGroup, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        initView(builder);
    }

    private void initView(Builder builder) {
        // Clearing first keeps rows from piling up when create runs more than once on the same
        // Builder, because the container is inflated only once, in the Builder constructor.
        builder.listView.removeAllViews();
        for (int i = 0; i < builder.paramsList.size(); i++) {
            View view = LayoutInflater.from(builder.context).inflate(R.layout.popuwindow_top_menu, null);
            // An icon of 0 means none was given (the int default, or the explicit 0 passed by the
            // listener-only overloads), so the image view is taken out of layout.
            if (builder.paramsList.get(i).icon == 0) {
                view.findViewById(R.id.img_icon).setVisibility(View.GONE);
            } else {
                view.findViewById(R.id.img_icon).setBackgroundResource(builder.paramsList.get(i).icon);
            }
            // Only the last row loses its divider; with three items rows 0 and 1 keep it and row 2
            // hides it.
            if (i == builder.paramsList.size() - 1)
                view.findViewById(R.id.line).setVisibility(View.GONE);
            // Greying uses the same condition as the click guard below, so grey rows are exactly
            // the ones whose clicks are ignored.
            if (builder.isLocking || !builder.paramsList.get(i).isClick)
                ((TextView) view.findViewById(R.id.tv_title)).setTextColor(Color.parseColor("#5e5e5e"));

            ((TextView) view.findViewById(R.id.tv_title)).setText(builder.paramsList.get(i).mHandleType == null ? builder.paramsList.get(i).title : builder.paramsList.get(i).mHandleType.getTypeName_top());


            // The index is stored as a tag so the click handler reads the row's position from the
            // clicked view; the title set just above comes from the HandleType's getTypeName_top
            // when one is present, else from the plain title.
            view.setTag(R.string.position, i);
            ((TextView) view.findViewById(R.id.tv_title)).setTag(R.string.handle_type, builder.paramsList.get(i).mHandleType);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The item list and isLocking are read from the Builder at click time, not
                    // copied when the row was built, so setLocking called after create still
                    // affects clicks.
                    if (builder.paramsList.get((Integer) v.getTag(R.string.position)).isClick && !builder.isLocking) {

                        // The item's own listener runs before the menu-wide one; both receive this
                        // menu, the row's title TextView and the row index.
                        if (builder.paramsList.get((Integer) v.getTag(R.string.position)).listener != null)
                            builder.paramsList.get((Integer) v.getTag(R.string.position)).listener
                                    .onClick(TopMenu.this, (TextView) v.findViewById(R.id.tv_title), (Integer) v.getTag(R.string.position));

                        if (builder.listener != null)
                            builder.listener.onClick(TopMenu.this,
                                    (TextView) v.findViewById(R.id.tv_title),
                                    (Integer) v.getTag(R.string.position));
                        // Dismissal happens only after a handled click; clicks on grey rows leave
                        // the menu open.
                        dismiss();
                    }
                }
            });
            builder.listView.addView(view);
        }

        // A non-null background is set together with focusable and touchable, while touches
        // outside the popup are not delivered to it.
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(false);
        setAnimationStyle(R.style.TopSheet);
        update();
        setTouchable(true);
        setFocusable(true);
    }

    public void show() {
        // Anchored top-right, 5 dp from the right edge and 48 dp below the status bar; on a
        // density-3 screen with a 72 px status bar that is x = 15 px and y = 72 + 144 = 216 px.
        showAtLocation(getContentView(), Gravity.TOP | Gravity.RIGHT, SizeUtils.dp2px(5), BarUtils.getStatusBarHeight() + SizeUtils.dp2px(48));
    }

    public interface OnMenuClickListener {
        /**
         * posotion is the index of the clicked row in the Builder's item list.
         */
        void onClick(TopMenu topMenu, View v, int posotion);
    }


    public static class Builder {

        Context context;
        RelativeLayout viewGroup;
        LinearLayout listView;
        List<ItemParams> paramsList = new ArrayList<>();
        OnMenuClickListener listener;

        /**
         * When true every row is greyed and no click reaches any listener.
         */
        boolean isLocking;


        public Builder(Context context) {
            this.context = context;
            // The container is inflated once here; each create from this Builder reuses it and its
            // ll_view_group list.
            viewGroup = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.popuwindow_view_group_top_menu, null);
            listView = viewGroup.findViewById(R.id.ll_view_group);
        }

        public Builder addItem(String title, int icon) {
            paramsList.add(new ItemParams(title, icon));
            return this;
        }

        public int itemSize(){
            return paramsList.size();
        }

        public Builder addItem(String title, int icon, boolean isClick) {
            paramsList.add(new ItemParams(title, icon, isClick));
            return this;
        }

        public Builder addItem(String title, boolean isClick) {
            paramsList.add(new ItemParams(title, isClick));
            return this;
        }

        public Builder addItem(String title, boolean isClick, OnMenuClickListener listener) {
            paramsList.add(new ItemParams(title, isClick, listener));
            return this;
        }

        public Builder addItem(HandleType handleType, boolean isClick, OnMenuClickListener listener) {
            paramsList.add(new ItemParams(handleType, isClick, listener));
            return this;
        }

        public Builder addItem(String title, int icon, boolean isClick, OnMenuClickListener listener) {
            paramsList.add(new ItemParams(title, icon, isClick, listener));
            return this;
        }

        public Builder addItem(HandleType handleType, int icon, OnMenuClickListener listener) {
            paramsList.add(new ItemParams(handleType, icon, listener));
            return this;
        }

        public Builder addItem(String title, int icon, OnMenuClickListener listener) {
            paramsList.add(new ItemParams(title, icon, listener));
            return this;
        }

        public Builder addItem(String title, OnMenuClickListener listener) {
            // Listener-only overloads pass 0 as the icon, so these rows show no image.
            paramsList.add(new ItemParams(title, 0, listener));
            return this;
        }

        public Builder addItem(HandleType handleType, OnMenuClickListener listener) {
            paramsList.add(new ItemParams(handleType, 0, listener));
            return this;
        }

        /**
         * Removes every item whose HandleType is the same reference; stepping i back after each
         * removal rechecks the element that shifted into that slot. Passing null removes all
         * plain-title items, since their mHandleType is null.
         */
        public Builder removeItem(HandleType handleType) {
            for (int i = 0; i < paramsList.size(); i++) {
                if (handleType == paramsList.get(i).mHandleType) {
                    paramsList.remove(i);
                    i--;
                }
            }
            return this;
        }

        public Builder setOnMenuClickListener(OnMenuClickListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setLocking(boolean isLocking) {
            this.isLocking = isLocking;
            return this;
        }

        public TopMenu create() {
            return new TopMenu(this);
        }

        public void show() {
            // Each call creates a new TopMenu, which clears and refills the shared container
            // before showing.
            create().show();
        }
    }


    /**
     * An item's label comes from mHandleType when set, else from title; isClick starts true for
     * constructors that do not set it, and icon starts at 0.
     */
    public static class ItemParams {
        String title;
        boolean isClick = true;
        OnMenuClickListener listener;
        int icon;
        HandleType mHandleType;


        public ItemParams(String title, int icon, boolean isClick, OnMenuClickListener listener) {
            this.title = title;
            this.icon = icon;
            this.isClick = isClick;
            this.listener = listener;
        }

        public ItemParams(String title, boolean isClick, OnMenuClickListener listener) {
            this.title = title;
            this.isClick = isClick;
            this.listener = listener;
        }

        public ItemParams(String title, boolean isClick) {
            this.title = title;
            this.isClick = isClick;
        }

        public ItemParams(String title, int icon, boolean isClick) {
            this.title = title;
            this.icon = icon;
            this.isClick = isClick;
        }

        public ItemParams(String title, int icon, OnMenuClickListener listener) {
            this.title = title;
            this.icon = icon;
            this.listener = listener;
        }

        public ItemParams(String title, int icon) {
            this.title = title;
            this.icon = icon;
        }

        public ItemParams(HandleType handleType, boolean isClick, OnMenuClickListener listener) {
            mHandleType = handleType;
            this.isClick = isClick;
            this.listener = listener;
        }

        public ItemParams(HandleType handleType, boolean isClick) {
            mHandleType = handleType;
            this.isClick = isClick;
        }

        public ItemParams(HandleType handleType, OnMenuClickListener listener) {
            mHandleType = handleType;
            this.listener = listener;
        }

        public ItemParams(HandleType handleType, int icon) {
            mHandleType = handleType;
            this.icon = icon;
        }

        public ItemParams(HandleType handleType, int icon, boolean isClick) {
            mHandleType = handleType;
            this.icon = icon;
            this.isClick = isClick;
        }

        public ItemParams(HandleType handleType, int icon, OnMenuClickListener listener) {
            mHandleType = handleType;
            this.icon = icon;
            this.listener = listener;
        }

        public ItemParams(HandleType handleType, int icon, boolean isClick, OnMenuClickListener listener) {
            mHandleType = handleType;
            this.icon = icon;
            this.isClick = isClick;
            this.listener = listener;
        }
    }
}
