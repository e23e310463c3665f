/*
 * Carries one commission row as read-only strings. Gson sets the private fields by reflection, so
 * each field name must equal its JSON key, and a key the reply omits leaves the field null.
 * MerchantTransactionBean inherits every field, so renaming one also changes how
 * /api/merchant_trade_list is read.
 */
package com.calderen.quanyingfamily.bean;

/**
 * One profit sharing record (/api/income/commission_list), filled by Gson. Amounts are in
 * fen; type "1" is card, "2" scan, anything else 闪付.
 */
public class CommissionBean {
    private String product_name;
    /**
     * Amounts stay as the server's strings, so any sum or conversion has to parse them outside
     * this class.
     */
    private String total_amount;
    private String machine_number;
    private String trade_commission_amount;
    private String count_commission_amount;
    private String trade_amount;
    private String type;
    private String machine_type_name;
    private String created_at;

    public String getProduct_name() {
        return product_name;
    }

    public String getTotal_amount() {
        return total_amount;
    }

    public String getMachine_number() {
        return machine_number;
    }

    public String getTrade_commission_amount() {
        return trade_commission_amount;
    }

    public String getCount_commission_amount() {
        return count_commission_amount;
    }

    public String getTrade_amount() {
        return trade_amount;
    }

    public String getType() {
        return type;
    }

    public String getMachine_type_name() {
        return machine_type_name;
    }

    public String getCreated_at() {
        return created_at;
    }
}
