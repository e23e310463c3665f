/*
 * Binds the three views that LoginVerificationActivity marks with @BindView by finding each id
 * under a root view and casting it, failing when one is missing or of another type; unbind nulls
 * them.
 */
package com.calderen.quanyingfamily.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alimuzaffar.lib.pin.PinEntryEditText;
import com.gdswlw.library.view.FilterButton;
import com.calderen.quanyingfamily.R;

public class LoginVerificationActivity_ViewBinding implements Unbinder {
  private LoginVerificationActivity target;

  public LoginVerificationActivity_ViewBinding(LoginVerificationActivity target) {
    // Without an explicit root, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public LoginVerificationActivity_ViewBinding(LoginVerificationActivity target, View source) {
    this.target = target;

    target.tv_vc_phone = Utils.findRequiredViewAsType(source, R.id.tv_vc_phone, "field 'tv_vc_phone'", TextView.class);
    target.pee_vc_code = Utils.findRequiredViewAsType(source, R.id.pee_vc_code, "field 'pee_vc_code'", PinEntryEditText.class);
    target.fb_vc_re_get_code = Utils.findRequiredViewAsType(source, R.id.fb_vc_re_get_code, "field 'fb_vc_re_get_code'", FilterButton.class);
  }

  @Override
  public void unbind() {
    LoginVerificationActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_vc_phone = null;
    target.pee_vc_code = null;
    target.fb_vc_re_get_code = null;
  }
}
