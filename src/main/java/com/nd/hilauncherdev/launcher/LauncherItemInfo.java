package com.nd.hilauncherdev.launcher;

import android.content.ContentValues;

import com.nd.hilauncherdev.launcher.item.ItemInfo;

/**
 * A built-in item of the home screen (the launcher's own shortcuts, recommended apps, recent-app
 * lists, built-in widgets), told apart by its category and type rather than by an intent.
 */
public class LauncherItemInfo extends ItemInfo {

    /** Kinds of the add panel's lists. */
    public static final int APPS = 0;
    public static final int WIDGETS = 1;
    public static final int SETTINGS = 2;
    public static final int LATEST_INSTALL = 3;

    /** Categories of built-in items, which decide how they are removed. */
    public static final int CATEGORY_SETTING_SHORTCUT = 1;
    public static final int CATEGORY_APP_SHORTCUT = 2;
    public static final int CATEGORY_RECOMMEND_APP = 3;
    public static final int CATEGORY_FOLDER = 4;

    /** Types of items made by the add panel. */
    public static final int TYPE_APPLICATION = 0;
    public static final int TYPE_SHORTCUT = 1;
    public static final int TYPE_FOLDER = 2;
    public static final int TYPE_WIDGET = 4;
    public static final int TYPE_RECOMMEND = 5;

    /** Icon types of the recent-app lists. */
    public static final int ICON_TYPE_RECENT_INSTALLED = 10;
    public static final int ICON_TYPE_RECENT_RUNNING = 11;
    public static final int RECENT_INSTALLED = ICON_TYPE_RECENT_INSTALLED;
    public static final int RECENT_RUNNING = ICON_TYPE_RECENT_RUNNING;

    /** Preview icons of the built-in widget types 1001, 1003 and 1004. */
    public static final int ITEM_RES_1001 = android.R.drawable.sym_def_app_icon;
    public static final int ITEM_RES_1003 = android.R.drawable.sym_def_app_icon;
    public static final int ITEM_RES_1004 = android.R.drawable.sym_def_app_icon;

    /** Icon types of the first three built-in widgets. */
    public static int firstWidgetIconType = 1001;
    public static int secondWidgetIconType = 1003;
    public static int thirdWidgetIconType = 1004;

    public int category;
    public int type;
    public int kind;
    public int itemKind;
    public int iconType;
    public String packageName;
    public String className;

    public LauncherItemInfo() {
    }

    public LauncherItemInfo(LauncherItemInfo info) {
        super(info);
        category = info.category;
        type = info.type;
        kind = info.kind;
        itemKind = info.itemKind;
        iconType = info.iconType;
        packageName = info.packageName;
        className = info.className;
    }

    @Override
    public void fillValues(ContentValues values) {
        super.fillValues(values);
        values.put("iconType", iconType);
        if (packageName != null) {
            values.put("iconPackage", packageName);
        }
    }

    @Override
    public ItemInfo copy() {
        return new LauncherItemInfo(this);
    }
}
