/*
 * Runs on the pay list's handler when the purchased-themes request reports failure. It switches
 * the list to its error state or hides the empty layout, and in both cases shows a network error
 * toast.
 */
package com.nd.hilauncherdev.shop.shop6.themeorder;

import android.view.View;

import com.nd.hilauncherdev.shop.util.ShopNetworkUtil;

final class PayListFailureHandler implements Runnable {
  
  final ThemeShopV6OrderPayList owner;
  
  PayListFailureHandler(ThemeShopV6OrderPayList owner) {
    this.owner = owner;
  }

  @Override
  public final void run() {
    if (owner.hasMore) {
            owner.markNeedReload();
            owner.loadingLayout.setVisibility(View.GONE);
            owner.errorLayout.setVisibility(View.VISIBLE);
    } else {
        owner.emptyLayout.setVisibility(View.GONE);
    }
    
    ShopNetworkUtil.showToast(owner.context, R.string.shop_load_listdata_network_err);
  }
  
}
