package com.calderen.quanyingfamily.bean;

/**
 * One maker of the team (/api/team/my_team_list, /api/transfer_team_list), filled by Gson.
 * isSelected is the client-side flag "1"/"0".
 */
public class MakerBean {
    private String id;
    private String name;
    private String phone;
    private String avatar;
    private String isSelected;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(String isSelected) {
        this.isSelected = isSelected;
    }
}
