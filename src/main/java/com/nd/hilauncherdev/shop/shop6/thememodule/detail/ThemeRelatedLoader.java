package com.nd.hilauncherdev.shop.shop6.thememodule.detail;

import java.util.ArrayList;

import com.nd.hilauncherdev.shop.api.ApiResult;
import com.nd.hilauncherdev.shop.api.ShopDataApi;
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
    String themeId = theme.id + "";
    ArrayList currentList = new ArrayList();
    ApiResult result = ShopDataApi.getRelatedThemes(view.context, themeId, currentList);
    // With no result or no items nothing is posted, so the related section keeps its layout state
    // and needReload is left as it was.
    if (result != null && result.getItems() != null) {
      ArrayList themeList = result.getItems();
      view.handler.post(new ThemeRelatedUpdater(this, themeList));
    }
  }
  
}
