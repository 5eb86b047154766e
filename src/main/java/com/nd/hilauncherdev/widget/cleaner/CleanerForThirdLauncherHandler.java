package com.nd.hilauncherdev.widget.cleaner;

import android.os.Handler;
import android.os.Message;

final class CleanerForThirdLauncherHandler extends Handler
{
  final CleanerForThirdLauncher launcher;

  CleanerForThirdLauncherHandler(CleanerForThirdLauncher paramCleanerForThirdLauncher)
  {
    this.launcher = paramCleanerForThirdLauncher;
  }

  /**
   * Ignores every message; the handler is used only to post runnables on its thread.
   */
  public final void handleMessage(Message paramMessage)
  {
  }
}
