/*
 * Cell item record with itemType 1012 in container -100 that adds an icon resource name and an
 * icon type to the widget record. copy() keeps this type through the private copy constructor.
 * fillValues adds iconResource and iconType to the parent's columns.
 */
package com.nd.hilauncherdev.launcher.info;

import android.content.ContentValues;

public final class AppWidgetCellInfo extends AppItemInfo2 {

    public String iconResource;

    public int iconType = 0;

    public AppWidgetCellInfo() {
        itemType = 1012;
        container = -100L;
    }

    private AppWidgetCellInfo(AppWidgetCellInfo clone) {
        super(clone);
        iconType = clone.iconType;
        iconResource = clone.iconResource;
    }

    @Override
    public final AppItemInfo2 copy() {
        return new AppWidgetCellInfo(this);
    }

    @Override
    public final void fillValues(ContentValues values) {
        super.fillValues(values);
        values.put("iconResource", iconResource);
        values.put("iconType", Integer.valueOf(iconType));
    }
}
