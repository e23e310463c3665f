/*
 * Links MakerClassroomActivity's four @BindView fields to their views. The constructor finds each
 * view by id under a root view and stores it in the matching field; unbind() clears them all.
 */
package com.calderen.quanyingfamily.activity.index;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.calderen.quanyingfamily.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MakerClassroomActivity_ViewBinding implements Unbinder {
  private MakerClassroomActivity target;

  public MakerClassroomActivity_ViewBinding(MakerClassroomActivity target) {
    // Uses the window's decor view as the root, so ids are looked up across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public MakerClassroomActivity_ViewBinding(MakerClassroomActivity target, View source) {
    this.target = target;

    // Butter Knife's findRequiredViewAsType fails at once if the id is missing or the view has
    // another type. The field name in the string is used in that error message.
    target.tv_project_title = Utils.findRequiredViewAsType(source, R.id.tv_project_title, "field 'tv_project_title'", TextView.class);
    target.ctl_mc_title = Utils.findRequiredViewAsType(source, R.id.ctl_mc_title, "field 'ctl_mc_title'", CommonTabLayout.class);
    target.srl_mc_list = Utils.findRequiredViewAsType(source, R.id.srl_mc_list, "field 'srl_mc_list'", SmartRefreshLayout.class);
    target.rv_mc_list = Utils.findRequiredViewAsType(source, R.id.rv_mc_list, "field 'rv_mc_list'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MakerClassroomActivity target = this.target;
    // target is set to null on the first call, so a second unbind() is caught and rejected here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_project_title = null;
    target.ctl_mc_title = null;
    target.srl_mc_list = null;
    target.rv_mc_list = null;
  }
}
