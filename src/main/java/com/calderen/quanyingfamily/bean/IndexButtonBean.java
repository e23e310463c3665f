package com.calderen.quanyingfamily.bean;

/**
 * One home page navigation button (/api/nav), filled by Gson. link_type is "app", "product" or
 * "webview"; link_url names the screen, the product id or the page.
 */
public class IndexButtonBean {
    private String icon;
    private String title;
    private String link_type;
    private String link_url;

    public String getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public String getLink_type() {
        return link_type;
    }

    public String getLink_url() {
        return link_url;
    }
}
