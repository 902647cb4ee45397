/*
 * Static entry point that forwards each call to the Glide singleton, so callers use one class for
 * loading, setup and cache directories. The `with` overloads pick the lifecycle scope from a
 * context, activity, fragment or view, and cast Glide's request manager to GlideRequests.
 * initGlide, init and tearDownGlide replace or release the singleton and are marked for tests. No
 * state is kept here; all of it lives in Glide.
 */
package com.mg.weather;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;

import java.io.File;

/**
 * The entry point to Glide allowing access to{@link GlideRequests}.
 */
public final class GlideApp {

  /**
   * The private constructor prevents instances, because every member is static.
   */
  private GlideApp() {
  }

  /**
   * @see Glide#get(Context)
   */
  @NonNull
  public static Glide get(@NonNull Context context) {
    // Glide builds the singleton lazily on the first call, and every later call returns that same
    // instance.
    return Glide.get(context);
  }

  /**
   * @see Glide#init(Glide)
   * @deprecated Use {@link #initGlide(Context, GlideBuilder)} instead.
   */
  @Deprecated
  @VisibleForTesting
  @SuppressLint("VisibleForTests")
  public static void init(Glide glide) {
    // This replaces the process-wide instance, so requests made before the call used the old one.
    Glide.init(glide);
  }

  /**
   * @see Glide#init(Context, GlideBuilder)
   */
  @VisibleForTesting
  @SuppressLint("VisibleForTests")
  public static void initGlide(@NonNull Context context, @NonNull GlideBuilder builder) {
    Glide.init(context, builder);
  }

  /**
   * @see Glide#tearDown()
   */
  @VisibleForTesting
  @SuppressLint("VisibleForTests")
  public static void tearDownGlide() {
    // This releases the singleton, so a later get or initGlide builds or installs a new instance.
    Glide.tearDown();
  }

  /**
   * @see Glide#getPhotoCacheDir(Context)
   */
  @Nullable
  public static File getPhotoCacheDir(@NonNull Context context) {
    // This may return null, as the annotation states, when no cache directory is available.
    return Glide.getPhotoCacheDir(context);
  }

  /**
   * @see Glide#getPhotoCacheDir(Context, String)
   */
  @Nullable
  public static File getPhotoCacheDir(@NonNull Context context, @NonNull String cacheName) {
    return Glide.getPhotoCacheDir(context, cacheName);
  }

  /**
   * @see Glide#with(Context)
   */
  @NonNull
  public static GlideRequests with(@NonNull Context context) {
    // The cast succeeds only when Glide's request manager is a GlideRequests; any other type
    // throws ClassCastException.
    return (GlideRequests) Glide.with(context);
  }

  /**
   * @see Glide#with(Activity)
   */
  @NonNull
  public static GlideRequests with(@NonNull Activity activity) {
    return (GlideRequests) Glide.with(activity);
  }

  /**
   * @see Glide#with(FragmentActivity)
   */
  @NonNull
  public static GlideRequests with(@NonNull FragmentActivity activity) {
    return (GlideRequests) Glide.with(activity);
  }

  /**
   * @see Glide#with(Fragment)
   */
  @NonNull
  public static GlideRequests with(@NonNull Fragment fragment) {
    // Requests are tied to this fragment's lifecycle, so they pause and clear with it.
    return (GlideRequests) Glide.with(fragment);
  }

  /**
   * @see Glide#with(android.app.Fragment)
   * @deprecated Use {@link #with(Fragment)} instead.
   */
  @Deprecated
  @NonNull
  public static GlideRequests with(@NonNull android.app.Fragment fragment) {
    return (GlideRequests) Glide.with(fragment);
  }

  /**
   * @see Glide#with(View)
   */
  @NonNull
  public static GlideRequests with(@NonNull View view) {
    // Glide looks for the fragment or activity that holds the view and scopes the requests to it.
    return (GlideRequests) Glide.with(view);
  }
}
