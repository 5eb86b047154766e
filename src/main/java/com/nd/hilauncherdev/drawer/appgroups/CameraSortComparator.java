/*
 * Comparator for the camera group that puts three listed packages first, in the order added, and
 * orders all other items through SortComparatorBase.
 */
package com.nd.hilauncherdev.drawer.appgroups;

/**
 * 相机的排序比较器
 */
final class CameraSortComparator extends SortComparatorBase {

    final AppClassifier outer;

    CameraSortComparator(final AppClassifier outer) {
        super();
        this.outer = outer;
    }

    @Override
    final void populate() {
        this.items.add("cn.jingling.motu.photowonder");
        this.items.add("com.baidu.beautyhunting");
        this.items.add("com.baidu.cloud.gallery");
    }
}
