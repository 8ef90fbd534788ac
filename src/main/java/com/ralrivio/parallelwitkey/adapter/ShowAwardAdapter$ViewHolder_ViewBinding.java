/*
 * Connects the award-list row holder's price line, nested list and root layout to the views of its
 * row, and clears them again. Each view is looked up by id and type-checked in the constructor.
 * unbind nulls the fields and refuses to run twice.
 */
package com.ralrivio.parallelwitkey.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.widget.GeneralView;

public class ShowAwardAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ShowAwardAdapter.ViewHolder target;

  @UiThread
  public ShowAwardAdapter$ViewHolder_ViewBinding(ShowAwardAdapter.ViewHolder target, View source) {
    this.target = target;

    // Throws if the id is absent or the view has another class. The quoted field name appears only
    // in that error.
    target.mGvAwardPrice = Utils.findRequiredViewAsType(source, R.id.gv_award_price, "field 'mGvAwardPrice'", GeneralView.class);
    target.mListAward = Utils.findRequiredViewAsType(source, R.id.list_award, "field 'mListAward'", RecyclerView.class);
    target.mBase = Utils.findRequiredViewAsType(source, R.id.base, "field 'mBase'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowAwardAdapter.ViewHolder target = this.target;
    // Guards against a second unbind after the fields are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGvAwardPrice = null;
    target.mListAward = null;
    target.mBase = null;
  }
}
