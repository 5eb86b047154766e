package com.nd.hilauncherdev.widget.cleaner;

import android.os.Handler;
import android.os.Message;

final class CleanerForThirdLauncherHandler extends Handler
{
  final CleanerForThirdLauncher launcher;

  CleanerForThirdLauncherHandler(CleanerForThirdLauncher launcher)
  {
    this.launcher = launcher;
  }

  /**
   * Ignores every message; the handler is used only to post runnables on its thread.
   */
  public final void handleMessage(Message msg)
  {
  }
}
