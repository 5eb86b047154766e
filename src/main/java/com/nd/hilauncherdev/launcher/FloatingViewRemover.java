/*
 * Animator listener that removes the shared static LauncherAnimationHelp.floatingView from the
 * given drag layer once an animation ends; the start, repeat and cancel callbacks do nothing.
 */
package com.nd.hilauncherdev.launcher;

import com.nd.hilauncherdev.launcher.screens.DragLayer;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.Animator.AnimatorListener;

final class FloatingViewRemover
  implements AnimatorListener
{
  private final DragLayer dragLayer;

  FloatingViewRemover(DragLayer dragLayer)
  {
    this.dragLayer = dragLayer;
  }

  @Override
  public final void onAnimationCancel(Animator animation)
  {
  }

  @Override
  public final void onAnimationEnd(Animator animation)
  {
    this.dragLayer.removeView(LauncherAnimationHelp.floatingView);
    // Clearing the static field leaves no reference to the removed view for the next animation to
    // find.
    LauncherAnimationHelp.floatingView = null;
  }

  @Override
  public final void onAnimationRepeat(Animator animation)
  {
  }

  @Override
  public final void onAnimationStart(Animator animation)
  {
  }
}
