/*
 * Abstract typed holder for layout_life_weather_detail, pairing six TextViews with two bindable
 * WeatherDayItemRec variables, yesterday and today. The concrete subclass implements both setters,
 * which store the record and schedule a rebind. The getters here only return the stored field. The
 * inflate and bind overloads all go through DataBindingUtil with
 * R.layout.layout_life_weather_detail, using DataBindingUtil.getDefaultComponent() when no
 * component is given.
 */
package com.mg.weather.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mg.weather.R;
import com.mg.weather.module.home.data.model.WeatherDayItemRec;

/**
 * Typed view holder for layout_life_weather_detail: date, weather text and temperature range of
 * yesterday (left) and today (right).
 */
public abstract class LayoutLifeWeatherDetailBinding extends ViewDataBinding {
  @NonNull
  public final TextView todayDate;

  @NonNull
  public final TextView todayTemp;

  @NonNull
  public final TextView todayText;

  @NonNull
  public final TextView yesterdayDate;

  @NonNull
  public final TextView yesterdayTemp;

  @NonNull
  public final TextView yesterdayText;

  @Bindable
  protected WeatherDayItemRec yesterday;

  /**
   * Read once per executeBindings pass into a local. Assigning it without the setter sets no dirty
   * bit, so the views stay as they were.
   */
  @Bindable
  protected WeatherDayItemRec today;

  protected LayoutLifeWeatherDetailBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      TextView todayDate, TextView todayTemp, TextView todayText, TextView yesterdayDate,
      TextView yesterdayTemp, TextView yesterdayText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.todayDate = todayDate;
    this.todayTemp = todayTemp;
    this.todayText = todayText;
    this.yesterdayDate = yesterdayDate;
    this.yesterdayTemp = yesterdayTemp;
    this.yesterdayText = yesterdayText;
  }

  /**
   * Abstract so the generated subclass can raise its own dirty bit for this variable.
   */
  public abstract void setYesterday(@Nullable WeatherDayItemRec yesterday);

  @Nullable
  public WeatherDayItemRec getYesterday() {
    // Returns the last value given to the setter, which may be null; a null record blanks that
    // day's three views on the next pass.
    return yesterday;
  }

  public abstract void setToday(@Nullable WeatherDayItemRec today);

  @Nullable
  public WeatherDayItemRec getToday() {
    return today;
  }

  @NonNull
  public static LayoutLifeWeatherDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutLifeWeatherDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // The cast relies on DataBindingUtil producing the binding class generated for this layout id.
    return (LayoutLifeWeatherDetailBinding) DataBindingUtil.inflate(inflater, R.layout.layout_life_weather_detail, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutLifeWeatherDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutLifeWeatherDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return (LayoutLifeWeatherDetailBinding) DataBindingUtil.inflate(inflater, R.layout.layout_life_weather_detail, null, false, component);
  }

  public static LayoutLifeWeatherDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static LayoutLifeWeatherDetailBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (LayoutLifeWeatherDetailBinding)bind(component, view, R.layout.layout_life_weather_detail);
  }
}
