/*
 * Broadcast receiver for the theme download-log delete action, active only when the owner is not
 * in three-column mode. It maps the "themeid" extra to a download record through getByNewThemeId
 * and resets the matching grid item to status 6 with progress 0. That moves the item back into the
 * adapter's price display.
 */
package com.nd.hilauncherdev.shop.shop6.thememodule;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.shop.shop3.db.DownloadTaskDb;
import com.nd.hilauncherdev.shop.shop3.db.ShopAppRecord;

final class ModuleListDeleteReceiver extends BroadcastReceiver {
    final ThemeShopV6ModuleList owner;

    ModuleListDeleteReceiver(ThemeShopV6ModuleList themeShopV6ModuleList) {
        this.owner = themeShopV6ModuleList;
    }

    @Override
    public final void onReceive(Context ctx, Intent intent) {
        // Action, mode and adapter checks all run before any database access. An empty or missing
        // extra ends the call.
        if (intent.getAction() != null && !this.owner.threeColumns && "com.baidu.android.launcher.request.theme.delete.downlog".equals(intent.getAction())) {
            String oldPackageId = intent.getStringExtra("themeid");
            if (this.owner.gridAdapter != null && !StringUtils.isEmpty(oldPackageId)) {
                try {
                    ShopAppRecord old = DownloadTaskDb.getInstance(ctx).getByNewThemeId(oldPackageId);
                    if (old != null) {
                        // Status 6 falls in the adapter's price branch. The lookup uses the
                        // record's own themeId, not the id from the broadcast.
                        this.owner.gridAdapter.updateItemStatus(old.themeId, 0, 6);
                        this.owner.gridAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
