/*
 * Assigns ToBePaidActivity's five view fields by resource id, searching the window's decor view
 * unless a root view is given. A missing id or wrong view type makes findRequiredViewAsType throw
 * an error naming the field. unbind nulls the target first and then the fields, so a second call
 * throws IllegalStateException.
 */
package com.calderen.quanyingfamily.activity.index;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gdswlw.library.view.FilterButton;
import com.calderen.quanyingfamily.R;

public class ToBePaidActivity_ViewBinding implements Unbinder {
  private ToBePaidActivity target;

  public ToBePaidActivity_ViewBinding(ToBePaidActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ToBePaidActivity_ViewBinding(ToBePaidActivity target, View source) {
    this.target = target;

    target.tv_project_title = Utils.findRequiredViewAsType(source, R.id.tv_project_title, "field 'tv_project_title'", TextView.class);
    target.tv_tbp_pay_price = Utils.findRequiredViewAsType(source, R.id.tv_tbp_pay_price, "field 'tv_tbp_pay_price'", TextView.class);
    target.tv_tbp_order_num = Utils.findRequiredViewAsType(source, R.id.tv_tbp_order_num, "field 'tv_tbp_order_num'", TextView.class);
    target.fb_tbp_pay = Utils.findRequiredViewAsType(source, R.id.fb_tbp_pay, "field 'fb_tbp_pay'", FilterButton.class);
    target.rb_tbp_wx = Utils.findRequiredViewAsType(source, R.id.rb_tbp_wx, "field 'rb_tbp_wx'", RadioButton.class);
  }

  @Override
  public void unbind() {
    ToBePaidActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_project_title = null;
    target.tv_tbp_pay_price = null;
    target.tv_tbp_order_num = null;
    target.fb_tbp_pay = null;
    target.rb_tbp_wx = null;
  }
}
