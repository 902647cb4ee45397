/*
 * Declares the typed view holder for the item_life_detail_weather layout. It exposes two text
 * views as public final fields and holds one bindable LifeDetailWeatherAdapter.Rec variable. Every
 * static inflate and bind factory goes through DataBindingUtil with
 * R.layout.item_life_detail_weather. That call returns the concrete subclass, which implements
 * setRec and already holds both views, so callers read the fields and set the record on what they
 * get back.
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
import com.mg.weather.module.life.LifeDetailWeatherAdapter;

public abstract class ItemLifeDetailWeatherBinding extends ViewDataBinding {
  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView valueText;

  /**
   * Record currently shown by the row. Outside code reads it through getRec and writes it through
   * the abstract setRec, so that the subclass can mark it dirty and schedule a rebind.
   */
  @Bindable
  protected LifeDetailWeatherAdapter.Rec rec;

  /**
   * _localFieldCount tells the base class how many observable fields to track. The view arguments
   * arrive by position from the subclass, so their order must match this parameter list.
   */
  protected ItemLifeDetailWeatherBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      TextView nameText, TextView valueText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nameText = nameText;
    this.valueText = valueText;
  }

  public abstract void setRec(@Nullable LifeDetailWeatherAdapter.Rec rec);

  @Nullable
  public LifeDetailWeatherAdapter.Rec getRec() {
    return rec;
  }

  @NonNull
  public static ItemLifeDetailWeatherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's process-wide default component, which is null unless the app installs
    // one with setDefaultComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemLifeDetailWeatherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (ItemLifeDetailWeatherBinding) DataBindingUtil.inflate(inflater, R.layout.item_life_detail_weather, root, attachToRoot, component);
  }

  @NonNull
  public static ItemLifeDetailWeatherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemLifeDetailWeatherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // With no parent, the root element's layout_ attributes have no container to resolve against,
    // so the caller must supply layout params when it adds the view.
    return (ItemLifeDetailWeatherBinding) DataBindingUtil.inflate(inflater, R.layout.item_life_detail_weather, null, false, component);
  }

  public static ItemLifeDetailWeatherBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemLifeDetailWeatherBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Wraps a view already inflated from item_life_detail_weather instead of inflating a new one.
    return (ItemLifeDetailWeatherBinding)bind(component, view, R.layout.item_life_detail_weather);
  }
}
