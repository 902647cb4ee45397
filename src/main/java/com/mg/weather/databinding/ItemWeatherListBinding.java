/*
 * Declares the typed view holder for the item_weather_list layout. It exposes two image views and
 * four text views as public final fields, plus one bindable WeatherDayItemRec whose setter is left
 * abstract. Every static factory resolves through DataBindingUtil with R.layout.item_weather_list,
 * so the object returned is a subclass that already holds its views. Callers then hand it a day
 * record through setWeatherDayItem.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.mg.weather.R;
import com.mg.weather.module.home.data.model.WeatherDayItemRec;

public abstract class ItemWeatherListBinding extends ViewDataBinding {
  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView humidityText;

  @NonNull
  public final ImageView stateIcon;

  @NonNull
  public final TextView tempText;

  @NonNull
  public final ImageView weatherIcon;

  @NonNull
  public final TextView windText;

  /**
   * Day record returned by getWeatherDayItem. It stays null until a subclass assigns it.
   */
  @Bindable
  protected WeatherDayItemRec weatherDayItem;

  /**
   * Parameters run icons first, then date, temperature, wind and humidity, unlike the field order
   * above. Subclasses pass views by position, so this order must stay fixed.
   */
  protected ItemWeatherListBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      ImageView weatherIcon, ImageView stateIcon, TextView dateText, TextView tempText,
      TextView windText, TextView humidityText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dateText = dateText;
    this.humidityText = humidityText;
    this.stateIcon = stateIcon;
    this.tempText = tempText;
    this.weatherIcon = weatherIcon;
    this.windText = windText;
  }

  /**
   * Implemented by the concrete subclass; the parameter accepts null.
   */
  public abstract void setWeatherDayItem(@Nullable WeatherDayItemRec weatherDayItem);

  @Nullable
  public WeatherDayItemRec getWeatherDayItem() {
    return weatherDayItem;
  }

  @NonNull
  public static ItemWeatherListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in DataBindingUtil's default component, which is null unless the app registered one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemWeatherListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // The cast holds because DataBindingUtil returns the binding class registered for this layout
    // id.
    return (ItemWeatherListBinding) DataBindingUtil.inflate(inflater, R.layout.item_weather_list, root, attachToRoot, component);
  }

  @NonNull
  public static ItemWeatherListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemWeatherListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates detached: the returned root has no parent, and its layout_ attributes are not
    // applied until it is added with params.
    return (ItemWeatherListBinding) DataBindingUtil.inflate(inflater, R.layout.item_weather_list, null, false, component);
  }

  public static ItemWeatherListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemWeatherListBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Binds an existing item_weather_list view rather than inflating a new one.
    return (ItemWeatherListBinding)bind(component, view, R.layout.item_weather_list);
  }
}
