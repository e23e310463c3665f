package com.calderen.quanyingfamily.bean;

/**
 * One trade of a merchant's machine (/api/merchant_trade_list) with the user's commission on it,
 * filled by Gson; the same record as CommissionBean.
 */
public class MerchantTransactionBean extends CommissionBean {
}
