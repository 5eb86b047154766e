/*
 * Applies the badge chosen by ThemeUpgradeTask after a successful update check: that task posts
 * this to its Handler, and running it sets the drawable on the theme tab view.
 */
package com.nd.hilauncherdev.theme.upgrade;

import android.graphics.drawable.Drawable;

import com.nd.hilauncherdev.shop.shop6.ThemeShopV6FuncThemeTabView;

/**
 * 页签View刷新任务
 */
final class ThemeTabDrawableUpdateTask implements Runnable {

  /**
   * 所属的提示检测任务
   */
  final ThemeUpgradeTask task;

  /**
   * 要刷新的View
   */
  private final ThemeShopV6FuncThemeTabView view;

  /**
   * 提示图
   */
  private final Drawable drawable;

  ThemeTabDrawableUpdateTask(ThemeUpgradeTask task,
      ThemeShopV6FuncThemeTabView view,
      Drawable drawable) {
    this.task = task;
    this.view = view;
    this.drawable = drawable;
  }

  @Override
  public final void run() {
    view.setUpdateBadge(drawable);
  }
}
