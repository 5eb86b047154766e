package com.nd.hilauncherdev.drawer.ordering;

import java.util.Comparator;

/**
 * The drawer's sort orders (the sort menu's choices). Each puts folders first, by title. Install
 * and update order come from the item's index, use from its order.
 */
public final class AppSortComparator {

	public static final Comparator BY_NAME = new NameComparator((byte) 0);
	public static final Comparator BY_INSTALL_TIME = new IndexComparator((byte) 0);
	public static final Comparator BY_UPDATE_TIME = new IndexDescComparator((byte) 0);
	public static final Comparator BY_USE_COUNT = new OrderDescComparator((byte) 0);
	public static final Comparator BY_RECENT_USE = new OrderComparator((byte) 0);

	public static final Comparator DEFAULT = BY_NAME;
	public static final Comparator comparator = DEFAULT;

	private AppSortComparator() {
	}
}
