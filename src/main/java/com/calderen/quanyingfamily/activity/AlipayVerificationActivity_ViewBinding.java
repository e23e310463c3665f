/*
 * Binder for AlipayVerificationActivity. The constructors find the phone label, PIN entry and
 * resend button in the given view tree, which defaults to the window decor view, and store them on
 * the activity. unbind nulls those three fields and the stored target.
 */
package com.calderen.quanyingfamily.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alimuzaffar.lib.pin.PinEntryEditText;
import com.gdswlw.library.view.FilterButton;
import com.calderen.quanyingfamily.R;

public class AlipayVerificationActivity_ViewBinding implements Unbinder {
  private AlipayVerificationActivity target;

  public AlipayVerificationActivity_ViewBinding(AlipayVerificationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AlipayVerificationActivity_ViewBinding(AlipayVerificationActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is not found or its view is not the expected class, and the
    // field name appears in the message.
    target.tv_va_phone = Utils.findRequiredViewAsType(source, R.id.tv_va_phone, "field 'tv_va_phone'", TextView.class);
    target.pee_va_code = Utils.findRequiredViewAsType(source, R.id.pee_va_code, "field 'pee_va_code'", PinEntryEditText.class);
    target.fb_va_re_get_code = Utils.findRequiredViewAsType(source, R.id.fb_va_re_get_code, "field 'fb_va_re_get_code'", FilterButton.class);
  }

  @Override
  public void unbind() {
    AlipayVerificationActivity target = this.target;
    // A second unbind throws, since the first already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_va_phone = null;
    target.pee_va_code = null;
    target.fb_va_re_get_code = null;
  }
}
