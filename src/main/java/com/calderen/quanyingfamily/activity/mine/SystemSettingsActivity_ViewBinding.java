/*
 * Connects SystemSettingsActivity's view fields to the views in its layout and clears them again.
 * The constructor looks up each id under the given root view and casts it to the field's type.
 * unbind sets each field back to null and drops the target.
 */
package com.calderen.quanyingfamily.activity.mine;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gdswlw.library.view.CircleImageView;
import com.calderen.quanyingfamily.R;

public class SystemSettingsActivity_ViewBinding implements Unbinder {
	private SystemSettingsActivity target;

	/**
	 * Uses the window's decor view as the search root, so the activity's content must already be
	 * set.
	 */
	public SystemSettingsActivity_ViewBinding(SystemSettingsActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	public SystemSettingsActivity_ViewBinding(SystemSettingsActivity target, View source) {
		this.target = target;

		// These lookups are required: a missing id or a view of another type makes the lookup fail
		// instead of leaving the field null.
		target.tv_project_title = Utils.findRequiredViewAsType(source, R.id.tv_project_title, "field 'tv_project_title'", TextView.class);
		target.civ_ss_avatar = Utils.findRequiredViewAsType(source, R.id.civ_ss_avatar, "field 'civ_ss_avatar'", CircleImageView.class);
		target.tv_ss_nickname = Utils.findRequiredViewAsType(source, R.id.tv_ss_nickname, "field 'tv_ss_nickname'", TextView.class);
		target.tv_ss_modify_login_password = Utils.findRequiredViewAsType(source, R.id.tv_ss_modify_login_password, "field 'tv_ss_modify_login_password'", TextView.class);
		target.tv_ss_third_authorization = Utils.findRequiredViewAsType(source, R.id.tv_ss_third_authorization, "field 'tv_ss_third_authorization'", TextView.class);
		target.tv_ss_logout = Utils.findRequiredViewAsType(source, R.id.tv_ss_logout, "field 'tv_ss_logout'", TextView.class);
		target.tv_ss_account_cancellation = Utils.findRequiredViewAsType(source, R.id.tv_ss_account_cancellation, "field 'tv_ss_account_cancellation'", TextView.class);
		target.btn_switch_address = Utils.findRequiredViewAsType(source, R.id.btn_switch_address, "field 'btn_switch_address'", Switch.class);
	}

	@Override
	public void unbind() {
		SystemSettingsActivity target = this.target;
		// A second unbind call throws, because the first one clears the target reference.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.tv_project_title = null;
		target.civ_ss_avatar = null;
		target.tv_ss_nickname = null;
		target.tv_ss_modify_login_password = null;
		target.tv_ss_third_authorization = null;
		target.tv_ss_logout = null;
		target.tv_ss_account_cancellation = null;
		target.btn_switch_address = null;
	}
}
