/*
 * Finds the activity's four views by id under a given root view and assigns them to its fields,
 * failing if any view is missing or of the wrong type. unbind later sets those fields back to
 * null. The one-argument constructor uses the activity window's decor view as that root.
 */
package com.calderen.quanyingfamily.activity.index;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.calderen.quanyingfamily.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class EquipmentProcurementActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  private EquipmentProcurementActivity target;

  public EquipmentProcurementActivity_ViewBinding(EquipmentProcurementActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EquipmentProcurementActivity_ViewBinding(EquipmentProcurementActivity target, View source) {
    this.target = target;

    target.tv_project_title = Utils.findRequiredViewAsType(source, R.id.tv_project_title, "field 'tv_project_title'", TextView.class);
    target.ctl_ep_title = Utils.findRequiredViewAsType(source, R.id.ctl_ep_title, "field 'ctl_ep_title'", CommonTabLayout.class);
    target.srl_ep_list = Utils.findRequiredViewAsType(source, R.id.srl_ep_list, "field 'srl_ep_list'", SmartRefreshLayout.class);
    target.rv_ep_list = Utils.findRequiredViewAsType(source, R.id.rv_ep_list, "field 'rv_ep_list'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    EquipmentProcurementActivity target = this.target;
    // A second unbind call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_project_title = null;
    target.ctl_ep_title = null;
    target.srl_ep_list = null;
    target.rv_ep_list = null;
  }
}
