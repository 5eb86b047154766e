/*
 * Loads the float-view configuration and stores it in the static shopState. When the float is to
 * be shown, it downloads the message image into the cache and posts ShopStatePostTask to the
 * activity's handler, so the view is shown on that handler's thread.
 */
package com.nd.hilauncherdev.shop.shop3;

import com.nd.hilauncherdev.kitset.util.FileUtil;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.shop.ShopUtils;
import com.nd.hilauncherdev.shop.api.PayResult;
import com.nd.hilauncherdev.shop.manager.ShopConfigLoader;
import com.nd.hilauncherdev.shop.manager.ShopMessage;

/**
 * 加载悬浮消息配置并下载消息图片
 */
final class ShopStateRefreshTask implements Runnable {
    final ThemeShopV2MainActivity activity;

    ShopStateRefreshTask(ThemeShopV2MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        try {
            PayResult result = ShopConfigLoader.loadFloatViewConfig(activity.appContext);
            if (result != null && result.data != null) {
                ThemeShopV2MainActivity.shopState = (ShopMessage) result.data;
                if (ThemeShopV2MainActivity.shopState != null && ThemeShopV2MainActivity.shopState.isShowFloat()) {
                    String img = ThemeShopV2MainActivity.shopState.getMessageImgUrl();
                    if (!StringUtils.isEmpty(img)) {
                        // The cache file name is the MD5 hex of the image URL, the same path that
                        // pendingAction is given next.
                        FileUtil.downloadFile(img,
                                ShopUtils.CACHE_DIR + ShopConfigLoader.md5Hex(img));
                        ThemeShopV2MainActivity.pendingAction = ShopUtils.CACHE_DIR + ShopConfigLoader.md5Hex(img);
                    }
                    // When the image URL is empty, pendingAction keeps its earlier value.
                    activity.handler.post(new ShopStatePostTask(this));
                }
            }
            // Reached whether or not any configuration came back, but skipped when an exception is
            // thrown above.
            ShopUtils.onConfigLoaded();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
