/*
 * Connects MineFragment's 21 annotated view fields to a view hierarchy. The constructor looks up
 * each id in the given root view and stores the typed view in the matching fragment field.
 * unbind() later sets those same fields back to null, and it may run only once per binding.
 */
package com.calderen.quanyingfamily.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gdswlw.library.view.CircleImageView;
import com.calderen.quanyingfamily.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Holds its target only between construction and unbind(); a null target marks the bindings as
 * already cleared.
 */
public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  /**
   * Each lookup throws when the id is absent from source or the view is not of the stated class,
   * and the quoted field name appears in that error, so a layout change that drops or retypes a
   * view fails here instead of at first use.
   */
  public MineFragment_ViewBinding(MineFragment target, View source) {
    this.target = target;

    target.civ_mine_head = Utils.findRequiredViewAsType(source, R.id.civ_mine_head, "field 'civ_mine_head'", CircleImageView.class);
    target.tv_mine_username = Utils.findRequiredViewAsType(source, R.id.tv_mine_username, "field 'tv_mine_username'", TextView.class);
    target.tv_mine_level = Utils.findRequiredViewAsType(source, R.id.tv_mine_level, "field 'tv_mine_level'", TextView.class);
    target.tv_mine_phone = Utils.findRequiredViewAsType(source, R.id.tv_mine_phone, "field 'tv_mine_phone'", TextView.class);
    target.tv_mine_balance = Utils.findRequiredViewAsType(source, R.id.tv_mine_balance, "field 'tv_mine_balance'", TextView.class);
    target.tv_mine_service_amount = Utils.findRequiredViewAsType(source, R.id.tv_mine_service_amount, "field 'tv_mine_service_amount'", TextView.class);
    target.tv_mine_order_management = Utils.findRequiredViewAsType(source, R.id.tv_mine_order_management, "field 'tv_mine_order_management'", TextView.class);
    target.tv_mine_settlement_management = Utils.findRequiredViewAsType(source, R.id.tv_mine_settlement_management, "field 'tv_mine_settlement_management'", TextView.class);
    target.tv_mine_realName = Utils.findRequiredViewAsType(source, R.id.tv_mine_realName, "field 'tv_mine_realName'", TextView.class);
    target.tv_mine_authorization_certificate = Utils.findRequiredViewAsType(source, R.id.tv_mine_authorization_certificate, "field 'tv_mine_authorization_certificate'", TextView.class);
    target.tv_mine_my_settlement = Utils.findRequiredViewAsType(source, R.id.tv_mine_my_settlement, "field 'tv_mine_my_settlement'", TextView.class);
    target.tv_mine_average_details = Utils.findRequiredViewAsType(source, R.id.tv_mine_average_details, "field 'tv_mine_average_details'", TextView.class);
    target.tv_mine_my_superior = Utils.findRequiredViewAsType(source, R.id.tv_mine_my_superior, "field 'tv_mine_my_superior'", TextView.class);
    target.tv_mine_customer_service = Utils.findRequiredViewAsType(source, R.id.tv_mine_customer_service, "field 'tv_mine_customer_service'", TextView.class);
    target.tv_mine_about_us = Utils.findRequiredViewAsType(source, R.id.tv_mine_about_us, "field 'tv_mine_about_us'", TextView.class);
    target.iv_mine_message = Utils.findRequiredViewAsType(source, R.id.iv_mine_message, "field 'iv_mine_message'", ImageView.class);
    target.iv_mine_set = Utils.findRequiredViewAsType(source, R.id.iv_mine_set, "field 'iv_mine_set'", ImageView.class);
    target.tv_mine_address = Utils.findRequiredViewAsType(source, R.id.tv_mine_address, "field 'tv_mine_address'", TextView.class);
    target.ll_mine_wallet = Utils.findRequiredViewAsType(source, R.id.ll_mine_wallet, "field 'll_mine_wallet'", LinearLayout.class);
    target.ll_mine_service = Utils.findRequiredViewAsType(source, R.id.ll_mine_service, "field 'll_mine_service'", LinearLayout.class);
    target.srl_mine_refresh = Utils.findRequiredViewAsType(source, R.id.srl_mine_refresh, "field 'srl_mine_refresh'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    // Reads the target into a local before clearing the field, so the nulling below still reaches
    // the fragment.
    MineFragment target = this.target;
    // A second unbind() on the same binding fails here with IllegalStateException instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first means any later unbind() call hits the check above.
    this.target = null;

    // Nulls every view field the constructor assigned, so the fragment no longer holds the views;
    // code that touches these fields after this point gets null.
    target.civ_mine_head = null;
    target.tv_mine_username = null;
    target.tv_mine_level = null;
    target.tv_mine_phone = null;
    target.tv_mine_balance = null;
    target.tv_mine_service_amount = null;
    target.tv_mine_order_management = null;
    target.tv_mine_settlement_management = null;
    target.tv_mine_realName = null;
    target.tv_mine_authorization_certificate = null;
    target.tv_mine_my_settlement = null;
    target.tv_mine_average_details = null;
    target.tv_mine_my_superior = null;
    target.tv_mine_customer_service = null;
    target.tv_mine_about_us = null;
    target.iv_mine_message = null;
    target.iv_mine_set = null;
    target.tv_mine_address = null;
    target.ll_mine_wallet = null;
    target.ll_mine_service = null;
    target.srl_mine_refresh = null;
  }
}
