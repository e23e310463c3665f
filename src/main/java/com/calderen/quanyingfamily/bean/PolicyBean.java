package com.calderen.quanyingfamily.bean;

/**
 * One product of a product filter (/api/product_list), built by hand; id "" or "0" is 全部.
 * isSelected is the client-side flag "1"/"0".
 */
public class PolicyBean {
    private String id;
    private String name;
    private String isSelected;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(String isSelected) {
        this.isSelected = isSelected;
    }
}
