/*
 * Binds the performance management screen's views into the activity's fields: the text views, the
 * recycler list and the refresh layout. The constructors find each view by id under the given
 * root, or under the window's decor view when only the activity is passed. unbind later nulls the
 * same fields. Every id must exist in the layout with the declared type, or binding fails at
 * construction.
 */
package com.calderen.quanyingfamily.activity.index;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calderen.quanyingfamily.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PerformanceManagementActivity_ViewBinding implements Unbinder {
    private PerformanceManagementActivity target;

    public PerformanceManagementActivity_ViewBinding(PerformanceManagementActivity target) {
        // Needs the content view to be set already, since the search runs over the decor view's
        // current tree.
        this(target, target.getWindow().getDecorView());
    }

    public PerformanceManagementActivity_ViewBinding(PerformanceManagementActivity target,
                                                     View source) {
        this.target = target;

        // The description string is what the failure message names when a required view is missing
        // or has the wrong type, so keep it in step with the field name if the field is renamed.
        target.tv_project_title = Utils.findRequiredViewAsType(source, R.id.tv_project_title, "field 'tv_project_title'", TextView.class);
        target.tv_pm_profit_total = Utils.findRequiredViewAsType(source, R.id.tv_pm_profit_total, "field 'tv_pm_profit_total'", TextView.class);
        target.tv_pm_myself_profit = Utils.findRequiredViewAsType(source, R.id.tv_pm_myself_profit, "field 'tv_pm_myself_profit'", TextView.class);
        target.tv_pm_today_profit = Utils.findRequiredViewAsType(source, R.id.tv_pm_today_profit, "field 'tv_pm_today_profit'", TextView.class);
        target.tv_pm_myself_profit_strokes = Utils.findRequiredViewAsType(source, R.id.tv_pm_myself_profit_strokes, "field 'tv_pm_myself_profit_strokes'", TextView.class);
        target.tv_pm_yesterday_profit = Utils.findRequiredViewAsType(source, R.id.tv_pm_yesterday_profit, "field 'tv_pm_yesterday_profit'", TextView.class);
        target.tv_em_policy_list = Utils.findRequiredViewAsType(source, R.id.tv_em_policy_list, "field 'tv_em_policy_list'", TextView.class);
        target.tv_pm_date = Utils.findRequiredViewAsType(source, R.id.tv_pm_date, "field 'tv_pm_date'", TextView.class);
        target.rv_pm_list = Utils.findRequiredViewAsType(source, R.id.rv_pm_list, "field 'rv_pm_list'", RecyclerView.class);
        target.srl_pm = Utils.findRequiredViewAsType(source, R.id.srl_pm, "field 'srl_pm'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        PerformanceManagementActivity target = this.target;
        // The first unbind sets target to null, so any further call throws here rather than
        // clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field assigned in the constructor is nulled here, and a field added above needs a
        // matching line so the activity stops referencing that view after unbind.
        target.tv_project_title = null;
        target.tv_pm_profit_total = null;
        target.tv_pm_myself_profit = null;
        target.tv_pm_today_profit = null;
        target.tv_pm_myself_profit_strokes = null;
        target.tv_pm_yesterday_profit = null;
        target.tv_em_policy_list = null;
        target.tv_pm_date = null;
        target.rv_pm_list = null;
        target.srl_pm = null;
    }
}
