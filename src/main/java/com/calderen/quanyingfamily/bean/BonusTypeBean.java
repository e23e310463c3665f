package com.calderen.quanyingfamily.bean;

/**
 * One bonus type of the screen dialog (/api/income/get_bonus_type_list); "0" is 全部.
 * isSelected is the client-side flag "1"/"0".
 */
public class BonusTypeBean {
    private String name;
    private String type;
    private String isSelected;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(String isSelected) {
        this.isSelected = isSelected;
    }
}
