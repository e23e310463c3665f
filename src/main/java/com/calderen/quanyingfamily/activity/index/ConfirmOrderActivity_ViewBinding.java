/*
 * Connects ConfirmOrderActivity's view fields to views in a source hierarchy, and unbind()
 * releases them again. Each view is found by its resource id, checked against the expected class
 * and assigned straight into a field of the activity. For this to compile, those fields must not
 * be private, because this class writes them directly from the same package. The object keeps the
 * activity in target between binding and unbinding. Calls must come in order: construct once to
 * bind, then call unbind once.
 */
package com.calderen.quanyingfamily.activity.index;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gdswlw.library.view.FilterButton;
import com.calderen.quanyingfamily.R;

public class ConfirmOrderActivity_ViewBinding implements Unbinder {
  private ConfirmOrderActivity target;

  /**
   * Uses the activity window's decor view as the source, so the activity's content view must
   * already be set or the required lookups fail.
   */
  public ConfirmOrderActivity_ViewBinding(ConfirmOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds every field in one pass, so after construction all of these fields hold views from
   * source.
   */
  public ConfirmOrderActivity_ViewBinding(ConfirmOrderActivity target, View source) {
    this.target = target;

    // A missing id or a view of another class throws here, and the fields after it stay
    // unassigned.
    target.tv_project_title = Utils.findRequiredViewAsType(source, R.id.tv_project_title, "field 'tv_project_title'", TextView.class);
    target.tv_co_consignee = Utils.findRequiredViewAsType(source, R.id.tv_co_consignee, "field 'tv_co_consignee'", TextView.class);
    target.tv_co_phone = Utils.findRequiredViewAsType(source, R.id.tv_co_phone, "field 'tv_co_phone'", TextView.class);
    target.tv_co_default_state = Utils.findRequiredViewAsType(source, R.id.tv_co_default_state, "field 'tv_co_default_state'", TextView.class);
    target.tv_co_address = Utils.findRequiredViewAsType(source, R.id.tv_co_address, "field 'tv_co_address'", TextView.class);
    target.iv_co_product_img = Utils.findRequiredViewAsType(source, R.id.iv_co_product_img, "field 'iv_co_product_img'", ImageView.class);
    target.tv_co_product_name = Utils.findRequiredViewAsType(source, R.id.tv_co_product_name, "field 'tv_co_product_name'", TextView.class);
    target.tv_co_product_price = Utils.findRequiredViewAsType(source, R.id.tv_co_product_price, "field 'tv_co_product_price'", TextView.class);
    // The RecyclerView is only bound here; its layout manager and adapter are not set by this
    // class.
    target.rv_co_machine_type_list = Utils.findRequiredViewAsType(source, R.id.rv_co_machine_type_list, "field 'rv_co_machine_type_list'", RecyclerView.class);
    target.tv_co_capitals_amount = Utils.findRequiredViewAsType(source, R.id.tv_co_capitals_amount, "field 'tv_co_capitals_amount'", TextView.class);
    target.tv_co_balance_amount = Utils.findRequiredViewAsType(source, R.id.tv_co_balance_amount, "field 'tv_co_balance_amount'", TextView.class);
    // Both checkboxes are bound by id only, so their checked state is whatever the layout and the
    // activity set.
    target.cb_co_deduction = Utils.findRequiredViewAsType(source, R.id.cb_co_deduction, "field 'cb_co_deduction'", CheckBox.class);
    target.cb_co_balance_deduction = Utils.findRequiredViewAsType(source, R.id.cb_co_balance_deduction, "field 'cb_co_balance_deduction'", CheckBox.class);
    target.rl_co_address = Utils.findRequiredViewAsType(source, R.id.rl_co_address, "field 'rl_co_address'", RelativeLayout.class);
    target.tv_co_amount_due = Utils.findRequiredViewAsType(source, R.id.tv_co_amount_due, "field 'tv_co_amount_due'", TextView.class);
    target.tv_co_deduction_details = Utils.findRequiredViewAsType(source, R.id.tv_co_deduction_details, "field 'tv_co_deduction_details'", TextView.class);
    target.tv_co_amount_actually_paid = Utils.findRequiredViewAsType(source, R.id.tv_co_amount_actually_paid, "field 'tv_co_amount_actually_paid'", TextView.class);
    target.tv_co_reduce = Utils.findRequiredViewAsType(source, R.id.tv_co_reduce, "field 'tv_co_reduce'", TextView.class);
    target.tv_co_num = Utils.findRequiredViewAsType(source, R.id.tv_co_num, "field 'tv_co_num'", TextView.class);
    target.tv_co_add = Utils.findRequiredViewAsType(source, R.id.tv_co_add, "field 'tv_co_add'", TextView.class);
    // The RadioGroup and the RadioButton on the last binding line are bound separately, so each
    // one is found by its own id.
    target.rg_co_freight = Utils.findRequiredViewAsType(source, R.id.rg_co_freight, "field 'rg_co_freight'", RadioGroup.class);
    // The confirm control is bound as a FilterButton, so the layout view with this id must be that
    // class or a subclass.
    target.fb_co_confirm_order = Utils.findRequiredViewAsType(source, R.id.fb_co_confirm_order, "field 'fb_co_confirm_order'", FilterButton.class);
    target.rb_co_collect = Utils.findRequiredViewAsType(source, R.id.rb_co_collect, "field 'rb_co_collect'", RadioButton.class);
  }

  @Override
  public void unbind() {
    // Reads and clears target first, so nothing is kept after unbind and a repeated call is
    // rejected.
    ConfirmOrderActivity target = this.target;
    // Calling unbind a second time throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting each field to null lets the views be released together with the window, so the
    // activity must not use these fields after unbind.
    target.tv_project_title = null;
    target.tv_co_consignee = null;
    target.tv_co_phone = null;
    target.tv_co_default_state = null;
    target.tv_co_address = null;
    target.iv_co_product_img = null;
    target.tv_co_product_name = null;
    target.tv_co_product_price = null;
    target.rv_co_machine_type_list = null;
    target.tv_co_capitals_amount = null;
    target.tv_co_balance_amount = null;
    target.cb_co_deduction = null;
    target.cb_co_balance_deduction = null;
    target.rl_co_address = null;
    target.tv_co_amount_due = null;
    target.tv_co_deduction_details = null;
    target.tv_co_amount_actually_paid = null;
    target.tv_co_reduce = null;
    target.tv_co_num = null;
    target.tv_co_add = null;
    target.rg_co_freight = null;
    target.fb_co_confirm_order = null;
    // Clears the same set of fields that the constructor assigned, so a field added to one list
    // must also be added to the other.
    target.rb_co_collect = null;
  }
}
