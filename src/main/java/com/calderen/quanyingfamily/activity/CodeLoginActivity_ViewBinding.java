/*
 * ButterKnife binding for CodeLoginActivity: the constructor looks up each @BindView view in a
 * root view and assigns it to the activity field, and unbind() sets those fields back to null and
 * releases the activity.
 */
package com.calderen.quanyingfamily.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gdswlw.library.view.FilterButton;
import com.calderen.quanyingfamily.R;
import com.calderen.quanyingfamily.view.ClearEditText;

public class CodeLoginActivity_ViewBinding implements Unbinder {
  private CodeLoginActivity target;

  public CodeLoginActivity_ViewBinding(CodeLoginActivity target) {
    // Uses the window's decor view as the root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  public CodeLoginActivity_ViewBinding(CodeLoginActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has the wrong type; the
    // quoted field name appears in that error.
    target.et_login_input_phone = Utils.findRequiredViewAsType(source, R.id.et_login_input_phone, "field 'et_login_input_phone'", ClearEditText.class);
    target.fb_login_go_on = Utils.findRequiredViewAsType(source, R.id.fb_login_go_on, "field 'fb_login_go_on'", FilterButton.class);
    target.tv_l_pw_login = Utils.findRequiredViewAsType(source, R.id.tv_l_pw_login, "field 'tv_l_pw_login'", TextView.class);
    target.tv_l_reg = Utils.findRequiredViewAsType(source, R.id.tv_l_reg, "field 'tv_l_reg'", TextView.class);
    target.iv_cl_wechat_login = Utils.findRequiredViewAsType(source, R.id.iv_cl_wechat_login, "field 'iv_cl_wechat_login'", ImageView.class);
    target.iv_cl_alipay_login = Utils.findRequiredViewAsType(source, R.id.iv_cl_alipay_login, "field 'iv_cl_alipay_login'", ImageView.class);
    target.tv_login_policy = Utils.findRequiredViewAsType(source, R.id.tv_login_policy, "field 'tv_login_policy'", TextView.class);
  }

  @Override
  public void unbind() {
    CodeLoginActivity target = this.target;
    // Calling unbind a second time throws, because the target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_login_input_phone = null;
    target.fb_login_go_on = null;
    target.tv_l_pw_login = null;
    target.tv_l_reg = null;
    target.iv_cl_wechat_login = null;
    target.iv_cl_alipay_login = null;
    target.tv_login_policy = null;
  }
}
