package com.calderen.quanyingfamily.bean;

/**
 * One team member's machine count (/api/team_machine), filled by Gson. id is the member's
 * user id.
 */
public class TeamEquipmentBean {
    private String id;
    private String name;
    private String phone;
    private String machine_count;
    private String act_count;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getMachine_count() {
        return machine_count;
    }

    public String getAct_count() {
        return act_count;
    }
}
