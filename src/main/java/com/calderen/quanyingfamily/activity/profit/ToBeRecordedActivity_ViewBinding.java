/*
 * Connects the pending-wallet activity's four TextView fields to the views in a layout. The
 * constructor looks up each id under a root view and assigns the result to the matching field.
 * unbind later nulls those fields and can be called only once.
 */
package com.calderen.quanyingfamily.activity.profit;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calderen.quanyingfamily.R;

public class ToBeRecordedActivity_ViewBinding implements Unbinder {
  private ToBeRecordedActivity target;

  public ToBeRecordedActivity_ViewBinding(ToBeRecordedActivity target) {
    // Uses the window's decor view as the root, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ToBeRecordedActivity_ViewBinding(ToBeRecordedActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not a TextView, and the
    // quoted field name appears in that error.
    target.tv_project_title = Utils.findRequiredViewAsType(source, R.id.tv_project_title, "field 'tv_project_title'", TextView.class);
    target.tv_tbr_profit_total = Utils.findRequiredViewAsType(source, R.id.tv_tbr_profit_total, "field 'tv_tbr_profit_total'", TextView.class);
    target.tv_tbr_bonus_total = Utils.findRequiredViewAsType(source, R.id.tv_tbr_bonus_total, "field 'tv_tbr_bonus_total'", TextView.class);
    target.tv_tbr_service_amount = Utils.findRequiredViewAsType(source, R.id.tv_tbr_service_amount, "field 'tv_tbr_service_amount'", TextView.class);
  }

  @Override
  public void unbind() {
    ToBeRecordedActivity target = this.target;
    // target is cleared on the first call, so a second unbind reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_project_title = null;
    target.tv_tbr_profit_total = null;
    target.tv_tbr_bonus_total = null;
    target.tv_tbr_service_amount = null;
  }
}
