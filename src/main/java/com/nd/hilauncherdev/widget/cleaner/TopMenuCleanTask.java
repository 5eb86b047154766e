/*
 * Worker-thread step of the top-menu clean: calls memoryInfo.clean(false), then posts
 * TopMenuStartAnimationTask to the menu's handler.
 */
package com.nd.hilauncherdev.widget.cleaner;

final class TopMenuCleanTask
  implements Runnable
{
  final TopMenuClickListener listener;

  TopMenuCleanTask(TopMenuClickListener listener)
  {
    this.listener = listener;
  }

  public final void run()
  {
    this.listener.menu.memoryInfo.clean(false);
    this.listener.menu.handler.post(new TopMenuStartAnimationTask(this));
  }
}
