package com.nd.hilauncherdev.folder.animation;

import com.nd.hilauncherdev.launcher.item.FolderInfo;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;

import java.util.List;

/**
 * Removes items from a folder's contents list, telling apart equal entries
 * by screen and item type.
 */
public final class FolderItemRemover {

    /**
     * Remove an item from the folder info contents.
     * @return true if an item was removed
     */
    public static boolean removeItem(FolderInfo folder, ShortcutInfo item) {
        return removeFromList(folder.contents, item);
    }

    /**
     * Handles removal with duplicate detection (matching equals + screen + type).
     */
    public static boolean removeFromList(List list, ShortcutInfo item) {
        // An empty list returns false without calling indexOf or lastIndexOf.
        if (list.size() == 0) {
            return false;
        }
        int firstIndex = list.indexOf(item);
        if (firstIndex == -1) {
            return false;
        }
        int lastIndex = list.lastIndexOf(item);
        // With only one equal entry, that entry is removed without checking screen or item type.
        if (firstIndex == lastIndex) {
            list.remove(firstIndex);
            return true;
        }

        // Multiple occurrences: find exact match by equals + screen + type
        int targetIndex = -1;
        // Among several equal entries, only the first that also matches screen and itemType is
        // removed; if none matches, nothing is removed.
        for (int idx = 0; idx < list.size(); idx++) {
            ShortcutInfo existing = (ShortcutInfo) list.get(idx);
            if (existing.equals(item)
                    && existing.screen == item.screen
                    && existing.itemType == item.itemType) {
                targetIndex = idx;
                break;
            }
        }
        if (targetIndex != -1) {
            list.remove(targetIndex);
            return true;
        }
        return false;
    }
}
