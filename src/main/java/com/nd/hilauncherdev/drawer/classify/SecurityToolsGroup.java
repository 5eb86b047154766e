/*
 * Fills the inherited sortList with three package names in the order added; the constructor only
 * stores the sorter.
 */
package com.nd.hilauncherdev.drawer.classify;

/**
 * 安全工具组
 */
final class SecurityToolsGroup extends BaseAppComparator {

	final AppGroupSorter classifier;

	SecurityToolsGroup(AppGroupSorter classifier) {
		this.classifier = classifier;
	}

	@Override
	final void initPriorityPackages() {
		sortList.add("com.dianxinos.dxbb");
		sortList.add("com.baidu.kx");
		sortList.add("com.nd.desktopcontacts");
	}

}
