/*
 * Abstract typed holder for the fragment_webview layout, giving direct access to its WebView,
 * ProgressBar and a ViewStubProxy. Every inflate overload calls DataBindingUtil.inflate with
 * R.layout.fragment_webview. Every bind overload wraps a view that is already inflated. Versions
 * without a component use the default DataBindingComponent. The concrete subclass fills the final
 * fields once in the constructor, so they refer to the same objects for the binding's whole life.
 */
package com.mg.weather.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.ViewStubProxy;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.mg.weather.R;

/**
 * Typed view holder for fragment_webview. viewStubProxy wraps the stub of the load-state page
 * until it is inflated.
 */
public abstract class FragmentWebviewBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar progressBar;

  /**
   * The field is final, but what the proxy holds changes: before inflation it refers to the stub,
   * and afterwards to the inflated view and any binding that page has.
   */
  @NonNull
  public final ViewStubProxy viewStubProxy;

  @NonNull
  public final WebView webView;

  protected FragmentWebviewBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      ProgressBar progressBar, ViewStubProxy viewStubProxy, WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressBar = progressBar;
    this.viewStubProxy = viewStubProxy;
    this.webView = webView;
  }

  @NonNull
  public static FragmentWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // The cast relies on DataBindingUtil returning the binding generated for this layout id.
    return (FragmentWebviewBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_webview, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // With no parent, the inflater does not resolve the root's layout params against a container,
    // and the view comes back unattached.
    return (FragmentWebviewBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_webview, null, false, component);
  }

  public static FragmentWebviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentWebviewBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (FragmentWebviewBinding)bind(component, view, R.layout.fragment_webview);
  }
}
