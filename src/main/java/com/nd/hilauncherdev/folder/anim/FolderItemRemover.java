/*
 * Removes one occurrence of an item from a list, such as a folder's contents, and reports whether
 * anything was removed. When only one element equals the item, that index is removed directly.
 * When equal elements repeat, it removes the first one that also has the same id and container, so
 * an equal-looking entry from somewhere else is left in place.
 */
package com.nd.hilauncherdev.folder.anim;

import com.nd.hilauncherdev.launcher.item.FolderInfo;
import com.nd.hilauncherdev.launcher.item.ItemInfo;

import java.util.List;

public final class FolderItemRemover {
    public static boolean removeItem(List list, ItemInfo item) {
        boolean removed = false;
        if(list.size() != 0) {
            int index = list.indexOf(item);
            if(index != -1) {
                // A last index that differs from the first index means at least two elements are
                // equal to the item.
                if(index != list.lastIndexOf(item)) {
                    // Equal items occur more than once: remove the one with the same id and container
                    int match = 0;

                    while(true) {
                        if(match >= list.size()) {
                            // -1 means no element passed all three checks, so nothing is removed
                            // and false is returned even though equal items exist.
                            match = -1;
                            break;
                        }

                        ItemInfo candidate = (ItemInfo)list.get(match);
                        if(candidate.equals(item) && candidate.id == item.id && candidate.container == item.container) {
                            break;
                        }

                        ++match;
                    }

                    if(match != -1) {
                        list.remove(match);
                        removed = true;
                    }

                    return removed;
                }

                list.remove(index);
                removed = true;
            }
        }

        return removed;
    }

    /**
     * Works directly on folder.contents, so the folder's own list is changed in place.
     */
    public static boolean removeItem(FolderInfo folder, ItemInfo item) {
        return removeItem(folder.contents, item);
    }
}
