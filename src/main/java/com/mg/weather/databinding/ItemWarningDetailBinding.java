/*
 * Declares the typed view holder for the item_warning_detail layout: an icon, three text views and
 * one bindable WarningRec. The concrete subclass implements setWarning and turns the record into
 * text on the views. This class stores the views, exposes getWarning, and provides static inflate
 * and bind factories that all go through DataBindingUtil with R.layout.item_warning_detail.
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
import com.mg.weather.module.home.data.model.WarningRec;

public abstract class ItemWarningDetailBinding extends ViewDataBinding {
  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView levelText;

  @NonNull
  public final TextView degreeText;

  @NonNull
  public final TextView titleText;

  /**
   * Holds the last record given to setWarning. It is null until a record is set, and getWarning
   * returns it as is.
   */
  @Bindable
  protected WarningRec warning;

  /**
   * The text views arrive as title, level, degree, which differs from the field order above. The
   * subclass relies on this parameter order when it passes its slots.
   */
  protected ItemWarningDetailBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      ImageView iconView, TextView titleText, TextView levelText, TextView degreeText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconView = iconView;
    this.levelText = levelText;
    this.degreeText = degreeText;
    this.titleText = titleText;
  }

  /**
   * Implementations must mark the record dirty and request a rebind along with storing it.
   * Otherwise the views keep showing the old text.
   */
  public abstract void setWarning(@Nullable WarningRec warning);

  @Nullable
  public WarningRec getWarning() {
    return warning;
  }

  @NonNull
  public static ItemWarningDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The shorter overloads fill in the default component and delegate, so the layout is looked up
    // in only two DataBindingUtil.inflate calls.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemWarningDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (ItemWarningDetailBinding) DataBindingUtil.inflate(inflater, R.layout.item_warning_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ItemWarningDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemWarningDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates without a parent; the caller attaches the returned root.
    return (ItemWarningDetailBinding) DataBindingUtil.inflate(inflater, R.layout.item_warning_detail, null, false, component);
  }

  public static ItemWarningDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemWarningDetailBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Attaches to a view already inflated from item_warning_detail.
    return (ItemWarningDetailBinding)bind(component, view, R.layout.item_warning_detail);
  }
}
