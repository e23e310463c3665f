/*
 * Binds the seven views that TeamEquipmentDetailsDetailsActivity marks with @BindView, filling
 * each field from the layout by id and type, and nulls them again on unbind.
 * ButterKnife.bind(this) in that activity's initUI reaches this class, so the fields are usable
 * only after that call and until unbind().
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

public class TeamEquipmentDetailsDetailsActivity_ViewBinding implements Unbinder {
  private TeamEquipmentDetailsDetailsActivity target;

  public TeamEquipmentDetailsDetailsActivity_ViewBinding(TeamEquipmentDetailsDetailsActivity target) {
    // Searches from the window's decor view, which holds the activity's content view.
    this(target, target.getWindow().getDecorView());
  }

  public TeamEquipmentDetailsDetailsActivity_ViewBinding(TeamEquipmentDetailsDetailsActivity target, View source) {
    this.target = target;

    target.tv_project_title = Utils.findRequiredViewAsType(source, R.id.tv_project_title, "field 'tv_project_title'", TextView.class);
    // A missing view, or one of another type, makes this throw with the field name in the message;
    // the tab strip must be a CommonTabLayout.
    target.ctl_tedd_title = Utils.findRequiredViewAsType(source, R.id.ctl_tedd_title, "field 'ctl_tedd_title'", CommonTabLayout.class);
    target.tv_ted_maker_name_phone = Utils.findRequiredViewAsType(source, R.id.tv_ted_maker_name_phone, "field 'tv_ted_maker_name_phone'", TextView.class);
    target.tv_ted_maker_machine_count = Utils.findRequiredViewAsType(source, R.id.tv_ted_maker_machine_count, "field 'tv_ted_maker_machine_count'", TextView.class);
    target.tv_ted_maker_activate = Utils.findRequiredViewAsType(source, R.id.tv_ted_maker_activate, "field 'tv_ted_maker_activate'", TextView.class);
    target.srl_tedd_list = Utils.findRequiredViewAsType(source, R.id.srl_tedd_list, "field 'srl_tedd_list'", SmartRefreshLayout.class);
    target.rv_tedd_list = Utils.findRequiredViewAsType(source, R.id.rv_tedd_list, "field 'rv_tedd_list'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TeamEquipmentDetailsDetailsActivity target = this.target;
    // Refuses a second call, because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_project_title = null;
    target.ctl_tedd_title = null;
    target.tv_ted_maker_name_phone = null;
    target.tv_ted_maker_machine_count = null;
    target.tv_ted_maker_activate = null;
    target.srl_tedd_list = null;
    target.rv_tedd_list = null;
  }
}
