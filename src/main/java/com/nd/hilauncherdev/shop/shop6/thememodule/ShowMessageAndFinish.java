/*
 * Runnable that shows the response-data error toast in the detail activity's context and then
 * finishes the activity, the same steps ModuleDetailShowRunnable takes when data is null.
 */
package com.nd.hilauncherdev.shop.shop6.thememodule;

import com.nd.hilauncherdev.shop.util.ShopNetworkUtil;

final class ShowMessageAndFinish implements Runnable {
    final ThemeShopV6ModuleDetailActivity activity;

    ShowMessageAndFinish(ThemeShopV6ModuleDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        ShopNetworkUtil.showToast(activity.context, R.string.public_network_responsedata_exception);
        activity.finish();
    }
}
