/*
 * Orders drawer items with folders first, and sorts folders among themselves by title through
 * CompareUtils.compareStrings. Two ShortcutInfo items are ordered by ascending updateTime, and any
 * other pair of non-folder items compares as equal.
 */
package com.nd.hilauncherdev.drawer.ordering;

import com.nd.hilauncherdev.framework.view.commonsliding.paging.SlidingItem;
import com.nd.hilauncherdev.kitset.util.CompareUtils;
import com.nd.hilauncherdev.launcher.item.FolderInfo;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;

import java.util.Comparator;

final class IndexComparator implements Comparator{
    
    private IndexComparator () {}

    /**
     * This package-visible constructor is how other classes create an instance; the byte argument
     * is ignored.
     */
    IndexComparator(byte unused) {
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
        
        if ((leftItem instanceof ShortcutInfo) && (rightItem instanceof ShortcutInfo)) {
        	// For example, updateTime 100 against 200 gives a negative result, so the smaller
        	// updateTime sorts first.
        	return Long.compare(((ShortcutInfo)leftItem).updateTime, ((ShortcutInfo)rightItem).updateTime);
		}else {
			return 0;
		}
    }
}
