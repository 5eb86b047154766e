/*
 * Package-name group: populate adds two fixed package names to the inherited items, and the
 * constructor keeps the owning classifier.
 */
package com.nd.hilauncherdev.drawer.appgroups;

final class FinanceGroup extends SortComparatorBase
{
    final AppClassifier classifier;

    @Override
    final void populate()
    {
    	items.add("com.lehecai.main");
    	items.add("com.baidu.finance");
    }

    FinanceGroup(AppClassifier appclassifier)
    {
        super();
        classifier = appclassifier;
    }
}
