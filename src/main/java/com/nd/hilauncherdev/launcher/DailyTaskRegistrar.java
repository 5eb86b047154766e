/*
 * Registers a fixed set of singletons and the launcher itself with the DailyTaskScheduler, then
 * asks the scheduler to run whatever tasks are due, with the launcher as context.
 */
package com.nd.hilauncherdev.launcher;

import com.nd.hilauncherdev.app.DockRecommendManager;
import com.nd.hilauncherdev.appstore.AppStoreLoader;
import com.nd.hilauncherdev.drawer.upgrade.UpdateManager;
import com.nd.hilauncherdev.kitset.util.SettingsUtil;
import com.nd.hilauncherdev.launcher.navigation.NavigationManager;
import com.nd.hilauncherdev.launcher.crash.ExceptionConfigManager;
import com.nd.hilauncherdev.launcher.support.DailyTaskScheduler;
import com.nd.hilauncherdev.myphone.plugin.PetPluginRegistry;
import com.nd.hilauncherdev.push.PushManager;

final class DailyTaskRegistrar
  implements Runnable
{
  final Launcher launcher;

  DailyTaskRegistrar(Launcher launcher)
  {
    this.launcher = launcher;
  }

  @Override
  public final void run()
  {
    // Ten registrations in all: nine manager singletons, then the launcher last.
    DailyTaskScheduler.getInstance().register(UsageStateReporter.getInstance());
    DailyTaskScheduler.getInstance().register(NavigationManager.getInstance());
    DailyTaskScheduler.getInstance().register(AppStoreLoader.getInstance());
    DailyTaskScheduler.getInstance().register(ExceptionConfigManager.getInstance());
    DailyTaskScheduler.getInstance().register(PetPluginRegistry.getInstance());
    DailyTaskScheduler.getInstance().register(DockRecommendManager.getInstance());
    DailyTaskScheduler.getInstance().register(PushManager.getInstance());
    DailyTaskScheduler.getInstance().register(SettingsUtil.getInstance());
    DailyTaskScheduler.getInstance().register(UpdateManager.getInstance());
    DailyTaskScheduler.getInstance().register(this.launcher);
    // Comes after all ten register calls, so each object above is registered before due tasks are
    // run in this pass.
    DailyTaskScheduler.getInstance().runDueTasks(this.launcher);
  }
}
