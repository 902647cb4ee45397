/*
 * Gives typed access to fifteen views of the frag_air layout and holds the AirCtr variable that
 * the layout binds to. The inflate overloads build the tree through DataBindingUtil, and the bind
 * overloads wrap a tree that already exists. The forms without a component use DataBindingUtil's
 * default. The concrete subclass implements setAirCtr and passes every view to the protected
 * constructor, which stores them in final fields.
 */
package com.mg.weather.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.erongdu.wireless.views.appbar.ToolBar;
import com.mg.weather.R;
import com.mg.weather.module.air.viewCtr.AirCtr;
import com.mg.weather.views.DboardView;
import com.mg.weather.views.FutureLineChartView;
import com.mg.weather.views.FutureScrollView;

/**
 * Typed view holder for frag_air. The bound AirCtr receives the clicks on the ranking entry and
 * the hourly/daily tabs; everything else is written by the controller itself.
 */
public abstract class FragAirBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clTop;

  @NonNull
  public final ConstraintLayout clTopEmpty;

  @NonNull
  public final LinearLayout consChart;

  @NonNull
  public final DboardView dboardView;

  @NonNull
  public final FutureLineChartView futureLineChartView;

  @NonNull
  public final FutureLineChartView futureLineChartViewDays;

  @NonNull
  public final FutureScrollView futureScrollView;

  @NonNull
  public final FutureScrollView futureScrollViewDays;

  @NonNull
  public final RecyclerView rvAirParam;

  @NonNull
  public final ToolBar toolBar;

  @NonNull
  public final TextView tvAirDetail;

  @NonNull
  public final TextView tvAirSummary;

  @NonNull
  public final TextView tvAirTrend;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvUpdateTime;

  /**
   * Bindable so that the subclass setter can announce changes with
   * notifyPropertyChanged(BR.airCtr); it is null until setAirCtr is called.
   */
  @Bindable
  protected AirCtr airCtr;

  /**
   * Parameters follow the alphabetical order of the field names, not the layout order. Several
   * share a type (two ConstraintLayouts, five TextViews), so a caller that swaps two of them still
   * compiles but fills the wrong fields.
   */
  protected FragAirBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clTop, ConstraintLayout clTopEmpty, LinearLayout consChart, DboardView dboardView,
      FutureLineChartView futureLineChartView, FutureLineChartView futureLineChartViewDays,
      FutureScrollView futureScrollView, FutureScrollView futureScrollViewDays, RecyclerView rvAirParam,
      ToolBar toolBar, TextView tvAirDetail, TextView tvAirSummary, TextView tvAirTrend, TextView tvTip,
      TextView tvUpdateTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clTop = clTop;
    this.clTopEmpty = clTopEmpty;
    this.consChart = consChart;
    this.dboardView = dboardView;
    this.futureLineChartView = futureLineChartView;
    this.futureLineChartViewDays = futureLineChartViewDays;
    this.futureScrollView = futureScrollView;
    this.futureScrollViewDays = futureScrollViewDays;
    this.rvAirParam = rvAirParam;
    this.toolBar = toolBar;
    this.tvAirDetail = tvAirDetail;
    this.tvAirSummary = tvAirSummary;
    this.tvAirTrend = tvAirTrend;
    this.tvTip = tvTip;
    this.tvUpdateTime = tvUpdateTime;
  }

  /**
   * The subclass implementation also schedules a rebind of the three click listeners; passing null
   * leaves those views with no click handlers.
   */
  public abstract void setAirCtr(@Nullable AirCtr airCtr);

  @Nullable
  public AirCtr getAirCtr() {
    return airCtr;
  }

  @NonNull
  public static FragAirBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root and attachToRoot behave as they do in LayoutInflater.inflate.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragAirBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (FragAirBinding) DataBindingUtil.inflate(inflater, R.layout.frag_air, root, attachToRoot, component);
  }

  @NonNull
  public static FragAirBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragAirBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with no parent, so the result is detached.
    return (FragAirBinding) DataBindingUtil.inflate(inflater, R.layout.frag_air, null, false, component);
  }

  public static FragAirBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragAirBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The cast requires a view inflated from frag_air.
    return (FragAirBinding)bind(component, view, R.layout.frag_air);
  }
}
