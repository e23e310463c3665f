/*
 * Binds each annotated view field of AllocationMachineActivity to the view with the matching id,
 * and clears those fields on unbind. The one-argument constructor searches the window's decor
 * view. ButterKnife's findRequiredViewAsType throws if a view is absent or has another type.
 * unbind works once; a second call throws.
 */
package com.calderen.quanyingfamily.activity.index;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calderen.quanyingfamily.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AllocationMachineActivity_ViewBinding implements Unbinder {
    /**
     * Kept until unbind; null afterwards marks the bindings as cleared.
     */
    private AllocationMachineActivity target;

    public AllocationMachineActivity_ViewBinding(AllocationMachineActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AllocationMachineActivity_ViewBinding(AllocationMachineActivity target, View source) {
        this.target = target;

        // The quoted field name is used only in the error message if this id is missing or has the
        // wrong type.
        target.tv_project_title = Utils.findRequiredViewAsType(source, R.id.tv_project_title, "field 'tv_project_title'", TextView.class);
        target.tv_project_right = Utils.findRequiredViewAsType(source, R.id.tv_project_right, "field 'tv_project_right'", TextView.class);
        target.tv_am_machine = Utils.findRequiredViewAsType(source, R.id.tv_am_machine, "field 'tv_am_machine'", TextView.class);
        target.tv_am_maker = Utils.findRequiredViewAsType(source, R.id.tv_am_maker, "field 'tv_am_maker'", TextView.class);
        target.tv_am_screen = Utils.findRequiredViewAsType(source, R.id.tv_am_screen, "field 'tv_am_screen'", TextView.class);
        target.srl_am_list = Utils.findRequiredViewAsType(source, R.id.srl_am_list, "field 'srl_am_list'", SmartRefreshLayout.class);
        target.rv_am_list = Utils.findRequiredViewAsType(source, R.id.rv_am_list, "field 'rv_am_list'", RecyclerView.class);
        target.iv_am_no_data = Utils.findRequiredViewAsType(source, R.id.iv_am_no_data, "field 'iv_am_no_data'", ImageView.class);
        target.rl_am_next = Utils.findRequiredViewAsType(source, R.id.rl_am_next, "field 'rl_am_next'", RelativeLayout.class);
        target.cb_am_all_in = Utils.findRequiredViewAsType(source, R.id.cb_am_all_in, "field 'cb_am_all_in'", CheckBox.class);
        target.tv_am_select_partner = Utils.findRequiredViewAsType(source, R.id.tv_am_select_partner, "field 'tv_am_select_partner'", TextView.class);
    }

    @Override
    public void unbind() {
        AllocationMachineActivity target = this.target;
        // A second unbind reaches this check and throws instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping each reference lets the views be collected while the activity object remains.
        target.tv_project_title = null;
        target.tv_project_right = null;
        target.tv_am_machine = null;
        target.tv_am_maker = null;
        target.tv_am_screen = null;
        target.srl_am_list = null;
        target.rv_am_list = null;
        target.iv_am_no_data = null;
        target.rl_am_next = null;
        target.cb_am_all_in = null;
        target.tv_am_select_partner = null;
    }
}
