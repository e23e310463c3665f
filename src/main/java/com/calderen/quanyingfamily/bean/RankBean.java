package com.calderen.quanyingfamily.bean;

/**
 * One row of the ranking (/api/rank data.list), filled by Gson.
 */
public class RankBean {
    private String ranking;
    private String avatar;
    private String name;
    private String number;

    public String getRanking() {
        return ranking;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }
}
