/*
 * Connects an IssueDetailsActivity to its views. The title and web content views are looked up and
 * stored in the activity's fields. The two vote views are both stored and given debouncing
 * listeners that call click(View). unbind() clears all four fields and both listeners, and it
 * throws if called a second time.
 */
package com.ralrivio.parallelwitkey.ui.my.help;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.View.DrawableTextView;
import com.ralrivio.parallelwitkey.View.ScrollWebView;

public class IssueDetailsActivity_ViewBinding implements Unbinder {
  private IssueDetailsActivity target;

  private View view7f0a0806;

  private View view7f0a03fa;

  public IssueDetailsActivity_ViewBinding(IssueDetailsActivity target) {
    // Uses the decor view, so the activity's layout must already be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  public IssueDetailsActivity_ViewBinding(final IssueDetailsActivity target, View source) {
    this.target = target;

    View view;
    target.issueTitle = Utils.findRequiredViewAsType(source, R.id.issue_title, "field 'issueTitle'", TextView.class);
    target.issueContent = Utils.findRequiredViewAsType(source, R.id.issue_content, "field 'issueContent'", ScrollWebView.class);
    // A single lookup serves both the field and the listener. castView checks the type and throws,
    // naming yesDraw, on a mismatch.
    view = Utils.findRequiredView(source, R.id.yes_draw, "field 'yesDraw' and method 'click'");
    target.yesDraw = Utils.castView(view, R.id.yes_draw, "field 'yesDraw'", DrawableTextView.class);
    view7f0a0806 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.no_draw, "field 'noDraw' and method 'click'");
    target.noDraw = Utils.castView(view, R.id.no_draw, "field 'noDraw'", DrawableTextView.class);
    view7f0a03fa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    IssueDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first means any later unbind() call fails its check.
    this.target = null;

    target.issueTitle = null;
    target.issueContent = null;
    target.yesDraw = null;
    target.noDraw = null;

    // Listeners are removed through the privately kept views, because the activity's own fields
    // were already nulled above.
    view7f0a0806.setOnClickListener(null);
    view7f0a0806 = null;
    view7f0a03fa.setOnClickListener(null);
    view7f0a03fa = null;
  }
}
