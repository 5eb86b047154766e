/*
 * Runs ActivityHelper.processIntent with the stored launcher and intent when executed, so the call
 * can be queued instead of made at once.
 */
package com.nd.hilauncherdev.launcher;

import android.content.Intent;

final class IntentProcessTask
  implements Runnable
{
  private final Launcher launcher;
  private final Intent intent;

  IntentProcessTask(Launcher paramLauncher, Intent paramIntent)
  {
    this.launcher = paramLauncher;
    this.intent = paramIntent;
  }

  @Override
  public final void run()
  {
    ActivityHelper.processIntent(this.launcher, this.intent);
  }
}
