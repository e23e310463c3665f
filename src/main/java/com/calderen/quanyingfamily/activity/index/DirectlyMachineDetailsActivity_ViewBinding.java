/*
 * Sets the activity's ten view fields by looking up each id in a root view and casting the result
 * to the field's type, and clears them again in unbind(). The one-argument constructor uses the
 * window's decor view as that root, so the activity's content view must already be set. unbind()
 * may run once; a second call throws.
 */
package com.calderen.quanyingfamily.activity.index;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.calderen.quanyingfamily.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class DirectlyMachineDetailsActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are set. It becomes null after unbind(), which is how a repeated
     * unbind is detected.
     */
    private DirectlyMachineDetailsActivity target;

    public DirectlyMachineDetailsActivity_ViewBinding(DirectlyMachineDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public DirectlyMachineDetailsActivity_ViewBinding(DirectlyMachineDetailsActivity target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field if the id is missing from the layout or
        // the view has another type. A layout mismatch therefore fails at bind time rather than
        // showing up later as a null.
        target.tv_project_title = Utils.findRequiredViewAsType(source, R.id.tv_project_title, "field 'tv_project_title'", TextView.class);
        target.ctl_dmd_title = Utils.findRequiredViewAsType(source, R.id.ctl_dmd_title, "field 'ctl_dmd_title'", CommonTabLayout.class);
        target.tv_team_machine_num = Utils.findRequiredViewAsType(source, R.id.tv_team_machine_num, "field 'tv_team_machine_num'", TextView.class);
        target.srl_dmd_list = Utils.findRequiredViewAsType(source, R.id.srl_dmd_list, "field 'srl_dmd_list'", SmartRefreshLayout.class);
        target.rv_dmd_list = Utils.findRequiredViewAsType(source, R.id.rv_dmd_list, "field 'rv_dmd_list'", RecyclerView.class);
        target.iv_dmd_no_data = Utils.findRequiredViewAsType(source, R.id.iv_dmd_no_data, "field 'iv_dmd_no_data'", ImageView.class);
        target.tv_team_activated_yesterday = Utils.findRequiredViewAsType(source, R.id.tv_team_activated_yesterday, "field 'tv_team_activated_yesterday'", TextView.class);
        target.tv_team_activated_month = Utils.findRequiredViewAsType(source, R.id.tv_team_activated_month, "field 'tv_team_activated_month'", TextView.class);
        target.rl_team_activated_yesterday = Utils.findRequiredViewAsType(source, R.id.rl_team_activated_yesterday, "field 'rl_team_activated_yesterday'", RelativeLayout.class);
        target.rl_team_activated_month = Utils.findRequiredViewAsType(source, R.id.rl_team_activated_month, "field 'rl_team_activated_month'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        DirectlyMachineDetailsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields lets the views be released while the activity object lives on. Any
        // code that touches them after unbind() will see null.
        target.tv_project_title = null;
        target.ctl_dmd_title = null;
        target.tv_team_machine_num = null;
        target.srl_dmd_list = null;
        target.rv_dmd_list = null;
        target.iv_dmd_no_data = null;
        target.tv_team_activated_yesterday = null;
        target.tv_team_activated_month = null;
        target.rl_team_activated_yesterday = null;
        target.rl_team_activated_month = null;
    }
}
