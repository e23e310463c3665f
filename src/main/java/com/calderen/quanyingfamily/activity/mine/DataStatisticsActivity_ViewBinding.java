/*
 * Connects DataStatisticsActivity's bound fields to views inside a root view, and clears them
 * again on unbind. The constructor looks up each id under the given root, checks that it has the
 * expected widget type, and assigns it to the matching field. unbind() may run once: it forgets
 * the activity and then sets every bound field to null, so the views are no longer referenced
 * after teardown.
 */
package com.calderen.quanyingfamily.activity.mine;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calderen.quanyingfamily.R;

public class DataStatisticsActivity_ViewBinding implements Unbinder {
    /**
     * Kept so unbind can reach the activity's fields; null after unbind, which marks the bindings
     * as cleared.
     */
    private DataStatisticsActivity target;

    /**
     * Uses the window's decor view as the search root, so every id in the activity's content can
     * be found.
     */
    public DataStatisticsActivity_ViewBinding(DataStatisticsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup must succeed: findRequiredViewAsType throws if an id is absent under source or
     * the view is not of the requested class, and the quoted field name appears in that error.
     */
    public DataStatisticsActivity_ViewBinding(DataStatisticsActivity target, View source) {
        this.target = target;

        // The assignment order follows the field declarations; each id maps to the field of the
        // same name.
        target.rg_ds_data_type = Utils.findRequiredViewAsType(source, R.id.rg_ds_data_type, "field 'rg_ds_data_type'", RadioGroup.class);
        target.rb_ds_total_data = Utils.findRequiredViewAsType(source, R.id.rb_ds_total_data, "field 'rb_ds_total_data'", RadioButton.class);
        target.rb_ds_month_data = Utils.findRequiredViewAsType(source, R.id.rb_ds_month_data, "field 'rb_ds_month_data'", RadioButton.class);
        target.tv_ds_username = Utils.findRequiredViewAsType(source, R.id.tv_ds_username, "field 'tv_ds_username'", TextView.class);
        target.tv_ds_date = Utils.findRequiredViewAsType(source, R.id.tv_ds_date, "field 'tv_ds_date'", TextView.class);
        target.tv_ds_team_user_count = Utils.findRequiredViewAsType(source, R.id.tv_ds_team_user_count, "field 'tv_ds_team_user_count'", TextView.class);
        target.tv_ds_direct_user_count = Utils.findRequiredViewAsType(source, R.id.tv_ds_direct_user_count, "field 'tv_ds_direct_user_count'", TextView.class);
        target.tv_ds_team_trade_amount = Utils.findRequiredViewAsType(source, R.id.tv_ds_team_trade_amount, "field 'tv_ds_team_trade_amount'", TextView.class);
        target.tv_ds_team_trade_count = Utils.findRequiredViewAsType(source, R.id.tv_ds_team_trade_count, "field 'tv_ds_team_trade_count'", TextView.class);
        target.tv_ds_team_machine_count = Utils.findRequiredViewAsType(source, R.id.tv_ds_team_machine_count, "field 'tv_ds_team_machine_count'", TextView.class);
        target.tv_ds_team_bind_count = Utils.findRequiredViewAsType(source, R.id.tv_ds_team_bind_count, "field 'tv_ds_team_bind_count'", TextView.class);
        target.tv_ds_team_act_count = Utils.findRequiredViewAsType(source, R.id.tv_ds_team_act_count, "field 'tv_ds_team_act_count'", TextView.class);
        target.tv_ds_user_trade_amount = Utils.findRequiredViewAsType(source, R.id.tv_ds_user_trade_amount, "field 'tv_ds_user_trade_amount'", TextView.class);
        target.tv_ds_user_trade_count = Utils.findRequiredViewAsType(source, R.id.tv_ds_user_trade_count, "field 'tv_ds_user_trade_count'", TextView.class);
        target.tv_ds_user_machine_count = Utils.findRequiredViewAsType(source, R.id.tv_ds_user_machine_count, "field 'tv_ds_user_machine_count'", TextView.class);
        target.tv_ds_user_bind_count = Utils.findRequiredViewAsType(source, R.id.tv_ds_user_bind_count, "field 'tv_ds_user_bind_count'", TextView.class);
        target.tv_ds_user_act_count = Utils.findRequiredViewAsType(source, R.id.tv_ds_user_act_count, "field 'tv_ds_user_act_count'", TextView.class);
        target.tv_ds_total_amount = Utils.findRequiredViewAsType(source, R.id.tv_ds_total_amount, "field 'tv_ds_total_amount'", TextView.class);
    }

    @Override
    public void unbind() {
        DataStatisticsActivity target = this.target;
        // A second unbind finds target already null and throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped before the fields are cleared, so the binding itself stops
        // holding the activity.
        this.target = null;

        target.rg_ds_data_type = null;
        target.rb_ds_total_data = null;
        target.rb_ds_month_data = null;
        target.tv_ds_username = null;
        target.tv_ds_date = null;
        target.tv_ds_team_user_count = null;
        target.tv_ds_direct_user_count = null;
        target.tv_ds_team_trade_amount = null;
        target.tv_ds_team_trade_count = null;
        target.tv_ds_team_machine_count = null;
        target.tv_ds_team_bind_count = null;
        target.tv_ds_team_act_count = null;
        target.tv_ds_user_trade_amount = null;
        target.tv_ds_user_trade_count = null;
        target.tv_ds_user_machine_count = null;
        target.tv_ds_user_bind_count = null;
        target.tv_ds_user_act_count = null;
        target.tv_ds_total_amount = null;
    }
}
