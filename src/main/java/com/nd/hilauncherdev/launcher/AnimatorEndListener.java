/*
 * Waits for a nineoldandroids animation to end, then takes the shared static
 * LauncherAnimationHelp.animationView off the drag layer given at construction and clears that
 * field. Start, repeat and cancel events do nothing.
 */
package com.nd.hilauncherdev.launcher;

import com.nd.hilauncherdev.launcher.screens.DragLayer;
import com.nineoldandroids.animation.Animator;

/** Removes the animated view from the drag layer when its animation ends. */
final class AnimatorEndListener implements Animator.AnimatorListener {
  private final DragLayer layer;

  AnimatorEndListener(DragLayer layer) {
    this.layer = layer;
  }

  @Override
  public final void onAnimationStart(Animator animation) {
  }

  @Override
  public final void onAnimationRepeat(Animator animation) {
  }

  @Override
  public final void onAnimationEnd(Animator animation) {
    layer.removeView(LauncherAnimationHelp.animationView);
    // The field is cleared only after removeView, so until this point it still names the view on
    // the layer.
    LauncherAnimationHelp.animationView = null;
  }

  @Override
  public final void onAnimationCancel(Animator animation) {
  }
}
