/*
 * Posted 100 ms after an accepted click; starts a new thread running ThirdLauncherCleanTask, so
 * the clean does not block the handler.
 */
package com.nd.hilauncherdev.widget.cleaner;

final class ThirdLauncherClickTask
  implements Runnable
{
  final ThirdLauncherClickListener listener;

  ThirdLauncherClickTask(ThirdLauncherClickListener listener)
  {
    this.listener = listener;
  }

  public final void run()
  {
    new Thread(new ThirdLauncherCleanTask(this)).start();
  }
}
