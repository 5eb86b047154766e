package com.nd.android.pandahome2.manage.shop;

import android.view.View;

import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.shop.data.model.AdPushItem;
import com.nd.hilauncherdev.shop.data.loader.DataLoader;
import com.nd.hilauncherdev.uri.UriHandler;

final class AdClickListener implements View.OnClickListener {
    final ThemeShopMainActivity activity;
    private final AdPushItem adItem;

    AdClickListener(ThemeShopMainActivity activity, AdPushItem adItem) {
        this.activity = activity;
        this.adItem = adItem;
    }

    @Override
    public void onClick(View v) {
        activity.getApplicationContext();

        if (adItem != null) {
            // An empty action intent opens nothing, but the click is still counted below.
            if (!StringUtils.isEmpty(adItem.actionIntent)) {
                activity.shouldOpenOnResume = true;    // 返回时在onResume中进入商店

                // Download actions are resolved to their target first and clear the resume flag,
                // so returning does not open the shop.
                if (adItem.actionIntent.contains("action.themeshop.theme.download") || adItem.actionIntent.contains(
                        "action.themeshop.module.download")) {
                    //主题和模块先转换跳转地址
                    String urlStr = UriHandler.resolveUri(adItem.actionIntent);
                    adItem.actionIntent = urlStr;
                    activity.shouldOpenOnResume = false;
                }

                // Called with the resolved address when a download action was converted.
                UriHandler.handleUri(adItem.actionIntent);
            }

            //广告主统计点击数量
            DataLoader.recordAdAction(activity, adItem.id, 0, 1);
        }
    }
}
