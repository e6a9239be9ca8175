package com.iot.dabbsson.login;

/**
 * One country row of the country picker: its shown name, the index letter, the key it is
 * sorted by, and its region code (read back as "timezone").
 */
public class CityInfoModel {

    private String cityName;
    private String sortId;
    private String sortName;
    private String timezone;

    public CityInfoModel(String cityName, String sortId, String sortName, String timezone) {
        this.cityName = cityName;
        this.sortId = sortId;
        this.sortName = sortName;
        this.timezone = timezone;
    }

    public String getCityName() {
        return cityName;
    }

    public String getSortId() {
        return sortId;
    }

    public String getSortName() {
        return sortName;
    }

    public String getTimezone() {
        return timezone;
    }
}
