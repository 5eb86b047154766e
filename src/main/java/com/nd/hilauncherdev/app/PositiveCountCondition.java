package com.nd.hilauncherdev.app;

import com.nd.hilauncherdev.launcher.config.LauncherFlag;

final class PositiveCountCondition
  implements LauncherFlag
{
  final AppCacheManager owner;
  private final int count;

  PositiveCountCondition(AppCacheManager paramAppCacheManager, int paramInt)
  {
    owner = paramAppCacheManager;
    count = paramInt;
  }

  public final boolean isEnabled()
  {
    return this.count > 0;
  }
}
