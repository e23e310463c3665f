/*
 * Assigns and clears TerminalQueryActivity's view fields by resource id. The one-argument
 * constructor searches the window's decor view, so the layout must already be set as the content
 * view. Each lookup goes through findRequiredViewAsType, which throws an error naming the field
 * when the id is missing or the view has another type. unbind nulls every field, and the target as
 * well, so a second call fails.
 */
package com.calderen.quanyingfamily.activity.index;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calderen.quanyingfamily.R;

public class TerminalQueryActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null means the bindings have already been cleared.
   */
  private TerminalQueryActivity target;

  public TerminalQueryActivity_ViewBinding(TerminalQueryActivity target) {
    // The decor view is the root of the whole window, so every id in the activity's layout can be
    // found under it.
    this(target, target.getWindow().getDecorView());
  }

  public TerminalQueryActivity_ViewBinding(TerminalQueryActivity target, View source) {
    this.target = target;

    // The quoted text names the field in the error thrown when this view cannot be found or cast.
    target.tv_project_title = Utils.findRequiredViewAsType(source, R.id.tv_project_title, "field 'tv_project_title'", TextView.class);
    target.et_tq_input = Utils.findRequiredViewAsType(source, R.id.et_tq_input, "field 'et_tq_input'", EditText.class);
    target.tv_tq_search = Utils.findRequiredViewAsType(source, R.id.tv_tq_search, "field 'tv_tq_search'", TextView.class);
    target.ll_tq_search_result = Utils.findRequiredViewAsType(source, R.id.ll_tq_search_result, "field 'll_tq_search_result'", LinearLayout.class);
    target.item_tv_merchant_name_phone = Utils.findRequiredViewAsType(source, R.id.item_tv_merchant_name_phone, "field 'item_tv_merchant_name_phone'", TextView.class);
    target.item_tv_policy_name = Utils.findRequiredViewAsType(source, R.id.item_tv_policy_name, "field 'item_tv_policy_name'", TextView.class);
    target.item_tv_machine_number = Utils.findRequiredViewAsType(source, R.id.item_tv_machine_number, "field 'item_tv_machine_number'", TextView.class);
    target.item_tv_merchant_number = Utils.findRequiredViewAsType(source, R.id.item_tv_merchant_number, "field 'item_tv_merchant_number'", TextView.class);
    target.item_tv_act_state = Utils.findRequiredViewAsType(source, R.id.item_tv_act_state, "field 'item_tv_act_state'", TextView.class);
    target.item_tv_bind_state = Utils.findRequiredViewAsType(source, R.id.item_tv_bind_state, "field 'item_tv_bind_state'", TextView.class);
    target.iv_tq_no_data = Utils.findRequiredViewAsType(source, R.id.iv_tq_no_data, "field 'iv_tq_no_data'", ImageView.class);
  }

  @Override
  public void unbind() {
    TerminalQueryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later unbind call trips the guard above.
    this.target = null;

    target.tv_project_title = null;
    target.et_tq_input = null;
    target.tv_tq_search = null;
    target.ll_tq_search_result = null;
    target.item_tv_merchant_name_phone = null;
    target.item_tv_policy_name = null;
    target.item_tv_machine_number = null;
    target.item_tv_merchant_number = null;
    target.item_tv_act_state = null;
    target.item_tv_bind_state = null;
    target.iv_tq_no_data = null;
  }
}
