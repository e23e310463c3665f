/*
 * Connects each view field of SettlementManagementActivity to its view in the layout by id, and
 * later releases them. The one-argument constructor searches the activity window's decor view,
 * while the two-argument one searches any root it is given. Each lookup throws if the id is
 * missing or the view is not the expected class. unbind() nulls the fields and its own target, so
 * it works only once.
 */
package com.calderen.quanyingfamily.activity.mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calderen.quanyingfamily.R;

public class SettlementManagementActivity_ViewBinding implements Unbinder {
  private SettlementManagementActivity target;

  public SettlementManagementActivity_ViewBinding(SettlementManagementActivity target) {
    // Uses the whole window as the search root, so the activity's layout must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  public SettlementManagementActivity_ViewBinding(SettlementManagementActivity target,
      View source) {
    this.target = target;

    // The quoted field name goes into the exception message when the lookup fails, which points at
    // the field whose view was not found.
    target.tv_project_title = Utils.findRequiredViewAsType(source, R.id.tv_project_title, "field 'tv_project_title'", TextView.class);
    target.ll_bank_gg = Utils.findRequiredViewAsType(source, R.id.ll_bank_gg, "field 'll_bank_gg'", LinearLayout.class);
    target.ll_alipay_gg = Utils.findRequiredViewAsType(source, R.id.ll_alipay_gg, "field 'll_alipay_gg'", LinearLayout.class);
    target.rl_bc_add_bank_card = Utils.findRequiredViewAsType(source, R.id.rl_bc_add_bank_card, "field 'rl_bc_add_bank_card'", RelativeLayout.class);
    target.rl_bc_add_alipay = Utils.findRequiredViewAsType(source, R.id.rl_bc_add_alipay, "field 'rl_bc_add_alipay'", RelativeLayout.class);
    target.tv_dc_card_name = Utils.findRequiredViewAsType(source, R.id.tv_dc_card_name, "field 'tv_dc_card_name'", TextView.class);
    target.tv_dc_card_number = Utils.findRequiredViewAsType(source, R.id.tv_dc_card_number, "field 'tv_dc_card_number'", TextView.class);
    target.tv_dc_alipay_name = Utils.findRequiredViewAsType(source, R.id.tv_dc_alipay_name, "field 'tv_dc_alipay_name'", TextView.class);
    target.tv_dc_alipay_account = Utils.findRequiredViewAsType(source, R.id.tv_dc_alipay_account, "field 'tv_dc_alipay_account'", TextView.class);
    target.tv_bc_unbind_alipay = Utils.findRequiredViewAsType(source, R.id.tv_bc_unbind_alipay, "field 'tv_bc_unbind_alipay'", TextView.class);
    target.tv_bc_unbind_bank = Utils.findRequiredViewAsType(source, R.id.tv_bc_unbind_bank, "field 'tv_bc_unbind_bank'", TextView.class);
  }

  @Override
  public void unbind() {
    SettlementManagementActivity target = this.target;
    // Clearing this.target before the fields makes unbind one-shot: a second call finds null and
    // throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point, any activity code that touches these fields gets null.
    target.tv_project_title = null;
    target.ll_bank_gg = null;
    target.ll_alipay_gg = null;
    target.rl_bc_add_bank_card = null;
    target.rl_bc_add_alipay = null;
    target.tv_dc_card_name = null;
    target.tv_dc_card_number = null;
    target.tv_dc_alipay_name = null;
    target.tv_dc_alipay_account = null;
    target.tv_bc_unbind_alipay = null;
    target.tv_bc_unbind_bank = null;
  }
}
