/*
 * Click handler for a theme list item. On click it reads the theme id, the item's context and the
 * current HttpRequest URL, then calls ThemeShopHelper.reload().
 */
package com.nd.hilauncherdev.shop.shop6.thememodule.detail;

import android.view.View;

import com.nd.hilauncherdev.net.HttpRequest;
import com.nd.hilauncherdev.shop.model.ThemeDetail;
import com.nd.hilauncherdev.shop.shop6.themelist.ThemeShopHelper;

final class ThemeItemActionListener implements View.OnClickListener {
  
  final ThemeListItem listItem;
  
  private final ThemeDetail theme;
  
  /**
   * Display name of the theme, copied into a local title on each click.
   */
  private final String name;
  
  ThemeItemActionListener(ThemeListItem listItem, ThemeDetail theme, String name) {
    this.listItem = listItem;
    this.theme = theme;
    this.name = name;
  }

  @Override
  public final void onClick(View v) {
    theme.getId();
    listItem.getContext();
    String title = name;
    listItem.getContext();
    String url = HttpRequest.getInstance().url;
    ThemeShopHelper.reload();
  }
  
}
