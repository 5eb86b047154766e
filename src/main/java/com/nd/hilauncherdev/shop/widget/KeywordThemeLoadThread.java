/*
 * Fetches themes by an author name off the calling thread for the related-theme view. It replaces
 * the view's items with the result and sends the first six to the view's handler as message code
 * 3, the same code the daily loader uses.
 */
package com.nd.hilauncherdev.shop.widget;

import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.shop.api.ShopApi;
import com.nd.hilauncherdev.shop.api.ShopState;
import com.nd.hilauncherdev.shop.model.ThemeBase;

import java.util.ArrayList;
import java.util.List;

final class KeywordThemeLoadThread extends Thread {

    private final String keyword;
    final RelateThemeView view;

    KeywordThemeLoadThread(RelateThemeView relateThemeView, String keyword) {
        this.view = relateThemeView;
        this.keyword = keyword;
    }

    @Override
    public synchronized void run() {
        // A null or empty keyword ends the thread without any request or message.
        if (StringUtils.isEmpty((CharSequence)this.keyword)) {
            return;
        }
		// Passes the application context rather than the view's own context.
		ShopState shopState = ShopApi.getThemesByAuthor(
				this.view.getContext().getApplicationContext(), this.keyword, 1, 3);
        if (shopState != null) {
            if (this.view.items != null && this.view.items.size() > 0) {
                this.view.items.clear();
            }
            this.view.items = shopState.items;
            List<ThemeBase> newItems = new ArrayList<ThemeBase>();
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
