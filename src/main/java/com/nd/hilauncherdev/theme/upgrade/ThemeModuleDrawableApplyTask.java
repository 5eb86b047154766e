/*
 * Carries one loaded badge drawable to a module tab view. A ThemeModuleDrawableLoadTask posts it
 * to a Handler, and running it sets that drawable as the view's update badge.
 */
package com.nd.hilauncherdev.theme.upgrade;

import android.graphics.drawable.Drawable;

import com.nd.hilauncherdev.shop.shop6.thememodule.ThemeShopV6ModuleTabLazyView;

/**
 * 自定义主题提示刷新任务
 */
final class ThemeModuleDrawableApplyTask implements Runnable {

  /**
   * 所属的加载任务
   */
  final ThemeModuleDrawableLoadTask task;

  /**
   * 要刷新的View
   */
  private final ThemeShopV6ModuleTabLazyView view;

  /**
   * 提示图
   */
  private final Drawable drawable;

  ThemeModuleDrawableApplyTask(ThemeModuleDrawableLoadTask task,
      ThemeShopV6ModuleTabLazyView view,
      Drawable drawable) {
    this.task = task;
    this.view = view;
    this.drawable = drawable;
  }

  @Override
  public final void run() {
    // The drawable is whatever loadDrawable returned, passed on unchanged.
    view.setUpdateBadge(drawable);
  }
}
