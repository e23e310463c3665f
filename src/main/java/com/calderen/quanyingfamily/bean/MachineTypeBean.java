/*
 * Describes one selectable machine option as five string fields. It is serializable so that a
 * chosen option can be handed on whole, and its accessors store and return values unchanged.
 */
package com.calderen.quanyingfamily.bean;

import java.io.Serializable;

public class MachineTypeBean implements Serializable{
    private String gg_name;
    private String gg_value;
    private String integral;
    private String price;
    /**
     * Selection is held as text, so callers decide which string means "selected"; the bean does
     * not limit the values.
     */
    private String isSelected;

    public String getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(String isSelected) {
        this.isSelected = isSelected;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getGg_name() {
        return gg_name;
    }

    public void setGg_name(String gg_name) {
        this.gg_name = gg_name;
    }

    public String getGg_value() {
        return gg_value;
    }

    public void setGg_value(String gg_value) {
        this.gg_value = gg_value;
    }

    public String getIntegral() {
        return integral;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }
}
