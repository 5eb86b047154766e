/*
 * Sorts folder items by ascending rank; every element must be a ShortcutInfo, or the cast throws.
 */
package com.nd.hilauncherdev.folder.anim;

import com.nd.hilauncherdev.launcher.item.ShortcutInfo;

import java.util.Comparator;

final class ItemOrderComparator implements Comparator {
    final FolderPreviewRenderer owner;
    
    ItemOrderComparator(FolderPreviewRenderer owner) {
    	this.owner = owner;
    }

    @Override
    public final int compare(Object first, Object second) {
        ShortcutInfo firstItem = (ShortcutInfo)first;
        ShortcutInfo secondItem = (ShortcutInfo)second;
        // A negative result puts first before second; ranks 3 and 7 give -4, so the rank-3 item
        // comes first.
        return firstItem.getRank() - secondItem.getRank();
    }
}
