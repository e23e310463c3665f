/*
 * Connects SetNewPasswordActivity's phone label, password field and submit button to their views
 * by id, writing straight into the activity's fields, and clears them again on unbind. Binding
 * from the activity searches its decor view, and any other root view can be passed instead.
 */
package com.calderen.quanyingfamily.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gdswlw.library.view.FilterButton;
import com.calderen.quanyingfamily.R;

/**
 * 设置密码
 */
public class SetNewPasswordActivity_ViewBinding implements Unbinder {
  private SetNewPasswordActivity target;

  public SetNewPasswordActivity_ViewBinding(SetNewPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SetNewPasswordActivity_ViewBinding(SetNewPasswordActivity target, View source) {
    this.target = target;

    target.tv_snpw_phone = Utils.findRequiredViewAsType(source, R.id.tv_snpw_phone, "field 'tv_snpw_phone'", TextView.class);
    target.et_snp_input = Utils.findRequiredViewAsType(source, R.id.et_snp_input, "field 'et_snp_input'", EditText.class);
    target.fb_snpw_login = Utils.findRequiredViewAsType(source, R.id.fb_snpw_login, "field 'fb_snpw_login'", FilterButton.class);
  }

  @Override
  public void unbind() {
    SetNewPasswordActivity target = this.target;
    // Setting target to null before the fields are cleared makes a repeated unbind fail with
    // IllegalStateException rather than pass.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_snpw_phone = null;
    target.et_snp_input = null;
    target.fb_snpw_login = null;
  }
}
