/*
 * Binds the merchant transaction screen's views into the activity's fields and releases them
 * again. The one-argument constructor uses the window's decor view as the root to search. The
 * two-argument constructor looks up each view by id, casts it to its declared type and assigns it
 * to the matching field. unbind clears the same fields so the activity stops holding the views.
 */
package com.calderen.quanyingfamily.activity.index;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calderen.quanyingfamily.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MerchantTransactionActivity_ViewBinding implements Unbinder {
    private MerchantTransactionActivity target;

    /**
     * Only works once the activity's content view has been set, because every lookup runs against
     * the decor view's current tree.
     */
    public MerchantTransactionActivity_ViewBinding(MerchantTransactionActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MerchantTransactionActivity_ViewBinding(MerchantTransactionActivity target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field if the id is absent or the view has
        // another type, so the layout and the field types must agree.
        target.tv_project_title = Utils.findRequiredViewAsType(source, R.id.tv_project_title, "field 'tv_project_title'", TextView.class);
        target.tv_team_my_merchants = Utils.findRequiredViewAsType(source, R.id.tv_team_my_merchants, "field 'tv_team_my_merchants'", TextView.class);
        target.tv_team_added_month = Utils.findRequiredViewAsType(source, R.id.tv_team_added_month, "field 'tv_team_added_month'", TextView.class);
        target.tv_ar_reward = Utils.findRequiredViewAsType(source, R.id.tv_ar_reward, "field 'tv_ar_reward'", TextView.class);
        target.tv_mc_date = Utils.findRequiredViewAsType(source, R.id.tv_mc_date, "field 'tv_mc_date'", TextView.class);
        target.srl_ar_list = Utils.findRequiredViewAsType(source, R.id.srl_ar_list, "field 'srl_ar_list'", SmartRefreshLayout.class);
        target.rv_mt_list = Utils.findRequiredViewAsType(source, R.id.rv_mt_list, "field 'rv_mt_list'", RecyclerView.class);
        target.iv_ar_no_data = Utils.findRequiredViewAsType(source, R.id.iv_ar_no_data, "field 'iv_ar_no_data'", ImageView.class);
    }

    @Override
    public void unbind() {
        MerchantTransactionActivity target = this.target;
        // Because target is cleared before the fields are nulled, a second call to unbind throws
        // here instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_project_title = null;
        target.tv_team_my_merchants = null;
        target.tv_team_added_month = null;
        target.tv_ar_reward = null;
        target.tv_mc_date = null;
        target.srl_ar_list = null;
        target.rv_mt_list = null;
        target.iv_ar_no_data = null;
    }
}
