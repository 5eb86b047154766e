/*
 * Runs one update check against the shop server on a worker thread. It sends id, name and version
 * for the themes ThemeDao lists and those ThemeManager returns in one ShopApi.checkResUpdates
 * call, and on success it replaces the helper's map with the returned entries. The map is saved
 * before the next check time is stored and the check marked done; only then, if a handler and view
 * were given, is a fresh badge posted.
 */
package com.nd.hilauncherdev.theme.upgrade;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.Log;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.shop.api.PayResult;
import com.nd.hilauncherdev.shop.api.ShopApi;
import com.nd.hilauncherdev.shop.model.NewResInfo;
import com.nd.hilauncherdev.shop.model.ResUpdateResult;
import com.nd.hilauncherdev.shop.model.UpdateCheckItem;
import com.nd.hilauncherdev.shop.shop6.ThemeShopV6FuncThemeTabView;
import com.nd.hilauncherdev.shop.util.ShopPrefs;
import com.nd.hilauncherdev.theme.dao.ThemeDao;
import com.nd.hilauncherdev.theme.dao.ThemeItemConfig;
import com.nd.hilauncherdev.theme.model.ThemeInfo;
import com.nd.hilauncherdev.theme.ThemeManager;

import java.util.ArrayList;
import java.util.List;

final class UpdateCheckTask implements Runnable {
    final ThemeUpgradeHelper helper;
    private final Handler handler;
    private final ThemeShopV6FuncThemeTabView view;

    UpdateCheckTask(ThemeUpgradeHelper helper, Handler handler, ThemeShopV6FuncThemeTabView view) {
        this.helper = helper;
        this.handler = handler;
        this.view = view;
    }

    public final void run() {
        ArrayList itemList = new ArrayList();
        List listThemes = ThemeDao.listThemesByScene("-1",false,false);
        if (listThemes != null) {
            for (int i = 0; i < listThemes.size(); i++) {
                ThemeItemConfig config = (ThemeItemConfig)listThemes.get(i);
                UpdateCheckItem item = new UpdateCheckItem();
                item.id = config.id;
                item.name = config.name;
                item.version = String.valueOf(config.version);
                itemList.add(item);
            }
        }
        ThemeManager.getInstance();
        List onlineThemes = ThemeManager.getAllThemes();
        if (onlineThemes != null) {
            for (int j = 0; j < onlineThemes.size(); j++) {
                ThemeInfo themeInfo = (ThemeInfo) onlineThemes.get(j);
                UpdateCheckItem item = new UpdateCheckItem();
                item.id = themeInfo.getId();
                item.name = themeInfo.getName();
                item.version = String.valueOf(themeInfo.getVersion());
                itemList.add(item);
            }
        }
        // With no themes in either list no request is sent, and the map, file and next check time
        // stay as they were.
        if (!itemList.isEmpty()) {
            PayResult payResult = ShopApi.checkResUpdates(AppContextHolder.getContext(), itemList);
            // A null result, null data or non-success status leaves the map and saved schedule
            // untouched, so the next checkUpdate call checks again; the logged error code is empty
            // when there is no status.
            if ((payResult == null) || (payResult.data == null) || (!payResult.getStatus().isSuccess())) {
                Log.w("ThemeUpgradeHelper", "get theme update info fail...error code=" + (payResult != null && payResult.getStatus() != null ? String.valueOf(payResult.getStatus().getErrorCode()) : ""));
                return;
            }
            // Cleared first, so themes missing from the response lose their old entries; a
            // duplicate id in the response keeps the last entry.
            helper.updateInfoMap.clear();
            for (int k = 0; k < ((ResUpdateResult) payResult.data).resList.size(); k++) {
                NewResInfo resInfo = (NewResInfo)((ResUpdateResult) payResult.data).resList.get(k);
                helper.updateInfoMap.put(resInfo.id, resInfo);
            }
            // A failed save keeps the old next check time, so the check repeats, though the
            // in-memory map already holds the new entries.
            if (helper.saveToFile()) {
                AppContextHolder.getContext().getSharedPreferences("shopdataprefs", Context.MODE_MULTI_PROCESS).edit().putString("theme_update_next_check_time", ((ResUpdateResult) payResult.data).nextCheckTime).commit();
                ShopPrefs.markThemeUpdateChecked(AppContextHolder.getContext());
                if ((this.handler != null) && (this.view != null)) {
                    // The count uses the map just filled and is drawn here, off the handler's
                    // thread.
                    Drawable badgeDrawable = ThemeUpgradeHelper.createBadgeDrawable(AppContextHolder.getContext(), helper.countUpdates());
                    this.handler.post(new UpdateBadgeRunnable(this, this.view, badgeDrawable));
                }
            }
        }
    }
}
