/*
 * Butterknife view binding for TeamFragment. The constructor looks up eighteen views by id inside
 * source and writes them straight into the fragment's fields: one refresh layout, two tab layouts,
 * thirteen text views and two progress bars. unbind sets the same fields back to null and may run
 * only once. The binding holds the fragment from construction until unbind. The constructor and
 * unbind name the same fields, so a field added to or removed from one must be changed in the
 * other.
 */
package com.calderen.quanyingfamily.fragment;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calderen.quanyingfamily.R;
import com.flyco.tablayout.CommonTabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TeamFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null afterwards marks the bindings as cleared.
   */
  private TeamFragment target;

  /**
   * source must contain all eighteen ids. The fragment's fields are assigned directly from this
   * class, so they cannot be private.
   */
  public TeamFragment_ViewBinding(TeamFragment target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the quoted field when the id is missing from
    // source or the view is not of the given class. A layout change that drops or retypes a view
    // therefore fails here, not at first use.
    target.srl_team_refresh = Utils.findRequiredViewAsType(source, R.id.srl_team_refresh, "field 'srl_team_refresh'", SmartRefreshLayout.class);
    target.ctl_team_transaction = Utils.findRequiredViewAsType(source, R.id.ctl_team_transaction, "field 'ctl_team_transaction'", CommonTabLayout.class);
    target.ctl_team_act = Utils.findRequiredViewAsType(source, R.id.ctl_team_act, "field 'ctl_team_act'", CommonTabLayout.class);
    target.tv_team_user_count = Utils.findRequiredViewAsType(source, R.id.tv_team_user_count, "field 'tv_team_user_count'", TextView.class);
    target.tv_team_merchant_count = Utils.findRequiredViewAsType(source, R.id.tv_team_merchant_count, "field 'tv_team_merchant_count'", TextView.class);
    target.tv_team_act_total = Utils.findRequiredViewAsType(source, R.id.tv_team_act_total, "field 'tv_team_act_total'", TextView.class);
    target.tv_team_invitation = Utils.findRequiredViewAsType(source, R.id.tv_team_invitation, "field 'tv_team_invitation'", TextView.class);
    target.tv_team_maker = Utils.findRequiredViewAsType(source, R.id.tv_team_maker, "field 'tv_team_maker'", TextView.class);
    target.tv_team_rank_list = Utils.findRequiredViewAsType(source, R.id.tv_team_rank_list, "field 'tv_team_rank_list'", TextView.class);
    target.tv_team_psp = Utils.findRequiredViewAsType(source, R.id.tv_team_psp, "field 'tv_team_psp'", TextView.class);
    target.tv_team_total_trade = Utils.findRequiredViewAsType(source, R.id.tv_team_total_trade, "field 'tv_team_total_trade'", TextView.class);
    target.tv_team_month_trade = Utils.findRequiredViewAsType(source, R.id.tv_team_month_trade, "field 'tv_team_month_trade'", TextView.class);
    target.tv_team_trade = Utils.findRequiredViewAsType(source, R.id.tv_team_trade, "field 'tv_team_trade'", TextView.class);
    target.pb_team_trade = Utils.findRequiredViewAsType(source, R.id.pb_team_trade, "field 'pb_team_trade'", ProgressBar.class);
    target.tv_team_total_act = Utils.findRequiredViewAsType(source, R.id.tv_team_total_act, "field 'tv_team_total_act'", TextView.class);
    target.tv_team_month_act = Utils.findRequiredViewAsType(source, R.id.tv_team_month_act, "field 'tv_team_month_act'", TextView.class);
    target.tv_team_act = Utils.findRequiredViewAsType(source, R.id.tv_team_act, "field 'tv_team_act'", TextView.class);
    target.pb_team_act = Utils.findRequiredViewAsType(source, R.id.pb_team_act, "field 'pb_team_act'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    TeamFragment target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropped first so the binding no longer keeps the fragment reachable, and so the check above
    // catches a repeat call.
    this.target = null;

    // Nulling the fields lets the views be collected while the fragment object itself is still
    // referenced; fragment code that reads these fields after unbind gets null.
    target.srl_team_refresh = null;
    target.ctl_team_transaction = null;
    target.ctl_team_act = null;
    target.tv_team_user_count = null;
    target.tv_team_merchant_count = null;
    target.tv_team_act_total = null;
    target.tv_team_invitation = null;
    target.tv_team_maker = null;
    target.tv_team_rank_list = null;
    target.tv_team_psp = null;
    target.tv_team_total_trade = null;
    target.tv_team_month_trade = null;
    target.tv_team_trade = null;
    target.pb_team_trade = null;
    target.tv_team_total_act = null;
    target.tv_team_month_act = null;
    target.tv_team_act = null;
    target.pb_team_act = null;
  }
}
