/*
 * Binds the activity's annotated view fields by id and routes clicks on the bottom button to
 * onViewClicked, then undoes both in unbind. The two-argument constructor does the lookups against
 * a given root view, and the one-argument form uses the activity window's decor view. unbind may
 * run once. It clears the target reference, each view field and the button listener, so the views
 * are no longer held through the activity.
 */
package com.ralrivio.parallelwitkey.ui.my.invoice;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.View.LoadDialog.LoadingTip;

public class InvoiceListActivity_ViewBinding implements Unbinder
{
    private InvoiceListActivity target;
    private View btView;

    /**
     * Uses the whole window as the search root.
     */
    public InvoiceListActivity_ViewBinding(InvoiceListActivity target)
    {
        this(target, target.getWindow().getDecorView());
    }

    public InvoiceListActivity_ViewBinding(final InvoiceListActivity target, View source)
    {
        this.target = target;

        // Each required lookup throws an exception naming the field if the id is missing or the
        // view has another type.
        target.mLlTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'mLlTop'", LinearLayout.class);
        target.mEtNo = Utils.findRequiredViewAsType(source, R.id.et_no, "field 'mEtNo'", EditText.class);
        target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
        target.mSwiperefresh = Utils.findRequiredViewAsType(source, R.id.swiperefresh, "field 'mSwiperefresh'", SwipeRefreshLayout.class);
        // The button is found once, stored in its field and kept in btView so unbind can remove
        // its listener.
        View view = Utils.findRequiredView(source, R.id.bt, "field 'mBt' and method 'onViewClicked'");
        target.mBt = Utils.castView(view, R.id.bt, "field 'mBt'", Button.class);
        btView = view;
        // DebouncingOnClickListener drops clicks that arrive while one is still being handled.
        // This is in addition to the activity's own double-click check.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onViewClicked(p0);
            }
        });
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
        target.mLlNext = Utils.findRequiredViewAsType(source, R.id.ll_next, "field 'mLlNext'", LinearLayout.class);
        target.mLoadingTip = Utils.findRequiredViewAsType(source, R.id.loading_tip, "field 'mLoadingTip'", LoadingTip.class);
    }

    @Override
    public void unbind()
    {
        InvoiceListActivity target = this.target;
        // A second unbind fails because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLlTop = null;
        target.mEtNo = null;
        target.mRecycler = null;
        target.mSwiperefresh = null;
        target.mBt = null;
        target.mTitle = null;
        target.mLlNext = null;
        target.mLoadingTip = null;

        btView.setOnClickListener(null);
        btView = null;
    }
}
