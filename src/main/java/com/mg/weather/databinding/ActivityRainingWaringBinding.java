/*
 * Gives typed access to five views of the activity_raining_waring layout and holds the
 * RainWraingCtr variable that the layout binds to. The static inflate methods build a new view
 * tree from that layout, and the bind methods wrap a tree that is already inflated. All of them go
 * through DataBindingUtil and cast the result to this type, and the forms without a component pass
 * DataBindingUtil's default. The concrete subclass implements setRainWaringCtr and hands the views
 * to the protected constructor, which stores each one in a final field.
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
import com.mg.weather.module.home.viewctrl.RainWraingCtr;
import com.mg.weather.views.FutureLineChartView;
import com.mg.weather.views.FutureScrollView;

/**
 * Typed view holder for activity_raining_waring. The bound RainWraingCtr receives the back click;
 * it writes the texts and the chart itself.
 */
public abstract class ActivityRainingWaringBinding extends ViewDataBinding {
  @NonNull
  public final FutureLineChartView futureLineChartView;

  @NonNull
  public final FutureScrollView futureScrollView;

  @NonNull
  public final TextView textLabel;

  @NonNull
  public final TextView tvRainingPosition;

  @NonNull
  public final TextView tvUpdateTime;

  /**
   * Bindable so that notifyPropertyChanged(BR.rainWaringCtr) in the subclass setter reaches
   * observers; it is null until setRainWaringCtr is called, and getRainWaringCtr returns it as it
   * stands.
   */
  @Bindable
  protected RainWraingCtr rainWaringCtr;

  protected ActivityRainingWaringBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      FutureLineChartView futureLineChartView, FutureScrollView futureScrollView, TextView textLabel,
      TextView tvRainingPosition, TextView tvUpdateTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.futureLineChartView = futureLineChartView;
    this.futureScrollView = futureScrollView;
    this.textLabel = textLabel;
    this.tvRainingPosition = tvRainingPosition;
    this.tvUpdateTime = tvUpdateTime;
  }

  /**
   * The subclass implementation also marks the binding dirty and schedules a rebind; passing null
   * leaves the back button with no click handler after that rebind.
   */
  public abstract void setRainWaringCtr(@Nullable RainWraingCtr rainWaringCtr);

  @Nullable
  public RainWraingCtr getRainWaringCtr() {
    return rainWaringCtr;
  }

  @NonNull
  public static ActivityRainingWaringBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated tree is added to root; with false, root only supplies
    // layout parameters for the new root view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityRainingWaringBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (ActivityRainingWaringBinding) DataBindingUtil.inflate(inflater, R.layout.activity_raining_waring, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityRainingWaringBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityRainingWaringBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Passes no parent and false, so the returned tree is detached and its root gets no parent
    // layout parameters.
    return (ActivityRainingWaringBinding) DataBindingUtil.inflate(inflater, R.layout.activity_raining_waring, null, false, component);
  }

  public static ActivityRainingWaringBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityRainingWaringBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The cast assumes the view was inflated from activity_raining_waring, because the layout id
    // picks which binding class is built.
    return (ActivityRainingWaringBinding)bind(component, view, R.layout.activity_raining_waring);
  }
}
