/*
 * Binds WalletBalanceActivity's six annotated fields. The constructor looks up each view by id in
 * the source view and stores it in the matching field, and unbind sets those fields back to null.
 * The one-argument constructor searches the window's decor view. ButterKnife.bind(this) in initUI
 * creates this binding, so the layout must contain every id: a missing view or a view of the wrong
 * type fails the lookup.
 */
package com.calderen.quanyingfamily.activity.mine;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calderen.quanyingfamily.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class WalletBalanceActivity_ViewBinding implements Unbinder {
  private WalletBalanceActivity target;

  public WalletBalanceActivity_ViewBinding(WalletBalanceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WalletBalanceActivity_ViewBinding(WalletBalanceActivity target, View source) {
    this.target = target;

    target.tv_project_title = Utils.findRequiredViewAsType(source, R.id.tv_project_title, "field 'tv_project_title'", TextView.class);
    target.tv_mw_balance_total = Utils.findRequiredViewAsType(source, R.id.tv_mw_balance_total, "field 'tv_mw_balance_total'", TextView.class);
    target.srl_mw_list = Utils.findRequiredViewAsType(source, R.id.srl_mw_list, "field 'srl_mw_list'", SmartRefreshLayout.class);
    target.rv_mw_list = Utils.findRequiredViewAsType(source, R.id.rv_mw_list, "field 'rv_mw_list'", RecyclerView.class);
    target.tv_mw_balance_withdrawal = Utils.findRequiredViewAsType(source, R.id.tv_mw_balance_withdrawal, "field 'tv_mw_balance_withdrawal'", TextView.class);
    target.tv_project_right = Utils.findRequiredViewAsType(source, R.id.tv_project_right, "field 'tv_project_right'", TextView.class);
  }

  @Override
  public void unbind() {
    WalletBalanceActivity target = this.target;
    // A second call to unbind throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_project_title = null;
    target.tv_mw_balance_total = null;
    target.srl_mw_list = null;
    target.rv_mw_list = null;
    target.tv_mw_balance_withdrawal = null;
    target.tv_project_right = null;
  }
}
