/*
 * Fills the inherited sortList with eight package names in a fixed order when initPriorityPackages
 * runs. The constructor only keeps a reference to the AppGroupSorter passed to it.
 */
package com.nd.hilauncherdev.drawer.classify;

/**
 * 下载工具优先排序组
 */
final class DownloadToolsGroup extends BaseAppComparator {

    final AppGroupSorter classifier;

    DownloadToolsGroup(AppGroupSorter classifier) {
        this.classifier = classifier;
    }

    @Override
	final void initPriorityPackages() {
        sortList.add("com.dragon.android.pandaspace");

        sortList.add("com.baidu.appsearch");

        sortList.add("com.baidu.hao123");

        sortList.add("com.baidu.input");

        sortList.add("com.baidu.netdisk");

        sortList.add("com.baidu.padinput");

        sortList.add("com.dianxinos.powermanager");

        sortList.add("com.hiapk.marketpho");
	}

}
