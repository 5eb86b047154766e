/*
 * Built-in launcher item that adds an icon type, an icon resource name and a variant value; its
 * default constructor sets itemType 1012 and container -100.
 */
package com.nd.hilauncherdev.launcher.item;

import android.content.ContentValues;

public final class ExtendedInfo extends BaseItemInfo {
    public int iconType;
    public String iconResourceName;
    /** The built-in item's value (its variant). */
    public int value;

    @Override
    public final BaseItemInfo duplicate() {
        return new ExtendedInfo(this);
    }

    public ExtendedInfo() {
        itemType = 1012;
        container = -100L;
    }

    private ExtendedInfo(ExtendedInfo baseItemInfo) {
        super(baseItemInfo);
        iconType = baseItemInfo.iconType;
        iconResourceName = baseItemInfo.iconResourceName;
        value = baseItemInfo.value;
    }

    @Override
    public final void fillValues(ContentValues values) {
        // Adds iconResource and iconType after the inherited columns; value is not written, so it
        // lives only in memory and in copies.
        super.fillValues(values);
        values.put("iconResource", iconResourceName);
        values.put("iconType", iconType);
    }
}
