/*
 * Inflates or wraps the splash layout and exposes its root CoordinatorLayout as a typed field.
 * Both inflate overloads end in bind. bind casts the given view, so it throws a ClassCastException
 * when handed a root that is not a CoordinatorLayout.
 */
package com.apps.yuxco.rebato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.apps.yuxco.rebato.R;

/**
 * Holds typed references to the views of activity_splash. Its only view is the root, clSplash.
 */
public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CoordinatorLayout clSplash;

  private ActivitySplashBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout clSplash) {
    this.rootView = rootView;
    this.clSplash = clSplash;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view here: the parent only shapes the layout parameters, and
    // attaching is done by hand below. Passing attachToParent true with a null parent therefore
    // throws.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // clSplash is the root itself, so it needs no lookup.
    CoordinatorLayout clSplash = (CoordinatorLayout) rootView;
    return new ActivitySplashBinding(clSplash, clSplash);
  }
}
