/*
 * Stand-in for the DynamicBox library, which no registry here serves: it puts the given view in
 * a frame of its own, where a loading spinner or a tappable message can be shown in its place,
 * and hideAll brings the view back. Only the members the app calls are here.
 */
package mehdi.sakout.dynamicbox;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class DynamicBox {
  private final View target;
  private final ProgressBar loading;
  private final TextView internetOff;

  public DynamicBox(Context context, View view) {
    target = view;
    FrameLayout frame = new FrameLayout(context);
    ViewGroup parent = (ViewGroup) view.getParent();
    if (parent != null) {
      int index = parent.indexOfChild(view);
      ViewGroup.LayoutParams params = view.getLayoutParams();
      parent.removeViewAt(index);
      frame.addView(view, new FrameLayout.LayoutParams(params.width, params.height));
      parent.addView(frame, index, params);
    }
    loading = new ProgressBar(context);
    internetOff = new TextView(context);
    internetOff.setGravity(Gravity.CENTER);
    FrameLayout.LayoutParams centered = new FrameLayout.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
    frame.addView(loading, centered);
    frame.addView(internetOff, new FrameLayout.LayoutParams(centered));
    hideAll();
  }

  public void setInternetOffMessage(String message) {
    internetOff.setText(message);
  }

  public void setClickListener(View.OnClickListener listener) {
    internetOff.setOnClickListener(listener);
  }

  public void showLoadingLayout() {
    show(loading);
  }

  public void showInternetOffLayout() {
    show(internetOff);
  }

  public void hideAll() {
    show(target);
  }

  private void show(View shown) {
    for (View v : new View[] {target, loading, internetOff}) {
      v.setVisibility(v == shown ? View.VISIBLE : View.GONE);
    }
  }
}
