/*
 * Binds the view fields of SetReservePriceActivity to views in its layout, and later releases
 * them, by implementing ButterKnife's Unbinder. The two-argument constructor looks up each view by
 * resource id under a root view and assigns it to the matching activity field. The one-argument
 * constructor uses the activity window's decor view as that root. unbind() drops the stored
 * activity and then sets every bound field back to null, so it may run only once per binding. Most
 * rate, count and deposit entries bind a minimum TextView, an input EditText and a maximum
 * TextView. The other bonus entries bind only a maximum TextView and an input, and LinearLayout
 * sections group them.
 */
package com.calderen.quanyingfamily.activity.team;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gdswlw.library.view.FilterButton;
import com.calderen.quanyingfamily.R;

/**
 * Holds the activity from construction until unbind() and performs all view lookups eagerly in the
 * constructor, so a created binding is always fully populated.
 */
public class SetReservePriceActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bindings are live; null marks them as cleared, which unbind() checks to reject
   * a second call.
   */
  private SetReservePriceActivity target;

  /**
   * Uses the window's decor view as the search root, so the activity's content layout must already
   * be set before this runs; otherwise the required lookups fail and throw instead of leaving
   * fields null.
   */
  public SetReservePriceActivity_ViewBinding(SetReservePriceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Searches the subtree of source for each id. A missing view or one of the wrong class makes
   * findRequiredViewAsType throw, and the quoted description names the failing field in the error.
   * The lookups share no state, so their order does not matter, but the field names must match the
   * activity's declarations exactly.
   */
  public SetReservePriceActivity_ViewBinding(SetReservePriceActivity target, View source) {
    this.target = target;

    target.tvProjectTitle = Utils.findRequiredViewAsType(source, R.id.tv_project_title, "field 'tvProjectTitle'", TextView.class);
    // The only list view in the binding; it is bound as a RecyclerView, so the layout element with
    // this id must be a RecyclerView or a subclass.
    target.rvIcpPolicy = Utils.findRequiredViewAsType(source, R.id.rv_icp_policy, "field 'rvIcpPolicy'", RecyclerView.class);
    // First of three triples (card, saoma, shanfu) for rates: a minimum label, the editable value,
    // and a maximum label, bound in layout order.
    target.tvIcpMinCardRate = Utils.findRequiredViewAsType(source, R.id.tv_icp_min_card_rate, "field 'tvIcpMinCardRate'", TextView.class);
    target.etIcpCardRateInput = Utils.findRequiredViewAsType(source, R.id.et_icp_card_rate_input, "field 'etIcpCardRateInput'", EditText.class);
    target.tvIcpMaxCardRate = Utils.findRequiredViewAsType(source, R.id.tv_icp_max_card_rate, "field 'tvIcpMaxCardRate'", TextView.class);
    target.tvIcpMinSaomaRate = Utils.findRequiredViewAsType(source, R.id.tv_icp_min_saoma_rate, "field 'tvIcpMinSaomaRate'", TextView.class);
    target.etIcpSaomaRateInput = Utils.findRequiredViewAsType(source, R.id.et_icp_saoma_rate_input, "field 'etIcpSaomaRateInput'", EditText.class);
    target.tvIcpMaxSaomaRate = Utils.findRequiredViewAsType(source, R.id.tv_icp_max_saoma_rate, "field 'tvIcpMaxSaomaRate'", TextView.class);
    target.tvIcpMinShanfuRate = Utils.findRequiredViewAsType(source, R.id.tv_icp_min_shanfu_rate, "field 'tvIcpMinShanfuRate'", TextView.class);
    target.etIcpShanfuRateInput = Utils.findRequiredViewAsType(source, R.id.et_icp_shanfu_rate_input, "field 'etIcpShanfuRateInput'", EditText.class);
    target.tvIcpMaxShanfuRate = Utils.findRequiredViewAsType(source, R.id.tv_icp_max_shanfu_rate, "field 'tvIcpMaxShanfuRate'", TextView.class);
    // The same three rate triples are repeated for the Vip variants, with their own ids, so each
    // Vip field is independent of its non-Vip counterpart.
    target.tvIcpVipMinCardRate = Utils.findRequiredViewAsType(source, R.id.tv_icp_vip_min_card_rate, "field 'tvIcpVipMinCardRate'", TextView.class);
    target.etIcpVipCardRateInput = Utils.findRequiredViewAsType(source, R.id.et_icp_vip_card_rate_input, "field 'etIcpVipCardRateInput'", EditText.class);
    target.tvIcpVipMaxCardRate = Utils.findRequiredViewAsType(source, R.id.tv_icp_vip_max_card_rate, "field 'tvIcpVipMaxCardRate'", TextView.class);
    target.tvIcpVipMinSaomaRate = Utils.findRequiredViewAsType(source, R.id.tv_icp_vip_min_saoma_rate, "field 'tvIcpVipMinSaomaRate'", TextView.class);
    target.etIcpVipSaomaRateInput = Utils.findRequiredViewAsType(source, R.id.et_icp_vip_saoma_rate_input, "field 'etIcpVipSaomaRateInput'", EditText.class);
    target.tvIcpVipMaxSaomaRate = Utils.findRequiredViewAsType(source, R.id.tv_icp_vip_max_saoma_rate, "field 'tvIcpVipMaxSaomaRate'", TextView.class);
    target.tvIcpVipMinShanfuRate = Utils.findRequiredViewAsType(source, R.id.tv_icp_vip_min_shanfu_rate, "field 'tvIcpVipMinShanfuRate'", TextView.class);
    target.etIcpVipShanfuRateInput = Utils.findRequiredViewAsType(source, R.id.et_icp_vip_shanfu_rate_input, "field 'etIcpVipShanfuRateInput'", EditText.class);
    target.tvIcpVipMaxShanfuRate = Utils.findRequiredViewAsType(source, R.id.tv_icp_vip_max_shanfu_rate, "field 'tvIcpVipMaxShanfuRate'", TextView.class);
    // Count triples follow the rate triples in the same min, input, max pattern, first without and
    // then with the Vip prefix, giving twelve count fields in all.
    target.tvIcpMinCardCount = Utils.findRequiredViewAsType(source, R.id.tv_icp_min_card_count, "field 'tvIcpMinCardCount'", TextView.class);
    target.etIcpCardCountInput = Utils.findRequiredViewAsType(source, R.id.et_icp_card_count_input, "field 'etIcpCardCountInput'", EditText.class);
    target.tvIcpMaxCardCount = Utils.findRequiredViewAsType(source, R.id.tv_icp_max_card_count, "field 'tvIcpMaxCardCount'", TextView.class);
    target.tvIcpMinSaomaCount = Utils.findRequiredViewAsType(source, R.id.tv_icp_min_saoma_count, "field 'tvIcpMinSaomaCount'", TextView.class);
    target.etIcpSaomaCountInput = Utils.findRequiredViewAsType(source, R.id.et_icp_saoma_count_input, "field 'etIcpSaomaCountInput'", EditText.class);
    target.tvIcpMaxSaomaCount = Utils.findRequiredViewAsType(source, R.id.tv_icp_max_saoma_count, "field 'tvIcpMaxSaomaCount'", TextView.class);
    target.tvIcpMinShanfuCount = Utils.findRequiredViewAsType(source, R.id.tv_icp_min_shanfu_count, "field 'tvIcpMinShanfuCount'", TextView.class);
    target.etIcpShanfuCountInput = Utils.findRequiredViewAsType(source, R.id.et_icp_shanfu_count_input, "field 'etIcpShanfuCountInput'", EditText.class);
    target.tvIcpMaxShanfuCount = Utils.findRequiredViewAsType(source, R.id.tv_icp_max_shanfu_count, "field 'tvIcpMaxShanfuCount'", TextView.class);
    target.tvIcpVipMinCardCount = Utils.findRequiredViewAsType(source, R.id.tv_icp_vip_min_card_count, "field 'tvIcpVipMinCardCount'", TextView.class);
    target.etIcpVipCardCountInput = Utils.findRequiredViewAsType(source, R.id.et_icp_vip_card_count_input, "field 'etIcpVipCardCountInput'", EditText.class);
    target.tvIcpVipMaxCardCount = Utils.findRequiredViewAsType(source, R.id.tv_icp_vip_max_card_count, "field 'tvIcpVipMaxCardCount'", TextView.class);
    target.tvIcpVipMinSaomaCount = Utils.findRequiredViewAsType(source, R.id.tv_icp_vip_min_saoma_count, "field 'tvIcpVipMinSaomaCount'", TextView.class);
    target.etIcpVipSaomaCountInput = Utils.findRequiredViewAsType(source, R.id.et_icp_vip_saoma_count_input, "field 'etIcpVipSaomaCountInput'", EditText.class);
    target.tvIcpVipMaxSaomaCount = Utils.findRequiredViewAsType(source, R.id.tv_icp_vip_max_saoma_count, "field 'tvIcpVipMaxSaomaCount'", TextView.class);
    target.tvIcpVipMinShanfuCount = Utils.findRequiredViewAsType(source, R.id.tv_icp_vip_min_shanfu_count, "field 'tvIcpVipMinShanfuCount'", TextView.class);
    target.etIcpVipShanfuCountInput = Utils.findRequiredViewAsType(source, R.id.et_icp_vip_shanfu_count_input, "field 'etIcpVipShanfuCountInput'", EditText.class);
    target.tvIcpVipMaxShanfuCount = Utils.findRequiredViewAsType(source, R.id.tv_icp_vip_max_shanfu_count, "field 'tvIcpVipMaxShanfuCount'", TextView.class);
    // Section containers are bound with the LinearLayout type, so the views at these ids must be
    // LinearLayouts or subclasses, or the cast inside the lookup fails.
    target.llIcpCommission = Utils.findRequiredViewAsType(source, R.id.ll_icp_commission, "field 'llIcpCommission'", LinearLayout.class);
    // Unlike the rates and counts, this bonus binds no minimum label, only a maximum TextView and
    // the input EditText.
    target.tvIcpMaxActBonus = Utils.findRequiredViewAsType(source, R.id.tv_icp_max_act_bonus, "field 'tvIcpMaxActBonus'", TextView.class);
    target.etIcpActBonusInput = Utils.findRequiredViewAsType(source, R.id.et_icp_act_bonus_input, "field 'etIcpActBonusInput'", EditText.class);
    target.llIcpActBonus = Utils.findRequiredViewAsType(source, R.id.ll_icp_act_bonus, "field 'llIcpActBonus'", LinearLayout.class);
    // First-order and every-order bonuses each bind a maximum label and an input; both sit before
    // the promotion-bonus container that is bound after them.
    target.tvIcpMaxFirstOrderBonus = Utils.findRequiredViewAsType(source, R.id.tv_icp_max_first_order_bonus, "field 'tvIcpMaxFirstOrderBonus'", TextView.class);
    target.etIcpFirstOrderBonusInput = Utils.findRequiredViewAsType(source, R.id.et_icp_first_order_bonus_input, "field 'etIcpFirstOrderBonusInput'", EditText.class);
    target.tvIcpMaxEveryOrderBonus = Utils.findRequiredViewAsType(source, R.id.tv_icp_max_every_order_bonus, "field 'tvIcpMaxEveryOrderBonus'", TextView.class);
    target.etIcpEveryOrderBonusInput = Utils.findRequiredViewAsType(source, R.id.et_icp_every_order_bonus_input, "field 'etIcpEveryOrderBonusInput'", EditText.class);
    target.llIcpPromotionBonus = Utils.findRequiredViewAsType(source, R.id.ll_icp_promotion_bonus, "field 'llIcpPromotionBonus'", LinearLayout.class);
    // Three standard-bonus levels (first, second, third) each bind a maximum label and an input,
    // followed by their shared container.
    target.tvIcpMaxFirstStandardBonus = Utils.findRequiredViewAsType(source, R.id.tv_icp_max_first_standard_bonus, "field 'tvIcpMaxFirstStandardBonus'", TextView.class);
    target.etIcpFirstStandardBonusInput = Utils.findRequiredViewAsType(source, R.id.et_icp_first_standard_bonus_input, "field 'etIcpFirstStandardBonusInput'", EditText.class);
    target.tvIcpMaxSecondStandardBonus = Utils.findRequiredViewAsType(source, R.id.tv_icp_max_second_standard_bonus, "field 'tvIcpMaxSecondStandardBonus'", TextView.class);
    target.etIcpSecondStandardBonusInput = Utils.findRequiredViewAsType(source, R.id.et_icp_second_standard_bonus_input, "field 'etIcpSecondStandardBonusInput'", EditText.class);
    target.tvIcpMaxThirdStandardBonus = Utils.findRequiredViewAsType(source, R.id.tv_icp_max_third_standard_bonus, "field 'tvIcpMaxThirdStandardBonus'", TextView.class);
    target.etIcpThirdStandardBonusInput = Utils.findRequiredViewAsType(source, R.id.et_icp_third_standard_bonus_input, "field 'etIcpThirdStandardBonusInput'", EditText.class);
    target.llIcpStandardBonus = Utils.findRequiredViewAsType(source, R.id.ll_icp_standard_bonus, "field 'llIcpStandardBonus'", LinearLayout.class);
    // The field names from here on use snake_case and are bound exactly as they stand; the
    // FilterButton type comes from an external view library.
    target.fb_icp_preservation = Utils.findRequiredViewAsType(source, R.id.fb_icp_preservation, "field 'fb_icp_preservation'", FilterButton.class);
    // Each deposit group binds its container first and then a min, input, max triple, so these
    // bonuses carry a minimum label that the other bonus fields lack.
    target.ll_icp_deposit_119_bonus = Utils.findRequiredViewAsType(source, R.id.ll_icp_deposit_119_bonus, "field 'll_icp_deposit_119_bonus'", LinearLayout.class);
    target.tv_icp_min_deposit_119_bonus = Utils.findRequiredViewAsType(source, R.id.tv_icp_min_deposit_119_bonus, "field 'tv_icp_min_deposit_119_bonus'", TextView.class);
    target.et_icp_deposit_119_bonus_input = Utils.findRequiredViewAsType(source, R.id.et_icp_deposit_119_bonus_input, "field 'et_icp_deposit_119_bonus_input'", EditText.class);
    target.tv_icp_max_deposit_119_bonus = Utils.findRequiredViewAsType(source, R.id.tv_icp_max_deposit_119_bonus, "field 'tv_icp_max_deposit_119_bonus'", TextView.class);
    // The 199 group mirrors the 119 group field for field, with its own ids.
    target.ll_icp_deposit_199_bonus = Utils.findRequiredViewAsType(source, R.id.ll_icp_deposit_199_bonus, "field 'll_icp_deposit_199_bonus'", LinearLayout.class);
    target.tv_icp_min_deposit_199_bonus = Utils.findRequiredViewAsType(source, R.id.tv_icp_min_deposit_199_bonus, "field 'tv_icp_min_deposit_199_bonus'", TextView.class);
    target.et_icp_deposit_199_bonus_input = Utils.findRequiredViewAsType(source, R.id.et_icp_deposit_199_bonus_input, "field 'et_icp_deposit_199_bonus_input'", EditText.class);
    target.tv_icp_max_deposit_199_bonus = Utils.findRequiredViewAsType(source, R.id.tv_icp_max_deposit_199_bonus, "field 'tv_icp_max_deposit_199_bonus'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copies the field into a local so the member can be cleared first while the activity's fields
    // are still reachable for nulling below.
    SetReservePriceActivity target = this.target;
    // A second unbind() call finds the member already null and fails here, so callers must pair
    // each binding with exactly one unbind().
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before nulling the views means the binding no longer holds the
    // activity even if a later step were interrupted.
    this.target = null;

    // Nulling the activity's fields releases its references to the layout's views so they can be
    // collected. The views themselves are not modified or detached here.
    target.tvProjectTitle = null;
    target.rvIcpPolicy = null;
    target.tvIcpMinCardRate = null;
    target.etIcpCardRateInput = null;
    target.tvIcpMaxCardRate = null;
    target.tvIcpMinSaomaRate = null;
    target.etIcpSaomaRateInput = null;
    target.tvIcpMaxSaomaRate = null;
    target.tvIcpMinShanfuRate = null;
    target.etIcpShanfuRateInput = null;
    target.tvIcpMaxShanfuRate = null;
    target.tvIcpVipMinCardRate = null;
    target.etIcpVipCardRateInput = null;
    target.tvIcpVipMaxCardRate = null;
    target.tvIcpVipMinSaomaRate = null;
    target.etIcpVipSaomaRateInput = null;
    target.tvIcpVipMaxSaomaRate = null;
    target.tvIcpVipMinShanfuRate = null;
    target.etIcpVipShanfuRateInput = null;
    target.tvIcpVipMaxShanfuRate = null;
    target.tvIcpMinCardCount = null;
    target.etIcpCardCountInput = null;
    target.tvIcpMaxCardCount = null;
    target.tvIcpMinSaomaCount = null;
    target.etIcpSaomaCountInput = null;
    target.tvIcpMaxSaomaCount = null;
    target.tvIcpMinShanfuCount = null;
    target.etIcpShanfuCountInput = null;
    target.tvIcpMaxShanfuCount = null;
    target.tvIcpVipMinCardCount = null;
    target.etIcpVipCardCountInput = null;
    target.tvIcpVipMaxCardCount = null;
    target.tvIcpVipMinSaomaCount = null;
    target.etIcpVipSaomaCountInput = null;
    target.tvIcpVipMaxSaomaCount = null;
    target.tvIcpVipMinShanfuCount = null;
    target.etIcpVipShanfuCountInput = null;
    target.tvIcpVipMaxShanfuCount = null;
    // The containers are cleared in the same order they were bound, so each bound field in the
    // constructor has one matching null assignment here.
    target.llIcpCommission = null;
    target.tvIcpMaxActBonus = null;
    target.etIcpActBonusInput = null;
    target.llIcpActBonus = null;
    target.tvIcpMaxFirstOrderBonus = null;
    target.etIcpFirstOrderBonusInput = null;
    target.tvIcpMaxEveryOrderBonus = null;
    target.etIcpEveryOrderBonusInput = null;
    target.llIcpPromotionBonus = null;
    target.tvIcpMaxFirstStandardBonus = null;
    target.etIcpFirstStandardBonusInput = null;
    target.tvIcpMaxSecondStandardBonus = null;
    target.etIcpSecondStandardBonusInput = null;
    target.tvIcpMaxThirdStandardBonus = null;
    target.etIcpThirdStandardBonusInput = null;
    target.llIcpStandardBonus = null;
    // Any field added to the constructor's lookups must also get a null assignment in this method,
    // or the activity keeps a reference to that view after unbinding.
    target.fb_icp_preservation = null;
    target.ll_icp_deposit_119_bonus = null;
    target.tv_icp_min_deposit_119_bonus = null;
    target.et_icp_deposit_119_bonus_input = null;
    target.tv_icp_max_deposit_119_bonus = null;
    target.ll_icp_deposit_199_bonus = null;
    target.tv_icp_min_deposit_199_bonus = null;
    target.et_icp_deposit_199_bonus_input = null;
    // This is the last field bound in the constructor; after this line no bound field of the
    // activity still points at a view.
    target.tv_icp_max_deposit_199_bonus = null;
  }
}
