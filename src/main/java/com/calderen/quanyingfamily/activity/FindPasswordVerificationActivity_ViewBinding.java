/*
 * Looks up the phone TextView, the PinEntryEditText code field and the resend FilterButton of a
 * FindPasswordVerificationActivity in a source view and assigns them to its fields. unbind nulls
 * all three. The one-argument constructor uses the window's decor view, so the layout must already
 * be set when it runs.
 */
package com.calderen.quanyingfamily.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alimuzaffar.lib.pin.PinEntryEditText;
import com.gdswlw.library.view.FilterButton;
import com.calderen.quanyingfamily.R;

public class FindPasswordVerificationActivity_ViewBinding implements Unbinder {
  private FindPasswordVerificationActivity target;

  @UiThread
  public FindPasswordVerificationActivity_ViewBinding(FindPasswordVerificationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindPasswordVerificationActivity_ViewBinding(FindPasswordVerificationActivity target,
      View source) {
    this.target = target;

    // Each lookup throws if its id is absent or the view has another type, and the message names
    // the field.
    target.tv_vfp_phone = Utils.findRequiredViewAsType(source, R.id.tv_vfp_phone, "field 'tv_vfp_phone'", TextView.class);
    target.pee_vfp_code = Utils.findRequiredViewAsType(source, R.id.pee_vfp_code, "field 'pee_vfp_code'", PinEntryEditText.class);
    target.fb_vfp_re_get_code = Utils.findRequiredViewAsType(source, R.id.fb_vfp_re_get_code, "field 'fb_vfp_re_get_code'", FilterButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindPasswordVerificationActivity target = this.target;
    // unbind works once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_vfp_phone = null;
    target.pee_vfp_code = null;
    target.fb_vfp_re_get_code = null;
  }
}
