/*
 * Connects a ProfitFragment to the views of its layout. The constructor looks up each view by id
 * in the given root view and stores it in a matching field of the fragment. unbind later sets the
 * same fields back to null and detaches this binder. The two methods are used in that order: the
 * constructor once, then unbind once. The fragment must not use these fields after unbind.
 */
package com.calderen.quanyingfamily.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calderen.quanyingfamily.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import lecho.lib.hellocharts.view.LineChartView;

public class ProfitFragment_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment from construction until unbind, and null after that; unbind uses the
   * null value to detect a second call.
   */
  private ProfitFragment target;

  /**
   * source must be the root of a hierarchy that contains every id below. Each lookup is required,
   * so one missing id throws an IllegalStateException here, and the fields after it are never
   * assigned.
   */
  public ProfitFragment_ViewBinding(ProfitFragment target, View source) {
    this.target = target;

    // The quoted text only names the field in the error message; the id decides which view is
    // found, and the class argument sets the type it must have.
    target.tv_profit_profit_total = Utils.findRequiredViewAsType(source, R.id.tv_profit_profit_total, "field 'tv_profit_profit_total'", TextView.class);
    target.tv_profit_month_profit = Utils.findRequiredViewAsType(source, R.id.tv_profit_month_profit, "field 'tv_profit_month_profit'", TextView.class);
    target.tv_profit_last_month_profit = Utils.findRequiredViewAsType(source, R.id.tv_profit_last_month_profit, "field 'tv_profit_last_month_profit'", TextView.class);
    target.tv_profit_today_profit = Utils.findRequiredViewAsType(source, R.id.tv_profit_today_profit, "field 'tv_profit_today_profit'", TextView.class);
    target.tv_profit_yesterday_profit = Utils.findRequiredViewAsType(source, R.id.tv_profit_yesterday_profit, "field 'tv_profit_yesterday_profit'", TextView.class);
    target.tv_profit_frsy = Utils.findRequiredViewAsType(source, R.id.tv_profit_frsy, "field 'tv_profit_frsy'", TextView.class);
    target.tv_profit_jjsy = Utils.findRequiredViewAsType(source, R.id.tv_profit_jjsy, "field 'tv_profit_jjsy'", TextView.class);
    target.tv_profit_tdfr = Utils.findRequiredViewAsType(source, R.id.tv_profit_tdfr, "field 'tv_profit_tdfr'", TextView.class);
    target.tv_profit_tdjj = Utils.findRequiredViewAsType(source, R.id.tv_profit_tdjj, "field 'tv_profit_tdjj'", TextView.class);
    target.tv_total_data = Utils.findRequiredViewAsType(source, R.id.tv_total_data, "field 'tv_total_data'", TextView.class);
    // The type requested is LinearLayout whatever the prefix of the name, so the view with this id
    // must be a LinearLayout or a subclass, or the lookup fails.
    target.rl_profit_month = Utils.findRequiredViewAsType(source, R.id.rl_profit_month, "field 'rl_profit_month'", LinearLayout.class);
    target.rl_profit_last_month = Utils.findRequiredViewAsType(source, R.id.rl_profit_last_month, "field 'rl_profit_last_month'", LinearLayout.class);
    target.rl_profit_today = Utils.findRequiredViewAsType(source, R.id.rl_profit_today, "field 'rl_profit_today'", LinearLayout.class);
    target.rl_profit_yesterday = Utils.findRequiredViewAsType(source, R.id.rl_profit_yesterday, "field 'rl_profit_yesterday'", LinearLayout.class);
    // The chart and refresh views are library types, so the layout must declare these exact
    // classes, or subclasses of them, for these ids.
    target.lcv_profit_lineChart = Utils.findRequiredViewAsType(source, R.id.lcv_profit_lineChart, "field 'lcv_profit_lineChart'", LineChartView.class);
    target.rg_profit_selected = Utils.findRequiredViewAsType(source, R.id.rg_profit_selected, "field 'rg_profit_selected'", RadioGroup.class);
    target.ll_profit_frsy = Utils.findRequiredViewAsType(source, R.id.ll_profit_frsy, "field 'll_profit_frsy'", LinearLayout.class);
    target.ll_profit_jjsy = Utils.findRequiredViewAsType(source, R.id.ll_profit_jjsy, "field 'll_profit_jjsy'", LinearLayout.class);
    target.ll_profit_tdfr = Utils.findRequiredViewAsType(source, R.id.ll_profit_tdfr, "field 'll_profit_tdfr'", LinearLayout.class);
    target.ll_profit_tdjj = Utils.findRequiredViewAsType(source, R.id.ll_profit_tdjj, "field 'll_profit_tdjj'", LinearLayout.class);
    target.tv_profit_wallet = Utils.findRequiredViewAsType(source, R.id.tv_profit_wallet, "field 'tv_profit_wallet'", TextView.class);
    target.srl_profit_refresh = Utils.findRequiredViewAsType(source, R.id.srl_profit_refresh, "field 'srl_profit_refresh'", SmartRefreshLayout.class);


    // These lookups follow the same rule as those above. Any field added to the constructor needs
    // a matching null assignment in unbind.
    target.tv_profit_bssy = Utils.findRequiredViewAsType(source, R.id.tv_profit_bssy, "field 'tv_profit_bssy'", TextView.class);
    target.tv_profit_tdbs = Utils.findRequiredViewAsType(source, R.id.tv_profit_tdbs, "field 'tv_profit_tdbs'", TextView.class);

    target.ll_profit_total = Utils.findRequiredViewAsType(source, R.id.ll_profit_total, "field 'll_profit_total'", LinearLayout.class);
    target.ll_profit_bssy = Utils.findRequiredViewAsType(source, R.id.ll_profit_bssy, "field 'll_profit_bssy'", LinearLayout.class);
    target.ll_profit_tdbs = Utils.findRequiredViewAsType(source, R.id.ll_profit_tdbs, "field 'll_profit_tdbs'", LinearLayout.class);

  }

  @Override
  public void unbind() {
    // The fragment is copied to a local first, so the field can be cleared at once while the local
    // is still used to null out the views.
    ProfitFragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting each view field to null means the fragment no longer holds references to the views
    // after unbind.
    target.tv_profit_profit_total = null;
    target.tv_profit_month_profit = null;
    target.tv_profit_last_month_profit = null;
    target.tv_profit_today_profit = null;
    target.tv_profit_yesterday_profit = null;
    target.tv_profit_frsy = null;
    target.tv_profit_jjsy = null;
    target.tv_profit_tdfr = null;
    target.tv_profit_tdjj = null;
    target.tv_total_data = null;
    target.rl_profit_month = null;
    target.rl_profit_last_month = null;
    target.rl_profit_today = null;
    target.rl_profit_yesterday = null;
    target.lcv_profit_lineChart = null;
    target.rg_profit_selected = null;
    target.ll_profit_frsy = null;
    target.ll_profit_jjsy = null;
    target.ll_profit_tdfr = null;
    target.ll_profit_tdjj = null;
    target.tv_profit_wallet = null;
    target.srl_profit_refresh = null;


    // This group mirrors the last lookups in the constructor, so every view assigned there is also
    // released here.
    target.tv_profit_bssy = null;
    target.tv_profit_tdbs = null;

    target.ll_profit_total = null;
    target.ll_profit_bssy = null;
    target.ll_profit_tdbs = null;

  }
}
