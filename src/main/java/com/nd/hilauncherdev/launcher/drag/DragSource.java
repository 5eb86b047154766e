/*
 * Contract for drag origins; setHighlighted marks a target with a success flag.
 */
package com.nd.hilauncherdev.launcher.drag;

import android.view.View;

public abstract interface DragSource
{
  public abstract void setHighlighted(View target, boolean success);
}
