package com.calderen.quanyingfamily.bean;

/**
 * One team bonus record (/api/income/team_bonus_list), filled by Gson: a BonusBean plus the team
 * member (partner) who earned it.
 */
public class TeamBonusBean extends BonusBean {
    private TeamCommissionBean.PartnerDTO partner;

    public TeamCommissionBean.PartnerDTO getPartner() {
        return partner;
    }
}
