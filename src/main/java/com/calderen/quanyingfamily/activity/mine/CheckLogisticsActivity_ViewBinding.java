/*
 * Binds CheckLogisticsActivity's six view fields by id and clears them on unbind, allowing one
 * unbind per binder.
 */
package com.calderen.quanyingfamily.activity.mine;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gdswlw.library.view.FilterButton;
import com.calderen.quanyingfamily.R;

/**
 * 查看物流
 */
public class CheckLogisticsActivity_ViewBinding implements Unbinder {

    private CheckLogisticsActivity target;

    public CheckLogisticsActivity_ViewBinding(CheckLogisticsActivity target) {
        // The decor view of the activity's window serves as the root for every lookup.
        this(target, target.getWindow().getDecorView());
    }

    public CheckLogisticsActivity_ViewBinding(CheckLogisticsActivity target, View source) {
        this.target = target;
        // Each required lookup throws, naming the field, when the id is absent or the view's type
        // differs.
        target.iv_project_back = Utils.findRequiredViewAsType(source, R.id.iv_project_back, "field 'iv_project_back'", ImageView.class);
        target.tv_ce_express_name = Utils.findRequiredViewAsType(source, R.id.tv_ce_express_name, "field 'tv_ce_express_name'", TextView.class);
        target.wb_ce_webview = Utils.findRequiredViewAsType(source, R.id.wb_ce_webview, "field 'wb_ce_webview'", WebView.class);
        // The field named title is bound to the shared tv_project_title id, so the error text
        // names 'title' rather than the id.
        target.title = Utils.findRequiredViewAsType(source, R.id.tv_project_title, "field 'title'", TextView.class);
        target.pb_ce_progressBar = Utils.findRequiredViewAsType(source, R.id.pb_ce_progressBar, "field 'pb_ce_progressBar'", ProgressBar.class);
        target.fb_ce_copy = Utils.findRequiredViewAsType(source, R.id.fb_ce_copy, "field 'fb_ce_copy'", FilterButton.class);

    }

    @Override
    public void unbind() {
        CheckLogisticsActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target before the fields makes a repeated unbind throw at the check above.
        this.target = null;
        target.iv_project_back = null;
        target.tv_ce_express_name = null;
        target.wb_ce_webview = null;
        target.title = null;
        target.pb_ce_progressBar = null;
        target.fb_ce_copy = null;
    }
}
