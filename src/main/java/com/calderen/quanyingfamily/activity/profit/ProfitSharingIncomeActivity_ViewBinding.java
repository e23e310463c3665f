/*
 * Looks up fourteen views of ProfitSharingIncomeActivity by resource id and assigns them to its
 * fields, and unbind later sets them back to null. Either constructor can be used: the
 * single-argument one searches the activity window's decor view, and the other searches any root
 * the caller passes. A missing id or a view of the wrong class makes the lookup throw
 * IllegalStateException, with the quoted field name in the message, so binding has to follow
 * inflation of a layout holding all fourteen ids. After unbind, the target is null and another
 * unbind throws.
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

public class ProfitSharingIncomeActivity_ViewBinding implements Unbinder {
  /**
   * Set from construction until the first unbind; null means the bindings were already cleared.
   */
  private ProfitSharingIncomeActivity target;

  public ProfitSharingIncomeActivity_ViewBinding(ProfitSharingIncomeActivity target) {
    // Uses the decor view as the root so that lookups see the content view set on the window.
    this(target, target.getWindow().getDecorView());
  }

  public ProfitSharingIncomeActivity_ViewBinding(ProfitSharingIncomeActivity target, View source) {
    this.target = target;

    // Besides the id, each call gets the field name for error messages and the expected class for
    // the cast.
    target.tv_project_title = Utils.findRequiredViewAsType(source, R.id.tv_project_title, "field 'tv_project_title'", TextView.class);
    target.et_uc_input = Utils.findRequiredViewAsType(source, R.id.et_uc_input, "field 'et_uc_input'", EditText.class);
    target.tv_mc_search = Utils.findRequiredViewAsType(source, R.id.tv_mc_search, "field 'tv_mc_search'", TextView.class);
    target.tv_uc_screen = Utils.findRequiredViewAsType(source, R.id.tv_uc_screen, "field 'tv_uc_screen'", TextView.class);
    target.tv_mc_date = Utils.findRequiredViewAsType(source, R.id.tv_mc_date, "field 'tv_mc_date'", TextView.class);
    // The three tv_psi_ summary TextViews and the two tv_psi_complete_ ones are separate ids, and
    // each must exist in the layout.
    target.tv_psi_total_transactions = Utils.findRequiredViewAsType(source, R.id.tv_psi_total_transactions, "field 'tv_psi_total_transactions'", TextView.class);
    target.tv_psi_number_transactions = Utils.findRequiredViewAsType(source, R.id.tv_psi_number_transactions, "field 'tv_psi_number_transactions'", TextView.class);
    target.tv_psi_total_profit_distribution = Utils.findRequiredViewAsType(source, R.id.tv_psi_total_profit_distribution, "field 'tv_psi_total_profit_distribution'", TextView.class);
    // Needs a SmartRefreshLayout under srl_uc_list; any other class fails the type check.
    target.srl_uc_list = Utils.findRequiredViewAsType(source, R.id.srl_uc_list, "field 'srl_uc_list'", SmartRefreshLayout.class);
    target.rv_uc_list = Utils.findRequiredViewAsType(source, R.id.rv_uc_list, "field 'rv_uc_list'", RecyclerView.class);
    target.iv_mc_no_data = Utils.findRequiredViewAsType(source, R.id.iv_mc_no_data, "field 'iv_mc_no_data'", ImageView.class);
    target.iv_mc_search_no_data = Utils.findRequiredViewAsType(source, R.id.iv_mc_search_no_data, "field 'iv_mc_search_no_data'", ImageView.class);
    target.tv_psi_complete_total = Utils.findRequiredViewAsType(source, R.id.tv_psi_complete_total, "field 'tv_psi_complete_total'", TextView.class);
    target.tv_psi_complete_profit_total = Utils.findRequiredViewAsType(source, R.id.tv_psi_complete_profit_total, "field 'tv_psi_complete_profit_total'", TextView.class);
  }

  @Override
  public void unbind() {
    ProfitSharingIncomeActivity target = this.target;
    // Calling unbind twice throws here, since the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each field keeps the activity from holding views once they are unbound.
    target.tv_project_title = null;
    target.et_uc_input = null;
    target.tv_mc_search = null;
    target.tv_uc_screen = null;
    target.tv_mc_date = null;
    target.tv_psi_total_transactions = null;
    target.tv_psi_number_transactions = null;
    target.tv_psi_total_profit_distribution = null;
    target.srl_uc_list = null;
    target.rv_uc_list = null;
    target.iv_mc_no_data = null;
    target.iv_mc_search_no_data = null;
    target.tv_psi_complete_total = null;
    target.tv_psi_complete_profit_total = null;
  }
}
