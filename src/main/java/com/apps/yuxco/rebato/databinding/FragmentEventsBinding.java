/*
 * Binds the fragment_events layout, whose root is a SwipeRefreshLayout containing the rv_events
 * RecyclerView. inflate builds the tree and hands it to bind. bind checks for the list child and
 * keeps the root both as rootView and as sfEvents. If rv_events is not among the root's
 * descendants, a NullPointerException carrying its resource name is thrown.
 */
package com.apps.yuxco.rebato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.apps.yuxco.rebato.R;

public final class FragmentEventsBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final RecyclerView rvEvents;

  @NonNull
  public final SwipeRefreshLayout sfEvents;

  private FragmentEventsBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull RecyclerView rvEvents, @NonNull SwipeRefreshLayout sfEvents) {
    this.rootView = rootView;
    this.rvEvents = rvEvents;
    this.sfEvents = sfEvents;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEventsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEventsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but without attaching gives the root parent's layout parameters. The
    // optional attach happens next and requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_events, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEventsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported below.
    int id;
    // Only one lookup can fail here, so on a break id is R.id.rv_events.
    missingId: {
      id = R.id.rv_events;
      RecyclerView rvEvents = ViewBindings.findChildViewById(rootView, id);
      if (rvEvents == null) {
        break missingId;
      }

      // The root is reused as sfEvents instead of being looked up, because the child search never
      // matches the root view. A root of another type throws ClassCastException.
      SwipeRefreshLayout sfEvents = (SwipeRefreshLayout) rootView;

      return new FragmentEventsBinding((SwipeRefreshLayout) rootView, rvEvents, sfEvents);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
