/*
 * Checks installed themes for updates and, when a prompt is due, shows a badge on the theme tab.
 * run() gathers the id, name and version of desktop themes and custom themes into one request list
 * and sends it through DataLoader. On success it replaces helper.updateMap with the returned
 * items, keyed by id. Only if shouldApplyUpdate() then agrees does it save the next check time,
 * clear the package flags, and post a ThemeTabDrawableUpdateTask with the tab drawable to the
 * Handler.
 */
package com.nd.hilauncherdev.theme.upgrade;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.Log;

import com.nd.hilauncherdev.datamodel.LauncherHelper;
import com.nd.hilauncherdev.launcher.config.LauncherContextHolder;
import com.nd.hilauncherdev.shop.api.loader.DataLoader;
import com.nd.hilauncherdev.shop.api.loader.LoadResult;
import com.nd.hilauncherdev.shop.api.model.ThemeUpdateItem;
import com.nd.hilauncherdev.shop.api.model.ThemeUpdateResponse;
import com.nd.hilauncherdev.shop.api.model.ThemeVersionInfo;
import com.nd.hilauncherdev.shop.helper.ShopPrefs;
import com.nd.hilauncherdev.shop.shop6.ThemeShopV6FuncThemeTabView;
import com.nd.hilauncherdev.theme.module.ModuleInfo;
import com.nd.hilauncherdev.theme.module.ThemeResManager;
import com.nd.hilauncherdev.theme.store.ThemeExtraInfo;
import com.nd.hilauncherdev.theme.store.ThemeListLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 主题更新提示任务
 */
final class ThemeUpgradeTask implements Runnable {

  /**
   * 环境类
   */
  final LauncherContextHolder helper;

  /**
   * 主Handler
   */
  private final Handler handler;

  /**
   * 资源融合主题页签View
   */
  private final ThemeShopV6FuncThemeTabView tabView;

  ThemeUpgradeTask(
      LauncherContextHolder helper,
      Handler handler,
      ThemeShopV6FuncThemeTabView tabView) {
    this.helper = helper;
    this.handler = handler;
    this.tabView = tabView;
  }

  /**
   * 主题更新提示任务
   */
  @Override
  public final void run() {

    // 待检查更新的主题列表
    ArrayList<ThemeVersionInfo> fParams = new ArrayList<ThemeVersionInfo>();

    // 添加桌面主题包
    List<ThemeExtraInfo> mThemes = ThemeListLoader.loadThemes("-1", false);
    for (int i = 0; i < mThemes.size(); i++) {
      final ThemeExtraInfo t = mThemes.get(i);

      final ThemeVersionInfo app = new ThemeVersionInfo();
      app.id = t.id;
      app.name = t.name;
      // Versions are sent as strings, so a version of 3 goes out as "3".
      app.version = String.valueOf(t.version);
      fParams.add(app);
    }

    // 添加自定义主题包
    ThemeResManager.getInstance();
    // Custom themes are appended after the desktop themes, so one request covers both kinds.
    List<ModuleInfo> mCustomThemes = ThemeResManager.getCustomThemes();
    for (int i = 0; i < mCustomThemes.size(); i++) {
      final ModuleInfo m = mCustomThemes.get(i);

      final ThemeVersionInfo app = new ThemeVersionInfo();
      app.id = m.getId();
      app.name = m.getName();
      app.version = String.valueOf(m.getVersion());
      fParams.add(app);
    }

    // 获取更新数据
    if (!fParams.isEmpty()) {
      // This is reached only with at least one theme; with none, no request is made and
      // helper.updateMap keeps its old entries.
      LoadResult result = DataLoader.loadThemeUpdateInfo(LauncherHelper.getContext(), fParams);

      // 如果请求成功
      if (result.data != null
          && result.getStatus().isSuccess()) {

        // 设置更新信息
        helper.updateMap.clear();
        // The map was just cleared, so it holds only items from this response; if an id repeats,
        // the later item wins.
        for (int i = 0; i < ((ThemeUpdateResponse) result.data).updateList.size(); i++) {
          ThemeUpdateItem item = (ThemeUpdateItem) ((ThemeUpdateResponse) result.data).updateList.get(i);
          helper.updateMap.put(item.id, item);
        }

        // 是否需要进行更新提示
        if (helper.shouldApplyUpdate()) {

          // 设置下次检测时间
          LauncherHelper.getContext()
              .getSharedPreferences("shopdataprefs", 4)
              .edit()
              .putString("theme_update_next_check_time",
                  ((ThemeUpdateResponse) result.data).nextCheckTime)
              .commit();

          // 清除包的Flag
          ShopPrefs.clearThemeUpdateFlags(LauncherHelper.getContext());

          // Without a Handler or tab view, the check time and flags are still saved, but no badge
          // is loaded or posted.
          if (handler != null
              && tabView != null) {

            // 加载对应的资源
            Drawable drawable = LauncherContextHolder.loadDrawable(
                LauncherHelper.getContext(),
                helper.getTabId());

            // 刷新View
            handler.post(new ThemeTabDrawableUpdateTask(
                this,
                tabView,
                drawable));
          }
        }
      } else {
        // A null data field or a failed status leaves the map, check time and flags untouched;
        // only the error code is logged.
        Log.w("ThemeUpgradeHelper", "get theme update info fail..."
            + "error code=" + result.getStatus().getErrorCode());
      }
    }
  }
}
