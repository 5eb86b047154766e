/*
 * Defers ActivityHelper.dispatchIntent for the stored launcher and intent until run, like
 * IntentLaunchTask and IntentProcessTask do for their calls.
 */
package com.nd.hilauncherdev.launcher;

import android.content.Intent;

final class IntentDispatchTask
  implements Runnable
{
  private final Launcher launcher;
  private final Intent intent;

  IntentDispatchTask(Launcher paramLauncher, Intent paramIntent)
  {
    this.launcher = paramLauncher;
    this.intent = paramIntent;
  }

  @Override
  public final void run()
  {
    ActivityHelper.dispatchIntent(this.launcher, this.intent);
  }
}
