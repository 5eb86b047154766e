/*
 * Runnable that passes its held intent to LauncherResultHandler.addFolderFromResult for the
 * launcher.
 */
package com.nd.hilauncherdev.launcher;

import android.content.Intent;
import android.os.Build;

/**
 * Processes an incoming intent by adding an item from it.
 */
final class LaunchIntentRunnable implements Runnable {
  private final Launcher launcher;

  private final Intent intent;

  LaunchIntentRunnable(Launcher launcher, Intent intent) {
    this.launcher = launcher;
    this.intent = intent;
  }

  @Override
  public final void run() {
    // On API level 16 or higher the workspace is prepared first; on older versions the add goes
    // ahead without that step.
    if (Build.VERSION.SDK_INT >= 16) {
      launcher.workspace.prepareForAdd();
    }
    LauncherResultHandler.addFolderFromResult(launcher, intent);
  }
}
