/*
 * Plain holder for one air-quality ranking entry: an area name, its AQI and its quality label, all
 * kept as strings with getters and setters.
 */
package com.mg.weather.module.air.dataModel;

/**
 * 空气质量排行条目
 */
public class AirRankingRec {

    private String area;
    private String aqi;
    private String quality;

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getAqi() {
        return aqi;
    }

    public void setAqi(String aqi) {
        this.aqi = aqi;
    }

    public String getQuality() {
        return quality;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }
}
