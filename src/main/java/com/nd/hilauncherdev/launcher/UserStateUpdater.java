/*
 * Runnable that passes the launcher to UserStateUtil.updateUserState when run.
 */
package com.nd.hilauncherdev.launcher;

import com.nd.hilauncherdev.kitset.util.UserStateUtil;

final class UserStateUpdater
  implements Runnable
{
  final Launcher launcher;

  UserStateUpdater(Launcher launcher)
  {
    this.launcher = launcher;
  }

  @Override
  public final void run()
  {
    UserStateUtil.updateUserState(this.launcher);
  }
}
