/*
 * Looks up each annotated view of a RegisterActivity by its id and stores it in the matching
 * field, and unbind clears those fields again. The one-argument constructor searches the
 * activity's decor view, so it can only find views after the content view has been set.
 * findRequiredViewAsType fails when an id is missing or the view has the wrong type, and the
 * quoted field name identifies which one.
 */
package com.calderen.quanyingfamily.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gdswlw.library.view.FilterButton;
import com.calderen.quanyingfamily.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity while bound; unbind sets it to null, so a second unbind throws instead of
   * clearing twice.
   */
  private RegisterActivity target;

  public RegisterActivity_ViewBinding(RegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
    this.target = target;

    target.et_reg_input_phone = Utils.findRequiredViewAsType(source, R.id.et_reg_input_phone, "field 'et_reg_input_phone'", EditText.class);
    target.et_reg_input_password = Utils.findRequiredViewAsType(source, R.id.et_reg_input_password, "field 'et_reg_input_password'", EditText.class);
    target.et_reg_input_invite_code = Utils.findRequiredViewAsType(source, R.id.et_reg_input_invite_code, "field 'et_reg_input_invite_code'", EditText.class);
    target.fb_reg_go_on = Utils.findRequiredViewAsType(source, R.id.fb_reg_go_on, "field 'fb_reg_go_on'", FilterButton.class);
    target.tv_reg_policy_agree = Utils.findRequiredViewAsType(source, R.id.tv_reg_policy_agree, "field 'tv_reg_policy_agree'", TextView.class);
    target.tv_reg_policy1 = Utils.findRequiredViewAsType(source, R.id.tv_reg_policy1, "field 'tv_reg_policy1'", TextView.class);
    target.tv_reg_policy2 = Utils.findRequiredViewAsType(source, R.id.tv_reg_policy2, "field 'tv_reg_policy2'", TextView.class);
    target.tv_reg_policy3 = Utils.findRequiredViewAsType(source, R.id.tv_reg_policy3, "field 'tv_reg_policy3'", TextView.class);
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // Guards against repeated unbind calls once the bindings have been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_reg_input_phone = null;
    target.et_reg_input_password = null;
    target.et_reg_input_invite_code = null;
    target.fb_reg_go_on = null;
    target.tv_reg_policy_agree = null;
    target.tv_reg_policy1 = null;
    target.tv_reg_policy2 = null;
    target.tv_reg_policy3 = null;
  }
}
