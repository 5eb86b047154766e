/*
 * Loads related themes in the background and shows them in the module detail view. run fetches
 * recommendations for the theme's id through ShopApi, then posts a ThemeRelatedUpdater to the
 * view's handler. The updater calls setRelatedData once per ThemeDetail in the result.
 */
package com.nd.hilauncherdev.shop.shop6.thememodule.detail;

import java.util.ArrayList;

import com.nd.hilauncherdev.shop.api.ShopApi;
import com.nd.hilauncherdev.shop.api.ShopState;
import com.nd.hilauncherdev.shop.model.ThemeDetail;
import com.nd.hilauncherdev.shop.model.ThemeItem;

/**
 * 相关主题数据
 *
 */
final class ThemeRelatedLoader implements Runnable {
  
  final ThemeShopV6ModuleDetailView view;
  
  private final ThemeItem theme;
  
  ThemeRelatedLoader(ThemeShopV6ModuleDetailView view, ThemeItem theme) {
    this.view = view;
    this.theme = theme;
  }

  @Override
  public final void run() {
    // Concatenation turns the id into the string form the API call takes.
    String themeId = theme.id + "";
    ShopState result = ShopApi.getThemeRecommend(view.context, themeId);
    // With no result or no items nothing is posted, so setRelatedData never runs and the view's
    // needReload stays true.
    if (result != null && result.items != null) {
      ArrayList themeList = result.items;
      // The handler belongs to the view, so the row updates run on the thread that created it
      // rather than on the loader's thread.
      view.handler.post(new ThemeRelatedUpdater(this, themeList));
    }
  }

  /** Adds a row for each related theme, under the related-themes title. */
  static final class ThemeRelatedUpdater implements Runnable {
    private final ThemeRelatedLoader loader;
    private final ArrayList themes;

    ThemeRelatedUpdater(ThemeRelatedLoader loader, ArrayList themes) {
      this.loader = loader;
      this.themes = themes;
    }

    @Override
    public void run() {
      String title = loader.view.context.getString(R.string.shop_related_themes_title);
      // Items that are not ThemeDetail are skipped; the title string is looked up once for all
      // rows.
      for (Object theme : themes) {
        if (theme instanceof ThemeDetail) {
          loader.view.setRelatedData((ThemeDetail) theme, title);
        }
      }
    }
  }
}
