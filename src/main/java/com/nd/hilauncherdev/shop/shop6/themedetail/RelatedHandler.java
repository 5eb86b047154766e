/*
 * Handles code 3 from RelatedLoadThread, whose obj is a list of at most six themes. It shows the
 * list on the related view, then marks the view loaded; other codes are ignored.
 */
package com.nd.hilauncherdev.shop.shop6.themedetail;

import android.os.Handler;
import android.os.Message;

import java.util.List;

final class RelatedHandler extends Handler {

    final ThemeShopV6DetailRelatedView view;

    RelatedHandler(ThemeShopV6DetailRelatedView view) {
        this.view = view;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 3: // related items
                List items = (List) msg.obj;
                ThemeShopV6DetailRelatedView.showRelated(view, items);
                ThemeShopV6DetailRelatedView.markLoaded(view);
                break;
        }
    }
}
