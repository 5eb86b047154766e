/*
 * Item record with itemType 10000 in container -100 that adds an icon resource name and a
 * resizable flag to the widget record it extends. copy() goes through the private copy
 * constructor, so duplicate() returns this type. fillValues adds only iconResource to the parent's
 * columns.
 */
package com.nd.hilauncherdev.launcher.info;

import android.content.ContentValues;

public final class AppItemInfo extends AppItemInfo2 {

    public String iconResource;

    public boolean resizable = false;

    public AppItemInfo() {
        itemType = 10000;
        container = -100L;
    }

    private AppItemInfo(AppItemInfo clone) {
        super(clone);
        iconResource = clone.iconResource;
        resizable = clone.resizable;
    }

    /**
     * Copies id, screen, cell position, span and icon package from the cell record, but not its
     * title, widget id or icon resource.
     */
    public AppItemInfo(AppWidgetCellInfo clone) {
        id = clone.id;
        screen = clone.screen;
        cellX = clone.cellX;
        cellY = clone.cellY;
        cellSpanX = clone.cellSpanX;
        cellSpanY = clone.cellSpanY;
        iconPackage = clone.iconPackage;
        itemType = 10000;
        container = -100L;
    }

    @Override
    public final AppItemInfo2 copy() {
        return new AppItemInfo(this);
    }

    @Override
    public final void fillValues(ContentValues values) {
        super.fillValues(values);
        values.put("iconResource", iconResource);
    }
}
