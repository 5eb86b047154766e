/*
 * Background fetch of one page of purchased themes. run asks ShopApi for owner.page with
 * owner.pageSize and advances the page on success. It then sends message 1 with [items, pageInfo]
 * to the owner's handler; a reported failure posts PayListFailureHandler instead.
 */
package com.nd.hilauncherdev.shop.shop6.themeorder;

import java.util.ArrayList;

import com.nd.hilauncherdev.shop.api.PageInfo;
import com.nd.hilauncherdev.shop.api.ShopApi;
import com.nd.hilauncherdev.shop.api.ShopState;

final class PayListLoader implements Runnable {
  
  final ThemeShopV6OrderPayList owner;
  
  PayListLoader(ThemeShopV6OrderPayList owner) {
    this.owner = owner;
  }

  @Override
  public final void run() {
    PageInfo pageInfo = null;
    ArrayList themeList = null;
    ShopState shopState = ShopApi.getPurchasedThemes(owner.context.getApplicationContext(), owner.page, owner.pageSize);
    // A null state still sends message 1 with both parts null, which the handler shows as an empty
    // page.
    if (shopState != null) {
      if (shopState.getProfile().isSuccess()) {
        pageInfo = shopState.getStats();
        // For example, a returned pageIndex of 1 makes the next request ask for page 2.
        owner.page = pageInfo.pageIndex + 1;
        themeList = shopState.items;
      } else {
        owner.handler.post(new PayListFailureHandler(owner));
        return;
      }
    }
    owner.handler.obtainMessage(1, new Object[] { themeList, pageInfo }).sendToTarget();
  }
  
}
