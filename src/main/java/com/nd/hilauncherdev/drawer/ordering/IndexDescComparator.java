/*
 * Orders drawer items with folders first, ascending by title, and shortcuts after them by
 * descending updateTime. Every non-folder item must be a ShortcutInfo, or the cast throws
 * ClassCastException.
 */
package com.nd.hilauncherdev.drawer.ordering;

import com.nd.hilauncherdev.framework.view.commonsliding.paging.SlidingItem;
import com.nd.hilauncherdev.kitset.util.CompareUtils;
import com.nd.hilauncherdev.launcher.item.FolderInfo;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;

import java.util.Comparator;

final class IndexDescComparator implements Comparator{
    
    private IndexDescComparator () {}

    /**
     * The byte argument is ignored; it only makes a constructor visible in the package.
     */
    IndexDescComparator(byte unused) {
        this();
    }

    @Override
	public final int compare(Object left, Object right) {
        SlidingItem leftItem = (SlidingItem) left;
        SlidingItem rightItem = (SlidingItem) right;

        if (leftItem.isFolder() && rightItem.isFolder()) {
            return CompareUtils.compareStrings(((FolderInfo) leftItem).title.toString(),
            		(((FolderInfo) rightItem).title.toString()));
        }
        if (leftItem.isFolder()) {
            return -1;
        } else if (rightItem.isFolder()) {
            return 1;
        }
    	// Negating reverses the order: 100 against 200 gives -1, which becomes 1, so the larger
    	// updateTime comes first. The folder ordering above is not reversed.
    	return Long.compare(((ShortcutInfo)leftItem).updateTime, ((ShortcutInfo)rightItem).updateTime) * -1;
    }
}
