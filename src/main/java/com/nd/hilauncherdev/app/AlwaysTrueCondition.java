/*
 * Launcher flag that reports itself enabled unconditionally; it keeps the creating AppCacheManager
 * but never reads it.
 */
package com.nd.hilauncherdev.app;

import com.nd.hilauncherdev.launcher.config.LauncherFlag;

final class AlwaysTrueCondition
  implements LauncherFlag
{
  final AppCacheManager owner;

  AlwaysTrueCondition(AppCacheManager manager)
  {
    owner = manager;
  }

  public final boolean isEnabled()
  {
    return true;
  }
}
