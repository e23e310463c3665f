/*
 * Read-only address record that Gson fills by field name. province, city, area and detail are kept
 * as separate strings.
 */
package com.calderen.quanyingfamily.bean;

/**
 * One shipping address (/api/address), filled by Gson. state "1" is the default address.
 */
public class ShippingAddressBean {
    private String id;
    private String name;
    private String phone;
    private String province;
    private String city;
    private String area;
    private String detail;
    /**
     * state is a string, so the default check is an equals against "1".
     */
    private String state;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getArea() {
        return area;
    }

    public String getDetail() {
        return detail;
    }

    public String getState() {
        return state;
    }
}
