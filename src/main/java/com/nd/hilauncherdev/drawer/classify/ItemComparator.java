/*
 * Orders AppItemHolder entries by their shortcut titles using CompareUtils.compareStrings.
 */
package com.nd.hilauncherdev.drawer.classify;

import com.nd.hilauncherdev.kitset.util.CompareUtils;

import java.util.Comparator;

/**
 * 应用内部排序比较算法
 */
final class ItemComparator implements Comparator{

    final AppGroupSorter classifier;

    ItemComparator(AppGroupSorter classifier) {
        this.classifier = classifier;
    }

    @Override
	public final int compare(Object o1, Object o2) {
    	AppItemHolder app1 = (AppItemHolder)o1;
    	AppItemHolder app2 = (AppItemHolder)o2;
    	// Precondition: both titles are String instances, since each is cast before the
    	// comparison.
    	return CompareUtils.compareStrings((String) app1.item.title, (String) app2.item.title);
	}
}
