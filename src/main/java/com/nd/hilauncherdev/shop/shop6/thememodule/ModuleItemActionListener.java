/*
 * Click handler for a module cell's container. For an item with displayStyle 3, it looks up the
 * stored download record by theme id and asks ShopWidgetHelper to create a widget action for that
 * record's package and class. Otherwise it starts a download of the item, but first lets
 * CleanerLauncher show its low-memory dialog, unless the user has already confirmed that dialog
 * once.
 */
package com.nd.hilauncherdev.shop.shop6.thememodule;

import android.view.View;

import com.nd.hilauncherdev.myphone.mycleaner.CleanerLauncher;
import com.nd.hilauncherdev.shop.model.ThemeItem;
import com.nd.hilauncherdev.shop.shop3.ShopWidgetHelper;
import com.nd.hilauncherdev.shop.shop3.db.DownloadTaskDb;
import com.nd.hilauncherdev.shop.shop3.db.ShopAppRecord;
import com.nd.hilauncherdev.shop.shop3.down.DownloadRequestHandler;

final class ModuleItemActionListener implements View.OnClickListener {

    final ModuleGridAdapter adapter;
    private final ThemeItem item;

    ModuleItemActionListener(ModuleGridAdapter adapter, ThemeItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    public final void onClick(View view) {
        if (item.displayStyle == 3) {
            // Any exception, including one from a missing record, is printed, and the click then
            // does nothing more.
            try {
                String themeId = item.id + "";
                ShopAppRecord appRecord = DownloadTaskDb.getInstance(adapter.store.context).getByThemeId(themeId);
                ShopWidgetHelper.createWidgetAction(adapter.store.context,
                            adapter.store.handler, appRecord.packageName, appRecord.className);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // If the dialog is shown, the click ends here. Confirming the dialog sets
            // allowMobileDownload through ModuleDialogConfirmListener.
            if (!this.adapter.allowMobileDownload && CleanerLauncher.showLowMemoryDialog(this.adapter.store.context, new ModuleDialogConfirmListener(this))) {
                return;
            }
            DownloadRequestHandler handler = new DownloadRequestHandler();
            item.sortIndex = 50000160;
            handler.startFromItem(this.adapter.store.context, item);
        }
    }
}
