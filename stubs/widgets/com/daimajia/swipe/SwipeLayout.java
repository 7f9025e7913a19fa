/*
 * Stand-in for the swipe layout library, which no registry here serves: a row whose last child
 * (the surface) is dragged sideways to reveal the child under it (the bottom view, at the end
 * side). Released past half the bottom view's width it stays open; close() puts the surface
 * back. Only the members the app calls are here.
 */
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SwipeLayout extends FrameLayout {
  private boolean swipeEnabled = true;
  private float downX;
  private float startOffset;
  private boolean dragging;
  private final int touchSlop;

  public SwipeLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
  }

  public void setSwipeEnabled(boolean enabled) {
    swipeEnabled = enabled;
  }

  public void close() {
    getSurfaceView().setTranslationX(0);
  }

  private View getSurfaceView() {
    return getChildAt(getChildCount() - 1);
  }

  private int getBottomWidth() {
    return getChildCount() > 1 ? getChildAt(0).getWidth() : 0;
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    if (!swipeEnabled) return false;
    if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
      downX = ev.getX();
      startOffset = getSurfaceView().getTranslationX();
      dragging = false;
    } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE
        && Math.abs(ev.getX() - downX) > touchSlop) {
      dragging = true;
    }
    return dragging;
  }

  @Override
  public boolean onTouchEvent(MotionEvent ev) {
    if (!swipeEnabled) return super.onTouchEvent(ev);
    float offset = Math.max(-getBottomWidth(), Math.min(0, startOffset + ev.getX() - downX));
    switch (ev.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
        downX = ev.getX();
        startOffset = getSurfaceView().getTranslationX();
        return true;
      case MotionEvent.ACTION_MOVE:
        getSurfaceView().setTranslationX(offset);
        return true;
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        dragging = false;
        getSurfaceView().setTranslationX(-offset > getBottomWidth() / 2f ? -getBottomWidth() : 0);
        return true;
      default:
        return super.onTouchEvent(ev);
    }
  }
}
