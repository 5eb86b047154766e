package com.nd.hilauncherdev.launcher;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.TypedArray;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import com.nd.hilauncherdev.dynamic.loader.PluginViewLoader;
import com.nd.hilauncherdev.launcher.item.BaseItemInfo;
import com.nd.hilauncherdev.launcher.item.ExtendedInfo;

/**
 * Makes the views of the widgets that plugin packages provide (item types 10000 and 1012), and
 * stores the default workspace's widget previews.
 */
public final class LauncherViewFactory {

    private LauncherViewFactory() {
    }

    /**
     * The widget view of the item's plugin package (iconPackage) and widget name, or null when the
     * plugin is not installed or has no such widget.
     */
    public static View createWidgetView(BaseLauncher launcher, BaseItemInfo info) {
        final String widgetName = info instanceof ExtendedInfo ? ((ExtendedInfo) info).iconResourceName : info.title;
        if (info.iconPackage == null || widgetName == null) {
            return null;
        }
        try {
            ApplicationInfo app = launcher.getPackageManager().getApplicationInfo(info.iconPackage, 0);
            View view = PluginViewLoader.getInstance(launcher, app.sourceDir).createView(widgetName, info.spanX);
            if (view != null) {
                view.setTag(info);
            }
            return view;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Stores a widget preview of the default workspace XML: the plugin package (iconPackage), the
     * widget name (iconResource) and its title.
     */
    public static void putPandaWidgetPreview(Context context, SQLiteDatabase db, ContentValues values, TypedArray a) {
        final int titleResId = a.getResourceId(8, 0);
        values.put("itemType", 1012);
        values.put("iconPackage", a.getString(10));
        values.put("iconResource", a.getString(11));
        if (titleResId != 0) {
            values.put("title", context.getString(titleResId));
        }
        db.insert(LauncherProvider.favoritesTable, null, values);
    }
}
