/*
 * Binds six view fields of an OrderManagementActivity by id: the title, tab bar, refresh layout,
 * list, empty-state layout and its button. The one-argument constructor searches from the
 * activity's decor view, the two-argument one does the lookups, and unbind nulls the same six
 * fields. unbind may run once; a second call throws.
 */
package com.calderen.quanyingfamily.activity.mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.gdswlw.library.view.FilterButton;
import com.calderen.quanyingfamily.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * OrderManagementActivity_ViewBinding绑定类
 */
public class OrderManagementActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value marks the binding as already released.
     */
    private OrderManagementActivity target;

    public OrderManagementActivity_ViewBinding(OrderManagementActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each required lookup throws if its id is absent under source or if the view is of another
     * class.
     */
    public OrderManagementActivity_ViewBinding(OrderManagementActivity target, View source) {
        this.target = target;

        // 控件的赋值与初始化
        target.tv_project_title = Utils.findRequiredViewAsType(source, R.id.tv_project_title, "field 'tv_project_title'", TextView.class);
        target.ctl_mo_title = Utils.findRequiredViewAsType(source, R.id.ctl_mo_title, "field 'ctl_mo_title'", CommonTabLayout.class);
        target.srl_om_list = Utils.findRequiredViewAsType(source, R.id.srl_om_list, "field 'srl_om_list'", SmartRefreshLayout.class);
        target.rv_om_list = Utils.findRequiredViewAsType(source, R.id.rv_om_list, "field 'rv_om_list'", RecyclerView.class);
        target.load_fail_ll = Utils.findRequiredViewAsType(source, R.id.load_fail_ll, "field 'load_fail_ll'", LinearLayout.class);
        target.load_fail_btn = Utils.findRequiredViewAsType(source, R.id.load_fail_btn, "field 'load_fail_btn'", FilterButton.class);

    }

    @Override
    public void unbind() {
        OrderManagementActivity target = this.target;
        // A null target means unbind has already run on this binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // 控件的取消赋值
        target.tv_project_title = null;
        target.ctl_mo_title = null;
        target.srl_om_list = null;
        target.rv_om_list = null;
        target.load_fail_ll = null;
        target.load_fail_btn = null;

    }
}
