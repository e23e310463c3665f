package com.calderen.quanyingfamily.bean;

/**
 * One announcement of the 系统公告 tab (/api/message), filled by Gson.
 */
public class SystemAnnouncementBean {
    private String title;
    private String created_at;
    private String detail_url;

    public String getTitle() {
        return title;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getDetail_url() {
        return detail_url;
    }
}
