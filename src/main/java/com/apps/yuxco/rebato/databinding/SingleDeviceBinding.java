/*
 * Binds the single_device layout, whose root is a SwipeLayout holding a bottom wrapper and a
 * surface wrapper plus a button, two images and several texts. inflate builds the tree and calls
 * bind. bind checks thirteen child ids in a fixed order, takes the root itself as swipeLay, and
 * throws a NullPointerException naming the first id it cannot find. getRoot and swipeLay return
 * the same SwipeLayout instance.
 */
package com.apps.yuxco.rebato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.apps.yuxco.rebato.R;
import com.daimajia.swipe.SwipeLayout;

public final class SingleDeviceBinding implements ViewBinding {
  @NonNull
  private final SwipeLayout rootView;

  @NonNull
  public final LinearLayout bottomWrapper;

  @NonNull
  public final ImageButton btnActivate;

  @NonNull
  public final LinearLayout cvDevice;

  @NonNull
  public final ImageView ivEvent;

  @NonNull
  public final ImageView ivOnline;

  @NonNull
  public final LinearLayout rlUltimoEvento;

  @NonNull
  public final RelativeLayout surfaceWrapper;

  @NonNull
  public final SwipeLayout swipeLay;

  @NonNull
  public final TextView tvArmor;

  @NonNull
  public final TextView tvDescripcion;

  @NonNull
  public final TextView tvEvent;

  @NonNull
  public final TextView tvOnline;

  @NonNull
  public final TextView tvTimestamp;

  @NonNull
  public final TextView tvTitleLast;

  /**
   * Reached only from bind once all thirteen lookups and the root cast have succeeded, so no field
   * is left null.
   */
  private SingleDeviceBinding(@NonNull SwipeLayout rootView,
      @NonNull LinearLayout bottomWrapper, @NonNull ImageButton btnActivate,
      @NonNull LinearLayout cvDevice, @NonNull ImageView ivEvent, @NonNull ImageView ivOnline,
      @NonNull LinearLayout rlUltimoEvento, @NonNull RelativeLayout surfaceWrapper,
      @NonNull SwipeLayout swipeLay, @NonNull TextView tvArmor, @NonNull TextView tvDescripcion,
      @NonNull TextView tvEvent, @NonNull TextView tvOnline, @NonNull TextView tvTimestamp,
      @NonNull TextView tvTitleLast) {
    this.rootView = rootView;
    this.bottomWrapper = bottomWrapper;
    this.btnActivate = btnActivate;
    this.cvDevice = cvDevice;
    this.ivEvent = ivEvent;
    this.ivOnline = ivOnline;
    this.rlUltimoEvento = rlUltimoEvento;
    this.surfaceWrapper = surfaceWrapper;
    this.swipeLay = swipeLay;
    this.tvArmor = tvArmor;
    this.tvDescripcion = tvDescripcion;
    this.tvEvent = tvEvent;
    this.tvOnline = tvOnline;
    this.tvTimestamp = tvTimestamp;
    this.tvTitleLast = tvTitleLast;
  }

  @Override
  @NonNull
  public SwipeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SingleDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SingleDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is created unattached so that parent only contributes layout parameters. With
    // attachToParent true, parent must be non-null, or addView throws.
    View root = inflater.inflate(R.layout.single_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SingleDeviceBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported below.
    int id;
    // id is updated before every lookup, so a break leaves it on the missing view. For example,
    // with bottom_wrapper, btnActivate and cvDevice present but iv_event absent, id is
    // R.id.iv_event and the later views, including tvTitleLast, are never searched.
    missingId: {
      id = R.id.bottom_wrapper;
      LinearLayout bottomWrapper = ViewBindings.findChildViewById(rootView, id);
      if (bottomWrapper == null) {
        break missingId;
      }

      id = R.id.btnActivate;
      ImageButton btnActivate = ViewBindings.findChildViewById(rootView, id);
      if (btnActivate == null) {
        break missingId;
      }

      id = R.id.cvDevice;
      // cvDevice is declared as a LinearLayout, as is rlUltimoEvento below. If the layout uses
      // another view type under either id, the assignment throws ClassCastException instead of the
      // missing-view error.
      LinearLayout cvDevice = ViewBindings.findChildViewById(rootView, id);
      if (cvDevice == null) {
        break missingId;
      }

      id = R.id.iv_event;
      ImageView ivEvent = ViewBindings.findChildViewById(rootView, id);
      if (ivEvent == null) {
        break missingId;
      }

      id = R.id.iv_online;
      ImageView ivOnline = ViewBindings.findChildViewById(rootView, id);
      if (ivOnline == null) {
        break missingId;
      }

      id = R.id.rlUltimoEvento;
      LinearLayout rlUltimoEvento = ViewBindings.findChildViewById(rootView, id);
      if (rlUltimoEvento == null) {
        break missingId;
      }

      id = R.id.surface_wrapper;
      // surface_wrapper must be a RelativeLayout in the layout for the same reason.
      RelativeLayout surfaceWrapper = ViewBindings.findChildViewById(rootView, id);
      if (surfaceWrapper == null) {
        break missingId;
      }

      // swipeLay is taken from the root by cast, between the surface_wrapper and tvArmor lookups,
      // because findChildViewById looks only below the root. A root that is not a SwipeLayout
      // throws ClassCastException here, after the first seven lookups have passed.
      SwipeLayout swipeLay = (SwipeLayout) rootView;

      id = R.id.tvArmor;
      TextView tvArmor = ViewBindings.findChildViewById(rootView, id);
      if (tvArmor == null) {
        break missingId;
      }

      id = R.id.tvDescripcion;
      TextView tvDescripcion = ViewBindings.findChildViewById(rootView, id);
      if (tvDescripcion == null) {
        break missingId;
      }

      id = R.id.tvEvent;
      TextView tvEvent = ViewBindings.findChildViewById(rootView, id);
      if (tvEvent == null) {
        break missingId;
      }

      id = R.id.tvOnline;
      TextView tvOnline = ViewBindings.findChildViewById(rootView, id);
      if (tvOnline == null) {
        break missingId;
      }

      id = R.id.tvTimestamp;
      TextView tvTimestamp = ViewBindings.findChildViewById(rootView, id);
      if (tvTimestamp == null) {
        break missingId;
      }

      id = R.id.tvTitleLast;
      TextView tvTitleLast = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleLast == null) {
        break missingId;
      }

      // Fifteen references reach the constructor: the root, the thirteen looked-up views and
      // swipeLay.
      return new SingleDeviceBinding((SwipeLayout) rootView, bottomWrapper, btnActivate, cvDevice,
          ivEvent, ivOnline, rlUltimoEvento, surfaceWrapper, swipeLay, tvArmor, tvDescripcion,
          tvEvent, tvOnline, tvTimestamp, tvTitleLast);
    }
    // The message carries the full resource name of id, for instance ending in id/tvArmor when
    // that lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
