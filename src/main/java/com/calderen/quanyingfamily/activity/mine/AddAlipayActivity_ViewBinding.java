/*
 * Binds AddAlipayActivity's four annotated view fields by id under a root view, by default the
 * window's decor view, and nulls them on unbind. A second unbind throws IllegalStateException.
 */
package com.calderen.quanyingfamily.activity.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gdswlw.library.view.FilterButton;
import com.calderen.quanyingfamily.R;

public class AddAlipayActivity_ViewBinding implements Unbinder {
  private AddAlipayActivity target;

  public AddAlipayActivity_ViewBinding(AddAlipayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddAlipayActivity_ViewBinding(AddAlipayActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or has the wrong view type, and the error names the
    // field.
    target.tv_project_title = Utils.findRequiredViewAsType(source, R.id.tv_project_title, "field 'tv_project_title'", TextView.class);
    target.et_aa_alipay_realname = Utils.findRequiredViewAsType(source, R.id.et_aa_alipay_realname, "field 'et_aa_alipay_realname'", EditText.class);
    target.et_aa_alipay_phone = Utils.findRequiredViewAsType(source, R.id.et_aa_alipay_phone, "field 'et_aa_alipay_phone'", EditText.class);
    target.fb_aa_authorization = Utils.findRequiredViewAsType(source, R.id.fb_aa_authorization, "field 'fb_aa_authorization'", FilterButton.class);
  }

  @Override
  public void unbind() {
    AddAlipayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a later unbind fails fast at the null check.
    this.target = null;

    target.tv_project_title = null;
    target.et_aa_alipay_realname = null;
    target.et_aa_alipay_phone = null;
    target.fb_aa_authorization = null;
  }
}
