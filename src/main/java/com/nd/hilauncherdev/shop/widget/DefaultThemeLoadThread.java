/*
 * Fetches up to six themes off the calling thread for the related-theme view. With no keyword it
 * asks the shop for today's daily themes; otherwise it asks for themes recommended for the
 * keyword. The full result replaces the view's items list, and the first six entries go to the
 * view's handler as message code 3.
 */
package com.nd.hilauncherdev.shop.widget;

import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.shop.api.ShopApi;
import com.nd.hilauncherdev.shop.api.ShopState;
import com.nd.hilauncherdev.shop.model.ThemeBase;
import com.nd.hilauncherdev.shop.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

final class DefaultThemeLoadThread extends Thread {

    private final String keyword;
    final RelateThemeView view;

    DefaultThemeLoadThread(RelateThemeView relateThemeView, String keyword) {
        this.view = relateThemeView;
        this.keyword = keyword;
    }

    @Override
    public synchronized void run() {
        ShopState shopState;
        if (StringUtils.isEmpty((CharSequence)this.keyword)) {
            shopState = ShopApi.getDailyThemes(this.view.getContext(), DateUtil.getToday());
        } else {
            shopState = ShopApi.getThemeRecommend(this.view.getContext(), this.keyword + "");
        }
        // A null state sends no message, so the view keeps its current items.
        if (shopState != null) {
            if (this.view.items != null && this.view.items.size() > 0) {
                this.view.items.clear();
            }
            this.view.items = shopState.items;
            List<ThemeBase> newItems = new ArrayList<ThemeBase>();
            // Caps the sent list: for example, 10 fetched themes send the first 6, while 4 fetched
            // themes send all 4.
            int maxNum = 6;
            int i = 0;
            for (ThemeBase themeBase : (List<ThemeBase>) this.view.items) {
                newItems.add(themeBase);
                i++;
                if (i == maxNum) {
                    break;
                }
            }
            this.view.handler.obtainMessage(3, newItems).sendToTarget();
        }
    }
}
