/*
 * Runnable that fetches a module's shop details by id and type, stamps the item with the caller's
 * source tag, and passes it to a new DownloadRequestHandler to start the download. All inputs are
 * fixed in the constructor, and a missing item only logs an error.
 */
package com.nd.hilauncherdev.uri;

import android.content.Context;
import android.util.Log;

import com.nd.hilauncherdev.net.ThemeRequest;
import com.nd.hilauncherdev.shop.api.ShopApi;
import com.nd.hilauncherdev.shop.model.ThemeItem;
import com.nd.hilauncherdev.shop.shop3.down.DownloadRequestHandler;

/**
 * 下载模块的任务
 */
final class ModuleDownloadTask implements Runnable {
    private final Context context;
    private final int itemId;
    private final int itemType;
    private final int statId;
    private final String sourceTag;

    ModuleDownloadTask(Context context, int itemId, int itemType, int statId, String sourceTag) {
        this.context = context;
        this.itemId = itemId;
        this.itemType = itemType;
        this.statId = statId;
        this.sourceTag = sourceTag;
    }

    public final void run() {
        // Blocking network request; run this task off the main thread. A null result means the
        // lookup failed and nothing is downloaded.
        ThemeItem item = (ThemeItem) ShopApi.getModuleDetail(context, itemId, itemType).data;
        if (item == null) {
            Log.e("startModuleDownload", "error");
        } else {
            try {
                // A negative statId leaves ThemeRequest's request type as it was; zero or more
                // sets it before the download starts.
                if (statId >= 0) {
                    ThemeRequest.setRequestType(statId);
                }
                // Set on the fetched item before startFromItem, so the handler receives the tagged
                // item.
                item.sourceTag = sourceTag;
                DownloadRequestHandler d = new DownloadRequestHandler();
                d.disable();
                d.startFromItem(context, item);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
