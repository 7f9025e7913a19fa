/*
 * Wraps the device screen's layout so callers reach its views through typed fields instead of
 * repeated id lookups. The inflate overloads build the tree from R.layout.activity_device and hand
 * its root to bind, which can also be called on a tree that already exists. bind finds each
 * required child by id and binds the nested device section through ContentDeviceBinding. It then
 * either returns a fully populated instance or throws, naming the first id it could not find.
 */
package com.apps.yuxco.rebato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.apps.yuxco.rebato.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import io.ghyeok.stickyswitch.widget.StickySwitch;

public final class ActivityDeviceBinding implements ViewBinding {
  /**
   * Holds the same object as clDevice; it is kept separately so that getRoot satisfies
   * ViewBinding.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CoordinatorLayout clDevice;

  @NonNull
  public final CardView cvContainsProgressView;

  @NonNull
  public final CardView cvPress;

  @NonNull
  public final ContentDeviceBinding device;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final StickySwitch sArmor;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvTimerCount;

  private ActivityDeviceBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout clDevice, @NonNull CardView cvContainsProgressView,
      @NonNull CardView cvPress, @NonNull ContentDeviceBinding device,
      @NonNull FloatingActionButton fab, @NonNull StickySwitch sArmor, @NonNull Toolbar toolbar,
      @NonNull TextView tvTimerCount) {
    this.rootView = rootView;
    this.clDevice = clDevice;
    this.cvContainsProgressView = cvContainsProgressView;
    this.cvPress = cvPress;
    this.device = device;
    this.fab = fab;
    this.sArmor = sArmor;
    this.toolbar = toolbar;
    this.tvTimerCount = tvTimerCount;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params suited to it, while false defers
    // attaching so that it happens only when attachToParent asks for it.
    View root = inflater.inflate(R.layout.activity_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceBinding bind(@NonNull View rootView) {
    // The root itself is the coordinator, so a root of another type fails here with a
    // ClassCastException before any lookup runs.
    CoordinatorLayout clDevice = (CoordinatorLayout) rootView;
    int id;
    // Each step stores the id before searching, so breaking out of this block on a null result
    // leaves id naming the missing view; lookups run in field order and stop at the first miss.
    missingId: {
      id = R.id.cvContainsProgressView;
      CardView cvContainsProgressView = ViewBindings.findChildViewById(rootView, id);
      if (cvContainsProgressView == null) {
        break missingId;
      }

      id = R.id.cvPress;
      CardView cvPress = ViewBindings.findChildViewById(rootView, id);
      if (cvPress == null) {
        break missingId;
      }

      id = R.id.device;
      View device = ViewBindings.findChildViewById(rootView, id);
      if (device == null) {
        break missingId;
      }
      // The included section gets its own binding, built from the found view rather than from
      // lookups on this root.
      ContentDeviceBinding binding_device = ContentDeviceBinding.bind(device);

      id = R.id.fab;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.sArmor;
      StickySwitch sArmor = ViewBindings.findChildViewById(rootView, id);
      if (sArmor == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvTimerCount;
      TextView tvTimerCount = ViewBindings.findChildViewById(rootView, id);
      if (tvTimerCount == null) {
        break missingId;
      }

      return new ActivityDeviceBinding((CoordinatorLayout) rootView, clDevice,
          cvContainsProgressView, cvPress, binding_device, fab, sArmor, toolbar, tvTimerCount);
    }
    // getResourceName turns the numeric id into its resource name, which makes the message
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
