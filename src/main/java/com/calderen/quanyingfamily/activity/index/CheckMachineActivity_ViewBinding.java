/*
 * Binds the title, refresh layout and list of CheckMachineActivity by id, searching the decor view
 * when no root is given. unbind nulls these fields and throws if called a second time.
 */
package com.calderen.quanyingfamily.activity.index;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calderen.quanyingfamily.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CheckMachineActivity_ViewBinding implements Unbinder {
    private CheckMachineActivity target;

    public CheckMachineActivity_ViewBinding(CheckMachineActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public CheckMachineActivity_ViewBinding(CheckMachineActivity target, View source) {
        this.target = target;

        target.tv_project_title = Utils.findRequiredViewAsType(source, R.id.tv_project_title, "field 'tv_project_title'", TextView.class);
        target.srl_dr_list = Utils.findRequiredViewAsType(source, R.id.srl_dr_list, "field 'srl_dr_list'", SmartRefreshLayout.class);
        target.rv_dr_list = Utils.findRequiredViewAsType(source, R.id.rv_dr_list, "field 'rv_dr_list'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        CheckMachineActivity target = this.target;
        // A null target means the bindings were already cleared, so a repeat call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_project_title = null;
        target.srl_dr_list = null;
        target.rv_dr_list = null;
    }
}
