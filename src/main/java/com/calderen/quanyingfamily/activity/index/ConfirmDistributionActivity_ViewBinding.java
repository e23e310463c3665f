/*
 * Connects each @BindView field of ConfirmDistributionActivity to its view in a source view
 * hierarchy, and unbind() clears those fields again. The one-argument constructor uses the
 * activity window's decor view as that source.
 */
package com.calderen.quanyingfamily.activity.index;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gdswlw.library.view.FilterButton;
import com.calderen.quanyingfamily.R;

public class ConfirmDistributionActivity_ViewBinding implements Unbinder {
  private ConfirmDistributionActivity target;

  public ConfirmDistributionActivity_ViewBinding(ConfirmDistributionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ConfirmDistributionActivity_ViewBinding(ConfirmDistributionActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception if the id is missing from the source or the view is not
    // of the given class.
    target.tv_project_title = Utils.findRequiredViewAsType(source, R.id.tv_project_title, "field 'tv_project_title'", TextView.class);
    target.tv_cd_name = Utils.findRequiredViewAsType(source, R.id.tv_cd_name, "field 'tv_cd_name'", TextView.class);
    target.tv_cd_num = Utils.findRequiredViewAsType(source, R.id.tv_cd_num, "field 'tv_cd_num'", TextView.class);
    target.tv_cd_policy = Utils.findRequiredViewAsType(source, R.id.tv_cd_policy, "field 'tv_cd_policy'", TextView.class);
    target.rv_cd_list = Utils.findRequiredViewAsType(source, R.id.rv_cd_list, "field 'rv_cd_list'", RecyclerView.class);
    target.fb_cd_confirm = Utils.findRequiredViewAsType(source, R.id.fb_cd_confirm, "field 'fb_cd_confirm'", FilterButton.class);
  }

  @Override
  public void unbind() {
    ConfirmDistributionActivity target = this.target;
    // unbind may run only once: target is nulled on the next line, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_project_title = null;
    target.tv_cd_name = null;
    target.tv_cd_num = null;
    target.tv_cd_policy = null;
    target.rv_cd_list = null;
    target.fb_cd_confirm = null;
  }
}
