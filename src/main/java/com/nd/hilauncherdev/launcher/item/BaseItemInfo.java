/*
 * Launcher item that adds a widget id, an icon package and a title to ItemInfo's position fields,
 * plus a host view kept only in memory. fillValues writes the three stored fields after the base
 * columns, and copy and duplicate both go through the copy constructor, which subclasses extend by
 * overriding duplicate.
 */
package com.nd.hilauncherdev.launcher.item;

import android.appwidget.AppWidgetHostView;
import android.content.ContentValues;

public class BaseItemInfo extends ItemInfo {
    public int appWidgetId;
    public String iconPackage;
    public String title;
    /** The label shown for a built-in item; not stored. */
    public String label;
    public AppWidgetHostView hostView = null;

    /**
     * This method is final, so subclasses change copying only by overriding duplicate, which it
     * calls.
     */
    @Override
    public final ItemInfo copy() {
        return duplicate();
    }

    public BaseItemInfo() {
    }

    public BaseItemInfo(int id) {
        itemType = 4;
        appWidgetId = id;
    }

    public BaseItemInfo(BaseItemInfo info) {
        super(info);
        appWidgetId = info.appWidgetId;
        title = info.title;
        iconPackage = info.iconPackage;
        // The copy shares the same host view object, and label is not carried over.
        hostView = info.hostView;
    }

    @Override
    public void fillValues(final ContentValues values) {
        super.fillValues(values);
        values.put("appWidgetId", appWidgetId);
        values.put("iconPackage", iconPackage);
        values.put("title", title);
    }

    @Override
    public String toString() {
        return "AppWidget(id=" + Integer.toString(appWidgetId) + ")";
    }

    public BaseItemInfo duplicate() {
        return new BaseItemInfo(this);
    }

}
