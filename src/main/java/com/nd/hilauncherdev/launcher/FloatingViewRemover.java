package com.nd.hilauncherdev.launcher;

import com.nd.hilauncherdev.launcher.screens.DragLayer;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.Animator.AnimatorListener;

final class FloatingViewRemover
  implements AnimatorListener
{
  private final DragLayer dragLayer;

  FloatingViewRemover(DragLayer paramDragLayer)
  {
    this.dragLayer = paramDragLayer;
  }

  @Override
  public final void onAnimationCancel(Animator paramAnimator)
  {
  }

  @Override
  public final void onAnimationEnd(Animator paramAnimator)
  {
    this.dragLayer.removeView(LauncherAnimationHelp.floatingView);
    LauncherAnimationHelp.floatingView = null;
  }

  @Override
  public final void onAnimationRepeat(Animator paramAnimator)
  {
  }

  @Override
  public final void onAnimationStart(Animator paramAnimator)
  {
  }
}
