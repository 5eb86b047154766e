/*
 * Shows the badge for one category key on a module tab view. Each run looks up the resource id for
 * the key and loads the drawable on the thread that calls run(). It then posts a
 * ThemeModuleDrawableApplyTask to the stored Handler, so the view changes only on that Handler's
 * thread.
 */
package com.nd.hilauncherdev.theme.upgrade;

import android.graphics.drawable.Drawable;
import android.os.Handler;

import com.nd.hilauncherdev.datamodel.LauncherHelper;
import com.nd.hilauncherdev.launcher.config.LauncherContextHolder;
import com.nd.hilauncherdev.shop.shop6.thememodule.ThemeShopV6ModuleTabLazyView;

/**
 * 自定义主题SubTab刷新任务
 */
final class ThemeModuleDrawableLoadTask implements Runnable {

  /**
   * 要刷新的View
   */
  private final ThemeShopV6ModuleTabLazyView view;

  /**
   * 主Handler
   */
  private final Handler handler;

  /**
   * 分类的Key
   */
  private final String key;
  /**
   * 环境类
   */
  final LauncherContextHolder helper;

  ThemeModuleDrawableLoadTask(
      LauncherContextHolder helper,
      String key,
      Handler handler,
      ThemeShopV6ModuleTabLazyView view) {
    this.helper = helper;
    this.key = key;
    this.handler = handler;
    this.view = view;
  }

  @Override
  public final void run() {

    // 根据key来获取提示图资源的ID
    final int tabId = helper.getTabIdForKey(key);

    // 加载资源
    Drawable drawable = LauncherContextHolder.loadDrawable(
        LauncherHelper.getContext(),
        tabId);

    // 刷新view
    handler.post(new ThemeModuleDrawableApplyTask(
        this,
        view,
        drawable));
  }
}
