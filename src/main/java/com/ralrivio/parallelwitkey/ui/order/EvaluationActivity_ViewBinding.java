/*
 * Binds EvaluationActivity's view fields to views found by id and clears them again on unbind. The
 * one-argument constructor searches the window's decor view, while the two-argument one searches
 * any given root. unbind may be called only once per binding.
 */
package com.ralrivio.parallelwitkey.ui.order;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.View.UserCircleView;
import com.ralrivio.parallelwitkey.View.WkRatingBar;
import com.ralrivio.parallelwitkey.View.order.OrderDetailsBottomBar;

public class EvaluationActivity_ViewBinding implements Unbinder {
    private EvaluationActivity target;

    public EvaluationActivity_ViewBinding(EvaluationActivity target) {
        // Uses the whole window's decor view as the search root.
        this(target, target.getWindow().getDecorView());
    }

    public EvaluationActivity_ViewBinding(EvaluationActivity target, View source) {
        this.target = target;

        // Each lookup is required: a missing id or a view of the wrong type makes Butter Knife
        // throw, naming the field in its message.
        target.mUserHead = Utils.findRequiredViewAsType(source, R.id.user_head, "field 'mUserHead'", UserCircleView.class);
        target.mUserNick = Utils.findRequiredViewAsType(source, R.id.user_nick, "field 'mUserNick'", TextView.class);
        target.mIvAuthType = Utils.findRequiredViewAsType(source, R.id.iv_auth_type, "field 'mIvAuthType'", ImageView.class);
        target.mIvChuangke = Utils.findRequiredViewAsType(source, R.id.iv_chuangke, "field 'mIvChuangke'", ImageView.class);
        target.mUserUid = Utils.findRequiredViewAsType(source, R.id.user_uid, "field 'mUserUid'", TextView.class);
        target.mRatingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'mRatingBar'", WkRatingBar.class);
        target.mEtContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mEtContent'", EditText.class);
        target.mBottomBar = Utils.findRequiredViewAsType(source, R.id.bottom_bar, "field 'mBottomBar'", OrderDetailsBottomBar.class);
    }

    @Override
    public void unbind() {
        EvaluationActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so the binding no longer holds the activity.
        this.target = null;

        // Nulling the fields drops the activity's references to its views.
        target.mUserHead = null;
        target.mUserNick = null;
        target.mIvAuthType = null;
        target.mIvChuangke = null;
        target.mUserUid = null;
        target.mRatingBar = null;
        target.mEtContent = null;
        target.mBottomBar = null;
    }
}
