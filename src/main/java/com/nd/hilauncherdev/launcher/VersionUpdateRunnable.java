/*
 * Reads two upgrade settings from ExpPreferences. It queues a check job when an upgrade is needed,
 * and a download job when an upgrade spec is stored.
 */
package com.nd.hilauncherdev.launcher;

import com.nd.hilauncherdev.kitset.prefs.ExpPreferences;
import com.nd.hilauncherdev.kitset.util.ExecutorPools;

/** Queues the version-update runnables on the serial third thread. */
final class VersionUpdateRunnable implements Runnable {
  final Launcher launcher;

  VersionUpdateRunnable(Launcher launcher) {
    this.launcher = launcher;
  }

  @Override
  public final void run() {
    if (new ExpPreferences(launcher).isNeedUpgrade()) {
      ExecutorPools.executeSerialThird(new VersionUpdateCheckRunnable(this));
    }
    // This test does not depend on the first one, so a single run can queue both jobs; a null spec
    // queues nothing.
    String upgradeSpec = new ExpPreferences(launcher).getNeedUpgradeSpec();
    if (upgradeSpec != null) {
      ExecutorPools.executeSerialThird(new VersionUpdateWithUrlRunnable(this, upgradeSpec));
    }
  }
}
