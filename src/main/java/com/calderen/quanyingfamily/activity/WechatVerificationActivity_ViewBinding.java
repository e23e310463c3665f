/*
 * Fills the activity's three view fields by id when it is constructed, and looks them up in the
 * window's decor view unless a source view is given. unbind() sets those fields back to null and
 * drops the target.
 */
package com.calderen.quanyingfamily.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alimuzaffar.lib.pin.PinEntryEditText;
import com.gdswlw.library.view.FilterButton;
import com.calderen.quanyingfamily.R;

public class WechatVerificationActivity_ViewBinding implements Unbinder {
  private WechatVerificationActivity target;

  public WechatVerificationActivity_ViewBinding(WechatVerificationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WechatVerificationActivity_ViewBinding(WechatVerificationActivity target, View source) {
    this.target = target;

    target.tv_vw_phone = Utils.findRequiredViewAsType(source, R.id.tv_vw_phone, "field 'tv_vw_phone'", TextView.class);
    target.pee_vw_code = Utils.findRequiredViewAsType(source, R.id.pee_vw_code, "field 'pee_vw_code'", PinEntryEditText.class);
    target.fb_vr_re_get_code = Utils.findRequiredViewAsType(source, R.id.fb_vr_re_get_code, "field 'fb_vr_re_get_code'", FilterButton.class);
  }

  @Override
  public void unbind() {
    WechatVerificationActivity target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_vw_phone = null;
    target.pee_vw_code = null;
    target.fb_vr_re_get_code = null;
  }
}
