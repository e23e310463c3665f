package com.calderen.quanyingfamily.bean;

/**
 * One message of the 我的消息 tab (/api/notice), filled by Gson. is_read "2" means read.
 */
public class MessageBean {
    private String title;
    private String created_at;
    private String is_read;
    private String detail_url;

    public String getTitle() {
        return title;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getIs_read() {
        return is_read;
    }

    public String getDetail_url() {
        return detail_url;
    }
}
