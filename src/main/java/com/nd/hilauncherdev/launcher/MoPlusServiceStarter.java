/*
 * Starts the MoPlus service with the launcher's application context, not the activity itself, when
 * run.
 */
package com.nd.hilauncherdev.launcher;

import com.baidu.android.moplus.MoPlusConstants;

final class MoPlusServiceStarter
  implements Runnable
{
  final Launcher launcher;

  MoPlusServiceStarter(Launcher paramLauncher)
  {
    this.launcher = paramLauncher;
  }

  @Override
  public final void run()
  {
    MoPlusConstants.startService(this.launcher.getApplicationContext());
  }
}
