/*
 * Connects RegisterVerificationActivity's phone label, PIN entry field and re-send button to their
 * views by id, and clears them again on unbind. The one-argument constructor searches the
 * activity's decor view, while the two-argument one takes any root view; every lookup is required
 * and must match the given type.
 */
package com.calderen.quanyingfamily.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alimuzaffar.lib.pin.PinEntryEditText;
import com.gdswlw.library.view.FilterButton;
import com.calderen.quanyingfamily.R;

/**
 * @description: 验证码
 */
public class RegisterVerificationActivity_ViewBinding implements Unbinder {
  private RegisterVerificationActivity target;

  public RegisterVerificationActivity_ViewBinding(RegisterVerificationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RegisterVerificationActivity_ViewBinding(RegisterVerificationActivity target, View source) {
    this.target = target;

    target.tv_vr_phone = Utils.findRequiredViewAsType(source, R.id.tv_vr_phone, "field 'tv_vr_phone'", TextView.class);
    target.pee_vfr_code = Utils.findRequiredViewAsType(source, R.id.pee_vfr_code, "field 'pee_vfr_code'", PinEntryEditText.class);
    target.fb_vr_re_get_code = Utils.findRequiredViewAsType(source, R.id.fb_vr_re_get_code, "field 'fb_vr_re_get_code'", FilterButton.class);
  }

  @Override
  public void unbind() {
    RegisterVerificationActivity target = this.target;
    // unbind can succeed only once: the first call sets target to null, so a second call throws
    // instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_vr_phone = null;
    target.pee_vfr_code = null;
    target.fb_vr_re_get_code = null;
  }
}
