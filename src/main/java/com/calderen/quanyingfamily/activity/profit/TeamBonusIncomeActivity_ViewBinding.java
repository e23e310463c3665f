/*
 * Assigns fifteen views, each found by id, to the fields of TeamBonusIncomeActivity, and unbind
 * sets them back to null. Its three bonus summary fields use the tv_bi_ ids and field names that
 * BonusIncomeActivity_ViewBinding also binds, while the tv_tbi_complete_ ids are specific to this
 * class. Each lookup throws IllegalStateException with the field name if the view is missing or
 * has another class, so the layout must hold all fifteen ids before binding. A second unbind also
 * throws, because the first one sets target to null.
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

public class TeamBonusIncomeActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; it is null only after unbind has run.
   */
  private TeamBonusIncomeActivity target;

  public TeamBonusIncomeActivity_ViewBinding(TeamBonusIncomeActivity target) {
    // The decor view is the search root here, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  public TeamBonusIncomeActivity_ViewBinding(TeamBonusIncomeActivity target, View source) {
    this.target = target;

    target.tv_project_title = Utils.findRequiredViewAsType(source, R.id.tv_project_title, "field 'tv_project_title'", TextView.class);
    target.et_uc_input = Utils.findRequiredViewAsType(source, R.id.et_uc_input, "field 'et_uc_input'", EditText.class);
    target.tv_mc_search = Utils.findRequiredViewAsType(source, R.id.tv_mc_search, "field 'tv_mc_search'", TextView.class);
    target.tv_uc_screen = Utils.findRequiredViewAsType(source, R.id.tv_uc_screen, "field 'tv_uc_screen'", TextView.class);
    target.tv_mc_date = Utils.findRequiredViewAsType(source, R.id.tv_mc_date, "field 'tv_mc_date'", TextView.class);
    // Using the tv_bi_ ids here means the layout shown by this activity must define them too, not
    // only the layout of the bonus income screen.
    target.tv_bi_total_bonus = Utils.findRequiredViewAsType(source, R.id.tv_bi_total_bonus, "field 'tv_bi_total_bonus'", TextView.class);
    target.tv_bi_yesterday_bonus = Utils.findRequiredViewAsType(source, R.id.tv_bi_yesterday_bonus, "field 'tv_bi_yesterday_bonus'", TextView.class);
    target.tv_bi_month_bonus = Utils.findRequiredViewAsType(source, R.id.tv_bi_month_bonus, "field 'tv_bi_month_bonus'", TextView.class);
    target.srl_uc_list = Utils.findRequiredViewAsType(source, R.id.srl_uc_list, "field 'srl_uc_list'", SmartRefreshLayout.class);
    target.rv_uc_list = Utils.findRequiredViewAsType(source, R.id.rv_uc_list, "field 'rv_uc_list'", RecyclerView.class);
    target.iv_mc_no_data = Utils.findRequiredViewAsType(source, R.id.iv_mc_no_data, "field 'iv_mc_no_data'", ImageView.class);
    target.iv_mc_search_no_data = Utils.findRequiredViewAsType(source, R.id.iv_mc_search_no_data, "field 'iv_mc_search_no_data'", ImageView.class);
    // The tv_tbi_complete_ ids differ from the tv_bi_complete_ ones that
    // BonusIncomeActivity_ViewBinding looks up.
    target.tv_tbi_complete_total = Utils.findRequiredViewAsType(source, R.id.tv_tbi_complete_total, "field 'tv_tbi_complete_total'", TextView.class);
    target.tv_tbi_complete_yesterday = Utils.findRequiredViewAsType(source, R.id.tv_tbi_complete_yesterday, "field 'tv_tbi_complete_yesterday'", TextView.class);
    target.tv_tbi_complete_profit_month = Utils.findRequiredViewAsType(source, R.id.tv_tbi_complete_profit_month, "field 'tv_tbi_complete_profit_month'", TextView.class);
  }

  @Override
  public void unbind() {
    TeamBonusIncomeActivity target = this.target;
    // Checks the stored target, not the activity's fields, to detect a repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is cleared here, so views are not held after unbinding.
    target.tv_project_title = null;
    target.et_uc_input = null;
    target.tv_mc_search = null;
    target.tv_uc_screen = null;
    target.tv_mc_date = null;
    target.tv_bi_total_bonus = null;
    target.tv_bi_yesterday_bonus = null;
    target.tv_bi_month_bonus = null;
    target.srl_uc_list = null;
    target.rv_uc_list = null;
    target.iv_mc_no_data = null;
    target.iv_mc_search_no_data = null;
    target.tv_tbi_complete_total = null;
    target.tv_tbi_complete_yesterday = null;
    target.tv_tbi_complete_profit_month = null;
  }
}
