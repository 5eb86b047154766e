/*
 * Comparator for the photo group, id 3, in AppGroupSorter.sortGroups, which adds three packages to
 * its inherited sortList of priority packages in a fixed order.
 */
package com.nd.hilauncherdev.drawer.classify;

/**
 * <pre>
 * Customization comparator
 * 
 * 此类应用于特定的应用列表排序
 * </pre>
 */
final class PhotoPackageList extends BaseAppComparator {
    final AppGroupSorter sorter;

    PhotoPackageList(final AppGroupSorter sorter) {
        super();
        this.sorter = sorter;
    }

    @Override
    final void initPriorityPackages() {
        sortList.add("cn.jingling.motu.photowonder");
        sortList.add("com.baidu.beautyhunting");
        sortList.add("com.baidu.cloud.gallery");
    }
}
