/*
 * Connects the fields of a MySettlementActivity to views in its layout, and later clears them
 * again. The one-argument constructor takes the activity's window decor view and passes it to the
 * two-argument constructor. That constructor looks up each view by resource id and assigns it to
 * the matching activity field. unbind undoes this by setting every one of those fields to null,
 * and it may run only once per binding object. The binding therefore has to be created after the
 * activity's content view is set, and the fields hold views only between construction and unbind.
 */
package com.calderen.quanyingfamily.activity.mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calderen.quanyingfamily.R;

/**
 * MySettlementActivity_ViewBinding绑定类
 */
public class MySettlementActivity_ViewBinding implements Unbinder {
    /**
     * Kept only so unbind can reach the activity; unbind sets it to null, which is how a second
     * unbind call is detected.
     */
    private MySettlementActivity target;

    /**
     * Searching from the decor view covers the whole window, so any view in the activity's content
     * can be found by its id.
     */
    public MySettlementActivity_ViewBinding(MySettlementActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * source is the root the lookups search under. Each required lookup throws if its id is
     * missing below source or if the view is not of the stated class, so a layout change that
     * drops or retypes one of these views fails here, at binding time.
     */
    public MySettlementActivity_ViewBinding(MySettlementActivity target, View source) {
        this.target = target;

        // 控件的赋值与初始化
        target.tvProjectTitle = Utils.findRequiredViewAsType(source, R.id.tv_project_title, "field 'tvProjectTitle'", TextView.class);
        // Only the reference to the policy list is stored here; no layout manager or adapter is
        // set on it.
        target.rv_ms_policy = Utils.findRequiredViewAsType(source, R.id.rv_ms_policy, "field 'rv_ms_policy'", RecyclerView.class);

        // Six rate text views, one plain and one vip for each of card, saoma and shanfu.
        target.tv_ms_card_rate = Utils.findRequiredViewAsType(source, R.id.tv_ms_card_rate, "field 'tv_ms_card_rate'", TextView.class);
        target.tv_ms_saoma_rate = Utils.findRequiredViewAsType(source, R.id.tv_ms_saoma_rate, "field 'tv_ms_saoma_rate'", TextView.class);
        target.tv_ms_shanfu_rate = Utils.findRequiredViewAsType(source, R.id.tv_ms_shanfu_rate, "field 'tv_ms_shanfu_rate'", TextView.class);
        target.tv_ms_vip_card_rate = Utils.findRequiredViewAsType(source, R.id.tv_ms_vip_card_rate, "field 'tv_ms_vip_card_rate'", TextView.class);
        target.tv_ms_vip_saoma_rate = Utils.findRequiredViewAsType(source, R.id.tv_ms_vip_saoma_rate, "field 'tv_ms_vip_saoma_rate'", TextView.class);
        target.tv_ms_vip_shanfu_rate = Utils.findRequiredViewAsType(source, R.id.tv_ms_vip_shanfu_rate, "field 'tv_ms_vip_shanfu_rate'", TextView.class);

        // The count text views follow the same six-way pattern as the rate views above.
        target.tv_ms_card_count = Utils.findRequiredViewAsType(source, R.id.tv_ms_card_count, "field 'tv_ms_card_count'", TextView.class);
        target.tv_ms_saoma_count = Utils.findRequiredViewAsType(source, R.id.tv_ms_saoma_count, "field 'tv_ms_saoma_count'", TextView.class);
        target.tv_ms_shanfu_count = Utils.findRequiredViewAsType(source, R.id.tv_ms_shanfu_count, "field 'tv_ms_shanfu_count'", TextView.class);
        target.tv_ms_vip_card_count = Utils.findRequiredViewAsType(source, R.id.tv_ms_vip_card_count, "field 'tv_ms_vip_card_count'", TextView.class);
        target.tv_ms_vip_saoma_count = Utils.findRequiredViewAsType(source, R.id.tv_ms_vip_saoma_count, "field 'tv_ms_vip_saoma_count'", TextView.class);
        target.tv_ms_vip_shanfu_count = Utils.findRequiredViewAsType(source, R.id.tv_ms_vip_shanfu_count, "field 'tv_ms_vip_shanfu_count'", TextView.class);

        // Bonus text views; like the rest, each must be a TextView in the layout or binding
        // throws.
        target.tv_ms_act_bonus = Utils.findRequiredViewAsType(source, R.id.tv_ms_act_bonus, "field 'tv_ms_act_bonus'", TextView.class);
        target.tv_ms_first_order_bonus = Utils.findRequiredViewAsType(source, R.id.tv_ms_first_order_bonus, "field 'tv_ms_first_order_bonus'", TextView.class);
        target.tv_ms_every_order_bonus = Utils.findRequiredViewAsType(source, R.id.tv_ms_every_order_bonus, "field 'tv_ms_every_order_bonus'", TextView.class);

        target.tv_ms_first_standard_bonus = Utils.findRequiredViewAsType(source, R.id.tv_ms_first_standard_bonus, "field 'tv_ms_first_standard_bonus'", TextView.class);
        target.tv_ms_second_standard_bonus = Utils.findRequiredViewAsType(source, R.id.tv_ms_second_standard_bonus, "field 'tv_ms_second_standard_bonus'", TextView.class);
        target.tv_ms_third_standard_bonus = Utils.findRequiredViewAsType(source, R.id.tv_ms_third_standard_bonus, "field 'tv_ms_third_standard_bonus'", TextView.class);

        // These four are bound as LinearLayout, so the layout must declare each of them as a
        // LinearLayout or a subclass for the lookup to succeed.
        target.ll_icp_commission = Utils.findRequiredViewAsType(source, R.id.ll_icp_commission, "field 'll_icp_commission'", LinearLayout.class);
        target.ll_icp_act_bonus = Utils.findRequiredViewAsType(source, R.id.ll_icp_act_bonus, "field 'll_icp_act_bonus'", LinearLayout.class);
        target.ll_icp_promotion_bonus = Utils.findRequiredViewAsType(source, R.id.ll_icp_promotion_bonus, "field 'll_icp_promotion_bonus'", LinearLayout.class);
        target.ll_icp_standard_bonus = Utils.findRequiredViewAsType(source, R.id.ll_icp_standard_bonus, "field 'll_icp_standard_bonus'", LinearLayout.class);

        // Each deposit entry binds both its RelativeLayout container and the TextView inside it,
        // so the activity holds the row and its text as separate fields.
        target.rl_ms_deposit_119_bonus = Utils.findRequiredViewAsType(source, R.id.rl_ms_deposit_119_bonus, "field 'rl_ms_deposit_119_bonus'", RelativeLayout.class);
        target.tv_ms_deposit_119_bonus = Utils.findRequiredViewAsType(source, R.id.tv_ms_deposit_119_bonus, "field 'tv_ms_deposit_119_bonus'", TextView.class);
        target.rl_ms_deposit_199_bonus = Utils.findRequiredViewAsType(source, R.id.rl_ms_deposit_199_bonus, "field 'rl_ms_deposit_199_bonus'", RelativeLayout.class);
        target.tv_ms_deposit_199_bonus = Utils.findRequiredViewAsType(source, R.id.tv_ms_deposit_199_bonus, "field 'tv_ms_deposit_199_bonus'", TextView.class);

    }

    @Override
    public void unbind() {
        // The field is copied to a local and cleared before the views are released, so a repeated
        // call finds null and throws instead of running again.
        MySettlementActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // 控件的取消赋值
        target.tvProjectTitle = null;
        // Nulling each field drops the activity's references to its views; code that touches these
        // fields after unbind sees null.
        target.rv_ms_policy = null;

        target.tv_ms_card_rate = null;
        target.tv_ms_saoma_rate = null;
        target.tv_ms_shanfu_rate = null;
        target.tv_ms_vip_card_rate = null;
        target.tv_ms_vip_saoma_rate = null;
        target.tv_ms_vip_shanfu_rate = null;

        target.tv_ms_card_count = null;
        target.tv_ms_saoma_count = null;
        target.tv_ms_shanfu_count = null;
        target.tv_ms_vip_card_count = null;
        target.tv_ms_vip_saoma_count = null;
        target.tv_ms_vip_shanfu_count = null;

        target.tv_ms_act_bonus = null;
        target.tv_ms_first_order_bonus = null;
        target.tv_ms_every_order_bonus = null;

        target.tv_ms_first_standard_bonus = null;
        target.tv_ms_second_standard_bonus = null;
        target.tv_ms_third_standard_bonus = null;

        target.ll_icp_commission = null;
        target.ll_icp_act_bonus = null;
        target.ll_icp_promotion_bonus = null;
        target.ll_icp_standard_bonus = null;

        target.rl_ms_deposit_119_bonus = null;
        target.tv_ms_deposit_119_bonus = null;
        target.rl_ms_deposit_199_bonus = null;
        target.tv_ms_deposit_199_bonus = null;
    }
}
