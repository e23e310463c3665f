/*
 * Connects ThirdAuthorizationActivity's title and its two unbind text views to views in its
 * layout, looking each one up by id under a root view. unbind sets those fields to null and throws
 * if called twice.
 */
package com.calderen.quanyingfamily.activity.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calderen.quanyingfamily.R;

public class ThirdAuthorizationActivity_ViewBinding implements Unbinder {
	private ThirdAuthorizationActivity target;

	/**
	 * Searches from the window's decor view, so the layout must be set before this runs.
	 */
	public ThirdAuthorizationActivity_ViewBinding(ThirdAuthorizationActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	public ThirdAuthorizationActivity_ViewBinding(ThirdAuthorizationActivity target, View source) {
		this.target = target;

		target.tv_project_title = Utils.findRequiredViewAsType(source, R.id.tv_project_title, "field 'tv_project_title'", TextView.class);
		target.tv_ut_alipay_unbind = Utils.findRequiredViewAsType(source, R.id.tv_ut_alipay_unbind, "field 'tv_ut_alipay_unbind'", TextView.class);
		target.tv_ut_wx_unbind = Utils.findRequiredViewAsType(source, R.id.tv_ut_wx_unbind, "field 'tv_ut_wx_unbind'", TextView.class);
	}

	@Override
	public void unbind() {
		ThirdAuthorizationActivity target = this.target;
		// The target reference doubles as the already-unbound flag.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.tv_project_title = null;
		target.tv_ut_alipay_unbind = null;
		target.tv_ut_wx_unbind = null;
	}
}
