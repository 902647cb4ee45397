/*
 * Observable holder for one air-quality index value: setAqi stores it and signals BR.aqi so
 * data-bound views re-read getAqi.
 */
package com.mg.weather.module.air.viewModel;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

import com.mg.weather.BR;

public class AirDataVM extends BaseObservable {
    private float aqi;

    public AirDataVM() {
    }

    @Bindable
    public float getAqi() {
        return aqi;
    }

    public void setAqi(float aqi) {
        this.aqi = aqi;
        notifyPropertyChanged(BR.aqi);
    }
}
