/*
 * Declares the typed view holder for the item_warning layout. It exposes the root ConstraintLayout
 * and two text views as public final fields and declares no bindable variables. The static
 * factories go through DataBindingUtil with R.layout.item_warning, which produces the concrete
 * subclass that maps the views and passes them to this constructor in order.
 */
package com.mg.weather.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mg.weather.R;

public abstract class ItemWarningBinding extends ViewDataBinding {
  /**
   * The root layout itself is a public field here, so callers can reach it as rootLayout as well
   * as through getRoot.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView contentText;

  /**
   * Views are passed by position as root, title, content, and the subclass supplies them from
   * slots 0, 1 and 2.
   */
  protected ItemWarningBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, TextView titleText, TextView contentText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.titleText = titleText;
    this.contentText = contentText;
  }

  @NonNull
  public static ItemWarningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemWarningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // When attachToRoot is true the inflated view is added to root. When it is false, root only
    // supplies the layout params.
    return (ItemWarningBinding) DataBindingUtil.inflate(inflater, R.layout.item_warning, root, attachToRoot, component);
  }

  @NonNull
  public static ItemWarningBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemWarningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates detached, with no parent to supply layout params.
    return (ItemWarningBinding) DataBindingUtil.inflate(inflater, R.layout.item_warning, null, false, component);
  }

  public static ItemWarningBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemWarningBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Binds an existing view that was inflated from item_warning.
    return (ItemWarningBinding)bind(component, view, R.layout.item_warning);
  }
}
