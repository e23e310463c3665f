/*
 * Plain holder that is filled field by field through setters rather than by Gson. Each getter
 * returns exactly what was set, or null for anything never set, and no version comparison happens
 * in this class.
 */
package com.calderen.quanyingfamily.bean;

/**
 * Version information for the update dialog, built by hand from /api/system/version.
 */
public class UpdateDo {
    private String title;
    private String androidversion;
    private String content;
    private String android;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setAndroidversion(String androidversion) {
        this.androidversion = androidversion;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAndroid() {
        return android;
    }

    public void setAndroid(String android) {
        this.android = android;
    }
}
