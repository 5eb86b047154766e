/*
 * Orders ShortcutInfo items by rank, lowest first. Any other element type fails the cast.
 */
package com.nd.hilauncherdev.folder.animation;

import com.nd.hilauncherdev.launcher.item.ShortcutInfo;

import java.util.Comparator;

final class ItemRankComparator implements Comparator {
	final FolderDrawerTransition owner;

	ItemRankComparator(final FolderDrawerTransition handler) {
		this.owner = handler;
	}

	@Override
	public final int compare(final Object first, final Object second) {
		final ShortcutInfo s1 = (ShortcutInfo) first;
		final ShortcutInfo s2 = (ShortcutInfo) second;
		// The sign of the rank difference sets the order: ranks 3 and 5 give -2, so the first item
		// comes first.
		return s1.getRank() - s2.getRank();
	}
}
