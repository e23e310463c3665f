/*
 * Binds fourteen views of TeamCommissionActivity by resource id and sets them back to null in
 * unbind. Every lookup goes through the same helper, which throws IllegalStateException naming the
 * field if the id is absent or the view has an unexpected class. Binding from the decor view needs
 * the layout already set on the window. The statements here list the shared title, date, list,
 * search and image fields in a different order from the other profit screens, and one field's name
 * differs from its id.
 */
package com.calderen.quanyingfamily.activity.profit;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calderen.quanyingfamily.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TeamCommissionActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind, which sets it to null so that a repeated call is caught.
   */
  private TeamCommissionActivity target;

  public TeamCommissionActivity_ViewBinding(TeamCommissionActivity target) {
    // Passes the window's decor view so the lookups cover the whole content view.
    this(target, target.getWindow().getDecorView());
  }

  public TeamCommissionActivity_ViewBinding(TeamCommissionActivity target, View source) {
    this.target = target;

    target.tv_project_title = Utils.findRequiredViewAsType(source, R.id.tv_project_title, "field 'tv_project_title'", TextView.class);
    target.tv_mc_date = Utils.findRequiredViewAsType(source, R.id.tv_mc_date, "field 'tv_mc_date'", TextView.class);
    // srl_uc_list has to be a SmartRefreshLayout, or this lookup throws.
    target.srl_uc_list = Utils.findRequiredViewAsType(source, R.id.srl_uc_list, "field 'srl_uc_list'", SmartRefreshLayout.class);
    target.rv_uc_list = Utils.findRequiredViewAsType(source, R.id.rv_uc_list, "field 'rv_uc_list'", RecyclerView.class);
    target.tv_uc_screen = Utils.findRequiredViewAsType(source, R.id.tv_uc_screen, "field 'tv_uc_screen'", TextView.class);
    target.et_uc_input = Utils.findRequiredViewAsType(source, R.id.et_uc_input, "field 'et_uc_input'", EditText.class);
    target.tv_mc_search = Utils.findRequiredViewAsType(source, R.id.tv_mc_search, "field 'tv_mc_search'", TextView.class);
    target.iv_mc_no_data = Utils.findRequiredViewAsType(source, R.id.iv_mc_no_data, "field 'iv_mc_no_data'", ImageView.class);
    target.iv_mc_search_no_data = Utils.findRequiredViewAsType(source, R.id.iv_mc_search_no_data, "field 'iv_mc_search_no_data'", ImageView.class);
    // The tv_to_ ids are looked up in this activity's layout, so it must define all three.
    target.tv_to_total_transactions = Utils.findRequiredViewAsType(source, R.id.tv_to_total_transactions, "field 'tv_to_total_transactions'", TextView.class);
    target.tv_to_transactions_number = Utils.findRequiredViewAsType(source, R.id.tv_to_transactions_number, "field 'tv_to_transactions_number'", TextView.class);
    target.tv_to_team_total_profit_distribution = Utils.findRequiredViewAsType(source, R.id.tv_to_team_total_profit_distribution, "field 'tv_to_team_total_profit_distribution'", TextView.class);
    // Field tv_tc_complete is filled from id tv_tc_complete_total; the error message uses the
    // field name, not the id.
    target.tv_tc_complete = Utils.findRequiredViewAsType(source, R.id.tv_tc_complete_total, "field 'tv_tc_complete'", TextView.class);
    target.tv_tc_complete_profit_total = Utils.findRequiredViewAsType(source, R.id.tv_tc_complete_profit_total, "field 'tv_tc_complete_profit_total'", TextView.class);
  }

  @Override
  public void unbind() {
    TeamCommissionActivity target = this.target;
    // A repeated unbind throws here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each of the fourteen fields set in the constructor is set to null here, in the same order.
    target.tv_project_title = null;
    target.tv_mc_date = null;
    target.srl_uc_list = null;
    target.rv_uc_list = null;
    target.tv_uc_screen = null;
    target.et_uc_input = null;
    target.tv_mc_search = null;
    target.iv_mc_no_data = null;
    target.iv_mc_search_no_data = null;
    target.tv_to_total_transactions = null;
    target.tv_to_transactions_number = null;
    target.tv_to_team_total_profit_distribution = null;
    target.tv_tc_complete = null;
    target.tv_tc_complete_profit_total = null;
  }
}
