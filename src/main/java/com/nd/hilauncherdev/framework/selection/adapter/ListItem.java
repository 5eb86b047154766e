package com.nd.hilauncherdev.framework.selection.adapter;

import com.nd.hilauncherdev.launcher.item.ShortcutInfo;

/**
 * One row of a CheckableAdapter: an app, whether it is checked, and its sort keys.
 */
public final class ListItem {
	public ShortcutInfo info;
	public boolean checked = false;
	/** Pinyin initials of the title. */
	public String pinyin;
	/** Initials followed by the title: the order AppNameComparator sorts by. */
	public String sortKey;
}
