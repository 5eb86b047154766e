/*
 * Loads a recommended folder from a JSON file at folderRoot + id + "/app/info", with spaces in the
 * id turned into underscores, and keeps its title and shortcut list in one lazily created shared
 * instance. hasFolderInfo checks that the file exists, and onThemeApplied calls loadFolder only
 * when it does. loadFolder replaces the title and items on every call and, unless fromHome is
 * true, passes the items to DrawerItemFactory.addItems.
 */
package com.nd.hilauncherdev.recommend;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.kitset.util.FileUtil;
import com.nd.hilauncherdev.kitset.util.PackageUtil;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.launcher.DrawerItemFactory;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class RecommendFolderManager {
    private static RecommendFolderManager instance = null;
    private String title;
    private List<ShortcutInfo> items = new ArrayList<ShortcutInfo>();

    private RecommendFolderManager() {
    }

    public static RecommendFolderManager getInstance() {
        // Created on the first call; later calls return the same object, so every caller shares
        // one title and item list.
        return instance == null ? instance = new RecommendFolderManager() : instance;
    }

    // Whether the folder info file exists for the given folder name
    public static boolean hasFolderInfo(String info) {
        // The id "0" means no folder and returns false without touching storage; any other id,
        // such as "My Theme", is looked up as folderRoot + "My_Theme/app/info".
        if ("0".equals(info))
            return false;
        boolean ret = false;
        String infoFile = AppContextHolder.folderRoot + info.replace(" ", "_") + "/app/info";
        ret = FileUtil.fileExists(infoFile);
        return ret;
    }

    /** A newly applied theme that brings a recommended folder (folderRoot/<theme id>) fills it. */
    public final void onThemeApplied(Context context, String themeId, boolean clearAll) {
        if (hasFolderInfo(themeId)) {
            loadFolder(context, themeId, false);
        }
    }

    public final void loadFolder(Context context, String recInfo, boolean fromHome) {
        // Cleared first so a missing, empty or unreadable file leaves an empty title and list
        // instead of the previous load's data.
        this.title = "";
        this.items.clear();
        if (!StringUtils.isEmpty(recInfo)) {
            String recInfoFile = AppContextHolder.folderRoot + recInfo.replace(" ", "_") + "/app/info";
            if (FileUtil.fileExists(recInfoFile)) {
                String jsonInfo = FileUtil.readFileToString(recInfoFile);
                if(!StringUtils.isEmpty(jsonInfo)){
                    try {
                        JSONObject json = new JSONObject(jsonInfo);
                        // Only a version 1 file with an items array is used; any other file leaves
                        // the folder empty.
                        if (json.has("ver")
                                && json.getInt("ver") == 1
                                && json.has("items")) {
                            this.title = json.has("title") ? json.getString("title") : "";
                            JSONArray itemList = json.getJSONArray("items");
                            for (int i = 0; i < itemList.length(); i++) {
                                // A non-object entry fails the cast, and the catch below ends the
                                // loop while keeping the shortcuts already added.
                                JSONObject item = (JSONObject) itemList.opt(i);
                                if (item.has("pkg") && item.has("title")) {
                                    String pkg = item.getString("pkg");
                                    // Apps already installed are skipped, so the folder lists only
                                    // apps not yet on the device.
                                    if (PackageUtil.isPackageInstalled(context, pkg))
                                        continue;
                                    String title = item.getString("title");
                                    // Without "cls" the component gets an empty class name.
                                    String cls = item.has("cls") ? item.getString("cls") : "";
                                    ComponentName cmp = new ComponentName(pkg, cls);
                                    Intent intent = PackageUtil.getLaunchIntent(cmp);
                                    ShortcutInfo iteminfo = new ShortcutInfo();
                                    iteminfo.componentName = cmp;
                                    iteminfo.intent = intent;
                                    iteminfo.title = title;
                                    this.items.add(iteminfo);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // With fromHome false, the items go to DrawerItemFactory.addItems even when the list is
        // empty.
        if (!fromHome) {
            String mTitle = this.title;
            List<ShortcutInfo> mItems = this.items;
            DrawerItemFactory.addItems(context, mItems);
        }
    }

}
