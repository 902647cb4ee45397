/*
 * Plain holder for one hourly air-quality reading: the hour and its AQI, both kept as strings with
 * no parsing or validation.
 */
package com.mg.weather.module.air.dataModel;

/**
 * 逐小时空气质量
 */
public class Hourly {

    private String hour;
    private String aqi;

    public String getHour() {
        return hour;
    }

    public void setHour(String hour) {
        this.hour = hour;
    }

    public String getAqi() {
        return aqi;
    }

    public void setAqi(String aqi) {
        this.aqi = aqi;
    }
}
