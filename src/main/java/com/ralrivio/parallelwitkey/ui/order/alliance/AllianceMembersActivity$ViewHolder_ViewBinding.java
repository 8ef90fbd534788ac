/*
 * Looks up the seven views of the alliance header in a given root view and stores them in the
 * fields of an AllianceMembersActivity.ViewHolder, then clears them again on unbind. The
 * constructor fills every field before any can be read. unbind may run only once per instance,
 * because a second call finds the target already null and throws.
 */
package com.ralrivio.parallelwitkey.ui.order.alliance;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrivio.parallelwitkey.R;

public class AllianceMembersActivity$ViewHolder_ViewBinding implements Unbinder {
  private AllianceMembersActivity.ViewHolder target;

  @UiThread
  public AllianceMembersActivity$ViewHolder_ViewBinding(AllianceMembersActivity.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required. If the view is missing from source, or is of another type, binding
    // fails, and the quoted field name identifies which field failed.
    target.mTvAllianceName = Utils.findRequiredViewAsType(source, R.id.tv_alliance_name, "field 'mTvAllianceName'", TextView.class);
    target.mTvMemberSize = Utils.findRequiredViewAsType(source, R.id.tv_member_size, "field 'mTvMemberSize'", TextView.class);
    // This id is bound as an ImageButton, so the layout must declare it with a compatible widget.
    target.mTvSeeAllianceOrder = Utils.findRequiredViewAsType(source, R.id.tv_see_alliance_order, "field 'mTvSeeAllianceOrder'", ImageButton.class);
    target.mTvAllianceRevenue = Utils.findRequiredViewAsType(source, R.id.tv_alliance_revenue, "field 'mTvAllianceRevenue'", TextView.class);
    target.mTvAllianceRevenueTitle = Utils.findRequiredViewAsType(source, R.id.tv_alliance_revenue_title, "field 'mTvAllianceRevenueTitle'", TextView.class);
    target.mTvAllianceBalance = Utils.findRequiredViewAsType(source, R.id.tv_alliance_balance, "field 'mTvAllianceBalance'", TextView.class);
    target.mTvAllianceBalanceTitle = Utils.findRequiredViewAsType(source, R.id.tv_alliance_balance_title, "field 'mTvAllianceBalanceTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllianceMembersActivity.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields are nulled is what makes any later unbind call hit the
    // exception above.
    this.target = null;

    target.mTvAllianceName = null;
    target.mTvMemberSize = null;
    target.mTvSeeAllianceOrder = null;
    target.mTvAllianceRevenue = null;
    target.mTvAllianceRevenueTitle = null;
    target.mTvAllianceBalance = null;
    target.mTvAllianceBalanceTitle = null;
  }
}
