/*
 * Binds the one title TextView of an ErrorCodeActivity to its field and clears it again on unbind;
 * the one-argument constructor searches the window's decor view.
 */
package com.calderen.quanyingfamily.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calderen.quanyingfamily.R;

public class ErrorCodeActivity_ViewBinding implements Unbinder {
  private ErrorCodeActivity target;

  @UiThread
  public ErrorCodeActivity_ViewBinding(ErrorCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ErrorCodeActivity_ViewBinding(ErrorCodeActivity target, View source) {
    this.target = target;

    // Throws if the layout has no tv_project_title or that view is not a TextView, so the field is
    // set whenever construction returns.
    target.tv_project_title = Utils.findRequiredViewAsType(source, R.id.tv_project_title, "field 'tv_project_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ErrorCodeActivity target = this.target;
    // A second unbind throws, because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_project_title = null;
  }
}
