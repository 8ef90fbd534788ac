/*
 * Binds GridImageFragment's recycler and loading tip by id from an inflated view, and clears them
 * again on unbind.
 */
package com.ralrivio.parallelwitkey.ui.my.partner;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.View.LoadDialog.LoadingTip;

public class GridImageFragment_ViewBinding implements Unbinder {
  private GridImageFragment target;

  public GridImageFragment_ViewBinding(GridImageFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent from source or the view has another type.
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecycler'", RecyclerView.class);
    target.loadedTip = Utils.findRequiredViewAsType(source, R.id.loadedTip, "field 'loadedTip'", LoadingTip.class);
  }

  @Override
  public void unbind() {
    GridImageFragment target = this.target;
    // A second unbind call throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycler = null;
    target.loadedTip = null;
  }
}
