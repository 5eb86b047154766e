/*
 * Applies load results to the common theme list on the handler's thread.
 */
package com.nd.hilauncherdev.shop.widget;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.nd.hilauncherdev.shop.api.PageInfo;
import com.nd.hilauncherdev.shop.model.ThemeBase;

import java.util.List;

final class ThemeListMessageHandler extends Handler {
    final ThemeShopCommonListView view;

    ThemeListMessageHandler(ThemeShopCommonListView themeShopCommonListView) {
        this.view = themeShopCommonListView;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            // Code 1 carries an Object array with the theme list at index 0 and its PageInfo at
            // index 1. The empty, load-more and footer views are all hidden before the list is
            // shown.
            case 1:
                this.view.emptyView.setVisibility(View.GONE);
                this.view.loadMoreView.setVisibility(View.GONE);
                this.view.footerView.setVisibility(View.GONE);
                Object[] obj = (Object[]) message.obj;
                // A null payload leaves those views hidden and shows nothing.
                if (obj != null) {
                    List<ThemeBase> list = (List<ThemeBase>) obj[0];
                    PageInfo pageInfo = (PageInfo) obj[1];
                    this.view.showThemeList(list, pageInfo);
                    if (this.view.rowHolder != null) {

                    }
                }
            default:
        }
    }
}
