/*
 * Click handler for one promotion tile: it opens that promotion's link and reports a stat event.
 */
package com.nd.hilauncherdev.widget.taobao;

import android.view.View;

import com.nd.hilauncherdev.kitset.util.ActivityLauncher;
import com.nd.hilauncherdev.net.EventStat;

/**
 * 促销信息点击事件
 */
final class PromoClickListener implements View.OnClickListener {

    final MessageHandler handler;
    private final PromoItem item;

    PromoClickListener(MessageHandler handler, PromoItem item) {
        this.handler = handler;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        // The activity is reached through the MessageHandler that created this listener.
        ActivityLauncher.openUrl(handler.activity, item.linkUrl);
        EventStat.reportEvent( handler.activity, "");
    }
}
