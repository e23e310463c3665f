/*
 * Binds the views of InvitationCodePromotionActivity's layout into that activity's fields, and
 * clears those fields again when asked, as a ButterKnife Unbinder. One constructor uses the
 * activity's window decor view as the search root; the other accepts any root view and does the
 * real work. That work is a single straight pass of required lookups, each writing one field.
 * unbind() later nulls the same fields and marks the binding as spent, so the binding holds state
 * between the two calls. The call order must be: construct once, use the views, then call unbind
 * at most once.
 */
package com.calderen.quanyingfamily.activity.index;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gdswlw.library.view.FilterButton;
import com.calderen.quanyingfamily.R;

/**
 * Holds the activity only through the target field. The view references themselves live in the
 * activity's fields, which this class fills and later clears.
 */
public class InvitationCodePromotionActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until the first unbind(), which sets it to null. That null is the
     * only record that unbinding has happened, so a second unbind() is detected through it.
     */
    private InvitationCodePromotionActivity target;

    /**
     * Convenience entry for binding an Activity. It searches from getWindow().getDecorView(), so
     * the activity's content view must already be set before this runs, or the required lookups
     * below will not find their ids and will throw.
     */
    public InvitationCodePromotionActivity_ViewBinding(InvitationCodePromotionActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Accepts an explicit root so views can be looked up under any view tree, not only the window.
     * Every lookup is "required": ButterKnife's Utils throws IllegalStateException, with the
     * quoted field description in its message, when an id is missing under source or the view is
     * not of the requested class. Because assignments run one after another, a failure partway
     * leaves the earlier fields already set on target.
     */
    public InvitationCodePromotionActivity_ViewBinding(InvitationCodePromotionActivity target, View source) {
        // Stored before any lookup so unbind() has a target to clear. If a lookup below throws,
        // though, the caller never receives this binding object.
        this.target = target;

        // The title TextView and the policy RecyclerView come first. The activity reads them
        // through the fields tvProjectTitle and rvIcpPolicy.
        target.tvProjectTitle = Utils.findRequiredViewAsType(source, R.id.tv_project_title, "field 'tvProjectTitle'", TextView.class);
        target.rvIcpPolicy = Utils.findRequiredViewAsType(source, R.id.rv_icp_policy, "field 'rvIcpPolicy'", RecyclerView.class);
        // From here the rate section repeats one pattern: a min TextView, an input EditText, then
        // a max TextView, for card, saoma and shanfu in that order. Each field's class must match
        // its layout element, since findRequiredViewAsType casts to the given class.
        target.tvIcpMinCardRate = Utils.findRequiredViewAsType(source, R.id.tv_icp_min_card_rate, "field 'tvIcpMinCardRate'", TextView.class);
        target.etIcpCardRateInput = Utils.findRequiredViewAsType(source, R.id.et_icp_card_rate_input, "field 'etIcpCardRateInput'", EditText.class);
        target.tvIcpMaxCardRate = Utils.findRequiredViewAsType(source, R.id.tv_icp_max_card_rate, "field 'tvIcpMaxCardRate'", TextView.class);
        target.tvIcpMinSaomaRate = Utils.findRequiredViewAsType(source, R.id.tv_icp_min_saoma_rate, "field 'tvIcpMinSaomaRate'", TextView.class);
        target.etIcpSaomaRateInput = Utils.findRequiredViewAsType(source, R.id.et_icp_saoma_rate_input, "field 'etIcpSaomaRateInput'", EditText.class);
        target.tvIcpMaxSaomaRate = Utils.findRequiredViewAsType(source, R.id.tv_icp_max_saoma_rate, "field 'tvIcpMaxSaomaRate'", TextView.class);
        target.tvIcpMinShanfuRate = Utils.findRequiredViewAsType(source, R.id.tv_icp_min_shanfu_rate, "field 'tvIcpMinShanfuRate'", TextView.class);
        target.etIcpShanfuRateInput = Utils.findRequiredViewAsType(source, R.id.et_icp_shanfu_rate_input, "field 'etIcpShanfuRateInput'", EditText.class);
        target.tvIcpMaxShanfuRate = Utils.findRequiredViewAsType(source, R.id.tv_icp_max_shanfu_rate, "field 'tvIcpMaxShanfuRate'", TextView.class);
        // The same min/input/max triplets again, this time for the Vip variants of the card, saoma
        // and shanfu rates. Each one is bound to its own ids, separate from the non-Vip rows
        // above.
        target.tvIcpVipMinCardRate = Utils.findRequiredViewAsType(source, R.id.tv_icp_vip_min_card_rate, "field 'tvIcpVipMinCardRate'", TextView.class);
        target.etIcpVipCardRateInput = Utils.findRequiredViewAsType(source, R.id.et_icp_vip_card_rate_input, "field 'etIcpVipCardRateInput'", EditText.class);
        target.tvIcpVipMaxCardRate = Utils.findRequiredViewAsType(source, R.id.tv_icp_vip_max_card_rate, "field 'tvIcpVipMaxCardRate'", TextView.class);
        target.tvIcpVipMinSaomaRate = Utils.findRequiredViewAsType(source, R.id.tv_icp_vip_min_saoma_rate, "field 'tvIcpVipMinSaomaRate'", TextView.class);
        target.etIcpVipSaomaRateInput = Utils.findRequiredViewAsType(source, R.id.et_icp_vip_saoma_rate_input, "field 'etIcpVipSaomaRateInput'", EditText.class);
        target.tvIcpVipMaxSaomaRate = Utils.findRequiredViewAsType(source, R.id.tv_icp_vip_max_saoma_rate, "field 'tvIcpVipMaxSaomaRate'", TextView.class);
        target.tvIcpVipMinShanfuRate = Utils.findRequiredViewAsType(source, R.id.tv_icp_vip_min_shanfu_rate, "field 'tvIcpVipMinShanfuRate'", TextView.class);
        target.etIcpVipShanfuRateInput = Utils.findRequiredViewAsType(source, R.id.et_icp_vip_shanfu_rate_input, "field 'etIcpVipShanfuRateInput'", EditText.class);
        target.tvIcpVipMaxShanfuRate = Utils.findRequiredViewAsType(source, R.id.tv_icp_vip_max_shanfu_rate, "field 'tvIcpVipMaxShanfuRate'", TextView.class);
        // The count section follows the rate layout exactly: min TextView, input EditText and max
        // TextView for card, saoma and shanfu. Non-Vip counts are bound first, then the Vip
        // counts.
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
        // LinearLayout containers are bound as plain fields as well. This lets the activity handle
        // a whole group, such as showing or hiding it, through a single reference.
        target.llIcpCommission = Utils.findRequiredViewAsType(source, R.id.ll_icp_commission, "field 'llIcpCommission'", LinearLayout.class);
        // Each bonus row has only a max TextView and an input EditText, with no min view. These
        // rows are followed by the LinearLayout that groups them.
        target.tvIcpMaxActBonus = Utils.findRequiredViewAsType(source, R.id.tv_icp_max_act_bonus, "field 'tvIcpMaxActBonus'", TextView.class);
        target.etIcpActBonusInput = Utils.findRequiredViewAsType(source, R.id.et_icp_act_bonus_input, "field 'etIcpActBonusInput'", EditText.class);
        target.llIcpActBonus = Utils.findRequiredViewAsType(source, R.id.ll_icp_act_bonus, "field 'llIcpActBonus'", LinearLayout.class);
        target.tvIcpMaxFirstOrderBonus = Utils.findRequiredViewAsType(source, R.id.tv_icp_max_first_order_bonus, "field 'tvIcpMaxFirstOrderBonus'", TextView.class);
        target.etIcpFirstOrderBonusInput = Utils.findRequiredViewAsType(source, R.id.et_icp_first_order_bonus_input, "field 'etIcpFirstOrderBonusInput'", EditText.class);
        target.tvIcpMaxEveryOrderBonus = Utils.findRequiredViewAsType(source, R.id.tv_icp_max_every_order_bonus, "field 'tvIcpMaxEveryOrderBonus'", TextView.class);
        target.etIcpEveryOrderBonusInput = Utils.findRequiredViewAsType(source, R.id.et_icp_every_order_bonus_input, "field 'etIcpEveryOrderBonusInput'", EditText.class);
        target.llIcpPromotionBonus = Utils.findRequiredViewAsType(source, R.id.ll_icp_promotion_bonus, "field 'llIcpPromotionBonus'", LinearLayout.class);
        // First, second and third standard bonus rows, each a max TextView plus an input EditText.
        // They are wrapped by llIcpStandardBonus, which is bound after them.
        target.tvIcpMaxFirstStandardBonus = Utils.findRequiredViewAsType(source, R.id.tv_icp_max_first_standard_bonus, "field 'tvIcpMaxFirstStandardBonus'", TextView.class);
        target.etIcpFirstStandardBonusInput = Utils.findRequiredViewAsType(source, R.id.et_icp_first_standard_bonus_input, "field 'etIcpFirstStandardBonusInput'", EditText.class);
        target.tvIcpMaxSecondStandardBonus = Utils.findRequiredViewAsType(source, R.id.tv_icp_max_second_standard_bonus, "field 'tvIcpMaxSecondStandardBonus'", TextView.class);
        target.etIcpSecondStandardBonusInput = Utils.findRequiredViewAsType(source, R.id.et_icp_second_standard_bonus_input, "field 'etIcpSecondStandardBonusInput'", EditText.class);
        target.tvIcpMaxThirdStandardBonus = Utils.findRequiredViewAsType(source, R.id.tv_icp_max_third_standard_bonus, "field 'tvIcpMaxThirdStandardBonus'", TextView.class);
        target.etIcpThirdStandardBonusInput = Utils.findRequiredViewAsType(source, R.id.et_icp_third_standard_bonus_input, "field 'etIcpThirdStandardBonusInput'", EditText.class);
        target.llIcpStandardBonus = Utils.findRequiredViewAsType(source, R.id.ll_icp_standard_bonus, "field 'llIcpStandardBonus'", LinearLayout.class);
        // The remaining fields keep their underscore-style names exactly as the activity declares
        // them. The quoted description strings must match those names, since they appear in the
        // lookup failure message.
        target.fb_icp_preservation = Utils.findRequiredViewAsType(source, R.id.fb_icp_preservation, "field 'fb_icp_preservation'", FilterButton.class);
        target.iv_icp_code_img = Utils.findRequiredViewAsType(source, R.id.iv_icp_code_img, "field 'iv_icp_code_img'", ImageView.class);
        target.tv_icp_invite_code = Utils.findRequiredViewAsType(source, R.id.tv_icp_invite_code, "field 'tv_icp_invite_code'", TextView.class);
        // fb_ico_gs is bound to the id fb_ico_gs. If the id or the field is renamed in one place,
        // it must be renamed in the other.
        target.fb_ico_gs = Utils.findRequiredViewAsType(source, R.id.fb_ico_gs, "field 'fb_ico_gs'", FilterButton.class);
        // The deposit bonus groups repeat the container, max TextView and input EditText pattern,
        // once for each numbered id.
        target.ll_icp_deposit_199_bonus = Utils.findRequiredViewAsType(source, R.id.ll_icp_deposit_199_bonus, "field 'll_icp_deposit_199_bonus'", LinearLayout.class);
        target.tv_icp_max_deposit_199_bonus = Utils.findRequiredViewAsType(source, R.id.tv_icp_max_deposit_199_bonus, "field 'tv_icp_max_deposit_199_bonus'", TextView.class);
        target.et_icp_deposit_199_bonus_input = Utils.findRequiredViewAsType(source, R.id.et_icp_deposit_199_bonus_input, "field 'et_icp_deposit_199_bonus_input'", EditText.class);
        target.ll_icp_deposit_119_bonus = Utils.findRequiredViewAsType(source, R.id.ll_icp_deposit_119_bonus, "field 'll_icp_deposit_119_bonus'", LinearLayout.class);
        target.tv_icp_max_deposit_119_bonus = Utils.findRequiredViewAsType(source, R.id.tv_icp_max_deposit_119_bonus, "field 'tv_icp_max_deposit_119_bonus'", TextView.class);
        target.et_icp_deposit_119_bonus_input = Utils.findRequiredViewAsType(source, R.id.et_icp_deposit_119_bonus_input, "field 'et_icp_deposit_119_bonus_input'", EditText.class);
    }

    /**
     * Releases the activity's view references. Any code that touches these fields after this call
     * sees null.
     */
    @Override
    public void unbind() {
        // Copied to a local so the field can be cleared right away while the fields are still
        // nulled through the local reference.
        InvitationCodePromotionActivity target = this.target;
        // A second call, or a call after target was already cleared, fails loudly here instead of
        // silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the field nulling, so even if the nulling were interrupted, this binding
        // counts as spent and will reject any further unbind() call.
        this.target = null;

        // Nulls the same fields the constructor assigned, in the same order. When a view field is
        // added to or removed from the constructor, the matching line here must change too, or the
        // activity keeps a stale reference or misses a cleared one.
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
        // The FilterButton, ImageView and invite code TextView are cleared the same way as the
        // other fields.
        target.fb_icp_preservation = null;
        target.iv_icp_code_img = null;
        target.tv_icp_invite_code = null;
        target.fb_ico_gs = null;
        target.ll_icp_deposit_199_bonus = null;
        target.tv_icp_max_deposit_199_bonus = null;
        target.et_icp_deposit_199_bonus_input = null;
        target.ll_icp_deposit_119_bonus = null;
        target.tv_icp_max_deposit_119_bonus = null;
        // This is the last field bound in the constructor, so once it is nulled no view reference
        // from this binding remains on the activity.
        target.et_icp_deposit_119_bonus_input = null;
    }
}
