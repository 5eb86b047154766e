/*
 * Container item that adds an icon resource name and an enabled flag to BaseItemInfo, with
 * itemType 10000 in container -100. It can also be built from an ExtendedInfo.
 */
package com.nd.hilauncherdev.launcher.item;

import android.content.ContentValues;

public final class ItemContainerInfo extends BaseItemInfo {
    public boolean enabled = false;
    public String iconResourceName;

    @Override
    public final BaseItemInfo duplicate() {
        return new ItemContainerInfo(this);
    }

    public ItemContainerInfo() {
        itemType = 10000;
        container = -100L;
    }

    private ItemContainerInfo(ItemContainerInfo baseItemInfo) {
        super(baseItemInfo);
        iconResourceName = baseItemInfo.iconResourceName;
        enabled = baseItemInfo.enabled;
    }

    /**
     * Copies only id, screen, cell position, span and iconPackage from the ExtendedInfo; title,
     * iconResourceName, widget id and pixel bounds keep their defaults.
     */
    public ItemContainerInfo(ExtendedInfo extendedInfo) {
        id = extendedInfo.id;
        screen = extendedInfo.screen;
        cellX = extendedInfo.cellX;
        cellY = extendedInfo.cellY;
        spanX = extendedInfo.spanX;
        spanY = extendedInfo.spanY;
        iconPackage = extendedInfo.iconPackage;
        itemType = 10000;
        container = -100L;
    }

    @Override
    public final void fillValues(ContentValues values) {
        super.fillValues(values);
        // enabled is not written, so only iconResource is added to the inherited columns.
        values.put("iconResource", iconResourceName);
    }
}
