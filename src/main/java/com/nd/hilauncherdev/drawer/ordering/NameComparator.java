/*
 * Orders drawer items with folders before shortcuts. Within each group it sorts by title text
 * through CompareUtils.compareStrings, so folders and shortcuts are each alphabetised separately.
 */
package com.nd.hilauncherdev.drawer.ordering;

import com.nd.hilauncherdev.framework.view.commonsliding.paging.SlidingItem;
import com.nd.hilauncherdev.kitset.util.CompareUtils;
import com.nd.hilauncherdev.launcher.item.FolderInfo;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;

import java.util.Comparator;

final class NameComparator implements Comparator {
    private NameComparator() {
    }

    /**
     * The byte argument is ignored and serves only as the package-visible way to build an
     * instance.
     */
    NameComparator(byte unused) {
        this();
    }

    @Override
    public final int compare(Object left, Object right) {
        SlidingItem leftItem = (SlidingItem) left;
        SlidingItem rightItem = (SlidingItem) right;

        if (leftItem.isFolder() && rightItem.isFolder()) {
            return CompareUtils.compareStrings(((FolderInfo) leftItem).title
                    .toString(), ((FolderInfo) rightItem).title.toString());
        }
        if (leftItem.isFolder()) {
            return -1;
        } else if (rightItem.isFolder()) {
            return 1;
        }

        // Non-folder items are cast to ShortcutInfo, and their titles must be non-null because
        // toString is called on them.
        return CompareUtils.compareStrings(
                ((ShortcutInfo) leftItem).title.toString(),
                ((ShortcutInfo) rightItem).title.toString());
    }
}
