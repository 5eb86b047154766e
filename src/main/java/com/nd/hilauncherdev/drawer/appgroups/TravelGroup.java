/*
 * Package-name group: populate makes ten add calls with fixed package names on the inherited
 * items, and the constructor stores the owning classifier.
 */
package com.nd.hilauncherdev.drawer.appgroups;

//出行
final class TravelGroup extends SortComparatorBase
{
    final AppClassifier classifier;

    @Override
    final void populate()
    {
    	items.add("com.baidu.BaiduMap");
    	items.add("com.baidu.travel");
    	items.add("com.baidu.voiceassistant");
    	items.add("com.nuomi");
    	items.add("com.baidu.iknow");
    	items.add("com.baidu.BaiduMap");
    	items.add("com.dianxinos.clock");
    	items.add("com.tuan800.coupon");
    	items.add("com.tuan800.movie");
    	items.add("com.qunar.hotel");
    }

    TravelGroup(AppClassifier appclassifier)
    {
        super();
        classifier = appclassifier;
    }
}
