/*
 * Adds nine task singletons to the shared DailyTaskManager, then has the manager run the tasks
 * that are due, with the launcher as context.
 */
package com.nd.hilauncherdev.launcher;

import com.nd.hilauncherdev.app.DockRecommendManager;
import com.nd.hilauncherdev.appstore.AppStoreLoader;
import com.nd.hilauncherdev.drawer.upgrade.AppUpgradeManager;
import com.nd.hilauncherdev.kitset.util.LauncherStatsReporter;
import com.nd.hilauncherdev.launcher.crash.ExceptionConfigManager;
import com.nd.hilauncherdev.launcher.navigation.NavigationPlugin;
import com.nd.hilauncherdev.launcher.support.DailyTaskManager;
import com.nd.hilauncherdev.myphone.distribute.DistributeUpdater;
import com.nd.hilauncherdev.push.PushManager;

/** Registers daily tasks + runs them. */
final class ServiceRegistrationRunnable implements Runnable {
  final Launcher launcher;

  ServiceRegistrationRunnable(Launcher launcher) {
    this.launcher = launcher;
  }

  @Override
  public final void run() {
    // Each run adds the same singleton instances again; DailyTaskManager decides whether repeated
    // adds are kept.
    DailyTaskManager.getInstance().addTask(UsingStatisticsReporter.getInstance());
    DailyTaskManager.getInstance().addTask(NavigationPlugin.getInstance());
    DailyTaskManager.getInstance().addTask(AppStoreLoader.getInstance());
    DailyTaskManager.getInstance().addTask(ExceptionConfigManager.getInstance());
    DailyTaskManager.getInstance().addTask(DistributeUpdater.getInstance());
    DailyTaskManager.getInstance().addTask(DockRecommendManager.getInstance());
    DailyTaskManager.getInstance().addTask(PushManager.getInstance());
    DailyTaskManager.getInstance().addTask(LauncherStatsReporter.getInstance());
    DailyTaskManager.getInstance().addTask(AppUpgradeManager.getInstance());
    // This call comes last, so all nine tasks have been added to the manager before it picks the
    // ones that are due.
    DailyTaskManager.getInstance().runDueTasks(launcher);
  }
}
