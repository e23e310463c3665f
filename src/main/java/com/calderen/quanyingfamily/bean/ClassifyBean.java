package com.calderen.quanyingfamily.bean;

/**
 * One article classification tab (/api/classify), filled by Gson.
 */
public class ClassifyBean {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
