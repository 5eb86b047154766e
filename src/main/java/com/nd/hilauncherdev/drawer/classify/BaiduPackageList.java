/*
 * Comparator for group 1 in AppGroupSorter.sortGroups, which puts two packages into its inherited
 * sortList of priority packages.
 */
package com.nd.hilauncherdev.drawer.classify;

/**
 * <pre>
 * Customization comparator
 * 
 * 此类应用于特定的应用列表排序
 * </pre>
 */
final class BaiduPackageList extends BaseAppComparator {
	final AppGroupSorter sorter;

    BaiduPackageList(final AppGroupSorter sorter) {
		super();
        this.sorter = sorter;
    }

    @Override
    final void initPriorityPackages() {
        sortList.add("com.baidu.hi");
        sortList.add("com.baidu.tieba");
    }
}
