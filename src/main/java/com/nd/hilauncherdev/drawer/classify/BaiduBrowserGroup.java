/*
 * Fills the inherited sortList with four package-name entries in the order added; the constructor
 * only stores the sorter it is given.
 */
package com.nd.hilauncherdev.drawer.classify;

/**
 * 百度浏览器组
 */
final class BaiduBrowserGroup extends BaseAppComparator {

	final AppGroupSorter classifier;

	BaiduBrowserGroup(AppGroupSorter classifier) {
		this.classifier = classifier;
	}

	@Override
	final void initPriorityPackages() {
		sortList.add("bdmobile.android.app");
		sortList.add("com.baidu.searchbox");
		sortList.add("bdmobile.android.app");
		sortList.add("com.baidu.browser.apps");
	}

}
