package com.calderen.quanyingfamily.bean;

/**
 * One article of the maker classroom list (/api/article), filled by Gson.
 */
public class ArticleBean {
    private String title;
    private String read_number;
    private String cover;
    private String detail_url;

    public String getTitle() {
        return title;
    }

    public String getRead_number() {
        return read_number;
    }

    public String getCover() {
        return cover;
    }

    public String getDetail_url() {
        return detail_url;
    }
}
