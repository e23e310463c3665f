/*
 * Links MerchantManagementActivity's ten @BindView fields (title, search box and button, three
 * counters, refresh layout, list and two empty-state images) to their views. The constructor looks
 * up each id under a root view and stores the view in its field. unbind() nulls the same fields
 * and may be called only once.
 */
package com.calderen.quanyingfamily.activity.index;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calderen.quanyingfamily.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MerchantManagementActivity_ViewBinding implements Unbinder {
  private MerchantManagementActivity target;

  public MerchantManagementActivity_ViewBinding(MerchantManagementActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the activity's
    // whole layout.
    this(target, target.getWindow().getDecorView());
  }

  public MerchantManagementActivity_ViewBinding(MerchantManagementActivity target, View source) {
    this.target = target;

    // Each lookup fails at once, naming the field, if its id is missing or the view is of another
    // type. So a layout without any of these ten views cannot be bound.
    target.tv_project_title = Utils.findRequiredViewAsType(source, R.id.tv_project_title, "field 'tv_project_title'", TextView.class);
    target.et_mm_input = Utils.findRequiredViewAsType(source, R.id.et_mm_input, "field 'et_mm_input'", EditText.class);
    target.tv_mm_search = Utils.findRequiredViewAsType(source, R.id.tv_mm_search, "field 'tv_mm_search'", TextView.class);
    target.tv_mm_merchant_num = Utils.findRequiredViewAsType(source, R.id.tv_mm_merchant_num, "field 'tv_mm_merchant_num'", TextView.class);
    target.tv_mm_added_yesterday = Utils.findRequiredViewAsType(source, R.id.tv_mm_added_yesterday, "field 'tv_mm_added_yesterday'", TextView.class);
    target.tv_mm_added_month = Utils.findRequiredViewAsType(source, R.id.tv_mm_added_month, "field 'tv_mm_added_month'", TextView.class);
    target.srl_mm_list = Utils.findRequiredViewAsType(source, R.id.srl_mm_list, "field 'srl_mm_list'", SmartRefreshLayout.class);
    target.rv_mm_list = Utils.findRequiredViewAsType(source, R.id.rv_mm_list, "field 'rv_mm_list'", RecyclerView.class);
    target.iv_mm_no_data = Utils.findRequiredViewAsType(source, R.id.iv_mm_no_data, "field 'iv_mm_no_data'", ImageView.class);
    target.iv_mm_no_search = Utils.findRequiredViewAsType(source, R.id.iv_mm_no_search, "field 'iv_mm_no_search'", ImageView.class);
  }

  @Override
  public void unbind() {
    MerchantManagementActivity target = this.target;
    // target is cleared before the fields are, so a repeated call is detected here and throws
    // instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any use of these fields in the activity finds null, so unbind() must come after
    // the last use of the views.
    target.tv_project_title = null;
    target.et_mm_input = null;
    target.tv_mm_search = null;
    target.tv_mm_merchant_num = null;
    target.tv_mm_added_yesterday = null;
    target.tv_mm_added_month = null;
    target.srl_mm_list = null;
    target.rv_mm_list = null;
    target.iv_mm_no_data = null;
    target.iv_mm_no_search = null;
  }
}
