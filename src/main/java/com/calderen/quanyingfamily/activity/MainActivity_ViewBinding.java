/*
 * Binds MainActivity's pager and tab layout by finding their ids under a root view, the window
 * decor view by default, and casting them, failing when either is missing or of the wrong type.
 * unbind nulls both fields and throws if called a second time.
 */
package com.calderen.quanyingfamily.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.calderen.quanyingfamily.R;
import com.calderen.quanyingfamily.view.NoScrollViewPager;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.main_viewpager = Utils.findRequiredViewAsType(source, R.id.main_viewpager, "field 'main_viewpager'", NoScrollViewPager.class);
    target.main_tabLayout = Utils.findRequiredViewAsType(source, R.id.main_tabLayout, "field 'main_tabLayout'", TabLayout.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.main_viewpager = null;
    target.main_tabLayout = null;
  }
}
