/*
 * Binds AddAddressActivity's annotated view fields to views found by id under a root view, and
 * clears them on unbind. The single-argument constructor uses the activity window's decor view as
 * that root. unbind works once; a second call throws IllegalStateException.
 */
package com.calderen.quanyingfamily.activity.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gdswlw.library.view.FilterButton;
import com.calderen.quanyingfamily.R;

public class AddAddressActivity_ViewBinding implements Unbinder {
  private AddAddressActivity target;

  public AddAddressActivity_ViewBinding(AddAddressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddAddressActivity_ViewBinding(AddAddressActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has a different type, and the
    // error names the field given here.
    target.tv_project_title = Utils.findRequiredViewAsType(source, R.id.tv_project_title, "field 'tv_project_title'", TextView.class);
    target.address_people = Utils.findRequiredViewAsType(source, R.id.address_people, "field 'address_people'", EditText.class);
    target.address_tel = Utils.findRequiredViewAsType(source, R.id.address_tel, "field 'address_tel'", EditText.class);
    target.address_add = Utils.findRequiredViewAsType(source, R.id.address_add, "field 'address_add'", TextView.class);
    target.address_details = Utils.findRequiredViewAsType(source, R.id.address_details, "field 'address_details'", EditText.class);
    target.btn_switch_address = Utils.findRequiredViewAsType(source, R.id.btn_switch_address, "field 'btn_switch_address'", Switch.class);
    target.address_submit = Utils.findRequiredViewAsType(source, R.id.address_submit, "field 'address_submit'", FilterButton.class);
  }

  @Override
  public void unbind() {
    AddAddressActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields is what makes a repeated unbind fail at the null check
    // above.
    this.target = null;

    target.tv_project_title = null;
    target.address_people = null;
    target.address_tel = null;
    target.address_add = null;
    target.address_details = null;
    target.btn_switch_address = null;
    target.address_submit = null;
  }
}
