/*
 * Binds the fragment_details layout, a ScrollView whose children include two AppCompatButtons, a
 * logout Button, an ImageView and six TextViews. inflate builds the tree from
 * R.layout.fragment_details and passes it to bind. bind looks up all ten views by id in a fixed
 * order, then builds the binding in one step. The first id not found ends the lookup with a
 * NullPointerException naming it, and a root that is not a ScrollView makes bind throw
 * ClassCastException.
 */
package com.apps.yuxco.rebato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.apps.yuxco.rebato.R;

public final class FragmentDetailsBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AppCompatButton btnLink;

  @NonNull
  public final AppCompatButton btnLinkMe;

  @NonNull
  public final Button btnLogout;

  @NonNull
  public final ImageView ivAboutLogo;

  @NonNull
  public final TextView tvAboutMe;

  @NonNull
  public final TextView tvFechaPago;

  @NonNull
  public final TextView tvRevision;

  @NonNull
  public final TextView tvTitleOSS;

  @NonNull
  public final TextView tvTitleSettings;

  @NonNull
  public final TextView tvUsername;

  /**
   * Only bind calls this constructor, after every lookup has returned a view, so none of the
   * public fields is null.
   */
  private FragmentDetailsBinding(@NonNull ScrollView rootView, @NonNull AppCompatButton btnLink,
      @NonNull AppCompatButton btnLinkMe, @NonNull Button btnLogout,
      @NonNull ImageView ivAboutLogo, @NonNull TextView tvAboutMe, @NonNull TextView tvFechaPago,
      @NonNull TextView tvRevision, @NonNull TextView tvTitleOSS,
      @NonNull TextView tvTitleSettings, @NonNull TextView tvUsername) {
    this.rootView = rootView;
    this.btnLink = btnLink;
    this.btnLinkMe = btnLinkMe;
    this.btnLogout = btnLogout;
    this.ivAboutLogo = ivAboutLogo;
    this.tvAboutMe = tvAboutMe;
    this.tvFechaPago = tvFechaPago;
    this.tvRevision = tvRevision;
    this.tvTitleOSS = tvTitleOSS;
    this.tvTitleSettings = tvTitleSettings;
    this.tvUsername = tvUsername;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so that parent only provides layout parameters. With
    // attachToParent true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.fragment_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDetailsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported below.
    int id;
    // Each lookup searches the root's children and their descendants for the id. The first null
    // leaves the block, and the later views are not searched.
    missingId: {
      id = R.id.btnLink;
      // btnLink and btnLinkMe must be AppCompatButton instances in the layout. A plain Button
      // under these ids would make the assignment throw ClassCastException even though the id is
      // found.
      AppCompatButton btnLink = ViewBindings.findChildViewById(rootView, id);
      if (btnLink == null) {
        break missingId;
      }

      id = R.id.btnLinkMe;
      AppCompatButton btnLinkMe = ViewBindings.findChildViewById(rootView, id);
      if (btnLinkMe == null) {
        break missingId;
      }

      id = R.id.btnLogout;
      // btnLogout only needs to be a Button, so an AppCompatButton under this id would also fit.
      Button btnLogout = ViewBindings.findChildViewById(rootView, id);
      if (btnLogout == null) {
        break missingId;
      }

      id = R.id.ivAboutLogo;
      ImageView ivAboutLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivAboutLogo == null) {
        break missingId;
      }

      id = R.id.tvAboutMe;
      TextView tvAboutMe = ViewBindings.findChildViewById(rootView, id);
      if (tvAboutMe == null) {
        break missingId;
      }

      id = R.id.tvFechaPago;
      TextView tvFechaPago = ViewBindings.findChildViewById(rootView, id);
      if (tvFechaPago == null) {
        break missingId;
      }

      id = R.id.tvRevision;
      TextView tvRevision = ViewBindings.findChildViewById(rootView, id);
      if (tvRevision == null) {
        break missingId;
      }

      id = R.id.tvTitleOSS;
      TextView tvTitleOSS = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleOSS == null) {
        break missingId;
      }

      id = R.id.tvTitleSettings;
      TextView tvTitleSettings = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleSettings == null) {
        break missingId;
      }

      id = R.id.tvUsername;
      TextView tvUsername = ViewBindings.findChildViewById(rootView, id);
      if (tvUsername == null) {
        break missingId;
      }

      // All ten lookups have succeeded by here, so the binding is built in one constructor call
      // with the root cast to ScrollView.
      return new FragmentDetailsBinding((ScrollView) rootView, btnLink, btnLinkMe, btnLogout,
          ivAboutLogo, tvAboutMe, tvFechaPago, tvRevision, tvTitleOSS, tvTitleSettings, tvUsername);
    }
    // id still holds the failed lookup. For example, if the first five views were found and
    // tvFechaPago was not, the message ends in id/tvFechaPago.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
