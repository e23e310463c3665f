/*
 * Binds ten views of TeamEquipmentDetailsActivity's layout into that activity's fields, and clears
 * them again. The constructor looks up each view by id under the given root and casts it to the
 * field's type. ButterKnife's findRequiredViewAsType throws if an id is missing or has the wrong
 * type, and names the field in the message. unbind() nulls the same fields and drops the target,
 * so it can run only once per binding.
 */
package com.calderen.quanyingfamily.activity.index;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calderen.quanyingfamily.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TeamEquipmentDetailsActivity_ViewBinding implements Unbinder {
  private TeamEquipmentDetailsActivity target;

  public TeamEquipmentDetailsActivity_ViewBinding(TeamEquipmentDetailsActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // when this runs; otherwise the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public TeamEquipmentDetailsActivity_ViewBinding(TeamEquipmentDetailsActivity target, View source) {
    // Kept so unbind() knows which activity's fields to clear.
    this.target = target;

    target.tv_project_title = Utils.findRequiredViewAsType(source, R.id.tv_project_title, "field 'tv_project_title'", TextView.class);
    target.tv_team_no_act = Utils.findRequiredViewAsType(source, R.id.tv_team_no_act, "field 'tv_team_no_act'", TextView.class);
    target.tv_team_bind = Utils.findRequiredViewAsType(source, R.id.tv_team_bind, "field 'tv_team_bind'", TextView.class);
    target.tv_team_act = Utils.findRequiredViewAsType(source, R.id.tv_team_act, "field 'tv_team_act'", TextView.class);
    target.srl_mm_list = Utils.findRequiredViewAsType(source, R.id.srl_mm_list, "field 'srl_mm_list'", SmartRefreshLayout.class);
    target.rv_mm_list = Utils.findRequiredViewAsType(source, R.id.rv_mm_list, "field 'rv_mm_list'", RecyclerView.class);
    target.iv_mm_no_data = Utils.findRequiredViewAsType(source, R.id.iv_mm_no_data, "field 'iv_mm_no_data'", ImageView.class);
    target.iv_mm_no_search = Utils.findRequiredViewAsType(source, R.id.iv_mm_no_search, "field 'iv_mm_no_search'", ImageView.class);
    target.et_mm_input = Utils.findRequiredViewAsType(source, R.id.et_mm_input, "field 'et_mm_input'", EditText.class);
    target.tv_mm_search = Utils.findRequiredViewAsType(source, R.id.tv_mm_search, "field 'tv_mm_search'", TextView.class);
  }

  @Override
  public void unbind() {
    TeamEquipmentDetailsActivity target = this.target;
    // A second unbind() fails here, because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_project_title = null;
    target.tv_team_no_act = null;
    target.tv_team_bind = null;
    target.tv_team_act = null;
    target.srl_mm_list = null;
    target.rv_mm_list = null;
    target.iv_mm_no_data = null;
    target.iv_mm_no_search = null;
    target.et_mm_input = null;
    target.tv_mm_search = null;
  }
}
