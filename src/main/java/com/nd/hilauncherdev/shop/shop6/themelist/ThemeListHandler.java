/*
 * Main-thread handler for the theme screen. A message with what 1 hides the three status tabs and,
 * when it carries a result array, shows the themes and tells the screen's loader which page
 * arrived. Other message codes are ignored.
 */
package com.nd.hilauncherdev.shop.shop6.themelist;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.nd.hilauncherdev.shop.api.PageInfo;
import com.nd.hilauncherdev.shop.util.ShopHintHelper;

import java.util.List;

final class ThemeListHandler extends Handler {
    final ThemeShopV6ThemeList themeList;

    ThemeListHandler(ThemeShopV6ThemeList themeShopV6ThemeList) {
        this.themeList = themeShopV6ThemeList;
    }

    public final void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                themeList.firstTab.setVisibility(View.GONE);
                themeList.secondTab.setVisibility(View.GONE);
                themeList.thirdTab.setVisibility(View.GONE);

                // The array must hold the theme List at index 0 and its PageInfo at index 1.
                Object[] objs = (Object[]) message.obj;
                if (objs != null) {
                	// The static hint flag is set before the themes are shown, and only when a
                	// result array arrived.
                	ShopHintHelper.noDownloadHintShown = true;
                    ThemeShopV6ThemeList.showThemes(themeList, (List) objs[0], (PageInfo) objs[1]);

                    // onPageLoaded runs after showThemes, and only when the screen has a loader.
                    if (themeList.loader != null) {
                    	themeList.loader.onPageLoaded((PageInfo) objs[1]);
                	}
                }
                
                break;
        }
    }
}
