/*
 * Binds the advance-search screen's views into the fields of an AdvancesSearchActivity and sends
 * taps on two of them to its onViewClicked method. The constructor finds each view by id in the
 * source tree, casts it to the expected type and assigns it. It also keeps the two clickable views
 * so their listeners can be removed later. unbind may run once: it clears the target's fields,
 * removes both listeners and leaves the binding unusable.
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

public class AdvancesSearchActivity_ViewBinding implements Unbinder {
    private AdvancesSearchActivity target;

    /**
     * These two views are held only so unbind can remove their click listeners; the target's own
     * fields are cleared separately.
     */
    private View llSearchTypeView;
    private View btView;

    public AdvancesSearchActivity_ViewBinding(AdvancesSearchActivity target) {
        // Searches the window's decor view, so the activity's content view must already be set
        // before this runs, or every required lookup fails.
        this(target, target.getWindow().getDecorView());
    }

    public AdvancesSearchActivity_ViewBinding(final AdvancesSearchActivity target, View source) {
        this.target = target;

        target.mTvSearchType = Utils.findRequiredViewAsType(source, R.id.tv_search_type, "field 'mTvSearchType'", TextView.class);
        target.mIvSearchType = Utils.findRequiredViewAsType(source, R.id.iv_search_type, "field 'mIvSearchType'", ImageView.class);
        // The description names both the field and the handler, so an error for a missing view
        // mentions both.
        View view = Utils.findRequiredView(source, R.id.ll_search_type, "field 'mLlSearchType' and method 'onViewClicked'");
        target.mLlSearchType = Utils.castView(view, R.id.ll_search_type, "field 'mLlSearchType'", RelativeLayout.class);
        llSearchTypeView = view;
        // The debouncing listener turns a burst of taps into one onViewClicked call. This row and
        // the button share the same handler, which must tell them apart by the view it receives.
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

        // Same pattern as the search-type row: one lookup feeds both the mBt field and the click
        // wiring, and the view is kept for unbind.
        View bt = Utils.findRequiredView(source, R.id.bt, "field 'mBt' and method 'onViewClicked'");
        target.mBt = Utils.castView(bt, R.id.bt, "field 'mBt'", Button.class);
        btView = bt;
        bt.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        //还款界面
        target.mLlRepayWay = Utils.findRequiredViewAsType(source, R.id.ll_repay_way, "field 'mLlRepayWay'", LinearLayout.class);
        // Like every lookup here, these repayment rows are required, so a layout without them
        // fails at bind time rather than later with a null field.
        target.mLlRepayArea = Utils.findRequiredViewAsType(source, R.id.ll_repay_area, "field 'mLlRepayArea'", LinearLayout.class);
        //还款方式
        target.mRGrounpWay = Utils.findRequiredViewAsType(source, R.id.r_grounp_money_way, "field 'mRGrounpWay'", LineFeedRadioGrounp.class);
        //还款区域
        target.mRGrounpArea = Utils.findRequiredViewAsType(source, R.id.r_grounp_money_area, "field 'mRGrounpArea'", LineFeedRadioGrounp.class);

    }

    @Override
    public void unbind() {
        AdvancesSearchActivity target = this.target;
        // A second call throws instead of doing nothing, so a double unbind shows up at once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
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
        target.mBt = null;

        target.mLlRepayWay = null;
        target.mLlRepayArea = null;
        target.mRGrounpWay = null;
        target.mRGrounpArea = null;

        // The listeners are removed after the fields are cleared; the kept view references still
        // allow this, and they are dropped last.
        llSearchTypeView.setOnClickListener(null);
        llSearchTypeView = null;
        btView.setOnClickListener(null);
        btView = null;
    }
}
