/*
 * Binds ten views of NumberRewardActivity by id, from the window's decor view or from a given
 * root, and sets them back to null in unbind. Every lookup throws an IllegalStateException if an
 * id is missing or the view's type differs, so the layout must be inflated first. The ids and
 * fields are the same as those in TeamNumberRewardActivity_ViewBinding: one summary TextView,
 * tv_nr_total_transactions, next to the shared title, search, date, list and image views.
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

public class NumberRewardActivity_ViewBinding implements Unbinder {
  /**
   * Stays non-null from construction until unbind, which sets it to null.
   */
  private NumberRewardActivity target;

  public NumberRewardActivity_ViewBinding(NumberRewardActivity target) {
    // Delegates with the decor view, so the whole window's content is searched.
    this(target, target.getWindow().getDecorView());
  }

  public NumberRewardActivity_ViewBinding(NumberRewardActivity target, View source) {
    this.target = target;

    target.tv_project_title = Utils.findRequiredViewAsType(source, R.id.tv_project_title, "field 'tv_project_title'", TextView.class);
    target.et_uc_input = Utils.findRequiredViewAsType(source, R.id.et_uc_input, "field 'et_uc_input'", EditText.class);
    target.tv_mc_search = Utils.findRequiredViewAsType(source, R.id.tv_mc_search, "field 'tv_mc_search'", TextView.class);
    target.tv_uc_screen = Utils.findRequiredViewAsType(source, R.id.tv_uc_screen, "field 'tv_uc_screen'", TextView.class);
    target.tv_mc_date = Utils.findRequiredViewAsType(source, R.id.tv_mc_date, "field 'tv_mc_date'", TextView.class);
    target.tv_nr_total_transactions = Utils.findRequiredViewAsType(source, R.id.tv_nr_total_transactions, "field 'tv_nr_total_transactions'", TextView.class);
    // The view found under srl_uc_list has to be a SmartRefreshLayout, otherwise the lookup
    // throws.
    target.srl_uc_list = Utils.findRequiredViewAsType(source, R.id.srl_uc_list, "field 'srl_uc_list'", SmartRefreshLayout.class);
    target.rv_uc_list = Utils.findRequiredViewAsType(source, R.id.rv_uc_list, "field 'rv_uc_list'", RecyclerView.class);
    target.iv_mc_no_data = Utils.findRequiredViewAsType(source, R.id.iv_mc_no_data, "field 'iv_mc_no_data'", ImageView.class);
    target.iv_mc_search_no_data = Utils.findRequiredViewAsType(source, R.id.iv_mc_search_no_data, "field 'iv_mc_search_no_data'", ImageView.class);
  }

  @Override
  public void unbind() {
    NumberRewardActivity target = this.target;
    // Refuses a second unbind, because target was already set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are cleared only after this.target is set to null, so a failure can't leave the
    // binding looking live.
    target.tv_project_title = null;
    target.et_uc_input = null;
    target.tv_mc_search = null;
    target.tv_uc_screen = null;
    target.tv_mc_date = null;
    target.tv_nr_total_transactions = null;
    target.srl_uc_list = null;
    target.rv_uc_list = null;
    target.iv_mc_no_data = null;
    target.iv_mc_search_no_data = null;
  }
}
