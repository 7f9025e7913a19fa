/*
 * Stand-in for the StickySwitch widget library, which no registry here serves: a two-sided
 * switch drawn as a bar in its switch colour with a knob on the selected side. A tap moves the
 * knob to the other side and tells the listener. Only the members the app calls are here.
 */
package io.ghyeok.stickyswitch.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class StickySwitch extends View {
  public enum Direction { LEFT, RIGHT }

  public interface OnSelectedChangeListener {
    void onSelectedChange(Direction direction, String text);
  }

  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private Direction direction = Direction.LEFT;
  private int switchColor = Color.DKGRAY;
  private OnSelectedChangeListener onSelectedChangeListener;

  public StickySwitch(Context context, AttributeSet attrs) {
    super(context, attrs);
    setClickable(true);
  }

  public OnSelectedChangeListener getOnSelectedChangeListener() {
    return onSelectedChangeListener;
  }

  public void setOnSelectedChangeListener(OnSelectedChangeListener listener) {
    onSelectedChangeListener = listener;
  }

  public Direction getDirection() {
    return direction;
  }

  /** Moves the knob to the given side; the listener hears of it only when asked to. */
  public void setDirection(Direction direction, boolean isAnimate, boolean shouldTriggerSelected) {
    this.direction = direction;
    invalidate();
    if (shouldTriggerSelected && onSelectedChangeListener != null) {
      onSelectedChangeListener.onSelectedChange(direction, direction.name());
    }
  }

  public void setSwitchColor(int color) {
    switchColor = color;
    invalidate();
  }

  @Override
  public boolean performClick() {
    boolean handled = super.performClick();
    if (isEnabled()) {
      setDirection(direction == Direction.LEFT ? Direction.RIGHT : Direction.LEFT, true, true);
    }
    return handled;
  }

  @Override
  protected void onDraw(Canvas canvas) {
    float w = getWidth(), h = getHeight();
    paint.setColor(switchColor);
    canvas.drawRoundRect(0, h / 4, w, h * 3 / 4, h / 4, h / 4, paint);
    paint.setColor(Color.WHITE);
    canvas.drawCircle(direction == Direction.LEFT ? h / 2 : w - h / 2, h / 2, h / 2 - 2, paint);
  }
}
