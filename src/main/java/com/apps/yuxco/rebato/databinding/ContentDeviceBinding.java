/*
 * Gives typed access to the content_device layout, whose root is a FrameLayout. inflate creates
 * the tree and passes it to bind, which looks up a card, a recycler list, a scroll view, the tvMac
 * edit field and three title texts among the root's children in a fixed order. bind throws a
 * NullPointerException naming the first id it cannot find. The same root object is stored both as
 * rootView and as flDevice.
 */
package com.apps.yuxco.rebato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.apps.yuxco.rebato.R;

public final class ContentDeviceBinding implements ViewBinding {
  /**
   * Root of the inflated tree; getRoot returns it, and it is the same object as flDevice.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CardView cvDetallesDispositivo;

  @NonNull
  public final FrameLayout flDevice;

  @NonNull
  public final RecyclerView rvMails;

  @NonNull
  public final ScrollView svDevice;

  @NonNull
  public final EditText tvMac;

  @NonNull
  public final TextView tvTitleDetails;

  @NonNull
  public final TextView tvTitleMails;

  @NonNull
  public final TextView tvTitleMedia;

  private ContentDeviceBinding(@NonNull FrameLayout rootView,
      @NonNull CardView cvDetallesDispositivo, @NonNull FrameLayout flDevice,
      @NonNull RecyclerView rvMails, @NonNull ScrollView svDevice, @NonNull EditText tvMac,
      @NonNull TextView tvTitleDetails, @NonNull TextView tvTitleMails,
      @NonNull TextView tvTitleMedia) {
    this.rootView = rootView;
    this.cvDetallesDispositivo = cvDetallesDispositivo;
    this.flDevice = flDevice;
    this.rvMails = rvMails;
    this.svDevice = svDevice;
    this.tvMac = tvMac;
    this.tvTitleDetails = tvTitleDetails;
    this.tvTitleMails = tvTitleMails;
    this.tvTitleMedia = tvTitleMedia;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed with attach set to false so the root gets parent's layout parameters; the
    // addView below does the attaching and fails if parent is null.
    View root = inflater.inflate(R.layout.content_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentDeviceBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported below.
    int id;
    // id is written before each lookup, so on a break it still holds the id that was not found.
    // For example, if cvDetallesDispositivo and rv_mails are found but svDevice is absent, the
    // message names svDevice.
    missingId: {
      id = R.id.cvDetallesDispositivo;
      CardView cvDetallesDispositivo = ViewBindings.findChildViewById(rootView, id);
      if (cvDetallesDispositivo == null) {
        break missingId;
      }

      // flDevice is the root itself, taken by cast because findChildViewById only searches below
      // the root. A root that is not a FrameLayout fails here with ClassCastException.
      FrameLayout flDevice = (FrameLayout) rootView;

      id = R.id.rv_mails;
      RecyclerView rvMails = ViewBindings.findChildViewById(rootView, id);
      if (rvMails == null) {
        break missingId;
      }

      id = R.id.svDevice;
      ScrollView svDevice = ViewBindings.findChildViewById(rootView, id);
      if (svDevice == null) {
        break missingId;
      }

      id = R.id.tvMac;
      // The view with id tvMac must be an EditText, or the assignment throws ClassCastException
      // even though the id was found.
      EditText tvMac = ViewBindings.findChildViewById(rootView, id);
      if (tvMac == null) {
        break missingId;
      }

      id = R.id.tvTitleDetails;
      TextView tvTitleDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleDetails == null) {
        break missingId;
      }

      id = R.id.tvTitleMails;
      TextView tvTitleMails = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleMails == null) {
        break missingId;
      }

      id = R.id.tvTitleMedia;
      TextView tvTitleMedia = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleMedia == null) {
        break missingId;
      }

      return new ContentDeviceBinding((FrameLayout) rootView, cvDetallesDispositivo, flDevice,
          rvMails, svDevice, tvMac, tvTitleDetails, tvTitleMails, tvTitleMedia);
    }
    // getResourceName turns the numeric id into package:type/name form, so the message shows a
    // readable name ending in id/rv_mails or similar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
