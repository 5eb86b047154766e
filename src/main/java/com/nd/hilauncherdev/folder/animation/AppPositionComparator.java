/*
 * Orders folder shortcuts by ascending rank for SortAppsTask. It subtracts the ranks, so the item
 * with the lower rank sorts first.
 */
package com.nd.hilauncherdev.folder.animation;

import com.nd.hilauncherdev.launcher.item.ShortcutInfo;

import java.util.Comparator;

final class AppPositionComparator implements Comparator {
	final SortAppsTask task;

	AppPositionComparator(SortAppsTask obj) {
		task = obj;
	}

	@Override
	public final int compare(Object obj, Object obj1) {
		ShortcutInfo s1 = (ShortcutInfo) obj;
		ShortcutInfo s2 = (ShortcutInfo) obj1;
		return s1.getRank() - s2.getRank();
	}
}
