/*
 * Read-only count reward row that Gson fills by matching field names to JSON keys. All six fields
 * are strings and stay null when the reply omits them.
 */
package com.calderen.quanyingfamily.bean;

/**
 * One count reward record (/api/income/user_count_bonus_list, team_count_bonus_list), filled by
 * Gson. Amounts are in fen.
 */
public class NumberRewardBean {
    private String merchant_number;
    private String machine_number;
    /**
     * amount, trade_amount and daozhang_amount are kept separately, and nothing here adds or
     * converts them.
     */
    private String amount;
    private String trade_amount;
    private String daozhang_amount;
    private String created_at;

    public String getMerchant_number() {
        return merchant_number;
    }

    public String getMachine_number() {
        return machine_number;
    }

    public String getAmount() {
        return amount;
    }

    public String getTrade_amount() {
        return trade_amount;
    }

    public String getDaozhang_amount() {
        return daozhang_amount;
    }

    public String getCreated_at() {
        return created_at;
    }
}
