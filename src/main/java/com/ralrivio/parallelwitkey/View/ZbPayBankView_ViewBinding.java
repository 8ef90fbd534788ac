/*
 * Connects the six ZbPayBankView fields to their views by resource id and later clears them. The
 * constructor looks each id up under source and casts it to the field's type, failing with an
 * exception that names the field when one is absent; unbind nulls the fields and may run only
 * once.
 */
package com.ralrivio.parallelwitkey.View;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrivio.parallelwitkey.R;

public class ZbPayBankView_ViewBinding implements Unbinder {
  private ZbPayBankView target;

  /**
   * Uses the target view itself as the hierarchy to search.
   */
  public ZbPayBankView_ViewBinding(ZbPayBankView target) {
    this(target, target);
  }

  public ZbPayBankView_ViewBinding(ZbPayBankView target, View source) {
    this.target = target;

    target.bankAccountTv = Utils.findRequiredViewAsType(source, R.id.bank_account_tv, "field 'bankAccountTv'", TextView.class);
    target.accountCreditedTv = Utils.findRequiredViewAsType(source, R.id.account_credited_tv, "field 'accountCreditedTv'", TextView.class);
    target.bankNameTv = Utils.findRequiredViewAsType(source, R.id.bank_name_tv, "field 'bankNameTv'", TextView.class);
    target.bankNumberTv = Utils.findRequiredViewAsType(source, R.id.bank_number_tv, "field 'bankNumberTv'", TextView.class);
    target.zbRepayEv = Utils.findRequiredViewAsType(source, R.id.zb_repay_et, "field 'zbRepayEv'", EditText.class);
    target.zbRepayTip = Utils.findRequiredViewAsType(source, R.id.zb_repay_tip, "field 'zbRepayTip'", TextView.class);
  }

  @Override
  public void unbind() {
    ZbPayBankView target = this.target;
    // A second unbind throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bankAccountTv = null;
    target.accountCreditedTv = null;
    target.bankNameTv = null;
    target.bankNumberTv = null;
    target.zbRepayEv = null;
    target.zbRepayTip = null;
  }
}
