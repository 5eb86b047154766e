/*
 * Downloads one online widget's icon on a worker thread into the shared icon directory, named by
 * package name plus ".png". It then points the item's icon URI at the local path the loader
 * computed and asks the online container to redraw its list. OnlineListLoadRunnable submits it
 * only when that icon file is not already present.
 */
package com.nd.hilauncherdev.widget.shop.enhance;

import android.net.Uri;
import android.util.Log;

import com.nd.hilauncherdev.drawer.widget.DynamicApkChecker;
import com.nd.hilauncherdev.kitset.util.DownloadUtil;
import com.nd.hilauncherdev.widget.shop.data.ShopWidgetInfo;

import java.net.MalformedURLException;
import java.net.URL;

final class IconDownloadRunnable implements Runnable {

    final OnlineListLoadRunnable loader;

    private final ShopWidgetInfo item;

    private final String iconPath;

    IconDownloadRunnable(OnlineListLoadRunnable loader, ShopWidgetInfo info, String iconPath){
        super();
        this.loader = loader;
        this.item = info;
        this.iconPath = iconPath;
    }
    @Override
    public final void run() {
        try {
            URL downUrl = new URL(item.getIconUrl());
            Log.e("lll", downUrl.getPath());
            // The icon URI is set and the list refreshed only when the download reports success,
            // so a failed download leaves the item showing its default icon.
            if (DownloadUtil.downloadToDirectory(
                    downUrl, item.getPackageName()
                            + ".png", DynamicApkChecker.ICON_DIR)) {
                Uri iconUri = Uri.parse(iconPath);
                item.setIconUri(iconUri);
                loader.request.container.refreshWidgetList(loader.request.container.widgetList);
            }

        } catch (MalformedURLException e) {
            // An icon URL that cannot be parsed is only logged, and the item keeps no icon URI.
            e.printStackTrace();
        }
    }
}
