package com.calderen.quanyingfamily.bean;

/**
 * One merchant's machine (/api/merchant_list), filled by Gson; same record as
 * DirectlyMachineBean.
 */
public class MerchantManagementBean {
    private String merchant_name;
    private String merchant_phone;
    private ProductBean product;
    private String machine_number;
    private String merchant_number;
    private String machine_type_name;
    private String act_state;
    private String bind_state;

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
}
