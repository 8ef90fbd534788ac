/*
 * Butter Knife binding for CreditSearchActivity. The constructor finds each view by id under a
 * root view, casts it to the field's type, and writes it into the activity's fields. It gives the
 * search-type row and the commit button debounced click listeners that forward to onViewClicked.
 * Those two views are kept in fields so that unbind can detach their listeners after clearing
 * every bound field. The target reference doubles as the bound or unbound flag.
 */
package com.ralrivio.parallelwitkey.ui.credit;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.View.LineFeedRadioGrounp;

public class CreditSearchActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind. A null value here means the bindings were already cleared.
     */
    private CreditSearchActivity target;

    /**
     * These hold the two views that received click listeners, so unbind can remove those listeners
     * after the target's fields are nulled.
     */
    private View view7f0a036d;
    private View view7f0a012a;

    public CreditSearchActivity_ViewBinding(CreditSearchActivity target) {
        // Uses the window's decor view as the search root, so the activity's content must already
        // be in the window when this runs. Otherwise the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    public CreditSearchActivity_ViewBinding(final CreditSearchActivity target, View source) {
        this.target = target;

        target.mTvSearchType = Utils.findRequiredViewAsType(source, R.id.tv_search_type, "field 'mTvSearchType'", TextView.class);
        target.mIvSearchType = Utils.findRequiredViewAsType(source, R.id.iv_search_type, "field 'mIvSearchType'", ImageView.class);
        // A required lookup fails with an error if the id is absent. The quoted text names both
        // the field and the method that depend on this view, for that error message.
        View view = Utils.findRequiredView(source, R.id.ll_search_type, "field 'mLlSearchType' and method 'onViewClicked'");
        target.mLlSearchType = Utils.castView(view, R.id.ll_search_type, "field 'mLlSearchType'", RelativeLayout.class);
        view7f0a036d = view;
        // The debouncing listener drops a click that comes too soon after another, on top of the
        // DoubleClickUtils check in onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mEtSearchContent = Utils.findRequiredViewAsType(source, R.id.et_search_content, "field 'mEtSearchContent'", EditText.class);
        target.mRb0 = Utils.findRequiredViewAsType(source, R.id.rb_0, "field 'mRb0'", RadioButton.class);
        target.mLlRepayState = Utils.findRequiredViewAsType(source, R.id.ll_repay_state, "field 'mLlRepayState'", LinearLayout.class);
        target.mRb1 = Utils.findRequiredViewAsType(source, R.id.rb_1, "field 'mRb1'", RadioButton.class);
        target.mRb2 = Utils.findRequiredViewAsType(source, R.id.rb_2, "field 'mRb2'", RadioButton.class);
        target.mRGrounpMoney = Utils.findRequiredViewAsType(source, R.id.r_grounp_money, "field 'mRGrounpMoney'", LineFeedRadioGrounp.class);
        // Reuses the local view variable for the second clickable view. Its listener goes to the
        // same onViewClicked, which tells the two apart by id.
        view = Utils.findRequiredView(source, R.id.commit_btn, "field 'mCommitBtn' and method 'onViewClicked'");
        target.mCommitBtn = Utils.castView(view, R.id.commit_btn, "field 'mCommitBtn'", Button.class);
        view7f0a012a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        CreditSearchActivity target = this.target;
        // A second unbind throws instead of passing silently, because the target was nulled on the
        // first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvSearchType = null;
        target.mIvSearchType = null;
        target.mLlSearchType = null;
        target.mEtSearchContent = null;
        target.mRb0 = null;
        target.mLlRepayState = null;
        target.mRb1 = null;
        target.mRb2 = null;
        target.mRGrounpMoney = null;
        target.mCommitBtn = null;

        // Removing the listeners stops these views from keeping the activity reachable through the
        // anonymous listener's captured target.
        view7f0a036d.setOnClickListener(null);
        view7f0a036d = null;
        view7f0a012a.setOnClickListener(null);
        view7f0a012a = null;
    }
}
