/*
 * Fills the inherited sortList with this launcher's own package name first, followed by nine fixed
 * package names in the order added. The constructor only stores the sorter it is given.
 */
package com.nd.hilauncherdev.drawer.classify;

import com.nd.hilauncherdev.datamodel.AppContextHolder;

/**
 * 桌面应用优先排序组
 */
final class LauncherAppGroup extends BaseAppComparator {

    final AppGroupSorter classifier;

    LauncherAppGroup(AppGroupSorter classifier) {
        this.classifier = classifier;
    }

    @Override
	final void initPriorityPackages() {
        // 本桌面
        sortList.add(AppContextHolder.PACKAGE_NAME);

        sortList.add("cn.com.nd.s");

        sortList.add("com.dianxinos.dxhome");
        sortList.add("com.dianxinos.lockscreen_threepoint");

        sortList.add("com.nd.android.smarthome");

        sortList.add("com.baidu.android.launcher");

        sortList.add("com.nd.android.ilauncher");

        sortList.add("com.nd.android.pandahome.hd");

        sortList.add("com.nd.android.pandathemeshop3.normal");

        sortList.add("com.drseiro.dimake");
	}


}
