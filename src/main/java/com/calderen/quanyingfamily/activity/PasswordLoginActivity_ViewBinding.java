/*
 * Connects PasswordLoginActivity's view fields to the views in its layout and clears them again.
 * Each lookup goes through Utils.findRequiredViewAsType, with the field name as the description
 * for its failure message. unbind nulls every field and the stored target.
 */
package com.calderen.quanyingfamily.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gdswlw.library.view.FilterButton;
import com.calderen.quanyingfamily.R;

public class PasswordLoginActivity_ViewBinding implements Unbinder {
    private PasswordLoginActivity target;

    /**
     * ButterKnife.bind(activity) in initUI uses this constructor, which makes the whole window the
     * search root.
     */
    public PasswordLoginActivity_ViewBinding(PasswordLoginActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PasswordLoginActivity_ViewBinding(PasswordLoginActivity target, View source) {
        this.target = target;

        target.et_login_input_phone = Utils.findRequiredViewAsType(source, R.id.et_login_input_phone, "field 'et_login_input_phone'", EditText.class);
        target.fb_login_go_on = Utils.findRequiredViewAsType(source, R.id.fb_login_go_on, "field 'fb_login_go_on'", FilterButton.class);
        target.tv_l_code_login = Utils.findRequiredViewAsType(source, R.id.tv_l_code_login, "field 'tv_l_code_login'", TextView.class);
        target.tv_l_reg = Utils.findRequiredViewAsType(source, R.id.tv_l_reg, "field 'tv_l_reg'", TextView.class);

        target.iv_pl_wechat_login = Utils.findRequiredViewAsType(source, R.id.iv_pl_wechat_login, "field 'iv_pl_wechat_login'", ImageView.class);
        target.iv_pl_alipay_login = Utils.findRequiredViewAsType(source, R.id.iv_pl_alipay_login, "field 'iv_pl_alipay_login'", ImageView.class);

        target.tv_pl_policy_agree = Utils.findRequiredViewAsType(source, R.id.tv_pl_policy_agree, "field 'tv_pl_policy_agree'", TextView.class);
    }

    @Override
    public void unbind() {
        PasswordLoginActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is dropped before the fields are cleared, so a second unbind sees null and
        // throws IllegalStateException.
        this.target = null;

        target.et_login_input_phone = null;
        target.fb_login_go_on = null;
        target.tv_l_code_login = null;
        target.tv_l_reg = null;
        target.iv_pl_wechat_login = null;
        target.iv_pl_alipay_login = null;
        target.tv_pl_policy_agree = null;
    }
}
