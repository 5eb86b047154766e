/*
 * Maps int ids through a fixed old-to-new table, gated by a ContextHolder switch, and rewrites
 * stored shortcut intents through the launcher's item content provider. mapVersionCode delegates
 * to mapLegacyId, so both use the same table and switch.
 */
package com.nd.hilauncherdev.kitset.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.nd.hilauncherdev.datamodel.ContextHolder;
import com.nd.hilauncherdev.kitset.prefs.LauncherSettings;
import com.nd.hilauncherdev.launcher.model.ItemUris;
import com.nd.hilauncherdev.myphone.shortcut.ThemeShopShortcut;

public final class LauncherIdMigrator {

    /** 旧 id 到新 id 的映射 */
    public static final int[][] idMappings = {
        { 5001, 6498 },
        { 4998, 6328 },
        { 3500, 5500 },
    };

    /**
     * Returns the second entry of the first pair whose first entry equals itemId, e.g. 4998
     * becomes 6328. Unmatched ids, and every id while the switch is off, come back unchanged, and
     * a result is never looked up again.
     */
    public static int mapLegacyId(int itemId) {
        if (!ContextHolder.isLegacyIdMappingEnabled()) {
            return itemId;
        }
        for (int[] mapping : idMappings) {
            if (itemId == mapping[0]) {
                return mapping[1];
            }
        }
        return itemId;
    }

    /**
     * 迁移已有快捷方式 intent 中的旧包名：
     * 重设 itemType=2012 的 intent，并把 itemType=2015 的 intent 中
     * com.nd.android.pandahome2 替换为 com.baidu.android.launcher。
     */
    public static void migrateShortcutIntents(Context context, int itemId) {
        // Only ids below 4998 migrate: 3500 proceeds, while 4998 or 5001 returns without touching
        // settings or the provider.
        if (itemId >= 4998) {
            return;
        }
        // Runs before the try, so the bubble is hidden even when the provider work below fails.
        LauncherSettings.getInstance().hideThemeShopBubble();

        Cursor cursor = null;
        try {
            ContentResolver resolver = context.getContentResolver();
            ContentValues values = new ContentValues();

            values.put("intent", ThemeShopShortcut.THEME_SHOP_NORMAL);
            resolver.update(ItemUris.getContentUri(), values,
                    "itemType=2012", null);

            // Any exception is only logged, so a bulk update that already ran stays applied.
            cursor = resolver.query(ItemUris.getContentUri(),
                    new String[] { "_id", "intent" }, "itemType=2015", null, null);

            while (cursor.moveToNext()) {
                int id = cursor.getInt(0);
                String intent = cursor.getString(1);
                // The reused values must drop the previous row's intent before this row is written
                // through its own id URI.
                values.clear();
                values.put("intent", intent.replace(
                        "com.nd.android.pandahome2",
                        "com.baidu.android.launcher"));
                resolver.update(ItemUris.getContentUri(id), values, null, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /** The version code a theme reports, in the numbering of this launcher (old ids mapped). */
    public static int mapVersionCode(int versionCode) {
        return mapLegacyId(versionCode);
    }
}
