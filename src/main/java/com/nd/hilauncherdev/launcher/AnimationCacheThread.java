/*
 * Background thread that rebuilds LauncherAnimationHelp.cache with buildCache(8) while holding
 * cacheLock, so code locking the same object never sees the interim null.
 */
package com.nd.hilauncherdev.launcher;

final class AnimationCacheThread extends Thread
{
  @Override
  public final void run()
  {
    synchronized (LauncherAnimationHelp.cacheLock)
    {
      LauncherAnimationHelp.cache = null;
      LauncherAnimationHelp.cache = LauncherAnimationHelp.buildCache(8);
      return;
    }
  }
}
