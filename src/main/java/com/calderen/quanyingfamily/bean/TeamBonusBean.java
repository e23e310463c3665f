package com.calderen.quanyingfamily.bean;

/**
 * One team bonus record (/api/income/team_bonus_list), filled by Gson. amount is in fen;
 * partner is the team member who earned it.
 */
public class TeamBonusBean {
    private TeamCommissionBean.PartnerDTO partner;
    private String type_note;
    private String machine_number;
    private String created_at;
    private String amount;

    public TeamCommissionBean.PartnerDTO getPartner() {
        return partner;
    }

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
