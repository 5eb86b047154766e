/*
 * Orders drawer items with folders first, sorted by title, and shortcuts after them by ascending
 * useCount through CompareUtils.compareInts.
 */
package com.nd.hilauncherdev.drawer.ordering;

import com.nd.hilauncherdev.framework.view.commonsliding.paging.SlidingItem;
import com.nd.hilauncherdev.kitset.util.CompareUtils;
import com.nd.hilauncherdev.launcher.item.FolderInfo;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;

import java.util.Comparator;

final class OrderComparator implements Comparator{
    
    private OrderComparator () {}

    /**
     * The byte argument is ignored; this constructor exists so code in the package can create the
     * comparator.
     */
    OrderComparator(byte unused) {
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
    	// Shortcuts with fewer uses sort earlier. Non-folder items must be ShortcutInfo for the
    	// cast to succeed.
    	return CompareUtils.compareInts(((ShortcutInfo)leftItem).useCount,
				((ShortcutInfo)rightItem).useCount);
    }
}
