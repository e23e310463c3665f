/*
 * Connects the rank-list screen's fields to views in a layout and clears them again. The
 * constructor looks up each of eleven views by resource id under a root view, casts it and assigns
 * it to the matching field of the activity. unbind later nulls every one of those fields and
 * forgets the activity, so it may be called only once per binding.
 */
package com.calderen.quanyingfamily.activity.index;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.gdswlw.library.view.CircleImageView;
import com.gdswlw.library.view.FilterButton;
import com.calderen.quanyingfamily.R;

public class RankListActivity_ViewBinding implements Unbinder {
  private RankListActivity target;

  public RankListActivity_ViewBinding(RankListActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public RankListActivity_ViewBinding(RankListActivity target, View source) {
    this.target = target;

    // Each lookup throws with the quoted field name in its message if the id is absent under
    // source or the view has another type. A layout change that drops or retypes one of these
    // views therefore breaks the screen when it is bound, not later.
    target.item_rank_civ_avatar = Utils.findRequiredViewAsType(source, R.id.item_rank_civ_avatar, "field 'item_rank_civ_avatar'", CircleImageView.class);
    target.item_rl_tv_rank = Utils.findRequiredViewAsType(source, R.id.item_rl_tv_rank, "field 'item_rl_tv_rank'", TextView.class);
    target.item_rank_tv_name = Utils.findRequiredViewAsType(source, R.id.item_rank_tv_name, "field 'item_rank_tv_name'", TextView.class);
    target.rb_rank_transaction_ranking = Utils.findRequiredViewAsType(source, R.id.rb_rank_transaction_ranking, "field 'rb_rank_transaction_ranking'", RadioButton.class);
    target.rb_rank_activation_ranking = Utils.findRequiredViewAsType(source, R.id.rb_rank_activation_ranking, "field 'rb_rank_activation_ranking'", RadioButton.class);
    target.item_mrm_iv_num = Utils.findRequiredViewAsType(source, R.id.item_mrm_iv_num, "field 'item_mrm_iv_num'", TextView.class);
    target.rv_rank_list = Utils.findRequiredViewAsType(source, R.id.rv_rank_list, "field 'rv_rank_list'", RecyclerView.class);
    target.ctl_rank_title = Utils.findRequiredViewAsType(source, R.id.ctl_rank_title, "field 'ctl_rank_title'", CommonTabLayout.class);
    target.rg_rank_rg = Utils.findRequiredViewAsType(source, R.id.rg_rank_rg, "field 'rg_rank_rg'", RadioGroup.class);
    target.load_fail_ll = Utils.findRequiredViewAsType(source, R.id.load_fail_ll, "field 'load_fail_ll'", LinearLayout.class);
    target.load_fail_btn = Utils.findRequiredViewAsType(source, R.id.load_fail_btn, "field 'load_fail_btn'", FilterButton.class);
  }

  @Override
  public void unbind() {
    RankListActivity target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.item_rank_civ_avatar = null;
    target.item_rl_tv_rank = null;
    target.item_rank_tv_name = null;
    target.rb_rank_transaction_ranking = null;
    target.rb_rank_activation_ranking = null;
    target.item_mrm_iv_num = null;
    target.rv_rank_list = null;
    target.ctl_rank_title = null;
    target.rg_rank_rg = null;
    target.load_fail_ll = null;
    target.load_fail_btn = null;
  }
}
