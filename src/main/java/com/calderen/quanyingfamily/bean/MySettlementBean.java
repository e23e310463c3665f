/*
 * Holds one settlement policy's default terms: a rate and a count for each of card, saoma and
 * shanfu, the same set again under a vip_ prefix, several bonus amounts and a selection flag.
 * Every field is a String behind a plain getter and setter, so nothing is parsed, validated or
 * derived, and a field reads null until its setter is called.
 */
package com.calderen.quanyingfamily.bean;

public class MySettlementBean {
    /**
     * The record's own id and policy_id are separate fields, so they can differ, and neither
     * setter checks the other.
     */
    private String id;
    private String policy_id;
    private String policy_name;
    /**
     * Each non-vip rate has a vip_ counterpart that is stored on its own. Changing one leaves the
     * other untouched, so a caller that wants both updated must call both setters.
     */
    private String default_card_rate;
    private String default_saoma_rate;
    private String default_shanfu_rate;
    private String vip_default_card_rate;
    private String vip_default_saoma_rate;
    private String vip_default_shanfu_rate;
    /**
     * The counts match the rates field for field: six counts, one for each rate, split into the
     * same default and vip_ groups.
     */
    private String default_card_count;
    private String default_saoma_count;
    private String default_shanfu_count;
    private String vip_default_card_count;
    private String vip_default_saoma_count;
    private String vip_default_shanfu_count;
    /**
     * The bonus amounts are strings like the other fields, so totalling them means parsing each
     * one and handling null for any bonus that was never set.
     */
    private String default_act_bonus;
    private String default_first_order_bonus;
    private String default_every_order_bonus;
    /**
     * The first, second and third standard bonuses are three unrelated fields, and no order or
     * size relation between them is enforced here.
     */
    private String default_first_standard_bonus;
    private String default_second_standard_bonus;
    private String default_third_standard_bonus;
    /**
     * Selection is stored as text rather than a boolean, so callers decide which string counts as
     * selected.
     */
    private String isSelected;
    /**
     * Each deposit-level bonus pairs with the _show field of the same level below. The two are set
     * independently, and no accessor reads one to decide the other.
     */
    private String default_deposit_level_119_bonus;
    private String default_deposit_level_199_bonus;
    /**
     * The _show fields are strings too, so whether a level is shown depends on how callers read
     * the stored text.
     */
    private String deposit_level_119_show;
    private String deposit_level_199_show;

    /**
     * The accessors for the deposit-level and selection fields come first, ahead of those for
     * fields declared earlier. This order has no effect on behaviour.
     */
    public String getDefault_deposit_level_119_bonus() {
        return default_deposit_level_119_bonus;
    }

    public void setDefault_deposit_level_119_bonus(String default_deposit_level_119_bonus) {
        this.default_deposit_level_119_bonus = default_deposit_level_119_bonus;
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

    public String getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(String isSelected) {
        this.isSelected = isSelected;
    }

    /**
     * Each getter returns its field exactly as stored, including null when the setter was never
     * called.
     */
    public String getId() {
        return id;
    }

    /**
     * Each setter overwrites the previous value without conditions, and passing null clears the
     * field.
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

    public String getDefault_card_rate() {
        return default_card_rate;
    }

    public void setDefault_card_rate(String default_card_rate) {
        this.default_card_rate = default_card_rate;
    }

    public String getDefault_saoma_rate() {
        return default_saoma_rate;
    }

    public void setDefault_saoma_rate(String default_saoma_rate) {
        this.default_saoma_rate = default_saoma_rate;
    }

    public String getDefault_shanfu_rate() {
        return default_shanfu_rate;
    }

    public void setDefault_shanfu_rate(String default_shanfu_rate) {
        this.default_shanfu_rate = default_shanfu_rate;
    }

    /**
     * The vip_ accessors read and write fields that are separate from the default ones, so a vip_
     * getter never falls back to the default value when its own field is null.
     */
    public String getVip_default_card_rate() {
        return vip_default_card_rate;
    }

    public void setVip_default_card_rate(String vip_default_card_rate) {
        this.vip_default_card_rate = vip_default_card_rate;
    }

    public String getVip_default_saoma_rate() {
        return vip_default_saoma_rate;
    }

    public void setVip_default_saoma_rate(String vip_default_saoma_rate) {
        this.vip_default_saoma_rate = vip_default_saoma_rate;
    }

    public String getVip_default_shanfu_rate() {
        return vip_default_shanfu_rate;
    }

    public void setVip_default_shanfu_rate(String vip_default_shanfu_rate) {
        this.vip_default_shanfu_rate = vip_default_shanfu_rate;
    }

    public String getDefault_card_count() {
        return default_card_count;
    }

    public void setDefault_card_count(String default_card_count) {
        this.default_card_count = default_card_count;
    }

    public String getDefault_saoma_count() {
        return default_saoma_count;
    }

    public void setDefault_saoma_count(String default_saoma_count) {
        this.default_saoma_count = default_saoma_count;
    }

    public String getDefault_shanfu_count() {
        return default_shanfu_count;
    }

    public void setDefault_shanfu_count(String default_shanfu_count) {
        this.default_shanfu_count = default_shanfu_count;
    }

    public String getVip_default_card_count() {
        return vip_default_card_count;
    }

    public void setVip_default_card_count(String vip_default_card_count) {
        this.vip_default_card_count = vip_default_card_count;
    }

    public String getVip_default_saoma_count() {
        return vip_default_saoma_count;
    }

    public void setVip_default_saoma_count(String vip_default_saoma_count) {
        this.vip_default_saoma_count = vip_default_saoma_count;
    }

    public String getVip_default_shanfu_count() {
        return vip_default_shanfu_count;
    }

    public void setVip_default_shanfu_count(String vip_default_shanfu_count) {
        this.vip_default_shanfu_count = vip_default_shanfu_count;
    }

    /**
     * The bonus accessors do no conversion, like the rest, so a decimal amount is returned as the
     * same text it was given.
     */
    public String getDefault_act_bonus() {
        return default_act_bonus;
    }

    public void setDefault_act_bonus(String default_act_bonus) {
        this.default_act_bonus = default_act_bonus;
    }

    public String getDefault_first_order_bonus() {
        return default_first_order_bonus;
    }

    public void setDefault_first_order_bonus(String default_first_order_bonus) {
        this.default_first_order_bonus = default_first_order_bonus;
    }

    public String getDefault_every_order_bonus() {
        return default_every_order_bonus;
    }

    public void setDefault_every_order_bonus(String default_every_order_bonus) {
        this.default_every_order_bonus = default_every_order_bonus;
    }

    public String getDefault_first_standard_bonus() {
        return default_first_standard_bonus;
    }

    public void setDefault_first_standard_bonus(String default_first_standard_bonus) {
        this.default_first_standard_bonus = default_first_standard_bonus;
    }

    public String getDefault_second_standard_bonus() {
        return default_second_standard_bonus;
    }

    public void setDefault_second_standard_bonus(String default_second_standard_bonus) {
        this.default_second_standard_bonus = default_second_standard_bonus;
    }

    public String getDefault_third_standard_bonus() {
        return default_third_standard_bonus;
    }

    public void setDefault_third_standard_bonus(String default_third_standard_bonus) {
        this.default_third_standard_bonus = default_third_standard_bonus;
    }
}
