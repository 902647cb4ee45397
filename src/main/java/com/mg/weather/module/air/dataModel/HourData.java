/*
 * Wraps the list of hourly air-quality readings; the list is null until setHourly is called.
 */
package com.mg.weather.module.air.dataModel;

import java.util.List;

/**
 * 逐小时空气质量列表
 */
public class HourData {

    private List<Hourly> hourly;

    public List<Hourly> getHourly() {
        return hourly;
    }

    public void setHourly(List<Hourly> hourly) {
        this.hourly = hourly;
    }
}
