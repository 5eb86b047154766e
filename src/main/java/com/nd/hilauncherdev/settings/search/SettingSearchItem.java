package com.nd.hilauncherdev.settings.search;

/**
 * One searchable setting, read from the SettingSearch.db asset: its name (and phonetic name), the
 * screen that holds it, and, in a search result, the matched character positions. Two items are
 * the same setting when their ids are equal.
 */
final class SettingSearchItem {

	final SettingSearchManager manager;
	int id;
	String name;
	String phoneticName;
	String iconSrc;
	String className;
	String summary;
	String parentsName;
	boolean isLeaf;
	Integer[] matchIndexes = new Integer[0];

	SettingSearchItem(SettingSearchManager manager) {
		this.manager = manager;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof SettingSearchItem && ((SettingSearchItem) o).id == id;
	}

	@Override
	public int hashCode() {
		return id;
	}
}
