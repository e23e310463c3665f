/*
 * Binds the six annotated view fields of ServiceChargeWalletActivity by looking up each id under a
 * root view, and sets them back to null on unbind. The single-argument constructor uses the
 * window's decor view as that root, and unbind can succeed only once per binding.
 */
package com.calderen.quanyingfamily.activity.mine;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calderen.quanyingfamily.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ServiceChargeWalletActivity_ViewBinding implements Unbinder {
  private ServiceChargeWalletActivity target;

  public ServiceChargeWalletActivity_ViewBinding(ServiceChargeWalletActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ServiceChargeWalletActivity_ViewBinding(ServiceChargeWalletActivity target,
                                                 View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the given type, and names the
    // field in the message.
    target.tv_project_title = Utils.findRequiredViewAsType(source, R.id.tv_project_title, "field 'tv_project_title'", TextView.class);
    target.tv_project_right = Utils.findRequiredViewAsType(source, R.id.tv_project_right, "field 'tv_project_right'", TextView.class);
    target.tv_mw_balance_total = Utils.findRequiredViewAsType(source, R.id.tv_mw_balance_total, "field 'tv_mw_balance_total'", TextView.class);
    target.srl_mw_list = Utils.findRequiredViewAsType(source, R.id.srl_mw_list, "field 'srl_mw_list'", SmartRefreshLayout.class);
    target.rv_mw_list = Utils.findRequiredViewAsType(source, R.id.rv_mw_list, "field 'rv_mw_list'", RecyclerView.class);
    target.tv_mw_balance_withdrawal = Utils.findRequiredViewAsType(source, R.id.tv_mw_balance_withdrawal, "field 'tv_mw_balance_withdrawal'", TextView.class);
  }

  @Override
  public void unbind() {
    ServiceChargeWalletActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any second unbind throw at the check above.
    this.target = null;

    target.tv_project_title = null;
    target.tv_project_right = null;
    target.tv_mw_balance_total = null;
    target.srl_mw_list = null;
    target.rv_mw_list = null;
    target.tv_mw_balance_withdrawal = null;
  }
}
