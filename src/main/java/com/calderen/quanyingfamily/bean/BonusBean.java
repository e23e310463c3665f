package com.calderen.quanyingfamily.bean;

/**
 * One bonus income record (/api/income/bonus_list), filled by Gson. amount is in fen.
 */
public class BonusBean {
    private String type_note;
    private String machine_number;
    private String created_at;
    private String amount;

    public String getType_note() {
        return type_note;
    }

    public String getMachine_number() {
        return machine_number;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getAmount() {
        return amount;
    }
}
