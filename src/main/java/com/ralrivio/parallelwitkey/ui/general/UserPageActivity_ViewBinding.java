/*
 * Connects UserPageActivity's annotated fields to views in its layout and sends clicks on the back
 * row, chat button and follow button to onViewClicked. The constructor looks up each view by id
 * and casts it to the field's type; the description strings name the field and method involved if
 * a required view is missing. It keeps the three clickable views so that unbind can detach their
 * listeners. unbind clears the target's view fields and those listeners, and a second call throws.
 */
package com.ralrivio.parallelwitkey.ui.general;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrivio.parallelwitkey.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class UserPageActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a repeated unbind is detected.
     */
    private UserPageActivity target;

    /**
     * The back, chat-button and follow-button views are kept only so unbind can remove their click
     * listeners.
     */
    private View view2131231218;
    private View view2131230798;
    private View view2131231010;

    @UiThread
    public UserPageActivity_ViewBinding(UserPageActivity target) {
        // Uses the window's decor view as the search root, so ids anywhere in the activity's
        // window can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UserPageActivity_ViewBinding(final UserPageActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.ll_user_page_back, "field 'mLlUserPageBack' and method 'onViewClicked'");
        target.mLlUserPageBack = Utils.castView(view, R.id.ll_user_page_back, "field 'mLlUserPageBack'", LinearLayout.class);
        view2131231218 = view;
        // Debouncing filters rapid repeat clicks before forwarding the view to onViewClicked,
        // which switches on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views with no click handler are looked up and cast in a single call.
        target.mTvUserPageTitle = Utils.findRequiredViewAsType(source, R.id.tv_user_page_title, "field 'mTvUserPageTitle'", TextView.class);
        target.mIvUserPageHead = Utils.findRequiredViewAsType(source, R.id.iv_user_page_head, "field 'mIvUserPageHead'", CircleImageView.class);
        target.mTvUserPageName = Utils.findRequiredViewAsType(source, R.id.tv_user_page_name, "field 'mTvUserPageName'", TextView.class);
        target.mTvUserPageUid = Utils.findRequiredViewAsType(source, R.id.tv_user_page_uid, "field 'mTvUserPageUid'", TextView.class);
        target.mTvUserSmrz = Utils.findRequiredViewAsType(source, R.id.tv_user_smrz, "field 'mTvUserSmrz'", TextView.class);
        target.mTvUserGzbz = Utils.findRequiredViewAsType(source, R.id.tv_user_gzbz, "field 'mTvUserGzbz'", TextView.class);
        target.mTvUserCklm = Utils.findRequiredViewAsType(source, R.id.tv_user_cklm, "field 'mTvUserCklm'", TextView.class);
        target.mTvUserMz = Utils.findRequiredViewAsType(source, R.id.tv_user_mz, "field 'mTvUserMz'", TextView.class);
        view = Utils.findRequiredView(source, R.id.bt, "field 'mBt' and method 'onViewClicked'");
        target.mBt = Utils.castView(view, R.id.bt, "field 'mBt'", Button.class);
        view2131230798 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ib_start, "field 'mIbStart' and method 'onViewClicked'");
        target.mIbStart = Utils.castView(view, R.id.ib_start, "field 'mIbStart'", ImageButton.class);
        view2131231010 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        UserPageActivity target = this.target;
        // A second unbind fails here because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLlUserPageBack = null;
        target.mTvUserPageTitle = null;
        target.mIvUserPageHead = null;
        target.mTvUserPageName = null;
        target.mTvUserPageUid = null;
        target.mTvUserSmrz = null;
        target.mTvUserGzbz = null;
        target.mTvUserCklm = null;
        target.mTvUserMz = null;
        target.mBt = null;
        target.mIbStart = null;

        // Removing the listeners drops the references from the views back to the activity held by
        // the anonymous listeners.
        view2131231218.setOnClickListener(null);
        view2131231218 = null;
        view2131230798.setOnClickListener(null);
        view2131230798 = null;
        view2131231010.setOnClickListener(null);
        view2131231010 = null;
    }
}
