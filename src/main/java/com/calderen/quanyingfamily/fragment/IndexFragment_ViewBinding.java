/*
 * Connects IndexFragment's ten view fields to views found by id under a given root view, and later
 * detaches them. The constructor uses findRequiredViewAsType for each id, which fails with a
 * message naming the field when a view is absent or of the wrong type; unbind nulls the same
 * fields.
 */
package com.calderen.quanyingfamily.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calderen.quanyingfamily.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

public class IndexFragment_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind runs; its null state marks that bindings are already cleared.
   */
  private IndexFragment target;

  public IndexFragment_ViewBinding(IndexFragment target, View source) {
    this.target = target;

    target.tv_index_nickname = Utils.findRequiredViewAsType(source, R.id.tv_index_nickname, "field 'tv_index_nickname'", TextView.class);
    target.tv_index_trade_amount = Utils.findRequiredViewAsType(source, R.id.tv_index_trade_amount, "field 'tv_index_trade_amount'", TextView.class);
    target.tv_index_commission = Utils.findRequiredViewAsType(source, R.id.tv_index_commission, "field 'tv_index_commission'", TextView.class);
    target.tv_index_bonus = Utils.findRequiredViewAsType(source, R.id.tv_index_bonus, "field 'tv_index_bonus'", TextView.class);
    target.rv_index_button = Utils.findRequiredViewAsType(source, R.id.rv_index_button, "field 'rv_index_button'", RecyclerView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.ll_index_message = Utils.findRequiredViewAsType(source, R.id.ll_index_message, "field 'll_index_message'", LinearLayout.class);
    target.tv_index_notice_title = Utils.findRequiredViewAsType(source, R.id.tv_index_notice_title, "field 'tv_index_notice_title'", TextView.class);
    target.tv_index_notice_title2 = Utils.findRequiredViewAsType(source, R.id.tv_index_notice_title2, "field 'tv_index_notice_title2'", TextView.class);
    target.srl_index_refresh = Utils.findRequiredViewAsType(source, R.id.srl_index_refresh, "field 'srl_index_refresh'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    IndexFragment target = this.target;
    // A second unbind call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the fragment's view fields are null, so later access through them sees null.
    target.tv_index_nickname = null;
    target.tv_index_trade_amount = null;
    target.tv_index_commission = null;
    target.tv_index_bonus = null;
    target.rv_index_button = null;
    target.banner = null;
    target.ll_index_message = null;
    target.tv_index_notice_title = null;
    target.tv_index_notice_title2 = null;
    target.srl_index_refresh = null;
  }
}
