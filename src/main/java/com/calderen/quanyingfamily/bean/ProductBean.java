package com.calderen.quanyingfamily.bean;

/**
 * One product (/api/product), filled by Gson. price is in fen. Also the product object of a
 * machine record, where only name is read.
 */
public class ProductBean {
    private String id;
    private String name;
    private String desc;
    private String price;
    private String image;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public String getPrice() {
        return price;
    }

    public String getImage() {
        return image;
    }
}
