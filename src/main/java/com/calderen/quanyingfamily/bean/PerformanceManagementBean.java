package com.calderen.quanyingfamily.bean;

/**
 * One row of the achievement list (/api/achievement_list), filled by Gson.
 */
public class PerformanceManagementBean {
    private String name;
    private String total_trade_amount;
    private String trade_count;

    public String getName() {
        return name;
    }

    public String getTotal_trade_amount() {
        return total_trade_amount;
    }

    public String getTrade_count() {
        return trade_count;
    }
}
