/*
 * Binds the PIN screen's layout, whose LinearLayout root is also exposed as llDialog, along with
 * an OK button, a PIN field, its input wrapper, a frame and a progress bar. inflate builds the
 * tree from R.layout.activity_pin. bind finds each child by id and either returns a complete
 * binding or throws with the name of the first id not found.
 */
package com.apps.yuxco.rebato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.apps.yuxco.rebato.R;
import com.google.android.material.textfield.TextInputLayout;

public final class ActivityPinBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final EditText etPin;

  @NonNull
  public final FrameLayout flPin;

  @NonNull
  public final LinearLayout llDialog;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final TextInputLayout tilPin;

  private ActivityPinBinding(@NonNull LinearLayout rootView, @NonNull Button btnOk,
      @NonNull EditText etPin, @NonNull FrameLayout flPin, @NonNull LinearLayout llDialog,
      @NonNull ProgressBar pbLoading, @NonNull TextInputLayout tilPin) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.etPin = etPin;
    this.flPin = flPin;
    this.llDialog = llDialog;
    this.pbLoading = pbLoading;
    this.tilPin = tilPin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; the view is added afterwards, and only when
    // attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_pin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPinBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run btnOk, etPin, flPin, pbLoading, tilPin, each setting id first so that a break
    // reports the right name.
    missingId: {
      id = R.id.btnOk;
      Button btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.etPin;
      EditText etPin = ViewBindings.findChildViewById(rootView, id);
      if (etPin == null) {
        break missingId;
      }

      id = R.id.flPin;
      FrameLayout flPin = ViewBindings.findChildViewById(rootView, id);
      if (flPin == null) {
        break missingId;
      }

      // llDialog is the root rather than a child, so it needs no lookup and cannot be missing; the
      // cast throws ClassCastException if the root is of another type.
      LinearLayout llDialog = (LinearLayout) rootView;

      id = R.id.pbLoading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.tilPin;
      TextInputLayout tilPin = ViewBindings.findChildViewById(rootView, id);
      if (tilPin == null) {
        break missingId;
      }

      return new ActivityPinBinding((LinearLayout) rootView, btnOk, etPin, flPin, llDialog,
          pbLoading, tilPin);
    }
    // getResourceName converts the stored id into a readable resource name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
