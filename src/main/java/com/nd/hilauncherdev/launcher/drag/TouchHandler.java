/*
 * Contract for a view that handles and intercepts touch events during drags, and reports whether
 * it is draggable, ready for a drop, and accepts a drop.
 */
package com.nd.hilauncherdev.launcher.drag;

import android.view.MotionEvent;
import android.view.View;

public abstract interface TouchHandler
{
  public abstract boolean acceptsDrop(View paramView, int paramInt);

  public abstract boolean handleTouchEvent(MotionEvent event);

  public abstract boolean interceptTouchEvent(MotionEvent event);

  public abstract boolean isDraggable();

  public abstract boolean isReadyForDrop();
}
