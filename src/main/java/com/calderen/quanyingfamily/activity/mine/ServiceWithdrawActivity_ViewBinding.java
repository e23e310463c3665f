/*
 * Binds each view field of ServiceWithdrawActivity by its layout id in ButterKnife's Unbinder
 * form, and clears them again on unbind. The one-argument constructor looks the views up under the
 * activity window's decor view, while the two-argument one takes any root view. unbind nulls every
 * field it set and refuses to run twice.
 */
package com.calderen.quanyingfamily.activity.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gdswlw.library.view.FilterButton;
import com.calderen.quanyingfamily.R;

public class ServiceWithdrawActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; set to null by unbind so a repeated call can be detected.
   */
  private ServiceWithdrawActivity target;

  /**
   * Uses the window's decor view as the root, so the activity's content view must already be set
   * when this runs.
   */
  public ServiceWithdrawActivity_ViewBinding(ServiceWithdrawActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ServiceWithdrawActivity_ViewBinding(ServiceWithdrawActivity target, View source) {
    this.target = target;

    // Each lookup raises an error naming the quoted field when the id is absent from the layout or
    // the view is not of the given class.
    target.tv_project_title = Utils.findRequiredViewAsType(source, R.id.tv_project_title, "field 'tv_project_title'", TextView.class);
    target.rl_w_bank_card = Utils.findRequiredViewAsType(source, R.id.rl_w_bank_card, "field 'rl_w_bank_card'", RelativeLayout.class);
    target.rl_w_alipay = Utils.findRequiredViewAsType(source, R.id.rl_w_alipay, "field 'rl_w_alipay'", RelativeLayout.class);
    target.tv_withdrawal_alipay_name = Utils.findRequiredViewAsType(source, R.id.tv_withdrawal_alipay_name, "field 'tv_withdrawal_alipay_name'", TextView.class);
    target.tv_withdrawal_alipay_account = Utils.findRequiredViewAsType(source, R.id.tv_withdrawal_alipay_account, "field 'tv_withdrawal_alipay_account'", TextView.class);
    target.tv_w_alipay_select = Utils.findRequiredViewAsType(source, R.id.tv_w_alipay_select, "field 'tv_w_alipay_select'", TextView.class);
    target.tv_w_bank_card_select = Utils.findRequiredViewAsType(source, R.id.tv_w_bank_card_select, "field 'tv_w_bank_card_select'", TextView.class);
    target.tv_withdrawal_bank_name = Utils.findRequiredViewAsType(source, R.id.tv_withdrawal_bank_name, "field 'tv_withdrawal_bank_name'", TextView.class);
    target.tv_withdrawal_bank_num = Utils.findRequiredViewAsType(source, R.id.tv_withdrawal_bank_num, "field 'tv_withdrawal_bank_num'", TextView.class);
    target.tv_withdrawal_all = Utils.findRequiredViewAsType(source, R.id.tv_withdrawal_all, "field 'tv_withdrawal_all'", TextView.class);
    target.et_w_money = Utils.findRequiredViewAsType(source, R.id.et_w_money, "field 'et_w_money'", EditText.class);
    target.fb_withdrawal_withdrawal = Utils.findRequiredViewAsType(source, R.id.fb_withdrawal_withdrawal, "field 'fb_withdrawal_withdrawal'", FilterButton.class);
    target.tv_withdrawal_actual_receipt = Utils.findRequiredViewAsType(source, R.id.tv_withdrawal_actual_receipt, "field 'tv_withdrawal_actual_receipt'", TextView.class);
    target.tv_withdrawal_tax_fee = Utils.findRequiredViewAsType(source, R.id.tv_withdrawal_tax_fee, "field 'tv_withdrawal_tax_fee'", TextView.class);
    target.tv_withdrawal_balance = Utils.findRequiredViewAsType(source, R.id.tv_withdrawal_balance, "field 'tv_withdrawal_balance'", TextView.class);
  }

  @Override
  public void unbind() {
    ServiceWithdrawActivity target = this.target;
    // A second call throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views, so any later use of them
    // from the activity will see null.
    target.tv_project_title = null;
    target.rl_w_bank_card = null;
    target.rl_w_alipay = null;
    target.tv_withdrawal_alipay_name = null;
    target.tv_withdrawal_alipay_account = null;
    target.tv_w_alipay_select = null;
    target.tv_w_bank_card_select = null;
    target.tv_withdrawal_bank_name = null;
    target.tv_withdrawal_bank_num = null;
    target.tv_withdrawal_all = null;
    target.et_w_money = null;
    target.fb_withdrawal_withdrawal = null;
    target.tv_withdrawal_actual_receipt = null;
    target.tv_withdrawal_tax_fee = null;
    target.tv_withdrawal_balance = null;
  }
}
