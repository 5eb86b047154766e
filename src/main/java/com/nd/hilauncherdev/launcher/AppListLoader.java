/*
 * Fetches the app list from AppCacheManager, wraps it with this loader in a LoadItemsTask, and
 * hands that task to the listener's execute method.
 */
package com.nd.hilauncherdev.launcher;

import android.content.Context;

import com.nd.hilauncherdev.app.AppCacheManager;
import com.nd.hilauncherdev.launcher.model.preload.AppModel;
import com.nd.hilauncherdev.launcher.model.preload.AppModelListener;

public final class AppListLoader
{
  AppModel appModel;
  private AppModelListener listener;

  public AppListLoader(AppModel paramAppModel, AppModelListener paramAppModelListener)
  {
    this.appModel = paramAppModel;
    this.listener = paramAppModelListener;
  }

  /**
   * Does nothing when appModel is null or no AppCacheManager instance exists; otherwise listener
   * must be non-null, since it is dereferenced without a check.
   */
  public final void load(Context paramContext)
  {
    if (this.appModel != null)
    {
      AppCacheManager localAppCacheManager = AppCacheManager.getInstance();
      if (localAppCacheManager != null)
        this.listener.execute(new LoadItemsTask(this, localAppCacheManager.getAppList(paramContext)));
    }
  }
}
