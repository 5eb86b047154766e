/*
 * Handles taps on a grid cell's container. A theme in display state 3 is handled from its stored
 * download record. Any other theme, after an optional low-memory dialog, goes to
 * DownloadRequestHandler with the adapter's placeId as its sortIndex.
 */
package com.nd.hilauncherdev.shop.widget.theme;

import android.view.View;

import com.nd.hilauncherdev.myphone.mycleaner.CleanerLauncher;
import com.nd.hilauncherdev.shop.model.ThemeItem;
import com.nd.hilauncherdev.shop.shop3.ShopWidgetHelper;
import com.nd.hilauncherdev.shop.shop3.db.DownloadTaskDb;
import com.nd.hilauncherdev.shop.shop3.db.ShopAppRecord;
import com.nd.hilauncherdev.shop.shop3.down.DownloadRequestHandler;

final class ThemeDownloadClickListener implements View.OnClickListener {
    final ThemeAdapter adapter;
    private final ThemeItem item;

    ThemeDownloadClickListener(ThemeAdapter ThemeAdapter, ThemeItem themeItem) {
        this.adapter = ThemeAdapter;
        this.item = themeItem;
    }

    @Override
    public final void onClick(View view) {
        // State 3: the download has finished, so the stored record is used instead of downloading again.
        if (item.displayStyle == 3) {
            try {
                // The record is looked up by the item id as text. An exception from the lookup or
                // the widget action, such as reading fields of a missing record, is printed and
                // ends the click.
                ShopAppRecord record = DownloadTaskDb.getInstance(this.adapter.context).getByThemeId(item.id + "");
                ShopWidgetHelper.createWidgetAction(this.adapter.context, this.adapter.handler, record.packageName, record.filePath);
                return;
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }

        // Until loginVerified is set, the dialog is offered first and given a
        // ThemeTransPerClickListener wrapping this listener; a true result ends this click.
        if (!adapter.loginVerified && CleanerLauncher.showLowMemoryDialog(adapter.context,
                new ThemeTransPerClickListener(this))) {
            return;
        }

        DownloadRequestHandler downloadRequestHandler = new DownloadRequestHandler();
        // sortIndex is overwritten just before the download starts, and it is -1 if setPlaceId was
        // never called.
        item.sortIndex = adapter.placeId;
        downloadRequestHandler.startFromItem(adapter.context, item);
    }
}
