package com.calderen.quanyingfamily.bean;

/**
 * One message of the 我的消息 tab (/api/notice), filled by Gson: an announcement's fields plus
 * is_read ("2" means read).
 */
public class MessageBean extends SystemAnnouncementBean {
    private String is_read;

    public String getIs_read() {
        return is_read;
    }
}
