package com.nd.hilauncherdev.app;

import com.nd.hilauncherdev.launcher.config.LauncherFlag;

final class AlwaysTrueCondition
  implements LauncherFlag
{
  final AppCacheManager owner;

  AlwaysTrueCondition(AppCacheManager paramAppCacheManager)
  {
    owner = paramAppCacheManager;
  }

  public final boolean isEnabled()
  {
    return true;
  }
}
