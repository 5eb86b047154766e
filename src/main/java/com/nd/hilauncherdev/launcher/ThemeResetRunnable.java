/*
 * Runnable that calls HintPopupHelper.reset on each run; the held launcher is not passed to it.
 */
package com.nd.hilauncherdev.launcher;

import com.nd.hilauncherdev.kitset.util.HintPopupHelper;

final class ThemeResetRunnable implements Runnable {
  final Launcher launcher;

  ThemeResetRunnable(Launcher launcher) {
    this.launcher = launcher;
  }

  @Override
  public final void run() {
    HintPopupHelper.reset();
  }
}
