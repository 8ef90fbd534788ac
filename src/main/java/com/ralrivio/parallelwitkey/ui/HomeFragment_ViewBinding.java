/*
 * Connects HomeFragment's annotated fields to views in the inflated layout and sends clicks from
 * six of those views to onViewClicked. The constructor looks up every view once and keeps the six
 * clickable views. unbind nulls the fragment's fields and removes the six click listeners, and it
 * can succeed only once per binding.
 */
package com.ralrivio.parallelwitkey.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.widget.LoadingTip;

public class HomeFragment_ViewBinding implements Unbinder {
    /**
     * Cleared in unbind; a null value marks the binding as released.
     */
    private HomeFragment target;

    /**
     * Each of these holds one clickable view, so that unbind can remove its listener.
     */
    private View view2131231009;
    private View view2131231008;
    private View view2131231131;
    private View view2131231132;
    private View view2131231133;
    private View view2131231134;

    /**
     * The string passed with each lookup names the field, and the method where there is one, that
     * needs the view.
     */
    @UiThread
    public HomeFragment_ViewBinding(final HomeFragment target, View source) {
        this.target = target;

        View view;
        // A clickable view is looked up untyped, cast separately, and then stored in a view field
        // for unbind.
        view = Utils.findRequiredView(source, R.id.ib_send_order, "field 'mIbSendOrder' and method 'onViewClicked'");
        target.mIbSendOrder = Utils.castView(view, R.id.ib_send_order, "field 'mIbSendOrder'", ImageButton.class);
        view2131231009 = view;
        // DebouncingOnClickListener ignores clicks that follow too closely on a handled one. It
        // passes the clicked view to onViewClicked, which switches on the view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ib_search, "field 'mIbSearch' and method 'onViewClicked'");
        target.mIbSearch = Utils.castView(view, R.id.ib_search, "field 'mIbSearch'", ImageButton.class);
        view2131231008 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views with no click handler are found and cast in a single call.
        target.mTv0 = Utils.findRequiredViewAsType(source, R.id.tv_0, "field 'mTv0'", TextView.class);
        target.mIv0 = Utils.findRequiredViewAsType(source, R.id.iv_0, "field 'mIv0'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ll_0, "field 'mLl0' and method 'onViewClicked'");
        target.mLl0 = Utils.castView(view, R.id.ll_0, "field 'mLl0'", LinearLayout.class);
        view2131231131 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTv1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'mTv1'", TextView.class);
        target.mIv1 = Utils.findRequiredViewAsType(source, R.id.iv_1, "field 'mIv1'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ll_1, "field 'mLl1' and method 'onViewClicked'");
        target.mLl1 = Utils.castView(view, R.id.ll_1, "field 'mLl1'", LinearLayout.class);
        view2131231132 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTv2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'mTv2'", TextView.class);
        target.mIv2 = Utils.findRequiredViewAsType(source, R.id.iv_2, "field 'mIv2'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ll_2, "field 'mLl2' and method 'onViewClicked'");
        target.mLl2 = Utils.castView(view, R.id.ll_2, "field 'mLl2'", LinearLayout.class);
        view2131231133 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTv3 = Utils.findRequiredViewAsType(source, R.id.tv_3, "field 'mTv3'", TextView.class);
        target.mIv3 = Utils.findRequiredViewAsType(source, R.id.iv_3, "field 'mIv3'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ll_3, "field 'mLl3' and method 'onViewClicked'");
        target.mLl3 = Utils.castView(view, R.id.ll_3, "field 'mLl3'", LinearLayout.class);
        view2131231134 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The remaining views have no listeners, so no view field is kept for them.
        target.mLlTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'mLlTop'", LinearLayout.class);
        target.mFlHome = Utils.findRequiredViewAsType(source, R.id.fl_home, "field 'mFlHome'", FrameLayout.class);
        target.mTvBar = Utils.findRequiredViewAsType(source, R.id.tv_bar, "field 'mTvBar'", TextView.class);
        target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
        target.mSwiperefresh = Utils.findRequiredViewAsType(source, R.id.swiperefresh, "field 'mSwiperefresh'", SwipeRefreshLayout.class);
        target.mLoadedTip = Utils.findRequiredViewAsType(source, R.id.loadedTip, "field 'mLoadedTip'", LoadingTip.class);

    }

    /**
     * Call once, after the fragment's views are gone; a second call throws.
     */
    @Override
    @CallSuper
    public void unbind() {
        HomeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target before the clearing is what makes a repeated call fail at the check
        // above.
        this.target = null;

        // Drops every view reference the fragment holds, so it no longer points into the old
        // layout.
        target.mIbSendOrder = null;
        target.mIbSearch = null;
        target.mTv0 = null;
        target.mIv0 = null;
        target.mLl0 = null;
        target.mTv1 = null;
        target.mIv1 = null;
        target.mLl1 = null;
        target.mTv2 = null;
        target.mIv2 = null;
        target.mLl2 = null;
        target.mTv3 = null;
        target.mIv3 = null;
        target.mLl3 = null;
        target.mLlTop = null;
        target.mFlHome = null;
        target.mTvBar = null;
        target.mRecycler = null;
        target.mSwiperefresh = null;
        target.mLoadedTip = null;
        // Removes each stored listener, whose closure holds the target, and then forgets the view.
        view2131231009.setOnClickListener(null);
        view2131231009 = null;
        view2131231008.setOnClickListener(null);
        view2131231008 = null;
        view2131231131.setOnClickListener(null);
        view2131231131 = null;
        view2131231132.setOnClickListener(null);
        view2131231132 = null;
        view2131231133.setOnClickListener(null);
        view2131231133 = null;
        view2131231134.setOnClickListener(null);
        view2131231134 = null;

    }
}
