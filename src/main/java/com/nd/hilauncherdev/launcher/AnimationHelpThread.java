package com.nd.hilauncherdev.launcher;

/** Rebuilds the animation cache of LauncherAnimationHelp under its lock. */
final class AnimationHelpThread extends Thread {
  @Override
  public final void run() {
    synchronized (LauncherAnimationHelp.lock) {
      LauncherAnimationHelp.cache = null;
      LauncherAnimationHelp.cache = LauncherAnimationHelp.createCache(8);
    }
  }
}
