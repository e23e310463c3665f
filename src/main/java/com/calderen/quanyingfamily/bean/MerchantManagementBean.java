package com.calderen.quanyingfamily.bean;

/**
 * One merchant's machine (/api/merchant_list), filled by Gson; the same record as
 * DirectlyMachineBean.
 */
public class MerchantManagementBean extends DirectlyMachineBean {
}
