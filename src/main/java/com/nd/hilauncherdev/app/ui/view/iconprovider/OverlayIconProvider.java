/*
 * Loads icons by delegating to AsyncActionIconProvider, then draws a mark bitmap at the icon's
 * bottom-right corner when the item should show a mark and the prompt database version is 1. It
 * adds a refresh-mark action to the base broadcast filters and invalidates the view on that
 * broadcast so the mark is redrawn.
 */
package com.nd.hilauncherdev.app.ui.view.iconprovider;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;

import com.nd.hilauncherdev.app.ui.view.iconhelper.FolderItemChecker;
import com.nd.hilauncherdev.datamodel.BitmapCache;
import com.nd.hilauncherdev.framework.view.prompt.PromptDatabase;
import com.nd.hilauncherdev.launcher.broadcast.HiBroadcastReceiver;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;
import com.nd.hilauncherdev.launcher.view.icon.receiver.BaseIconReceiver;
import com.nd.hilauncherdev.launcher.view.icon.ui.IconHost;
import com.nd.hilauncherdev.launcher.view.icon.ui.LauncherIconData;
import com.nd.hilauncherdev.launcher.view.icon.ui.LauncherIconView;

/**
 * 执行放到后台的图标加载器
 * 
 */
public final class OverlayIconProvider extends BaseIconReceiver {
    private static OverlayIconProvider instance = null;

    private OverlayIconProvider() {
    }

    public static OverlayIconProvider getInstance() {
        if (instance == null)
            instance = new OverlayIconProvider();

        return instance;
    }

    @Override
    public Bitmap loadIconBitmap(IconHost host, Object item, Context context,
            Handler handler) {
        // Returns null like the delegate; the icon arrives later through item.icon and the
        // handler.
        return AsyncActionIconProvider.getInstance().loadIconBitmap(host, item,
                context, handler);
    }

    @Override
    public void drawIcon(Context context, ShortcutInfo info, Canvas canvas,
            LauncherIconView launcherIconView, IconHost host,
            LauncherIconData launcherIconData) {
        boolean result = FolderItemChecker.shouldShowMark(info) && PromptDatabase.dbVersion == 1;
        if (result) {
            Bitmap overlayBitmap = BitmapCache.getInstance().getBitmap4(context.getResources());

            // The mark's bottom aligns with the icon rect's bottom, and it overhangs the right
            // edge by one seventh of its width, e.g. a 28-px-wide mark on an icon whose right is
            // 100 spans x 76 to 104.
            float posY = launcherIconView.getIconRect().bottom - overlayBitmap.getHeight();
            float posX = launcherIconView.getIconRect().right
                    - overlayBitmap.getWidth() * 6.0f / 7;
            canvas.drawBitmap(overlayBitmap, posX, posY, null);

        }
    }

    @Override
    public boolean handleBroadcast(Context context, Intent intent,
            LauncherIconView launcherIconView) {
        // Base broadcasts take precedence; only the refresh-mark action is handled here, and other
        // actions return false.
        if (super.handleBroadcast(context, intent, launcherIconView))
            return true;

        String action = intent.getAction();
        if (HiBroadcastReceiver.ACTION_REFRESH_MARK.equals(action)) {
            launcherIconView.invalidate();
            return true;
        }
        return false;
    }

    @Override
    public IntentFilter[] getIntentFilters(LauncherIconView launcherIconView) {
        IntentFilter[] superIntentFilter = super
                .getIntentFilters(launcherIconView);
        // Unlike BadgeIconProvider, an empty base result stays empty, so the refresh-mark action
        // is registered only when the base supplies filters; otherwise the first base filter is
        // extended in place.
        if (superIntentFilter == emptyFilters) {
            return emptyFilters;
        } else {
            superIntentFilter[0].addAction(HiBroadcastReceiver.ACTION_REFRESH_MARK);
            return superIntentFilter;
        }
    }
}
