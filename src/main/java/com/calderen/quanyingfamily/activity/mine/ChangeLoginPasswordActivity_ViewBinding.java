/*
 * Binds ChangeLoginPasswordActivity's five view fields to views from its layout by id and clears
 * them again on unbind; each binder can be unbound only once.
 */
package com.calderen.quanyingfamily.activity.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gdswlw.library.view.FilterButton;
import com.calderen.quanyingfamily.R;

/**
 * 修改登录密码
 */

public class ChangeLoginPasswordActivity_ViewBinding implements Unbinder {

    /**
     * Activity being bound; set to null in unbind to mark the bindings as cleared.
     */
    private ChangeLoginPasswordActivity target;

    public ChangeLoginPasswordActivity_ViewBinding(ChangeLoginPasswordActivity target) {
        // Without an explicit root, views are looked up in the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public ChangeLoginPasswordActivity_ViewBinding(ChangeLoginPasswordActivity target, View source) {
        this.target = target;
        // Each lookup fails with an exception naming the field if the id is missing or the view
        // has another type, so a layout change surfaces at bind time.
        target.tv_project_title = Utils.findRequiredViewAsType(source, R.id.tv_project_title, "field 'tv_project_title'", TextView.class);
        target.et_clp_original_password = Utils.findRequiredViewAsType(source, R.id.et_clp_original_password, "field 'et_clp_original_password'", EditText.class);
        target.et_clp_new_password = Utils.findRequiredViewAsType(source, R.id.et_clp_new_password, "field 'et_clp_new_password'", EditText.class);
        target.et_clp_confirm_password = Utils.findRequiredViewAsType(source, R.id.et_clp_confirm_password, "field 'et_clp_confirm_password'", EditText.class);
        target.fb_clp_confirm_change = Utils.findRequiredViewAsType(source, R.id.fb_clp_confirm_change, "field 'fb_clp_confirm_change'", FilterButton.class);

    }

    @Override
    public void unbind() {
        ChangeLoginPasswordActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields, so a second unbind call hits the check above and throws.
        this.target = null;
        target.tv_project_title = null;
        target.et_clp_original_password = null;
        target.et_clp_new_password = null;
        target.et_clp_confirm_password = null;
        target.fb_clp_confirm_change = null;
    }
}
