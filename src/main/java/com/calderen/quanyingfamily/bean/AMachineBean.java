/*
 * Holds one machine's record as four string fields behind plain getters and setters, with no
 * checks or conversion, so each field reads null until it is set.
 */
package com.calderen.quanyingfamily.bean;

public class AMachineBean {
    private String machine_number;
    /**
     * These flags are stored as text, not booleans, so callers compare the string values
     * themselves, and nothing here limits which strings are stored.
     */
    private String isSelected;
    private String isVisibility;
    private String act_state;

    public String getAct_state() {
        return act_state;
    }

    public void setAct_state(String act_state) {
        this.act_state = act_state;
    }

    public String getIsVisibility() {
        return isVisibility;
    }

    public void setIsVisibility(String isVisibility) {
        this.isVisibility = isVisibility;
    }


    public String getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(String isSelected) {
        this.isSelected = isSelected;
    }

    public String getMachine_number() {
        return machine_number;
    }

    public void setMachine_number(String machine_number) {
        this.machine_number = machine_number;
    }
}
