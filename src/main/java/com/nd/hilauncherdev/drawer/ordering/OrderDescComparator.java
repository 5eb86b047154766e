/*
 * Orders drawer items with folders first, ascending by title, and shortcuts after them by
 * descending useCount.
 */
package com.nd.hilauncherdev.drawer.ordering;

import com.nd.hilauncherdev.framework.view.commonsliding.paging.SlidingItem;
import com.nd.hilauncherdev.kitset.util.CompareUtils;
import com.nd.hilauncherdev.launcher.item.FolderInfo;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;

import java.util.Comparator;

final class OrderDescComparator implements Comparator{
    
    private OrderDescComparator () {}

    /**
     * The byte argument is ignored; it only gives the package a way to construct the comparator.
     */
    OrderDescComparator(byte unused) {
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
    	// Multiplying by -1 flips the sign of compareInts, so a useCount of 9 sorts before 3. The
    	// folder ordering stays ascending.
    	return CompareUtils.compareInts(((ShortcutInfo)leftItem).useCount,
				((ShortcutInfo)rightItem).useCount) * -1;
    }
}
