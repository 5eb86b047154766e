/*
 * Package-name group: populate adds eight fixed package names to the inherited items, and the
 * constructor stores the owning classifier.
 */
package com.nd.hilauncherdev.drawer.appgroups;

//市场
final class MarketGroup extends SortComparatorBase
{
    final AppClassifier classifier;

    @Override
    final void populate()
    {
    	items.add("com.dragon.android.pandaspace");
    	items.add("com.baidu.appsearch");
    	items.add("com.baidu.hao123");
    	items.add("com.baidu.input");
    	items.add("com.baidu.netdisk");
    	items.add("com.baidu.padinput");
    	items.add("com.dianxinos.powermanager");
    	items.add("com.hiapk.marketpho");
    }

    MarketGroup(AppClassifier appclassifier)
    {
        super();
        classifier = appclassifier;
    }
}
