package com.calderen.quanyingfamily.bean;

/**
 * One service fee choice (/api/get_deposit_list), built by hand. isSelected is "1" for the
 * machine's current fee.
 */
public class ServiceFeesBean {
    private String name;
    private String value;
    private String isSelected;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(String isSelected) {
        this.isSelected = isSelected;
    }
}
