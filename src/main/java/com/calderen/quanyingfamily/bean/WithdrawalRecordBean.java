/*
 * Read-only withdrawal record filled by Gson, with each field name matching its JSON key. Absent
 * keys stay null.
 */
package com.calderen.quanyingfamily.bean;

/**
 * One withdrawal (/api/withdraw_list), filled by Gson. income_type "1" 余额, "2" 积分, "3"
 * 服务费; amounts are in fen.
 */
public class WithdrawalRecordBean {
    /**
     * amount, tax_point and fee are separate strings, and no arithmetic links them in this class.
     */
    private String amount;
    private String tax_point;
    private String fee;
    /**
     * income_type and state are strings, so branches on them compare text such as "1", not
     * numbers.
     */
    private String income_type;
    private String created_at;
    private String handle_time;
    private String state;
    private String note;

    public String getAmount() {
        return amount;
    }

    public String getTax_point() {
        return tax_point;
    }

    public String getFee() {
        return fee;
    }

    public String getIncome_type() {
        return income_type;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getHandle_time() {
        return handle_time;
    }

    public String getState() {
        return state;
    }

    public String getNote() {
        return note;
    }
}
