/*
 * Gives typed access to three views of the activity_select_area layout: a search EditText, a
 * NestedScrollView and a RecyclerView. The inflate overloads build the view tree through
 * DataBindingUtil, and the bind overloads wrap a tree that is already inflated. The forms without
 * a component pass DataBindingUtil's default. The concrete subclass passes the views to the
 * protected constructor, which stores each one in a final field.
 */
package com.mg.weather.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.mg.weather.R;

/**
 * Typed view holder for activity_select_area. The layout has no variables.
 */
public abstract class ActivitySelectAreaBinding extends ViewDataBinding {
  @NonNull
  public final EditText editSearch;

  @NonNull
  public final NestedScrollView laCity;

  @NonNull
  public final RecyclerView listSearch;

  protected ActivitySelectAreaBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      EditText editSearch, NestedScrollView laCity, RecyclerView listSearch) {
    super(_bindingComponent, _root, _localFieldCount);
    this.editSearch = editSearch;
    this.laCity = laCity;
    this.listSearch = listSearch;
  }

  @NonNull
  public static ActivitySelectAreaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters for the new tree.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivitySelectAreaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (ActivitySelectAreaBinding) DataBindingUtil.inflate(inflater, R.layout.activity_select_area, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySelectAreaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivitySelectAreaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // No parent is given, so the tree comes back detached.
    return (ActivitySelectAreaBinding) DataBindingUtil.inflate(inflater, R.layout.activity_select_area, null, false, component);
  }

  public static ActivitySelectAreaBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivitySelectAreaBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The cast assumes the view was inflated from activity_select_area.
    return (ActivitySelectAreaBinding)bind(component, view, R.layout.activity_select_area);
  }
}
