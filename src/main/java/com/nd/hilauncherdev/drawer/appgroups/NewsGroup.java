/*
 * Package-name group: populate adds one package name to the inherited items.
 */
package com.nd.hilauncherdev.drawer.appgroups;

//资讯
final class NewsGroup extends SortComparatorBase
{
    final AppClassifier classifier;

    @Override
    final void populate()
    {
    	items.add("com.baidu.news");
    }

    NewsGroup(AppClassifier appclassifier)
    {
        super();
        classifier = appclassifier;
    }
}
