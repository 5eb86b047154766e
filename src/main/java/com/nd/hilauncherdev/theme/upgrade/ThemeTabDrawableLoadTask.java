/*
 * Loads the theme tab's badge drawable from the id that helper.getTabId() returns, then posts a
 * ThemeTabDrawableApplyTask to the Handler. The loading stays on the caller's thread, and the
 * badge is set on the Handler's thread.
 */
package com.nd.hilauncherdev.theme.upgrade;

import android.graphics.drawable.Drawable;
import android.os.Handler;

import com.nd.hilauncherdev.datamodel.LauncherHelper;
import com.nd.hilauncherdev.launcher.config.LauncherContextHolder;
import com.nd.hilauncherdev.shop.shop6.ThemeShopV6FuncThemeTabView;

/**
 * 加载并刷新主题页签的提示图
 */
final class ThemeTabDrawableLoadTask implements Runnable {

  /**
   * 要刷新的View
   */
  private final ThemeShopV6FuncThemeTabView view;

  /**
   * 主Handler
   */
  private final Handler handler;

  /**
   * 环境类
   */
  final LauncherContextHolder helper;

  ThemeTabDrawableLoadTask(
      LauncherContextHolder helper,
      Handler handler,
      ThemeShopV6FuncThemeTabView view) {
    this.helper = helper;
    this.handler = handler;
    this.view = view;
  }

  @Override
  public final void run() {

    // 获取提示图资源标识
    int redId = helper.getTabId();

    // 加载资源
    Drawable updateDrawable = LauncherContextHolder.loadDrawable(LauncherHelper.getContext(), redId);

    // 更新UI
    handler.post(new ThemeTabDrawableApplyTask(this, view, updateDrawable));
  }
}
