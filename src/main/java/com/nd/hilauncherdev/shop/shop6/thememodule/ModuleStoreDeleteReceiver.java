/*
 * Store version of the download-log delete receiver, working the same way on the owner's adapter.
 * It runs only when useDefaultColumns is false. It resolves the "themeid" extra through
 * getByNewThemeId and resets that item to status 6 with progress 0.
 */
package com.nd.hilauncherdev.shop.shop6.thememodule;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.shop.shop3.db.DownloadTaskDb;
import com.nd.hilauncherdev.shop.shop3.db.ShopAppRecord;

final class ModuleStoreDeleteReceiver extends BroadcastReceiver {
    final ThemeShopV6ModuleStore owner;

    ModuleStoreDeleteReceiver(ThemeShopV6ModuleStore themeShopV6ModuleStore) {
        this.owner = themeShopV6ModuleStore;
    }

    @Override
    public final void onReceive(Context ctx, Intent intent) {
        // A missing action, default columns or another action ends the call before the extra is
        // read.
        if (intent.getAction() != null && !this.owner.useDefaultColumns && "com.baidu.android.launcher.request.theme.delete.downlog".equals(intent.getAction())) {
            String oldPackageId = intent.getStringExtra("themeid");
            if (this.owner.adapter != null && !StringUtils.isEmpty(oldPackageId)) {
                try {
                    ShopAppRecord old = DownloadTaskDb.getInstance(ctx).getByNewThemeId(oldPackageId);
                    if (old != null) {
                        // The record's themeId, not the broadcast extra, selects the item to
                        // update.
                        this.owner.adapter.updateItemStatus(old.themeId, 0, 6);
                        this.owner.adapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    // Database errors are printed and the adapter is left as it was.
                    e.printStackTrace();
                }
            }
        }
    }
}
