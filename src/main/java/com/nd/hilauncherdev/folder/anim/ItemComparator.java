package com.nd.hilauncherdev.folder.anim;

import com.nd.hilauncherdev.launcher.item.ShortcutInfo;

import java.util.Comparator;

final class ItemComparator implements Comparator {

    final FolderRefreshTask owner;

    ItemComparator(FolderRefreshTask task) {
        owner = task;
    }

    @Override
    public int compare(Object obj, Object obj1) {
        ShortcutInfo i1 = (ShortcutInfo) obj;
        ShortcutInfo i2 = (ShortcutInfo) obj1;

        // Sorts items by ascending rank using subtraction, which assumes positions are small
        // enough not to overflow.
        return i1.getRank() - i2.getRank();
    }
}
