/*
 * Binds and releases the views of MessageNotificationActivity for ButterKnife. The constructors
 * look up each view by id and store it in the matching field of the activity, and unbind sets
 * those fields back to null. The one-argument constructor searches the activity window's decor
 * view.
 */
package com.calderen.quanyingfamily.activity.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.calderen.quanyingfamily.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MessageNotificationActivity_ViewBinding implements Unbinder {
  private MessageNotificationActivity target;

  public MessageNotificationActivity_ViewBinding(MessageNotificationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MessageNotificationActivity_ViewBinding(MessageNotificationActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when a view is missing or of another type, so a layout without
    // one of these ids fails at bind time.
    target.tv_project_title = Utils.findRequiredViewAsType(source, R.id.tv_project_title, "field 'tv_project_title'", TextView.class);
    target.ctl_mn_title = Utils.findRequiredViewAsType(source, R.id.ctl_mn_title, "field 'ctl_mn_title'", CommonTabLayout.class);
    target.srl_mn_list = Utils.findRequiredViewAsType(source, R.id.srl_mn_list, "field 'srl_mn_list'", SmartRefreshLayout.class);
    target.rv_mn_list = Utils.findRequiredViewAsType(source, R.id.rv_mn_list, "field 'rv_mn_list'", RecyclerView.class);
    target.tv_ml_read = Utils.findRequiredViewAsType(source, R.id.tv_ml_read, "field 'tv_ml_read'", TextView.class);
    target.load_noting_iv = Utils.findRequiredViewAsType(source, R.id.load_noting_iv, "field 'load_noting_iv'", ImageView.class);
  }

  @Override
  public void unbind() {
    MessageNotificationActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_project_title = null;
    target.ctl_mn_title = null;
    target.srl_mn_list = null;
    target.rv_mn_list = null;
    target.tv_ml_read = null;
    target.load_noting_iv = null;
  }
}
