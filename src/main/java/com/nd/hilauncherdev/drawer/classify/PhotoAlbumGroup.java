/*
 * Fills the inherited sortList with one package name, the same one AppInstallReceiver checks on
 * install; the constructor stores the sorter.
 */
package com.nd.hilauncherdev.drawer.classify;

/**
 * 相册应用优先排序组
 */
final class PhotoAlbumGroup extends BaseAppComparator {

    final AppGroupSorter classifier;

    PhotoAlbumGroup(AppGroupSorter classifier) {
        this.classifier = classifier;
    }

    @Override
	final void initPriorityPackages() {
        sortList.add("cn.opda.a.phonoalbumshoushou");
	}

}
