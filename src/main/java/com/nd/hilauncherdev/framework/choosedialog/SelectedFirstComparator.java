/*
 * Orders AppChooseItem entries with checked items before unchecked ones, sorting within each group
 * by title through CompareUtils.
 */
package com.nd.hilauncherdev.framework.choosedialog;

import com.nd.hilauncherdev.kitset.util.CompareUtils;

import java.util.Comparator;

/**
 * 选中的排在最前面
 */
final class SelectedFirstComparator implements Comparator {
    SelectedFirstComparator() {
    }

    @Override
    public final int compare(Object obj1, Object obj2) {
    	AppChooseItem left = (AppChooseItem) obj1;
    	AppChooseItem right = (AppChooseItem) obj2;
        // For example, a checked "Mail" sorts before an unchecked "Alarm", while two checked items
        // fall back to title order.
        if (left.selected && right.selected) {
            return CompareUtils.compareStrings(left.info.title.toString(),
                    right.info.title.toString());
        } else if (left.selected) {
            return -1;
        } else if (right.selected) {
            return 1;
        } else {
            return CompareUtils.compareStrings(left.info.title.toString(),
                    right.info.title.toString());
        }
    }
}
