/*
 * Ties UserCenterActivity's annotated fields to views found under a root view, routes clicks on
 * the edit button to the activity's click method, and clears everything again in unbind. The
 * one-argument constructor uses the window's decor view as the root. Each required lookup throws,
 * naming the field, if the id is missing or the view has another type. unbind may run only once.
 */
package com.ralrivio.parallelwitkey.ui.my.center;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.View.DrawableTextView;
import com.ralrivio.parallelwitkey.View.rating.MaterialRatingBar;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class UserCenterActivity_ViewBinding implements Unbinder {
    private UserCenterActivity target;

    /**
     * Holds the img_right view so unbind can remove its click listener after the activity's field
     * has been cleared.
     */
    private View view7f0a028e;

    public UserCenterActivity_ViewBinding(UserCenterActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public UserCenterActivity_ViewBinding(final UserCenterActivity target, View source) {
        this.target = target;

        target.mCtlCommentState = Utils.findRequiredViewAsType(source, R.id.ctl_comment_state, "field 'mCtlCommentState'", MagicIndicator.class);
        target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
        target.llCompanyName = Utils.findRequiredViewAsType(source, R.id.ll_company_name, "field 'llCompanyName'", LinearLayout.class);
        target.company_name_tv = Utils.findRequiredViewAsType(source, R.id.company_name_tv, "field 'company_name_tv'", TextView.class);
        target.positional_titles = Utils.findRequiredViewAsType(source, R.id.positional_titles, "field 'positional_titles'", TextView.class);
        target.money_tv = Utils.findRequiredViewAsType(source, R.id.money_tv, "field 'money_tv'", TextView.class);
        target.user_nick = Utils.findRequiredViewAsType(source, R.id.user_nick, "field 'user_nick'", TextView.class);
        target.major_tv = Utils.findRequiredViewAsType(source, R.id.major_tv, "field 'major_tv'", TextView.class);
        target.llMajor = Utils.findRequiredViewAsType(source, R.id.ll_major, "field 'llMajor'", LinearLayout.class);
        target.iv_user_head = Utils.findRequiredViewAsType(source, R.id.iv_user_head, "field 'iv_user_head'", ImageView.class);
        target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", MaterialRatingBar.class);
        // The view is first found as a plain View so the same instance can be cast for the field
        // and kept for the listener.
        View view = Utils.findRequiredView(source, R.id.img_right, "field 'img_right' and method 'click'");
        target.img_right = Utils.castView(view, R.id.img_right, "field 'img_right'", DrawableTextView.class);
        view7f0a028e = view;
        // The debouncing listener drops rapid repeat clicks before calling click, in addition to
        // the activity's own DoubleClickUtils check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'frameLayout'", FrameLayout.class);
        target.app_bar_layout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'app_bar_layout'", AppBarLayout.class);
        target.user_uid = Utils.findRequiredViewAsType(source, R.id.user_uid, "field 'user_uid'", TextView.class);
    }

    @Override
    public void unbind() {
        UserCenterActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCtlCommentState = null;
        target.recycler = null;
        target.llCompanyName = null;
        target.company_name_tv = null;
        target.positional_titles = null;
        target.money_tv = null;
        target.user_nick = null;
        target.major_tv = null;
        target.llMajor = null;
        target.iv_user_head = null;
        target.ratingBar = null;
        target.img_right = null;
        target.frameLayout = null;
        target.app_bar_layout = null;
        target.user_uid = null;

        // Removing the listener drops the anonymous listener's reference to the activity held by
        // the view.
        view7f0a028e.setOnClickListener(null);
        view7f0a028e = null;
    }
}
