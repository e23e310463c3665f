/*
 * Binds the activity's three view fields from a root view and clears them again. The one-argument
 * constructor uses the window's decor view as that root. unbind nulls the same fields and can run
 * only once.
 */
package com.calderen.quanyingfamily.activity.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gdswlw.library.view.FilterButton;
import com.calderen.quanyingfamily.R;

public class AuthorizationCertificateActivity_ViewBinding implements Unbinder {
  private AuthorizationCertificateActivity target;

  public AuthorizationCertificateActivity_ViewBinding(AuthorizationCertificateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AuthorizationCertificateActivity_ViewBinding(AuthorizationCertificateActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has the wrong type. The
    // quoted field name is used in that error message.
    target.tv_project_title = Utils.findRequiredViewAsType(source, R.id.tv_project_title, "field 'tv_project_title'", TextView.class);
    target.iv_ac_img = Utils.findRequiredViewAsType(source, R.id.iv_ac_img, "field 'iv_ac_img'", ImageView.class);
    target.fb_ac_save = Utils.findRequiredViewAsType(source, R.id.fb_ac_save, "field 'fb_ac_save'", FilterButton.class);
  }

  @Override
  public void unbind() {
    AuthorizationCertificateActivity target = this.target;
    // A second unbind call reaches this check and throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so this binding no longer holds the activity once
    // unbind returns.
    this.target = null;

    target.tv_project_title = null;
    target.iv_ac_img = null;
    target.fb_ac_save = null;
  }
}
