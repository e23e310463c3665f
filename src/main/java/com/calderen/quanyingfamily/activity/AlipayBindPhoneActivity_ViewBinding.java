/*
 * Binder for AlipayBindPhoneActivity. The constructors look up the phone input and continue button
 * in the given view tree, which defaults to the window's decor view, and assign them to the
 * activity's fields. unbind clears both fields and the stored target.
 */
package com.calderen.quanyingfamily.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gdswlw.library.view.FilterButton;
import com.calderen.quanyingfamily.R;
import com.calderen.quanyingfamily.view.ClearEditText;

public class AlipayBindPhoneActivity_ViewBinding implements Unbinder {
  private AlipayBindPhoneActivity target;

  public AlipayBindPhoneActivity_ViewBinding(AlipayBindPhoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AlipayBindPhoneActivity_ViewBinding(AlipayBindPhoneActivity target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing or the view has another type, and the quoted field
    // name appears in the error.
    target.et_abp_input_phone = Utils.findRequiredViewAsType(source, R.id.et_abp_input_phone, "field 'et_abp_input_phone'", ClearEditText.class);
    target.fb_abp_go_on = Utils.findRequiredViewAsType(source, R.id.fb_abp_go_on, "field 'fb_abp_go_on'", FilterButton.class);
  }

  @Override
  public void unbind() {
    AlipayBindPhoneActivity target = this.target;
    // Calling unbind twice throws, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_abp_input_phone = null;
    target.fb_abp_go_on = null;
  }
}
