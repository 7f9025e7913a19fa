/*
 * Binds the single_event layout, a LinearLayout with one ImageView and three TextViews. inflate
 * builds the tree and calls bind. bind finds iv_event, tvDescripcion, tvEvent and tvTimestamp in
 * that order among the root's children, and throws a NullPointerException naming the first one it
 * cannot find. Four of its field names match SingleDeviceBinding's, but the two classes bind
 * separate layouts, R.layout.single_event and R.layout.single_device.
 */
package com.apps.yuxco.rebato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.apps.yuxco.rebato.R;

public final class SingleEventBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivEvent;

  @NonNull
  public final TextView tvDescripcion;

  @NonNull
  public final TextView tvEvent;

  @NonNull
  public final TextView tvTimestamp;

  /**
   * Private; bind is the only caller and supplies a found view for every parameter.
   */
  private SingleEventBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivEvent,
      @NonNull TextView tvDescripcion, @NonNull TextView tvEvent, @NonNull TextView tvTimestamp) {
    this.rootView = rootView;
    this.ivEvent = ivEvent;
    this.tvDescripcion = tvDescripcion;
    this.tvEvent = tvEvent;
    this.tvTimestamp = tvTimestamp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SingleEventBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SingleEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated without attaching, then added to parent only on request, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.single_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SingleEventBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported below.
    int id;
    // If only tvTimestamp is missing, three lookups succeed and id is left at R.id.tvTimestamp.
    // The exception then reads "Missing required view with ID: " followed by that id's resource
    // name.
    missingId: {
      id = R.id.iv_event;
      ImageView ivEvent = ViewBindings.findChildViewById(rootView, id);
      if (ivEvent == null) {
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

      id = R.id.tvTimestamp;
      TextView tvTimestamp = ViewBindings.findChildViewById(rootView, id);
      if (tvTimestamp == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all four views are found, so a missing view is
      // reported before a wrong root type.
      return new SingleEventBinding((LinearLayout) rootView, ivEvent, tvDescripcion, tvEvent,
          tvTimestamp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
