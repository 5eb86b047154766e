/*
 * Manages the launcher's themes: it reads the current theme or one by id, uninstalls and deletes
 * themes, and applies either a whole theme or selected modules of one. A full apply stores the id
 * in ThemeSettings and ThemeModuleManager, reloads the theme from ThemeDatabase through
 * ThemeManager, resets the icon caches, optionally sets the wallpaper, and then sends refresh,
 * apply and changed broadcasts. deleteThemeData is static and works on the database directly,
 * deleting rows first and removing folders only after the batch succeeds. A module apply hands the
 * item list to ThemeModuleManager and then acts on each item by its key.
 */
package com.nd.hilauncherdev.theme;

import com.nd.hilauncherdev.theme.storage.ThemeDirectories;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.text.TextUtils;

import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.kitset.util.DownloadUtil;
import com.nd.hilauncherdev.kitset.util.FileUtil;
import com.nd.hilauncherdev.launcher.broadcast.HiBroadcastReceiver;
import com.nd.hilauncherdev.launcher.config.LauncherConfig;
import com.nd.hilauncherdev.launcher.view.icon.ui.IconBitmapCache;
import com.nd.hilauncherdev.theme.dao.ThemeDbBase;
import com.nd.hilauncherdev.theme.dao.ThemeUtils;
import com.nd.hilauncherdev.theme.db.ThemeDatabase;
import com.nd.hilauncherdev.theme.module.ThemeListItem;
import com.nd.hilauncherdev.theme.module.ThemeModuleManager;
import com.nd.hilauncherdev.theme.usage.ThemeApplyRecorder;
import com.nd.hilauncherdev.theme.settings.ThemeSettings;

import java.util.ArrayList;
import java.util.List;

public class ThemeController {

    public ThemeController() {
    }

    /**
     * 获取当前theme
     * @return
     */
    public ThemeDbBase getCurrentTheme() {
        return new ThemeDbBase(LauncherConfig.getContext());
    }

    /**
     * 根据Id获取theme，失败时返回默认主题
     * @param id
     * @return
     */
    public ThemeDbBase getThemeById(String id, boolean isRealId) {
        // Falls back to id "0" when id is null or when the constructor throws for the given id;
        // "0" is also the id the apply methods treat as the default theme.
        ThemeDbBase themeDbBase;
        if (id != null) {
            try {
                themeDbBase = new ThemeDbBase(LauncherConfig.getContext(), id, isRealId);
            } catch (Exception e) {
                themeDbBase = new ThemeDbBase(LauncherConfig.getContext(), "0", isRealId);
            }
        } else {
            themeDbBase = new ThemeDbBase(LauncherConfig.getContext(), "0", isRealId);
        }
        return themeDbBase;
    }

    /**
     * 卸载主题
     * @param id
     */
    public void uninstallTheme(Context context, String id) {
        // The getInstance() result is discarded; the theme is deleted through the static call,
        // then dropped from the manager, and only after both is ACTION_THEME_UNINSTALLED broadcast
        // with the id under "themeid".
        ThemeManager.getInstance();
        ThemeManager.deleteTheme(context, id);
        ThemeManager.getInstance().removeTheme(id);

        Intent uIntent = new Intent(ThemeUtils.ACTION_THEME_UNINSTALLED);
        uIntent.putExtra("themeid", id);
        context.sendBroadcast(uIntent);
    }

    /**
     * 删除主题
     * @param context
     * @param sId
     */
    public static boolean deleteThemeData(Context context, String sId) {
        // A null id is treated as nothing to delete and reports success without opening the
        // database.
        if (sId == null) {
            return true;
        }
        // sql1 removes the row whose id is sId and sql2 removes every row whose ID_FLAG is sId;
        // both escape the value through StringUtils.escapeSql.
        String sql1 = "delete from Theme where id='" + StringUtils.escapeSql((CharSequence) sId) + "'";
        String sql2 = "delete from Theme where ID_FLAG='" + StringUtils.escapeSql((CharSequence) sId) + "'";

        // Builds a quoted, comma-separated list of the IDs of rows flagged with sId, so linked ids
        // a and b give 'a','b' for the KeyConfig IN clause; listUnid keeps the same ids for folder
        // removal.
        String sInid_UnID = "";
        List<String> listUnid = new ArrayList<String>();
        ThemeDatabase themeDb = new ThemeDatabase(context);
        Cursor knowCur = null;
        try {
            knowCur = themeDb.query("select ID from Theme where ID_FLAG='"
                    + StringUtils.escapeSql((CharSequence) sId) + "'");
            if (knowCur != null) {
                int index = 0;
                for (boolean kmm = knowCur.moveToFirst(); kmm; kmm = knowCur.moveToNext()) {
                    String itmeId = knowCur.getString(knowCur.getColumnIndex("ID"));
                    if (index != 0) {
                        sInid_UnID += ",";
                    }
                    sInid_UnID += "'" + itmeId + "'";
                    listUnid.add(itmeId);
                    index++;
                }
                knowCur.deactivate();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (knowCur != null) {
                knowCur.close();
            }
        }

        String sql3 = "delete from KeyConfig where ThemeID in (" + sInid_UnID + ")";

        boolean success = false;
        try {
            // With no linked ids sql3 would read "in ()", so only the two Theme deletes are sent
            // in that case.
            String[] sqls = TextUtils.isEmpty(sInid_UnID) ? new String[] { sql1, sql2 } : new String[] { sql1, sql2, sql3 };
            success = themeDb.execBatch(sqls, true);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            themeDb.close();
        }

        // 文件删除
        if (success) {
            for (int j = 0; j < listUnid.size(); j++) {
                String currentId = listUnid.get(j);
                ThemeManager.getInstance().removeTheme(currentId);
                FileUtil.deleteDir(ThemeDirectories.getThemePath(currentId));
            }
            return true;
        } else {
            return false;
        }
    }

    public void handleIntent(Intent intent) {

    }

    /**
     * 全部使用主题
     * @param context
     * @param themeId
     * @param isNeedReloadWallPaper
     * @param showToast
     * @param isNeedShowGuide
     * @param api
     * @param isNeedClearWFMode
     */
    public void applyTheme(Context context, String themeId, boolean isNeedReloadWallPaper, boolean showToast, boolean isNeedShowGuide,
            boolean api, boolean isNeedClearWFMode) {
        // Delegates with useOrBuyTheme and isThemeSeries false, so the stored apply time and
        // applied flag are reset.
        applyThemeWithOptions(context, themeId, isNeedReloadWallPaper, showToast, isNeedShowGuide, api, isNeedClearWFMode, false, false);
    }

    /**
     * 应用主题，带行为参数
     * @param context
     * @param themeId
     * @param isNeedReloadWallPaper
     * @param showToast
     * @param isNeedShowGuide
     * @param api
     * @param isNeedClearWFMode
     * @param useOrBuyTheme  true 代表主题的使用或购买
     * @param isThemeSeries 为true代表是专题
     */
    public void applyThemeWithOptions(Context context, String themeId, boolean isNeedReloadWallPaper, boolean showToast,
            boolean isNeedShowGuide, boolean api, boolean isNeedClearWFMode, boolean useOrBuyTheme, boolean isThemeSeries) {
        // The id is saved to settings and the module manager before loadTheme, and the database is
        // closed right after the load, before refreshCurrentTheme rebuilds the current theme.
        ThemeSettings.init(context);
        ThemeSettings.setCurrentThemeId(themeId);

        // 标致恢复默认主题
        LauncherConfig.isDefaultTheme = "0".equals(themeId);

        ThemeModuleManager.getInstance();
        ThemeModuleManager.setThemeId(themeId);

        ThemeDatabase db = new ThemeDatabase(context);
        ThemeManager.getInstance();
        ThemeManager.loadTheme(db, themeId);
        db.close();

        ThemeManager.getInstance().refreshCurrentTheme();
        // The wallpaper path is read from the theme just refreshed, so this must stay after
        // refreshCurrentTheme.
        if (isNeedReloadWallPaper) {// 是否需要加载壁纸
            DownloadUtil.setWallpaper(LauncherConfig.getContext(),
                    ThemeManager.getInstance().getCurrentTheme().getWallpaper().getPath());
        }
        // 图标刷新
        LauncherConfig.getIconCache().clear();
        IconBitmapCache.getInstance().reloadFolderEncryptMask();
        IconBitmapCache.getInstance().reloadFolderBackground();
        IconBitmapCache.getInstance().reloadAndroidFolderEncryptMask();
        IconBitmapCache.getInstance().reloadAndroidFolderBackground();

        IconBitmapCache.getInstance().reloadEncryptMask();
        IconBitmapCache.getInstance().reloadFolderBackgroundAlt();
        context.sendBroadcast(new Intent((HiBroadcastReceiver.ACTION_REFRESH_ICON)));

        Intent intent = new Intent(ThemeUtils.ACTION_APPLY_THEME);
        intent.putExtra("applyScene", api);
        // changeRolling equals isNeedClearWFMode when the wallpaper is reloaded; otherwise the
        // ternary yields isNeedReloadWallPaper, which is false there, so (false, true) gives
        // false.
        intent.putExtra("changeRolling", isNeedReloadWallPaper ? isNeedClearWFMode : isNeedReloadWallPaper);
        context.sendBroadcast(intent);

        if (showToast) {
            // A null file name is passed, unlike the module path below, which passes each named
            // file.
            ThemeManager.getInstance().applyThemeFile(context, null);
        }

        context.sendBroadcast(new Intent(ThemeUtils.ACTION_THEME_CHANGED));

        // 使用主题 或 购买主题
        if (useOrBuyTheme) {
            ThemeApplyRecorder.setApplyTime(context, System.currentTimeMillis());
            ThemeApplyRecorder.setApplied(context, true);
            if (useOrBuyTheme && isThemeSeries) {
                context.sendBroadcast(new Intent("com.nd.android.internal.apply.themeseries"));
            }
        } else {
            ThemeApplyRecorder.resetApplyTime(context);
            ThemeApplyRecorder.resetApplied(context);
        }

    }

    /**
     * 应用主题，并且带行为参数
     * @param context
     * @param themeId
     * @param isNeedShowGuide
     * @param isThemeSeries
     */
    public void applyThemeQuick(Context context, String themeId, boolean isNeedShowGuide, boolean isThemeSeries) {
        // Always reloads the wallpaper, applies the null file through the toast branch, passes
        // true for the mode clearing and records the use.
        applyThemeWithOptions(context, themeId, true, true, isNeedShowGuide, false, true, true, isThemeSeries);
    }

    /**
     * 包含涞及item的applyTheme接口
     * @param context
     * @param items ,包含有效使用的item
     * @param themeId
     * @param isNeedShowGuide
     */
    public void applyThemeItems(Context context, List items, String themeId, boolean isNeedShowGuide) {
        // A null list does nothing at all; an empty themeId skips the settings update and
        // THEME_CHANGED broadcast but still applies the modules.
        if (null == items) {
            return;
        }
        if (!TextUtils.isEmpty(themeId)) {
            ThemeSettings.init(context);
            ThemeSettings.setCurrentThemeId(themeId);
            // 标致恢复默认主题
            LauncherConfig.isDefaultTheme = "0".equals(themeId);
            Intent ifont = new Intent(ThemeUtils.ACTION_THEME_CHANGED);
            context.sendBroadcast(ifont);
        }

        ThemeModuleManager.getInstance();
        ThemeModuleManager.setModules(items);

        // Refresh runs after setModules so the getModules() lookups below see the current theme.
        ThemeManager.getInstance().refreshCurrentTheme();
        boolean isChangeRolling = false;
        for (int i = 0; i < items.size(); i++) {
            // Every element must be a ThemeListItem or the cast throws; null elements are skipped.
            ThemeListItem listItem = (ThemeListItem) items.get(i);
            if (listItem != null) {
                // "icons" repeats the full-apply cache reset and "wallpaper" sets the current
                // wallpaper; each of these two keys sets isChangeRolling.
                if ("icons".equals(listItem.getKey())) {
                    LauncherConfig.getIconCache().clear();
                    IconBitmapCache.getInstance().reloadFolderEncryptMask();
                    IconBitmapCache.getInstance().reloadFolderBackground();
                    IconBitmapCache.getInstance().reloadAndroidFolderEncryptMask();
                    IconBitmapCache.getInstance().reloadAndroidFolderBackground();

                    IconBitmapCache.getInstance().reloadEncryptMask();
                    IconBitmapCache.getInstance().reloadFolderBackgroundAlt();
                    context.sendBroadcast(new Intent((HiBroadcastReceiver.ACTION_REFRESH_ICON)));
                    isChangeRolling = true;

                } else if ("wallpaper".equals(listItem.getKey())) {
                    DownloadUtil.setWallpaper(LauncherConfig.getContext(),
                            ThemeManager.getInstance().getCurrentTheme().getWallpaper().getPath());
                    isChangeRolling = true;

                } else {
                    // Any other key applies the files of the matching module of the current theme,
                    // split on ";", so "a;b" applies a then b; a missing module or empty file list
                    // applies nothing.
                    ThemeListItem currentItem = ThemeManager.getInstance().getCurrentTheme().getModules()
                            .get(listItem.getKey());
                    if (currentItem != null) {
                        String files = currentItem.getFiles();
                        if (!TextUtils.isEmpty(files)) {
                            String[] temp = files.split(";");
                            for (int j = 0; j < temp.length; j++) {
                                ThemeManager.getInstance().applyThemeFile(context, temp[j]);
                            }
                        }
                    }
                }

            }
        }

        // applyScene is always false here, and changeRolling is true only when the list held an
        // icons or wallpaper item.
        Intent intent = new Intent(ThemeUtils.ACTION_APPLY_THEME);
        intent.putExtra("applyScene", false);
        intent.putExtra("changeRolling", isChangeRolling);
        context.sendBroadcast(intent);
    }

}
