/*
 * Launcher flag that is enabled only when the count given at construction is above zero; zero or
 * negative counts disable it.
 */
package com.nd.hilauncherdev.app;

import com.nd.hilauncherdev.launcher.config.LauncherFlag;

final class PositiveCountCondition
  implements LauncherFlag
{
  final AppCacheManager owner;
  private final int count;

  PositiveCountCondition(AppCacheManager manager, int count)
  {
    owner = manager;
    this.count = count;
  }

  public final boolean isEnabled()
  {
    return this.count > 0;
  }
}
