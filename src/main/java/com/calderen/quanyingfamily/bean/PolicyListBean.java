/*
 * Holds one policy entry as a mutable JavaBean made only of String properties: identifiers and a
 * name, a selection flag, min/default/max ranges of rates and counts per channel for a standard
 * and a vip tier, and max/default bonus amounts. Every field has exactly one plain getter and one
 * plain setter. Nothing is parsed, validated or derived here. An instance starts with every field
 * null until a setter or a reflective mapper fills it in. Readers of the ranges must do any
 * numeric conversion and bound checks themselves. Accessor names keep the fields' snake_case, so
 * under JavaBeans introspection each property name equals its field name, for example getPolicy_id
 * gives policy_id.
 */
package com.calderen.quanyingfamily.bean;

/**
 * No constructor is declared, so only the implicit public no-arg constructor exists, and it leaves
 * every field null.
 */
public class PolicyListBean {
    /**
     * The 119 and 199 levels each get a show value plus a max and a default bonus, but no min,
     * unlike the rate and count groups below.
     */
    private String deposit_level_199_show;
    private String deposit_level_119_show;//点位等级展示等级
    /**
     * Kept as text, and nothing here checks that it is at least default_deposit_level_119_bonus,
     * so any ordering between max and default rests with whoever sets them.
     */
    private String max_deposit_level_119_bonus;//最大奖金
    private String default_deposit_level_119_bonus;
    private String max_deposit_level_199_bonus;
    private String default_deposit_level_199_bonus;//默认奖金
    /**
     * Selection is a String, not a boolean, so it has no false default: an unset bean returns null
     * from getIsSelected, and callers decide which text counts as selected.
     */
    private String isSelected;
    /**
     * Separate from policy_id; the two are stored independently, and nothing here keeps them in
     * step or non-null.
     */
    private String id;
    private String policy_id;//政策id
    private String policy_name;//点位等级名字
    /**
     * Starts the nine standard-tier rate fields: min, default and max for each of card, saoma and
     * shanfu. As text, String.compareTo orders them lexically, not numerically:
     * "10".compareTo("9") is negative although 10 > 9, so parse before any range check.
     */
    private String min_card_rate;//最小费率
    private String default_card_rate;
    private String max_card_rate;
    private String min_saoma_rate;
    private String default_saoma_rate;
    private String max_saoma_rate;
    private String min_shanfu_rate;
    private String default_shanfu_rate;
    private String max_shanfu_rate;
    /**
     * The vip tier repeats the same min/default/max layout per channel; the default and max vip
     * shanfu rates are declared further down, yet each still has its own accessor pair.
     */
    private String vip_min_card_rate;
    private String vip_default_card_rate;
    private String vip_max_card_rate;
    private String vip_min_saoma_rate;
    private String vip_default_saoma_rate;
    private String vip_max_saoma_rate;
    private String vip_min_shanfu_rate;

    /**
     * Count fields mirror the rate fields, nine vip and nine standard, declared here from max to
     * min while their accessors below run min, default, max; nothing in this class depends on
     * declaration order.
     */
    private String vip_max_shanfu_count;
    private String vip_default_shanfu_count;
    private String vip_min_shanfu_count;
    private String vip_max_saoma_count;
    private String vip_default_saoma_count;
    private String vip_min_saoma_count;
    private String vip_max_card_count;
    private String vip_default_card_count;
    private String vip_min_card_count;
    private String max_shanfu_count;
    private String default_shanfu_count;
    private String min_shanfu_count;
    private String max_saoma_count;
    private String default_saoma_count;
    private String min_saoma_count;
    private String max_card_count;
    private String default_card_count;
    private String min_card_count;
    /**
     * These two complete the vip shanfu rate triple begun by vip_min_shanfu_rate.
     */
    private String vip_default_shanfu_rate;
    private String vip_max_shanfu_rate;

    /**
     * Bonuses come as max/default pairs only, for act, first order, every order and three standard
     * levels; no min counterpart is held for any of them.
     */
    private String max_act_bonus;//奖金
    private String default_act_bonus;
    private String max_first_order_bonus;
    private String default_first_order_bonus;
    private String max_every_order_bonus;
    private String default_every_order_bonus;
    private String max_first_standard_bonus;
    private String default_first_standard_bonus;
    private String max_second_standard_bonus;
    private String default_second_standard_bonus;
    private String max_third_standard_bonus;
    private String default_third_standard_bonus;

    /**
     * Returns the stored reference as is, or null when it was never set; like every getter here it
     * does no formatting and no fallback to the matching default value.
     */
    public String getMax_deposit_level_119_bonus() {
        return max_deposit_level_119_bonus;
    }

    /**
     * Stores the argument without trimming or validation, so null, empty or non-numeric text is
     * accepted and later read back unchanged.
     */
    public void setMax_deposit_level_119_bonus(String max_deposit_level_119_bonus) {
        this.max_deposit_level_119_bonus = max_deposit_level_119_bonus;
    }

    public String getDefault_deposit_level_119_bonus() {
        return default_deposit_level_119_bonus;
    }

    public void setDefault_deposit_level_119_bonus(String default_deposit_level_119_bonus) {
        this.default_deposit_level_119_bonus = default_deposit_level_119_bonus;
    }

    public String getMax_deposit_level_199_bonus() {
        return max_deposit_level_199_bonus;
    }

    public void setMax_deposit_level_199_bonus(String max_deposit_level_199_bonus) {
        this.max_deposit_level_199_bonus = max_deposit_level_199_bonus;
    }

    public String getDefault_deposit_level_199_bonus() {
        return default_deposit_level_199_bonus;
    }

    public void setDefault_deposit_level_199_bonus(String default_deposit_level_199_bonus) {
        this.default_deposit_level_199_bonus = default_deposit_level_199_bonus;
    }

    public String getDeposit_level_119_show() {
        return deposit_level_119_show;
    }

    public void setDeposit_level_119_show(String deposit_level_119_show) {
        this.deposit_level_119_show = deposit_level_119_show;
    }

    public String getDeposit_level_199_show() {
        return deposit_level_199_show;
    }

    public void setDeposit_level_199_show(String deposit_level_199_show) {
        this.deposit_level_199_show = deposit_level_199_show;
    }

    /**
     * Under JavaBeans introspection this getter yields the property isSelected, matching the
     * field; a boolean isSelected() method would instead have given the property selected.
     */
    public String getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(String isSelected) {
        this.isSelected = isSelected;
    }

    public String getId() {
        return id;
    }

    /**
     * Accepts any text, including null, and does not touch policy_id.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getPolicy_id() {
        return policy_id;
    }

    public void setPolicy_id(String policy_id) {
        this.policy_id = policy_id;
    }

    public String getPolicy_name() {
        return policy_name;
    }

    public void setPolicy_name(String policy_name) {
        this.policy_name = policy_name;
    }

    /**
     * A caller checking that a chosen card rate lies between this and getMax_card_rate must parse
     * both, for example new BigDecimal("0.55").compareTo(new BigDecimal("0.6")) is negative. Null
     * or empty values need handling first, since that constructor throws on them.
     */
    public String getMin_card_rate() {
        return min_card_rate;
    }

    public void setMin_card_rate(String min_card_rate) {
        this.min_card_rate = min_card_rate;
    }

    /**
     * Nothing ties the default to its bounds: with min "0.5", default "0.7" and max "0.6" set, the
     * three getters still return exactly those values.
     */
    public String getDefault_card_rate() {
        return default_card_rate;
    }

    public void setDefault_card_rate(String default_card_rate) {
        this.default_card_rate = default_card_rate;
    }

    public String getMax_card_rate() {
        return max_card_rate;
    }

    public void setMax_card_rate(String max_card_rate) {
        this.max_card_rate = max_card_rate;
    }

    public String getMin_saoma_rate() {
        return min_saoma_rate;
    }

    public void setMin_saoma_rate(String min_saoma_rate) {
        this.min_saoma_rate = min_saoma_rate;
    }

    public String getDefault_saoma_rate() {
        return default_saoma_rate;
    }

    public void setDefault_saoma_rate(String default_saoma_rate) {
        this.default_saoma_rate = default_saoma_rate;
    }

    public String getMax_saoma_rate() {
        return max_saoma_rate;
    }

    public void setMax_saoma_rate(String max_saoma_rate) {
        this.max_saoma_rate = max_saoma_rate;
    }

    public String getMin_shanfu_rate() {
        return min_shanfu_rate;
    }

    public void setMin_shanfu_rate(String min_shanfu_rate) {
        this.min_shanfu_rate = min_shanfu_rate;
    }

    public String getDefault_shanfu_rate() {
        return default_shanfu_rate;
    }

    public void setDefault_shanfu_rate(String default_shanfu_rate) {
        this.default_shanfu_rate = default_shanfu_rate;
    }

    public String getMax_shanfu_rate() {
        return max_shanfu_rate;
    }

    public void setMax_shanfu_rate(String max_shanfu_rate) {
        this.max_shanfu_rate = max_shanfu_rate;
    }

    /**
     * Vip rates are stored apart from the standard ones; setting a vip value never changes its
     * standard counterpart, and neither tier falls back to the other when null.
     */
    public String getVip_min_card_rate() {
        return vip_min_card_rate;
    }

    public void setVip_min_card_rate(String vip_min_card_rate) {
        this.vip_min_card_rate = vip_min_card_rate;
    }

    public String getVip_default_card_rate() {
        return vip_default_card_rate;
    }

    public void setVip_default_card_rate(String vip_default_card_rate) {
        this.vip_default_card_rate = vip_default_card_rate;
    }

    public String getVip_max_card_rate() {
        return vip_max_card_rate;
    }

    public void setVip_max_card_rate(String vip_max_card_rate) {
        this.vip_max_card_rate = vip_max_card_rate;
    }

    public String getVip_min_saoma_rate() {
        return vip_min_saoma_rate;
    }

    public void setVip_min_saoma_rate(String vip_min_saoma_rate) {
        this.vip_min_saoma_rate = vip_min_saoma_rate;
    }

    public String getVip_default_saoma_rate() {
        return vip_default_saoma_rate;
    }

    public void setVip_default_saoma_rate(String vip_default_saoma_rate) {
        this.vip_default_saoma_rate = vip_default_saoma_rate;
    }

    public String getVip_max_saoma_rate() {
        return vip_max_saoma_rate;
    }

    public void setVip_max_saoma_rate(String vip_max_saoma_rate) {
        this.vip_max_saoma_rate = vip_max_saoma_rate;
    }

    public String getVip_min_shanfu_rate() {
        return vip_min_shanfu_rate;
    }

    public void setVip_min_shanfu_rate(String vip_min_shanfu_rate) {
        this.vip_min_shanfu_rate = vip_min_shanfu_rate;
    }

    public String getVip_default_shanfu_rate() {
        return vip_default_shanfu_rate;
    }

    public void setVip_default_shanfu_rate(String vip_default_shanfu_rate) {
        this.vip_default_shanfu_rate = vip_default_shanfu_rate;
    }

    public String getVip_max_shanfu_rate() {
        return vip_max_shanfu_rate;
    }

    public void setVip_max_shanfu_rate(String vip_max_shanfu_rate) {
        this.vip_max_shanfu_rate = vip_max_shanfu_rate;
    }

    /**
     * Counts are text as well, so "08" and "8" are different strings that parse to the same
     * number; compare parsed values, not the strings.
     */
    public String getMin_card_count() {
        return min_card_count;
    }

    public void setMin_card_count(String min_card_count) {
        this.min_card_count = min_card_count;
    }

    /**
     * Returns whatever the setter stored, even when it lies outside the min and max counts.
     */
    public String getDefault_card_count() {
        return default_card_count;
    }

    public void setDefault_card_count(String default_card_count) {
        this.default_card_count = default_card_count;
    }

    public String getMax_card_count() {
        return max_card_count;
    }

    public void setMax_card_count(String max_card_count) {
        this.max_card_count = max_card_count;
    }

    public String getMin_saoma_count() {
        return min_saoma_count;
    }

    public void setMin_saoma_count(String min_saoma_count) {
        this.min_saoma_count = min_saoma_count;
    }

    public String getDefault_saoma_count() {
        return default_saoma_count;
    }

    public void setDefault_saoma_count(String default_saoma_count) {
        this.default_saoma_count = default_saoma_count;
    }

    public String getMax_saoma_count() {
        return max_saoma_count;
    }

    public void setMax_saoma_count(String max_saoma_count) {
        this.max_saoma_count = max_saoma_count;
    }

    public String getMin_shanfu_count() {
        return min_shanfu_count;
    }

    public void setMin_shanfu_count(String min_shanfu_count) {
        this.min_shanfu_count = min_shanfu_count;
    }

    public String getDefault_shanfu_count() {
        return default_shanfu_count;
    }

    public void setDefault_shanfu_count(String default_shanfu_count) {
        this.default_shanfu_count = default_shanfu_count;
    }

    public String getMax_shanfu_count() {
        return max_shanfu_count;
    }

    public void setMax_shanfu_count(String max_shanfu_count) {
        this.max_shanfu_count = max_shanfu_count;
    }

    /**
     * The vip count getters follow the standard ones one-to-one, each reading only its own field.
     */
    public String getVip_min_card_count() {
        return vip_min_card_count;
    }

    public void setVip_min_card_count(String vip_min_card_count) {
        this.vip_min_card_count = vip_min_card_count;
    }

    public String getVip_default_card_count() {
        return vip_default_card_count;
    }

    public void setVip_default_card_count(String vip_default_card_count) {
        this.vip_default_card_count = vip_default_card_count;
    }

    public String getVip_max_card_count() {
        return vip_max_card_count;
    }

    public void setVip_max_card_count(String vip_max_card_count) {
        this.vip_max_card_count = vip_max_card_count;
    }

    public String getVip_min_saoma_count() {
        return vip_min_saoma_count;
    }

    public void setVip_min_saoma_count(String vip_min_saoma_count) {
        this.vip_min_saoma_count = vip_min_saoma_count;
    }

    public String getVip_default_saoma_count() {
        return vip_default_saoma_count;
    }

    public void setVip_default_saoma_count(String vip_default_saoma_count) {
        this.vip_default_saoma_count = vip_default_saoma_count;
    }

    public String getVip_max_saoma_count() {
        return vip_max_saoma_count;
    }

    public void setVip_max_saoma_count(String vip_max_saoma_count) {
        this.vip_max_saoma_count = vip_max_saoma_count;
    }

    public String getVip_min_shanfu_count() {
        return vip_min_shanfu_count;
    }

    public void setVip_min_shanfu_count(String vip_min_shanfu_count) {
        this.vip_min_shanfu_count = vip_min_shanfu_count;
    }

    public String getVip_default_shanfu_count() {
        return vip_default_shanfu_count;
    }

    public void setVip_default_shanfu_count(String vip_default_shanfu_count) {
        this.vip_default_shanfu_count = vip_default_shanfu_count;
    }

    public String getVip_max_shanfu_count() {
        return vip_max_shanfu_count;
    }

    public void setVip_max_shanfu_count(String vip_max_shanfu_count) {
        this.vip_max_shanfu_count = vip_max_shanfu_count;
    }

    /**
     * Bonus values are text with no unit or scale attached, so any arithmetic on them needs
     * parsing first, and a null return means the value was never set.
     */
    public String getMax_act_bonus() {
        return max_act_bonus;
    }

    public void setMax_act_bonus(String max_act_bonus) {
        this.max_act_bonus = max_act_bonus;
    }

    /**
     * Independent of getMax_act_bonus; a default above the max is returned unchanged.
     */
    public String getDefault_act_bonus() {
        return default_act_bonus;
    }

    public void setDefault_act_bonus(String default_act_bonus) {
        this.default_act_bonus = default_act_bonus;
    }

    public String getMax_first_order_bonus() {
        return max_first_order_bonus;
    }

    public void setMax_first_order_bonus(String max_first_order_bonus) {
        this.max_first_order_bonus = max_first_order_bonus;
    }

    public String getDefault_first_order_bonus() {
        return default_first_order_bonus;
    }

    public void setDefault_first_order_bonus(String default_first_order_bonus) {
        this.default_first_order_bonus = default_first_order_bonus;
    }

    public String getMax_every_order_bonus() {
        return max_every_order_bonus;
    }

    public void setMax_every_order_bonus(String max_every_order_bonus) {
        this.max_every_order_bonus = max_every_order_bonus;
    }

    public String getDefault_every_order_bonus() {
        return default_every_order_bonus;
    }

    public void setDefault_every_order_bonus(String default_every_order_bonus) {
        this.default_every_order_bonus = default_every_order_bonus;
    }

    /**
     * The first, second and third standard bonuses are three separate max/default pairs, and no
     * code here relates one level to the next.
     */
    public String getMax_first_standard_bonus() {
        return max_first_standard_bonus;
    }

    public void setMax_first_standard_bonus(String max_first_standard_bonus) {
        this.max_first_standard_bonus = max_first_standard_bonus;
    }

    public String getDefault_first_standard_bonus() {
        return default_first_standard_bonus;
    }

    public void setDefault_first_standard_bonus(String default_first_standard_bonus) {
        this.default_first_standard_bonus = default_first_standard_bonus;
    }

    public String getMax_second_standard_bonus() {
        return max_second_standard_bonus;
    }

    public void setMax_second_standard_bonus(String max_second_standard_bonus) {
        this.max_second_standard_bonus = max_second_standard_bonus;
    }

    public String getDefault_second_standard_bonus() {
        return default_second_standard_bonus;
    }

    public void setDefault_second_standard_bonus(String default_second_standard_bonus) {
        this.default_second_standard_bonus = default_second_standard_bonus;
    }

    public String getMax_third_standard_bonus() {
        return max_third_standard_bonus;
    }

    public void setMax_third_standard_bonus(String max_third_standard_bonus) {
        this.max_third_standard_bonus = max_third_standard_bonus;
    }

    /**
     * Like the rest, this returns the raw stored text, so an empty string and null stay
     * distinguishable to callers.
     */
    public String getDefault_third_standard_bonus() {
        return default_third_standard_bonus;
    }

    /**
     * The final setter stores the reference directly, as every setter in this class does; there
     * are no listeners or side effects on any other field.
     */
    public void setDefault_third_standard_bonus(String default_third_standard_bonus) {
        this.default_third_standard_bonus = default_third_standard_bonus;
    }
}
