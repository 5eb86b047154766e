/*
 * Click handler for a row's download area, bound per item by the adapter. An item whose
 * displayStyle is 3, the value the adapter shows as installed, is handed to the widget helper
 * using the package and class stored in the download database. Any other item first passes the
 * low-memory check, unless the adapter's loadingMore flag is set, and is then queued through
 * DownloadRequestHandler. The confirm listener it passes to that dialog sets the flag.
 */
package com.nd.hilauncherdev.shop.shop6.thememodule;

import android.view.View;

import com.nd.hilauncherdev.myphone.mycleaner.CleanerLauncher;
import com.nd.hilauncherdev.shop.model.ThemeItem;
import com.nd.hilauncherdev.shop.shop3.ShopWidgetHelper;
import com.nd.hilauncherdev.shop.shop3.db.DownloadTaskDb;
import com.nd.hilauncherdev.shop.shop3.db.ShopAppRecord;
import com.nd.hilauncherdev.shop.shop3.down.DownloadRequestHandler;

final class ModuleItemDownloadListener implements View.OnClickListener {
    final ModuleListAdapter adapter;
    private final ThemeItem item;

    ModuleItemDownloadListener(ModuleListAdapter moduleListAdapter, ThemeItem themeItem) {
        this.adapter = moduleListAdapter;
        this.item = themeItem;
    }

    @Override
    public final void onClick(View v) {
        // Installed items never reach the download path. The record is looked up by the item id
        // turned into a string.
        if (this.item.displayStyle == 3) {
            try {
                ShopAppRecord record = DownloadTaskDb.getInstance(this.adapter.owner.context).getByThemeId(this.item.id + "");
                ShopWidgetHelper.createWidgetAction(this.adapter.owner.context, this.adapter.owner.handler, record.packageName, record.className);
                return;
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }
        if (!this.adapter.loadingMore) {
            // When the dialog is shown the click ends here. The download needs a second tap after
            // the user confirms.
            if (CleanerLauncher.showLowMemoryDialog(this.adapter.owner.context, new ModuleDownloadConfirmListener(this))) {
                return;
            }
        }
        DownloadRequestHandler handler = new DownloadRequestHandler();
        // Before the request starts, sortIndex is overwritten with the list's category id and
        // iconUrl with the client marker, so the handler reads these owner values from those item
        // fields.
        this.item.sortIndex = this.adapter.owner.categoryId;
        this.item.iconUrl = this.adapter.owner.params.clientMarker;
        handler.startFromItem(this.adapter.owner.context, this.item);
    }
}
