/*
 * Copies each view of the address-editing screen into the matching field of the activity by
 * looking it up by resource id under a root view, and sets those fields back to null on unbind.
 * Every lookup is required, so each id must exist in the inflated layout with a compatible type,
 * or construction fails.
 */
package com.calderen.quanyingfamily.activity.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gdswlw.library.view.FilterButton;
import com.calderen.quanyingfamily.R;

public class ModifyOrderAddressActivity_ViewBinding implements Unbinder {
  private ModifyOrderAddressActivity target;

  public ModifyOrderAddressActivity_ViewBinding(ModifyOrderAddressActivity target) {
    // Searches from the window's decor view, so this constructor needs the activity's content view
    // set before it runs.
    this(target, target.getWindow().getDecorView());
  }

  public ModifyOrderAddressActivity_ViewBinding(
      ModifyOrderAddressActivity target, View source) {
    this.target = target;

    target.tv_project_title = Utils.findRequiredViewAsType(source, R.id.tv_project_title, "field 'tv_project_title'", TextView.class);
    target.address_people = Utils.findRequiredViewAsType(source, R.id.address_people, "field 'address_people'", EditText.class);
    target.address_tel = Utils.findRequiredViewAsType(source, R.id.address_tel, "field 'address_tel'", EditText.class);
    target.address_add = Utils.findRequiredViewAsType(source, R.id.address_add, "field 'address_add'", TextView.class);
    target.address_details = Utils.findRequiredViewAsType(source, R.id.address_details, "field 'address_details'", EditText.class);
    target.address_submit = Utils.findRequiredViewAsType(source, R.id.address_submit, "field 'address_submit'", FilterButton.class);
  }

  @Override
  public void unbind() {
    ModifyOrderAddressActivity target = this.target;
    // A second unbind throws instead of passing silently; setting target to null on the next line
    // is what makes this check work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_project_title = null;
    target.address_people = null;
    target.address_tel = null;
    target.address_add = null;
    target.address_details = null;
    target.address_submit = null;
  }
}
