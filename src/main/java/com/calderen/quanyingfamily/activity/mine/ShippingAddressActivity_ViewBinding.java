/*
 * Connects the title, the address list, the no-data image and the add button of
 * ShippingAddressActivity to their views by id, and releases them later. The one-argument
 * constructor searches the window's decor view. Each lookup throws if a view is missing or has the
 * wrong class.
 */
package com.calderen.quanyingfamily.activity.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gdswlw.library.view.FilterButton;
import com.calderen.quanyingfamily.R;
import com.calderen.quanyingfamily.view.SlideRecyclerView;

public class ShippingAddressActivity_ViewBinding implements Unbinder {
  private ShippingAddressActivity target;

  public ShippingAddressActivity_ViewBinding(ShippingAddressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ShippingAddressActivity_ViewBinding(ShippingAddressActivity target, View source) {
    this.target = target;

    target.tv_project_title = Utils.findRequiredViewAsType(source, R.id.tv_project_title, "field 'tv_project_title'", TextView.class);
    target.srv_sa_list = Utils.findRequiredViewAsType(source, R.id.srv_sa_list, "field 'srv_sa_list'", SlideRecyclerView.class);
    target.iv_sa_no_data = Utils.findRequiredViewAsType(source, R.id.iv_sa_no_data, "field 'iv_sa_no_data'", ImageView.class);
    target.fb_sa_add_address = Utils.findRequiredViewAsType(source, R.id.fb_sa_add_address, "field 'fb_sa_add_address'", FilterButton.class);
  }

  @Override
  public void unbind() {
    ShippingAddressActivity target = this.target;
    // A second unbind finds target already null and throws, so the fields are released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_project_title = null;
    target.srv_sa_list = null;
    target.iv_sa_no_data = null;
    target.fb_sa_add_address = null;
  }
}
