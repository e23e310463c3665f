/*
 * Carries one commission record as strings, together with a nested partner object that exposes a
 * name and a phone. The record's strings are ids, machine number and type name, product name,
 * trade amount, margin amounts and rate, type and creation time. The outer class has a plain
 * getter and setter per field and does no arithmetic, so margin_total_amount is kept as given
 * rather than summed from the trade and count commission amounts.
 */
package com.calderen.quanyingfamily.bean;

public class TeamCommissionBean {

    /**
     * id, partner_id and machine_id are independent strings, and partner_id is never compared with
     * the nested partner object.
     */
    private String id;
    private String partner_id;
    private String machine_id;
    private String machine_number;
    /**
     * Amounts and the rate are text with no parsing or rounding. Any sum or comparison has to
     * parse them first and handle null or non-numeric values.
     */
    private String trade_amount;
    private String margin_trade_commission_amount;
    private String margin_count_commission_amount;
    private String margin_total_amount;
    private String margin_trade_commission_rate;
    private String type;
    private String created_at;
    private String machine_type_name;
    private String product_name;
    /**
     * The partner reference may be null until setPartner is called. A caller that reads
     * getPartner().getName() has to check getPartner() for null first.
     */
    private PartnerDTO partner;

    /**
     * The accessors start with product_name even though it is declared near the end, which is
     * harmless because each pair touches only its own field.
     */
    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPartner_id() {
        return partner_id;
    }

    public void setPartner_id(String partner_id) {
        this.partner_id = partner_id;
    }

    public String getMachine_id() {
        return machine_id;
    }

    public void setMachine_id(String machine_id) {
        this.machine_id = machine_id;
    }

    public String getMachine_number() {
        return machine_number;
    }

    public void setMachine_number(String machine_number) {
        this.machine_number = machine_number;
    }

    public String getTrade_amount() {
        return trade_amount;
    }

    public void setTrade_amount(String trade_amount) {
        this.trade_amount = trade_amount;
    }

    public String getMargin_trade_commission_amount() {
        return margin_trade_commission_amount;
    }

    public void setMargin_trade_commission_amount(String margin_trade_commission_amount) {
        this.margin_trade_commission_amount = margin_trade_commission_amount;
    }

    public String getMargin_count_commission_amount() {
        return margin_count_commission_amount;
    }

    public void setMargin_count_commission_amount(String margin_count_commission_amount) {
        this.margin_count_commission_amount = margin_count_commission_amount;
    }

    public String getMargin_total_amount() {
        return margin_total_amount;
    }

    public void setMargin_total_amount(String margin_total_amount) {
        this.margin_total_amount = margin_total_amount;
    }

    public String getMargin_trade_commission_rate() {
        return margin_trade_commission_rate;
    }

    public void setMargin_trade_commission_rate(String margin_trade_commission_rate) {
        this.margin_trade_commission_rate = margin_trade_commission_rate;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getMachine_type_name() {
        return machine_type_name;
    }

    public void setMachine_type_name(String machine_type_name) {
        this.machine_type_name = machine_type_name;
    }

    /**
     * Returns the same PartnerDTO instance that was stored, not a copy.
     */
    public PartnerDTO getPartner() {
        return partner;
    }

    public void setPartner(PartnerDTO partner) {
        this.partner = partner;
    }

    /**
     * The team member a commission record belongs to (the "partner" object).
     */
    public static class PartnerDTO {
        /**
         * Nothing in the class assigns name or phone, because it declares no setter and no
         * constructor. Both stay null unless they are filled by reflection.
         */
        private String name;
        private String phone;

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }
    }
}
