/*
 * Looks up the phone label, password field, forgot-password label and login button of an
 * InputPasswordActivity in a source view and assigns them to its fields. unbind nulls all four and
 * drops the target, after which a further unbind throws.
 */
package com.calderen.quanyingfamily.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gdswlw.library.view.FilterButton;
import com.calderen.quanyingfamily.R;

public class InputPasswordActivity_ViewBinding implements Unbinder {
  private InputPasswordActivity target;

  @UiThread
  public InputPasswordActivity_ViewBinding(InputPasswordActivity target) {
    // Uses the window's decor view, so the activity's layout must already be in place when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InputPasswordActivity_ViewBinding(InputPasswordActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so a constructed
    // binding leaves no bound field null.
    target.tv_ip_phone = Utils.findRequiredViewAsType(source, R.id.tv_ip_phone, "field 'tv_ip_phone'", TextView.class);
    target.et_ip_input = Utils.findRequiredViewAsType(source, R.id.et_ip_input, "field 'et_ip_input'", EditText.class);
    target.tv_ip_forget_pw = Utils.findRequiredViewAsType(source, R.id.tv_ip_forget_pw, "field 'tv_ip_forget_pw'", TextView.class);
    target.fb_ip_login = Utils.findRequiredViewAsType(source, R.id.fb_ip_login, "field 'fb_ip_login'", FilterButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InputPasswordActivity target = this.target;
    // A target already cleared by an earlier unbind makes this call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_ip_phone = null;
    target.et_ip_input = null;
    target.tv_ip_forget_pw = null;
    target.fb_ip_login = null;
  }
}
