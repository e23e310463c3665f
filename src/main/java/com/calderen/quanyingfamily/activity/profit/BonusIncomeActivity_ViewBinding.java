/*
 * Finds fifteen views by resource id and stores each one in the matching field of
 * BonusIncomeActivity, then sets those same fields back to null in unbind. The two-argument
 * constructor does all the lookups, and the one-argument form only passes in the window's decor
 * view as the root to search from. Each lookup throws an IllegalStateException naming the field if
 * the id is absent or the view has another type, so the activity's layout must be set before
 * binding. unbind works only once, and the nulled target field is what marks the binding as used
 * up.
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

public class BonusIncomeActivity_ViewBinding implements Unbinder {
  /**
   * Points at the activity whose fields are filled, from construction until unbind, where it
   * becomes null so that a second unbind can be detected.
   */
  private BonusIncomeActivity target;

  public BonusIncomeActivity_ViewBinding(BonusIncomeActivity target) {
    // Searching from the decor view covers everything in the window, including the content added
    // with setContentView, which must already have happened.
    this(target, target.getWindow().getDecorView());
  }

  public BonusIncomeActivity_ViewBinding(BonusIncomeActivity target, View source) {
    this.target = target;

    // The quoted text is used only in the error message when tv_project_title is missing or is not
    // a TextView.
    target.tv_project_title = Utils.findRequiredViewAsType(source, R.id.tv_project_title, "field 'tv_project_title'", TextView.class);
    target.et_uc_input = Utils.findRequiredViewAsType(source, R.id.et_uc_input, "field 'et_uc_input'", EditText.class);
    target.tv_mc_search = Utils.findRequiredViewAsType(source, R.id.tv_mc_search, "field 'tv_mc_search'", TextView.class);
    target.tv_uc_screen = Utils.findRequiredViewAsType(source, R.id.tv_uc_screen, "field 'tv_uc_screen'", TextView.class);
    target.tv_mc_date = Utils.findRequiredViewAsType(source, R.id.tv_mc_date, "field 'tv_mc_date'", TextView.class);
    target.tv_bi_total_bonus = Utils.findRequiredViewAsType(source, R.id.tv_bi_total_bonus, "field 'tv_bi_total_bonus'", TextView.class);
    target.tv_bi_yesterday_bonus = Utils.findRequiredViewAsType(source, R.id.tv_bi_yesterday_bonus, "field 'tv_bi_yesterday_bonus'", TextView.class);
    target.tv_bi_month_bonus = Utils.findRequiredViewAsType(source, R.id.tv_bi_month_bonus, "field 'tv_bi_month_bonus'", TextView.class);
    // srl_uc_list must really be a SmartRefreshLayout; a different layout class under this id
    // fails the type check here.
    target.srl_uc_list = Utils.findRequiredViewAsType(source, R.id.srl_uc_list, "field 'srl_uc_list'", SmartRefreshLayout.class);
    target.rv_uc_list = Utils.findRequiredViewAsType(source, R.id.rv_uc_list, "field 'rv_uc_list'", RecyclerView.class);
    target.iv_mc_no_data = Utils.findRequiredViewAsType(source, R.id.iv_mc_no_data, "field 'iv_mc_no_data'", ImageView.class);
    target.iv_mc_search_no_data = Utils.findRequiredViewAsType(source, R.id.iv_mc_search_no_data, "field 'iv_mc_search_no_data'", ImageView.class);
    target.tv_bi_complete_total = Utils.findRequiredViewAsType(source, R.id.tv_bi_complete_total, "field 'tv_bi_complete_total'", TextView.class);
    target.tv_bi_complete_yesterday = Utils.findRequiredViewAsType(source, R.id.tv_bi_complete_yesterday, "field 'tv_bi_complete_yesterday'", TextView.class);
    target.tv_bi_complete_profit_month = Utils.findRequiredViewAsType(source, R.id.tv_bi_complete_profit_month, "field 'tv_bi_complete_profit_month'", TextView.class);
  }

  @Override
  public void unbind() {
    BonusIncomeActivity target = this.target;
    // A second call finds target already null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting every field to null drops the activity's references to views of a layout it no
    // longer uses.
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
    target.tv_bi_complete_total = null;
    target.tv_bi_complete_yesterday = null;
    target.tv_bi_complete_profit_month = null;
  }
}
