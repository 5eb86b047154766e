/*
 * Fills the inherited sortList with eight package names in a fixed order when initPriorityPackages
 * runs. The constructor only keeps the AppGroupSorter passed in.
 */
package com.nd.hilauncherdev.drawer.classify;

/**
 * 影音应用优先排序组
 */
final class VideoAppGroup extends BaseAppComparator {

	final AppGroupSorter classifier;

	VideoAppGroup(AppGroupSorter classifier) {
		this.classifier = classifier;
	}

	@Override
	final void initPriorityPackages() {
		sortList.add("com.baidu.video");
		sortList.add("com.qiyi.video");
		sortList.add("tv.pps.mobile");
		sortList.add("tv.pps.pad");
		sortList.add("tv.pps.tpad");
		sortList.add("com.musicqiyi.mvideo");
		sortList.add("com.ting.mp3.android");
		sortList.add("com.ting.mp3.qianqian.android");
	}
}
