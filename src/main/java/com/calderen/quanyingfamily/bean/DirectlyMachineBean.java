/*
 * Read-only record of one machine. It has no setters, so only Gson fills it, matching each field
 * name to a JSON key. MerchantManagementBean adds nothing, so a field change here also changes how
 * /api/merchant_list is parsed.
 */
package com.calderen.quanyingfamily.bean;

/**
 * One machine (/api/machine_list), filled by Gson. act_state "0" 未激活, "1" 已激活; bind_state
 * "0" unbound. product is the machine's product object.
 */
public class DirectlyMachineBean {
    private String id;
    private String merchant_name;
    private String merchant_phone;
    /**
     * Gson builds this from the nested product object. It is null when the reply has none, so
     * reading getProduct().getName() needs a null check first.
     */
    private ProductBean product;
    private String machine_number;
    private String merchant_number;
    private String machine_type_name;
    /**
     * Both states arrive as strings, so compare them with equals against "0" or "1", not as
     * numbers.
     */
    private String act_state;
    private String bind_state;
    private String created_at;
    private String bind_at;
    private String act_at;

    public String getId() {
        return id;
    }

    public String getMerchant_name() {
        return merchant_name;
    }

    public String getMerchant_phone() {
        return merchant_phone;
    }

    public ProductBean getProduct() {
        return product;
    }

    public String getMachine_number() {
        return machine_number;
    }

    public String getMerchant_number() {
        return merchant_number;
    }

    public String getMachine_type_name() {
        return machine_type_name;
    }

    public String getAct_state() {
        return act_state;
    }

    public String getBind_state() {
        return bind_state;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getBind_at() {
        return bind_at;
    }

    public String getAct_at() {
        return act_at;
    }
}
