/*
 * Handles the shop screen's load messages on the looper of the thread that built it. what 16 swaps
 * the loading view for the tab container, applies the widgets and reselects containerIndex; what
 * 17 shows the default widgets.
 */
package com.nd.hilauncherdev.widget.shop.enhance;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class WidgetShopHandler extends Handler {
    final WidgetShopActivity activity;

    WidgetShopHandler(WidgetShopActivity widgetshopactivity) {
        super();
        activity = widgetshopactivity;
    }

    public final void handleMessage(Message message) {
        switch (message.what) {
        case 16: // '\020'
            activity.loadingView.setVisibility(View.GONE);
            activity.container.setVisibility(View.VISIBLE);
            activity.applyWidgets();
            activity.container.setCurrentTab(activity.containerIndex);
            break;

        case 17: // '\021'
            activity.showDefaultWidgets();
            break;
        }
    }
}
