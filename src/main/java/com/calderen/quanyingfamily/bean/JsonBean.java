package com.calderen.quanyingfamily.bean;

import java.util.List;

/**
 * One province of the asset province.json, filled by Gson: its name and its cities, each city
 * with its areas (area may be absent). The province name is the text the address picker shows.
 */
public class JsonBean {
    private String name;
    private List<CityBean> city;

    public List<CityBean> getCityList() {
        return city;
    }

    public String getPickerViewText() {
        return name;
    }

    public static class CityBean {
        private String name;
        private List<String> area;

        public String getName() {
            return name;
        }

        public List<String> getArea() {
            return area;
        }
    }
}
