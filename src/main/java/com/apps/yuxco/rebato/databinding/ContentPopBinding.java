/*
 * Binds the content_pop layout, a RelativeLayout holding an OK button and two texts for a popup
 * title and message body. inflate builds the tree and calls bind. bind finds the three children by
 * id and fails with a NullPointerException naming the first one missing. ActivityPopBinding
 * reaches this binding through its content field.
 */
package com.apps.yuxco.rebato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.apps.yuxco.rebato.R;

public final class ContentPopBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnPopOk;

  @NonNull
  public final TextView tvMessageBody;

  @NonNull
  public final TextView tvTitlePop;

  /**
   * Private, so instances come only from bind, which passes a view for every field only after all
   * of them were found.
   */
  private ContentPopBinding(@NonNull RelativeLayout rootView, @NonNull Button btnPopOk,
      @NonNull TextView tvMessageBody, @NonNull TextView tvTitlePop) {
    this.rootView = rootView;
    this.btnPopOk = btnPopOk;
    this.tvMessageBody = tvMessageBody;
    this.tvTitlePop = tvTitlePop;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentPopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentPopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the root take layout parameters from parent.
    // When attachToParent is true, parent must not be null, or addView throws.
    View root = inflater.inflate(R.layout.content_pop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentPopBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported below.
    int id;
    // Lookups run in the order btnPopOk, tvMessageBody, tvTitlePop. If both texts are absent, the
    // error names tvMessageBody, because the block is left at the first null.
    missingId: {
      id = R.id.btnPopOk;
      Button btnPopOk = ViewBindings.findChildViewById(rootView, id);
      if (btnPopOk == null) {
        break missingId;
      }

      id = R.id.tvMessageBody;
      TextView tvMessageBody = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageBody == null) {
        break missingId;
      }

      id = R.id.tvTitlePop;
      TextView tvTitlePop = ViewBindings.findChildViewById(rootView, id);
      if (tvTitlePop == null) {
        break missingId;
      }

      // The cast to RelativeLayout comes after all three lookups, so a missing child is reported
      // before a wrong root type.
      return new ContentPopBinding((RelativeLayout) rootView, btnPopOk, tvMessageBody, tvTitlePop);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
