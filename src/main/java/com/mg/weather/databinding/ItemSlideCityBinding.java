/*
 * Declares the typed view holder for the item_slide_city layout. It exposes nine views as public
 * final fields, among them a barrier and two constraint groups, and it declares no bindable
 * variables. The constructor receives each view from the concrete subclass in a fixed positional
 * order. Every static factory resolves through DataBindingUtil with R.layout.item_slide_city, so
 * an instance comes only from inflating that layout or binding an existing view of it.
 */
package com.mg.weather.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.Barrier;
import android.support.constraint.Group;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mg.weather.R;

public abstract class ItemSlideCityBinding extends ViewDataBinding {
  /**
   * A ConstraintLayout barrier sits at the outer edge of the views it references, so other views
   * can be constrained against whichever of them reaches furthest.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final TextView cityDesc;

  @NonNull
  public final TextView cityName;

  @NonNull
  public final TextView cityTemp;

  /**
   * Changing a constraint Group's visibility applies to every view it references, so a whole block
   * can be shown or hidden through groupHint or groupWeather.
   */
  @NonNull
  public final Group groupHint;

  @NonNull
  public final Group groupWeather;

  @NonNull
  public final ImageView icon1;

  @NonNull
  public final ImageView iconLeft;

  @NonNull
  public final TextView titleText;

  /**
   * The parameter order differs from the field declaration order. The subclass passes views by
   * position, so reordering these parameters would assign views to the wrong fields.
   */
  protected ItemSlideCityBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      Barrier barrier, TextView cityDesc, Group groupHint, Group groupWeather, ImageView icon1,
      ImageView iconLeft, TextView cityName, TextView cityTemp, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.barrier = barrier;
    this.cityDesc = cityDesc;
    this.groupHint = groupHint;
    this.groupWeather = groupWeather;
    this.icon1 = icon1;
    this.iconLeft = iconLeft;
    this.cityName = cityName;
    this.cityTemp = cityTemp;
    this.titleText = titleText;
  }

  @NonNull
  public static ItemSlideCityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component and delegates, so the four-argument overload is the only
    // place this layout is inflated with a parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemSlideCityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (ItemSlideCityBinding) DataBindingUtil.inflate(inflater, R.layout.item_slide_city, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSlideCityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemSlideCityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // With no parent and no attach, the returned root is detached, and its layout_ attributes take
    // effect only once the caller adds it with params.
    return (ItemSlideCityBinding) DataBindingUtil.inflate(inflater, R.layout.item_slide_city, null, false, component);
  }

  public static ItemSlideCityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemSlideCityBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Reuses an existing view hierarchy of this layout rather than inflating a new one.
    return (ItemSlideCityBinding)bind(component, view, R.layout.item_slide_city);
  }
}
