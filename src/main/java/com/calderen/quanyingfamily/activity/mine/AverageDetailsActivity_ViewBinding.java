/*
 * Binds the nine view fields of AverageDetailsActivity by id and clears them again on unbind;
 * ButterKnife.bind(this) in initUI depends on this lookup.
 */
package com.calderen.quanyingfamily.activity.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calderen.quanyingfamily.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AverageDetailsActivity_ViewBinding implements Unbinder {
    private AverageDetailsActivity target;

    /**
     * Uses the window's decor view as the search root, so the activity's content must be set
     * before this constructor runs.
     */
    public AverageDetailsActivity_ViewBinding(AverageDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup is required: a missing id or a view of another type makes findRequiredViewAsType
     * throw, with the field name in the message.
     */
    public AverageDetailsActivity_ViewBinding(AverageDetailsActivity target, View source) {
        this.target = target;

        target.tv_project_title = Utils.findRequiredViewAsType(source, R.id.tv_project_title, "field 'tv_project_title'", TextView.class);
        target.tv_mc_date = Utils.findRequiredViewAsType(source, R.id.tv_mc_date, "field 'tv_mc_date'", TextView.class);
        target.srl_uc_list = Utils.findRequiredViewAsType(source, R.id.srl_uc_list, "field 'srl_uc_list'", SmartRefreshLayout.class);
        target.rv_uc_list = Utils.findRequiredViewAsType(source, R.id.rv_uc_list, "field 'rv_uc_list'", RecyclerView.class);
        target.tv_uc_screen = Utils.findRequiredViewAsType(source, R.id.tv_uc_screen, "field 'tv_uc_screen'", TextView.class);
        target.et_uc_input = Utils.findRequiredViewAsType(source, R.id.et_uc_input, "field 'et_uc_input'", EditText.class);
        target.tv_mc_search = Utils.findRequiredViewAsType(source, R.id.tv_mc_search, "field 'tv_mc_search'", TextView.class);
        target.iv_mc_no_data = Utils.findRequiredViewAsType(source, R.id.iv_mc_no_data, "field 'iv_mc_no_data'", ImageView.class);
        target.iv_mc_search_no_data = Utils.findRequiredViewAsType(source, R.id.iv_mc_search_no_data, "field 'iv_mc_search_no_data'", ImageView.class);
    }

    @Override
    public void unbind() {
        AverageDetailsActivity target = this.target;
        // A second unbind throws, because target is cleared on the first one, and the fields are
        // nulled so the views are no longer held.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_project_title = null;
        target.tv_mc_date = null;
        target.srl_uc_list = null;
        target.rv_uc_list = null;
        target.tv_uc_screen = null;
        target.et_uc_input = null;
        target.tv_mc_search = null;
        target.iv_mc_no_data = null;
        target.iv_mc_search_no_data = null;
    }
}
