/*
 * Holds one policy entry's settings as a flat set of text values. These are an id, policy_id and
 * name; min/default/max triples for card, saoma and shanfu rates and counts, each repeated under a
 * vip_ prefix; max/default pairs for several bonuses; a selection flag; and bonus and show values
 * for deposit levels 119 and 199. Every field is a private String with a plain getter and setter,
 * so the class does no parsing, range checking or defaulting. Nothing ties the fields together:
 * setting a default never clamps it between the matching min and max.
 */
package com.calderen.quanyingfamily.bean;

/**
 * No constructor is declared, so only the implicit no-argument one exists and every field starts
 * as null until its setter is called.
 */
public class SRPPolicyListBean {

    /**
     * id and policy_id are separate fields with independent setters; the class never keeps them in
     * step or compares them, so a caller that needs one must read that one specifically.
     */
    private String id;
    private String policy_id;
    private String policy_name;

    /**
     * Card, saoma and shanfu rates each come as a min/default/max triple of strings, and nothing
     * here orders them. A default of "0.3" with a min of "0.5" is stored exactly as given, so any
     * bound check has to be done by whoever reads the values.
     */
    private String min_card_rate;
    private String default_card_rate;
    private String max_card_rate;
    private String min_saoma_rate;
    private String default_saoma_rate;
    private String max_saoma_rate;
    private String min_shanfu_rate;
    private String default_shanfu_rate;
    private String max_shanfu_rate;
    /**
     * The vip_ rate triples are held apart from the plain ones, and no getter falls back from one
     * group to the other. A null vip_default_card_rate stays null even when default_card_rate is
     * set.
     */
    private String vip_min_card_rate;
    private String vip_default_card_rate;
    private String vip_max_card_rate;
    private String vip_min_saoma_rate;
    private String vip_default_saoma_rate;
    private String vip_max_saoma_rate;
    private String vip_min_shanfu_rate;
    private String vip_default_shanfu_rate;
    private String vip_max_shanfu_rate;
    /**
     * Counts use the same min/default/max shape and are also strings, so a value like "3" has to
     * be parsed by the reader. An empty or non-numeric string is stored unchanged rather than
     * rejected.
     */
    private String min_card_count;
    private String default_card_count;
    private String max_card_count;
    private String min_saoma_count;
    private String default_saoma_count;
    private String max_saoma_count;
    private String min_shanfu_count;
    private String default_shanfu_count;
    private String max_shanfu_count;
    /**
     * The vip_ count triples mirror the plain counts field for field and are independent of them
     * in the same way as the vip_ rates.
     */
    private String vip_min_card_count;
    private String vip_default_card_count;
    private String vip_max_card_count;
    private String vip_min_saoma_count;
    private String vip_default_saoma_count;
    private String vip_max_saoma_count;
    private String vip_min_shanfu_count;
    private String vip_default_shanfu_count;
    private String vip_max_shanfu_count;
    /**
     * Bonuses come as max/default pairs with no min field, unlike the rates and counts. The only
     * bonus fields with a min are the two deposit-level ones declared further down.
     */
    private String max_act_bonus;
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
     * isSelected is text, not a boolean, so its getter returns whatever string was set. A caller
     * testing it has to compare strings and treat null as a separate case from any stored value.
     */
    private String isSelected;
    /**
     * The deposit-level bonus fields are declared interleaved: two mins, then max and default for
     * 119, then max and default for 199. Each level still has exactly one min, one max and one
     * default, and renaming one of them means renaming its own getter and setter as well.
     */
    private String min_deposit_level_119_bonus;
    private String min_deposit_level_199_bonus;
    private String max_deposit_level_119_bonus;
    private String default_deposit_level_119_bonus;
    private String max_deposit_level_199_bonus;
    private String default_deposit_level_199_bonus;
    /**
     * The _show values are standalone strings. Setting one leaves the bonus fields of the same
     * level untouched, and setting a bonus leaves the _show value untouched.
     */
    private String deposit_level_119_show;
    private String deposit_level_199_show;

    /**
     * The accessors begin with the deposit-level group and isSelected, in an order different from
     * the field declarations. This has no effect on behaviour, because each getter and setter pair
     * reads or writes only its own field.
     */
    public String getMin_deposit_level_119_bonus() {
        return min_deposit_level_119_bonus;
    }

    /**
     * Every setter in the class stores the reference it is given, null included, with no trimming,
     * conversion or validation. A later getter therefore returns that same string.
     */
    public void setMin_deposit_level_119_bonus(String min_deposit_level_119_bonus) {
        this.min_deposit_level_119_bonus = min_deposit_level_119_bonus;
    }

    public String getMin_deposit_level_199_bonus() {
        return min_deposit_level_199_bonus;
    }

    public void setMin_deposit_level_199_bonus(String min_deposit_level_199_bonus) {
        this.min_deposit_level_199_bonus = min_deposit_level_199_bonus;
    }

    public String getMax_deposit_level_119_bonus() {
        return max_deposit_level_119_bonus;
    }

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
     * Because the field is a String rather than a boolean, the accessor is getIsSelected and not
     * isIsSelected. java.beans introspection therefore reports a property named isSelected of type
     * String.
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
     * Rate getters return the stored text as is. After setMin_card_rate("0.5"), getMin_card_rate
     * returns "0.5" as a String, and numeric use needs the caller's own parsing.
     */
    public String getMin_card_rate() {
        return min_card_rate;
    }

    public void setMin_card_rate(String min_card_rate) {
        this.min_card_rate = min_card_rate;
    }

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
     * The vip_ rate accessors follow the same min, default, max order per kind as the plain rate
     * accessors, and each touches only its own vip_ field.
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
     * Count accessors cover card, saoma and shanfu in min, default, max order. Nothing here
     * recomputes or checks one count from another when a setter is called.
     */
    public String getMin_card_count() {
        return min_card_count;
    }

    public void setMin_card_count(String min_card_count) {
        this.min_card_count = min_card_count;
    }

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
     * The vip_ count accessors close out the count group. A caller switching between plain and
     * vip_ values has to choose which getter to call, since no method here selects between them.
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
     * The bonus accessors run through act, first order and every order, then first, second and
     * third standard, with max before default in each pair. No min accessor exists for these
     * bonuses because no such field is declared.
     */
    public String getMax_act_bonus() {
        return max_act_bonus;
    }

    public void setMax_act_bonus(String max_act_bonus) {
        this.max_act_bonus = max_act_bonus;
    }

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

    public String getDefault_third_standard_bonus() {
        return default_third_standard_bonus;
    }

    public void setDefault_third_standard_bonus(String default_third_standard_bonus) {
        this.default_third_standard_bonus = default_third_standard_bonus;
    }
}
