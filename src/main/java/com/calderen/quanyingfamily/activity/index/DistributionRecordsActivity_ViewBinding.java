/*
 * Sets DistributionRecordsActivity's three annotated view fields by looking up their ids in a
 * source view, and clears them again on unbind.
 */
package com.calderen.quanyingfamily.activity.index;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calderen.quanyingfamily.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class DistributionRecordsActivity_ViewBinding implements Unbinder {
  private DistributionRecordsActivity target;

  public DistributionRecordsActivity_ViewBinding(DistributionRecordsActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public DistributionRecordsActivity_ViewBinding(DistributionRecordsActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and names the field in
    // the message.
    target.tv_project_title = Utils.findRequiredViewAsType(source, R.id.tv_project_title, "field 'tv_project_title'", TextView.class);
    target.srl_dr_list = Utils.findRequiredViewAsType(source, R.id.srl_dr_list, "field 'srl_dr_list'", SmartRefreshLayout.class);
    target.rv_dr_list = Utils.findRequiredViewAsType(source, R.id.rv_dr_list, "field 'rv_dr_list'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DistributionRecordsActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_project_title = null;
    target.srl_dr_list = null;
    target.rv_dr_list = null;
  }
}
