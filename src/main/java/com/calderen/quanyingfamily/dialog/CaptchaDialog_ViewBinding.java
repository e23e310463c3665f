/*
 * Attaches CaptchaDialog's div_captcha field to the DragImageView with id div_captcha and detaches
 * it on unbind. By default the view is looked up from the dialog window's decor view.
 */
package com.calderen.quanyingfamily.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calderen.quanyingfamily.R;
import com.calderen.quanyingfamily.view.DragImageView;

public class CaptchaDialog_ViewBinding implements Unbinder {
  private CaptchaDialog target;

  public CaptchaDialog_ViewBinding(CaptchaDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public CaptchaDialog_ViewBinding(CaptchaDialog target, View source) {
    this.target = target;

    target.div_captcha = Utils.findRequiredViewAsType(source, R.id.div_captcha, "field 'div_captcha'", DragImageView.class);
  }

  @Override
  public void unbind() {
    CaptchaDialog target = this.target;
    // Unbind works only once: the target is cleared here, so a second call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.div_captcha = null;
  }
}
