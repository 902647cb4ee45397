/*
 * Declares the typed handle for activity_air_ranking: the two views found by id, the bindable
 * controller field, and static inflate and bind entry points. Every entry point routes through
 * DataBindingUtil with R.layout.activity_air_ranking, defaulting the component to
 * DataBindingUtil.getDefaultComponent(). The concrete subclass fills the fields and implements the
 * setter.
 */
package com.mg.weather.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.erongdu.wireless.views.appbar.ToolBar;
import com.mg.weather.R;
import com.mg.weather.module.air.viewCtr.AirRankingCtr;

/**
 * Typed view holder for activity_air_ranking. The bound AirRankingCtr receives the back and the
 * order-toggle clicks.
 */
public abstract class ActivityAirRankingBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rankingList;

  @NonNull
  public final ToolBar toolBar;

  /**
   * Written through setRankingCtr in the subclass, which also schedules the rebind; assigning the
   * field directly would leave the click listeners pointing at the old controller.
   */
  @Bindable
  protected AirRankingCtr rankingCtr;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks; the implementation
   * passes 0.
   */
  protected ActivityAirRankingBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rankingList, ToolBar toolBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rankingList = rankingList;
    this.toolBar = toolBar;
  }

  public abstract void setRankingCtr(@Nullable AirRankingCtr rankingCtr);

  @Nullable
  public AirRankingCtr getRankingCtr() {
    return rankingCtr;
  }

  @NonNull
  public static ActivityAirRankingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form, with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityAirRankingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // The cast holds because DataBindingUtil picks the binding class through DataBinderMapper for
    // this layout id.
    return (ActivityAirRankingBinding) DataBindingUtil.inflate(inflater, R.layout.activity_air_ranking, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAirRankingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityAirRankingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return (ActivityAirRankingBinding) DataBindingUtil.inflate(inflater, R.layout.activity_air_ranking, null, false, component);
  }

  public static ActivityAirRankingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Delegates to ViewDataBinding.bind with this layout's id.
   */
  public static ActivityAirRankingBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (ActivityAirRankingBinding)bind(component, view, R.layout.activity_air_ranking);
  }
}
