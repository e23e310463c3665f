/*
 * Connects MyMakerActivity's eight view fields to the views in a layout. These are the title, the
 * refresh layout, three counters, the search box, the search button and the member list. The
 * constructor looks up each id under a root view, checks its type and assigns it to the field.
 * unbind nulls every one of those fields and can be called only once.
 */
package com.calderen.quanyingfamily.activity.team;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calderen.quanyingfamily.R;
import com.calderen.quanyingfamily.view.MyRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyMakerActivity_ViewBinding implements Unbinder {
  private MyMakerActivity target;

  public MyMakerActivity_ViewBinding(MyMakerActivity target) {
    // Without a root view given, the window's decor view is used, so the content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  public MyMakerActivity_ViewBinding(MyMakerActivity target, View source) {
    this.target = target;

    target.tv_project_title = Utils.findRequiredViewAsType(source, R.id.tv_project_title, "field 'tv_project_title'", TextView.class);
    // The requested class must match each view's real type in the layout, such as
    // SmartRefreshLayout here or MyRecyclerView below. A wrong type or a missing id makes the
    // lookup throw.
    target.srl_mm_sv = Utils.findRequiredViewAsType(source, R.id.srl_mm_sv, "field 'srl_mm_sv'", SmartRefreshLayout.class);
    target.tv_mm_team_num = Utils.findRequiredViewAsType(source, R.id.tv_mm_team_num, "field 'tv_mm_team_num'", TextView.class);
    target.tv_mm_added_yesterday = Utils.findRequiredViewAsType(source, R.id.tv_mm_added_yesterday, "field 'tv_mm_added_yesterday'", TextView.class);
    target.tv_mm_added_month = Utils.findRequiredViewAsType(source, R.id.tv_mm_added_month, "field 'tv_mm_added_month'", TextView.class);
    target.et_mm_input = Utils.findRequiredViewAsType(source, R.id.et_mm_input, "field 'et_mm_input'", EditText.class);
    target.tv_mm_search = Utils.findRequiredViewAsType(source, R.id.tv_mm_search, "field 'tv_mm_search'", TextView.class);
    target.rv_mm_maker = Utils.findRequiredViewAsType(source, R.id.rv_mm_maker, "field 'rv_mm_maker'", MyRecyclerView.class);
  }

  @Override
  public void unbind() {
    MyMakerActivity target = this.target;
    // The target is set to null before the fields are cleared, so a repeated unbind throws instead
    // of touching the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_project_title = null;
    target.srl_mm_sv = null;
    target.tv_mm_team_num = null;
    target.tv_mm_added_yesterday = null;
    target.tv_mm_added_month = null;
    target.et_mm_input = null;
    target.tv_mm_search = null;
    target.rv_mm_maker = null;
  }
}
