/*
 * Package-name group: populate adds three fixed package names to the inherited items, and the
 * constructor keeps the owning classifier.
 */
package com.nd.hilauncherdev.drawer.appgroups;

final class ToolsGroup extends SortComparatorBase
{
    final AppClassifier classifier;

    @Override
    final void populate()
    {
    	items.add("com.dianxinos.dxbb");
    	items.add("com.baidu.kx");
    	items.add("com.nd.desktopcontacts");
    }

    ToolsGroup(AppClassifier appclassifier)
    {
        super();
        classifier = appclassifier;
    }
}
