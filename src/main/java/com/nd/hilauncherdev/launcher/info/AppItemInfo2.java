/*
 * Widget item record that adds a widget id, host view, title and icon package to ItemInfo.
 * fillValues writes appWidgetId, iconPackage and title after the parent's columns. duplicate()
 * defers to copy(), which subclasses override so that duplicating returns their own type.
 */
package com.nd.hilauncherdev.launcher.info;

import android.appwidget.AppWidgetHostView;
import android.content.ContentValues;

public class AppItemInfo2 extends ItemInfo {

    public int widgetId;

    public AppWidgetHostView hostView = null;

    public String title;

    public String iconPackage;

    public AppItemInfo2() {
    }

    /**
     * Sets itemType 4, whereas the no-argument constructor leaves itemType as ItemInfo set it.
     */
    public AppItemInfo2(int id) {
        itemType = 4;
        this.widgetId = id;
    }

    public AppItemInfo2(AppItemInfo2 clone) {
        super(clone);
        widgetId = clone.widgetId;
        title = clone.title;
        iconPackage = clone.iconPackage;
        // The host view is shared, so the copy refers to the same view object.
        hostView = clone.hostView;
    }

    public AppItemInfo2 copy() {
        return new AppItemInfo2(this);
    }

    @Override
    public void fillValues(ContentValues values) {
        super.fillValues(values);
        values.put("appWidgetId", Integer.valueOf(widgetId));
        values.put("iconPackage", iconPackage);
        values.put("title", title);
    }

    @Override
    public final ItemInfo duplicate() {
        return copy();
    }

    @Override
    public String toString() {
        return "AppWidget" + "(id=" + Integer.toString(widgetId) + ")";
    }
}
