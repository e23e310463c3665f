/*
 * Connects the seven view fields of the subordinate-selection screen to views found by id under a
 * root view, and nulls them all again on unbind. A lookup that finds no view, or a view of the
 * wrong type, throws during binding with the quoted field name in its message.
 */
package com.calderen.quanyingfamily.activity.index;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gdswlw.library.view.FilterButton;
import com.calderen.quanyingfamily.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SelectMakerActivity_ViewBinding implements Unbinder {
  private SelectMakerActivity target;

  public SelectMakerActivity_ViewBinding(SelectMakerActivity target) {
    // Searches from the window's decor view, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  public SelectMakerActivity_ViewBinding(SelectMakerActivity target, View source) {
    this.target = target;

    target.tv_project_title = Utils.findRequiredViewAsType(source, R.id.tv_project_title, "field 'tv_project_title'", TextView.class);
    target.et_sm_input = Utils.findRequiredViewAsType(source, R.id.et_sm_input, "field 'et_sm_input'", EditText.class);
    target.tv_sm_search = Utils.findRequiredViewAsType(source, R.id.tv_sm_search, "field 'tv_sm_search'", TextView.class);
    target.tv_sm_total_maker = Utils.findRequiredViewAsType(source, R.id.tv_sm_total_maker, "field 'tv_sm_total_maker'", TextView.class);
    target.srl_sm_list = Utils.findRequiredViewAsType(source, R.id.srl_sm_list, "field 'srl_sm_list'", SmartRefreshLayout.class);
    target.rv_sm_list = Utils.findRequiredViewAsType(source, R.id.rv_sm_list, "field 'rv_sm_list'", RecyclerView.class);
    target.fb_sm_next = Utils.findRequiredViewAsType(source, R.id.fb_sm_next, "field 'fb_sm_next'", FilterButton.class);
  }

  @Override
  public void unbind() {
    SelectMakerActivity target = this.target;
    // unbind works once; afterwards target is null and a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Forgetting the activity before nulling its fields means this binding no longer holds a
    // reference to it.
    this.target = null;

    target.tv_project_title = null;
    target.et_sm_input = null;
    target.tv_sm_search = null;
    target.tv_sm_total_maker = null;
    target.srl_sm_list = null;
    target.rv_sm_list = null;
    target.fb_sm_next = null;
  }
}
