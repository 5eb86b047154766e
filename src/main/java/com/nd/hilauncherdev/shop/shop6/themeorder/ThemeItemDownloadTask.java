/*
 * Starts the download of an effect item, which PayItemDownloadTask creates for orders of resource
 * type 50, through ThemeDownloadHelper.startFromThemeEntry after loading the item's detail and
 * filling its moduleKey.
 */
package com.nd.hilauncherdev.shop.shop6.themeorder;

import android.content.Context;

import com.nd.hilauncherdev.shop.api.model.SearchCommonInfo;
import com.nd.hilauncherdev.shop.shop3.down.ThemeDownloadHelper;

final class ThemeItemDownloadTask implements Runnable {
    final PayItemDownloadTask outer;
    private final Context context;
    private final SearchCommonInfo effectItem;

    ThemeItemDownloadTask(PayItemDownloadTask outer, Context context, SearchCommonInfo effectItem) {
        this.outer = outer;
        this.context = context;
        this.effectItem = effectItem;
    }

    @Override
    public void run() {
        new ThemeDownloadHelper().startFromThemeEntry(context, effectItem);
    }
}
