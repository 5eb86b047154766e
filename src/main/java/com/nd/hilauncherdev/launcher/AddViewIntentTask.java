/*
 * Hands an intent to the launcher's add view when run; getAddView is called at run time, so the
 * view current at that moment gets the intent.
 */
package com.nd.hilauncherdev.launcher;

import android.content.Intent;

final class AddViewIntentTask
  implements Runnable
{
  private final Launcher launcher;
  private final Intent intent;

  AddViewIntentTask(Launcher paramLauncher, Intent paramIntent)
  {
    this.launcher = paramLauncher;
    this.intent = paramIntent;
  }

  @Override
  public final void run()
  {
    this.launcher.getAddView().applyIntent(this.intent);
  }
}
