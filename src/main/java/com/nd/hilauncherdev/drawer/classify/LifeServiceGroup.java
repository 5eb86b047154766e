/*
 * Fills the inherited sortList with ten package-name entries in a fixed order when
 * initPriorityPackages runs. The constructor keeps only the AppGroupSorter passed to it.
 */
package com.nd.hilauncherdev.drawer.classify;

/**
 * 生活服务类应用优先排序组
 */
final class LifeServiceGroup extends BaseAppComparator {

	final AppGroupSorter classifier;

	LifeServiceGroup(AppGroupSorter classifier) {
		this.classifier = classifier;
	}

	@Override
	final void initPriorityPackages() {
		sortList.add("com.baidu.BaiduMap");
		sortList.add("com.baidu.travel");
		sortList.add("com.baidu.voiceassistant");
		sortList.add("com.nuomi");
		sortList.add("com.baidu.iknow");
		sortList.add("com.baidu.BaiduMap");
		sortList.add("com.dianxinos.clock");
		sortList.add("com.tuan800.coupon");
		sortList.add("com.tuan800.movie");
		sortList.add("com.qunar.hotel");
	}
}
