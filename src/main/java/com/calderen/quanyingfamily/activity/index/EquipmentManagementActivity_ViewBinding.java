/*
 * Sets EquipmentManagementActivity's sixteen annotated TextView fields by looking up their ids in
 * a source view, and sets them back to null on unbind. The one-argument constructor passes the
 * activity window's decor view as the source, so lookups cover the whole window. The activity's
 * fields are usable only after ButterKnife.bind has run one of these constructors.
 */
package com.calderen.quanyingfamily.activity.index;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calderen.quanyingfamily.R;

public class EquipmentManagementActivity_ViewBinding implements Unbinder {
  private EquipmentManagementActivity target;

  public EquipmentManagementActivity_ViewBinding(EquipmentManagementActivity target) {
    // Passes the window's decor view so every lookup searches the whole window hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  public EquipmentManagementActivity_ViewBinding(EquipmentManagementActivity target, View source) {
    // The target is kept only so unbind can later clear the same activity's fields.
    this.target = target;

    // Each call throws if its id is absent or the view found is not a TextView, with the quoted
    // field name in the message; ids and field names match the @BindView annotations one for one.
    target.tv_project_title = Utils.findRequiredViewAsType(source, R.id.tv_project_title, "field 'tv_project_title'", TextView.class);
    target.tv_em_myself_machine = Utils.findRequiredViewAsType(source, R.id.tv_em_myself_machine, "field 'tv_em_myself_machine'", TextView.class);
    target.tv_em_team_machine = Utils.findRequiredViewAsType(source, R.id.tv_em_team_machine, "field 'tv_em_team_machine'", TextView.class);
    target.tv_em_team_allocation = Utils.findRequiredViewAsType(source, R.id.tv_em_team_allocation, "field 'tv_em_team_allocation'", TextView.class);
    target.tv_em_team_terminal_query = Utils.findRequiredViewAsType(source, R.id.tv_em_team_terminal_query, "field 'tv_em_team_terminal_query'", TextView.class);
    target.tv_em_policy_list = Utils.findRequiredViewAsType(source, R.id.tv_em_policy_list, "field 'tv_em_policy_list'", TextView.class);
    target.tv_em_self_total = Utils.findRequiredViewAsType(source, R.id.tv_em_self_total, "field 'tv_em_self_total'", TextView.class);
    // These eight count fields are the ones the activity gives the asset font; order does not
    // matter, since each lookup stands alone.
    target.item_tv_em_active_machine = Utils.findRequiredViewAsType(source, R.id.item_tv_em_active_machine, "field 'item_tv_em_active_machine'", TextView.class);
    target.item_tv_em_bound_machine = Utils.findRequiredViewAsType(source, R.id.item_tv_em_bound_machine, "field 'item_tv_em_bound_machine'", TextView.class);
    target.item_tv_em_not_active_machine = Utils.findRequiredViewAsType(source, R.id.item_tv_em_not_active_machine, "field 'item_tv_em_not_active_machine'", TextView.class);
    target.item_tv_em_not_bound_machine = Utils.findRequiredViewAsType(source, R.id.item_tv_em_not_bound_machine, "field 'item_tv_em_not_bound_machine'", TextView.class);
    target.tv_em_team_total = Utils.findRequiredViewAsType(source, R.id.tv_em_team_total, "field 'tv_em_team_total'", TextView.class);
    target.item_tv_em_team_active_machine = Utils.findRequiredViewAsType(source, R.id.item_tv_em_team_active_machine, "field 'item_tv_em_team_active_machine'", TextView.class);
    target.item_tv_em_team_bound_machine = Utils.findRequiredViewAsType(source, R.id.item_tv_em_team_bound_machine, "field 'item_tv_em_team_bound_machine'", TextView.class);
    target.item_tv_em_team_not_active_machine = Utils.findRequiredViewAsType(source, R.id.item_tv_em_team_not_active_machine, "field 'item_tv_em_team_not_active_machine'", TextView.class);
    target.item_tv_em_team_unbound_machine = Utils.findRequiredViewAsType(source, R.id.item_tv_em_team_unbound_machine, "field 'item_tv_em_team_unbound_machine'", TextView.class);
  }

  @Override
  public void unbind() {
    EquipmentManagementActivity target = this.target;
    // Calling unbind twice throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All sixteen fields are set to null so the activity no longer holds its views; any later use
    // of one in the activity throws NullPointerException.
    target.tv_project_title = null;
    target.tv_em_myself_machine = null;
    target.tv_em_team_machine = null;
    target.tv_em_team_allocation = null;
    target.tv_em_team_terminal_query = null;
    target.tv_em_policy_list = null;
    target.tv_em_self_total = null;
    target.item_tv_em_active_machine = null;
    target.item_tv_em_bound_machine = null;
    target.item_tv_em_not_active_machine = null;
    target.item_tv_em_not_bound_machine = null;
    target.tv_em_team_total = null;
    target.item_tv_em_team_active_machine = null;
    target.item_tv_em_team_bound_machine = null;
    target.item_tv_em_team_not_active_machine = null;
    target.item_tv_em_team_unbound_machine = null;
  }
}
