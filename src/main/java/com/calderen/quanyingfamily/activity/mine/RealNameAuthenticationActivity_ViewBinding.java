/*
 * Assigns the activity's view fields from its layout and later clears them. The one-argument
 * constructor searches the window's decor view. The two-argument constructor fills each field
 * through Utils.findRequiredViewAsType, which fails if an id is missing or its view has another
 * type. unbind nulls every field and works only once per binding.
 */
package com.calderen.quanyingfamily.activity.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gdswlw.library.view.FilterButton;
import com.calderen.quanyingfamily.R;

public class RealNameAuthenticationActivity_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can clear the fields; becomes null after the first unbind.
   */
  private RealNameAuthenticationActivity target;

  public RealNameAuthenticationActivity_ViewBinding(RealNameAuthenticationActivity target) {
    // Uses the whole window's decor view as the search root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public RealNameAuthenticationActivity_ViewBinding(RealNameAuthenticationActivity target,
      View source) {
    this.target = target;

    target.tv_project_title = Utils.findRequiredViewAsType(source, R.id.tv_project_title, "field 'tv_project_title'", TextView.class);
    target.ll_not_verification = Utils.findRequiredViewAsType(source, R.id.ll_not_verification, "field 'll_not_verification'", LinearLayout.class);
    target.et_rnv_name = Utils.findRequiredViewAsType(source, R.id.et_rnv_name, "field 'et_rnv_name'", EditText.class);
    target.et_rnv_code = Utils.findRequiredViewAsType(source, R.id.et_rnv_code, "field 'et_rnv_code'", EditText.class);
    target.iv_nrv_positive = Utils.findRequiredViewAsType(source, R.id.iv_nrv_positive, "field 'iv_nrv_positive'", ImageView.class);
    target.iv_nrv_reverse = Utils.findRequiredViewAsType(source, R.id.iv_nrv_reverse, "field 'iv_nrv_reverse'", ImageView.class);
    target.fb_rnv_sub = Utils.findRequiredViewAsType(source, R.id.fb_rnv_sub, "field 'fb_rnv_sub'", FilterButton.class);
    target.ll_verification = Utils.findRequiredViewAsType(source, R.id.ll_verification, "field 'll_verification'", LinearLayout.class);
    target.tv_rnv_real_name = Utils.findRequiredViewAsType(source, R.id.tv_rnv_real_name, "field 'tv_rnv_real_name'", TextView.class);
    target.tv_rnv_card_num = Utils.findRequiredViewAsType(source, R.id.tv_rnv_card_num, "field 'tv_rnv_card_num'", TextView.class);
  }

  @Override
  public void unbind() {
    RealNameAuthenticationActivity target = this.target;
    // A second call throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so this binding no longer refers to the activity.
    this.target = null;

    target.tv_project_title = null;
    target.ll_not_verification = null;
    target.et_rnv_name = null;
    target.et_rnv_code = null;
    target.iv_nrv_positive = null;
    target.iv_nrv_reverse = null;
    target.fb_rnv_sub = null;
    target.ll_verification = null;
    target.tv_rnv_real_name = null;
    target.tv_rnv_card_num = null;
  }
}
