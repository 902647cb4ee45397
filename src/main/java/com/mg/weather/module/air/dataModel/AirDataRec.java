/*
 * Plain record grouping three air-quality parts, hourly, current and daily, each reached through a
 * matching getter and setter with no logic.
 */
package com.mg.weather.module.air.dataModel;

/**
 * 空气质量实体
 */

public class AirDataRec {

    private HourData aqi_hourly;
    /**
     * Current readings; AirNowRec holds the nested per-city values.
     */
    private AirNowRec air_now;
    private Daily aqi_daily;

    public HourData getAqi_hourly() {
        return aqi_hourly;
    }

    public void setAqi_hourly(HourData aqi_hourly) {
        this.aqi_hourly = aqi_hourly;
    }


    public AirNowRec getAir_now() {
        return air_now;
    }

    public void setAir_now(AirNowRec air_now) {
        this.air_now = air_now;
    }

    public Daily getAqi_daily() {
        return aqi_daily;
    }

    public void setAqi_daily(Daily aqi_daily) {
        this.aqi_daily = aqi_daily;
    }
}
