package com.calderen.quanyingfamily.bean;

/**
 * One wallet stream record (/api/wallet/stream), filled by Gson. trade_type "1" is a credit;
 * amount is in fen.
 */
public class WalletBalanceBean {
    private String note;
    private String trade_type;
    private String amount;
    private String created_at;

    public String getNote() {
        return note;
    }

    public String getTrade_type() {
        return trade_type;
    }

    public String getAmount() {
        return amount;
    }

    public String getCreated_at() {
        return created_at;
    }
}
