/*
 * Fills the inherited sortList with a single package name; the constructor only stores the sorter
 * it is given.
 */
package com.nd.hilauncherdev.drawer.classify;

/**
 * 百度新闻阅读优先排序组
 */
final class BaiduNewsGroup extends BaseAppComparator {

	final AppGroupSorter classifier;

	BaiduNewsGroup(AppGroupSorter classifier) {
		this.classifier = classifier;
	}

	@Override
	final void initPriorityPackages() {
		sortList.add("com.baidu.news");
	}

}
