/*
 * Package-name group: populate adds the launcher's own package constant, then nine fixed package
 * names, to the inherited items.
 */
package com.nd.hilauncherdev.drawer.appgroups;

import com.nd.hilauncherdev.datamodel.LauncherHelper;

//桌面
final class LauncherGroup extends SortComparatorBase
{
    final AppClassifier classifier;

    @Override
    final void populate()
    {
    	// Read from LauncherHelper rather than written out, so this entry follows whatever package
    	// that constant holds.
    	items.add(LauncherHelper.LAUNCHER_PACKAGE);
        items.add("cn.com.nd.s");
        items.add("com.dianxinos.dxhome");
        items.add("com.dianxinos.lockscreen_threepoint");
        items.add("com.nd.android.smarthome");
        items.add("com.baidu.android.launcher");
        items.add("com.nd.android.ilauncher");
        items.add("com.nd.android.pandahome.hd");
        items.add("com.nd.android.pandathemeshop3.normal");
        items.add("com.drseiro.dimake");
    }

    LauncherGroup(AppClassifier appclassifier)
    {
        super();
        classifier = appclassifier;
    }
}
