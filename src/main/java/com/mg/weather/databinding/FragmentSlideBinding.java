/*
 * Abstract typed holder for the fragment_slide layout, exposing its one id'd TextView as btnEdit.
 * Every inflate overload ends in DataBindingUtil.inflate with R.layout.fragment_slide. Every bind
 * overload hands an already inflated view to the base bind with the same layout id. Overloads
 * without a component supply DataBindingUtil.getDefaultComponent(). DataBindingUtil builds the
 * concrete subclass, and each cast relies on that result being the binding generated for this
 * layout.
 */
package com.mg.weather.databinding;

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

/**
 * Typed view holder for fragment_slide. It declares no bindable variable; SlideCtrl finds the
 * other views by id from the root.
 */
public abstract class FragmentSlideBinding extends ViewDataBinding {
  /**
   * Filled once by the constructor from whatever view the subclass maps to btn_edit; being final,
   * it cannot be reassigned later.
   */
  @NonNull
  public final TextView btnEdit;

  protected FragmentSlideBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      TextView btnEdit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnEdit = btnEdit;
  }

  @NonNull
  public static FragmentSlideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentSlideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (FragmentSlideBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_slide, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSlideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentSlideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // A null parent with attachToRoot false returns a root that is not attached anywhere, so the
    // caller must add it to a container itself.
    return (FragmentSlideBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_slide, null, false, component);
  }

  public static FragmentSlideBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentSlideBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (FragmentSlideBinding)bind(component, view, R.layout.fragment_slide);
  }
}
