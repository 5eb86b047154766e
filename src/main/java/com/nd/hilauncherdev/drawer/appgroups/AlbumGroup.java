/*
 * Package-name group: populate adds one package name to the inherited items, and the constructor
 * records the owning classifier.
 */
package com.nd.hilauncherdev.drawer.appgroups;

//相册
final class AlbumGroup extends SortComparatorBase
{
    final AppClassifier classifier;

    @Override
    final void populate()
    {
    	items.add("cn.opda.a.phonoalbumshoushou");
    }

    AlbumGroup(AppClassifier appclassifier)
    {
        super();
        classifier = appclassifier;
    }
}
