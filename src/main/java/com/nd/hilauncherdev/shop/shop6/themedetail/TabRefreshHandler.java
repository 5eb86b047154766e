/*
 * On code 1, walks the tab's pages and resets each detail view and related view. Other page types,
 * other codes and a null or empty page list are left alone.
 */
package com.nd.hilauncherdev.shop.shop6.themedetail;

import android.os.Handler;
import android.os.Message;

import com.nd.hilauncherdev.framework.view.commonview.CommonAppView;

import java.util.Iterator;

final class TabRefreshHandler extends Handler {

    final ThemeShopV6DetailTabView view;

    TabRefreshHandler(ThemeShopV6DetailTabView view) {
        this.view = view;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == 1 && view.pages != null && view.pages.size() > 0) {
            Iterator iterator = view.pages.iterator();
            while (iterator.hasNext()) {
                CommonAppView v = (CommonAppView) iterator.next();
                // The two page types have separate reset methods, so each needs its own cast.
                if (v instanceof ThemeShopV6DetailView) {
                    ThemeShopV6DetailView dv = (ThemeShopV6DetailView) v;
                    dv.reset();
                } else if (v instanceof ThemeShopV6DetailRelatedView) {
                    ThemeShopV6DetailRelatedView rv = (ThemeShopV6DetailRelatedView) v;
                    rv.reset();
                }
            }
        }
    }
}
