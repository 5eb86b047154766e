/*
 * Final step of the tab badge update: a ThemeTabDrawableLoadTask builds this with a loaded
 * drawable and posts it, and running it sets that drawable as the tab view's update badge.
 */
package com.nd.hilauncherdev.theme.upgrade;

import android.graphics.drawable.Drawable;

import com.nd.hilauncherdev.shop.shop6.ThemeShopV6FuncThemeTabView;

/**
 * 页签View刷新任务
 */
final class ThemeTabDrawableApplyTask implements Runnable {

  /**
   * 所属的加载任务
   */
  final ThemeTabDrawableLoadTask task;

  /**
   * 要刷新的View
   */
  private final ThemeShopV6FuncThemeTabView view;

  /**
   * 提示图
   */
  private final Drawable drawable;

  ThemeTabDrawableApplyTask(ThemeTabDrawableLoadTask task,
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
