/*
 * Binds WithdrawalRecordActivity's four annotated fields. The constructor finds the title, refresh
 * layout, list and no-data image by id in the source view and assigns them to the activity's
 * fields, and unbind sets them back to null. The one-argument form searches the window's decor
 * view, and a missing view or a view of the wrong type fails the lookup.
 */
package com.calderen.quanyingfamily.activity.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calderen.quanyingfamily.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class WithdrawalRecordActivity_ViewBinding implements Unbinder {
  private WithdrawalRecordActivity target;

  public WithdrawalRecordActivity_ViewBinding(WithdrawalRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WithdrawalRecordActivity_ViewBinding(WithdrawalRecordActivity target, View source) {
    this.target = target;

    target.tv_project_title = Utils.findRequiredViewAsType(source, R.id.tv_project_title, "field 'tv_project_title'", TextView.class);
    target.srl_wr_list = Utils.findRequiredViewAsType(source, R.id.srl_wr_list, "field 'srl_wr_list'", SmartRefreshLayout.class);
    target.rv_wr_list = Utils.findRequiredViewAsType(source, R.id.rv_wr_list, "field 'rv_wr_list'", RecyclerView.class);
    target.iv_wr_no_data = Utils.findRequiredViewAsType(source, R.id.iv_wr_no_data, "field 'iv_wr_no_data'", ImageView.class);
  }

  @Override
  public void unbind() {
    WithdrawalRecordActivity target = this.target;
    // Calling unbind twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_project_title = null;
    target.srl_wr_list = null;
    target.rv_wr_list = null;
    target.iv_wr_no_data = null;
  }
}
