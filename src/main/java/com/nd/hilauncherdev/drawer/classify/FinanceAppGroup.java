/*
 * Fills the inherited sortList with two package names in the order added; the constructor just
 * stores the sorter.
 */
package com.nd.hilauncherdev.drawer.classify;

/**
 * 金融类应用优先排序组
 */
final class FinanceAppGroup extends BaseAppComparator {

    final AppGroupSorter classifier;

    FinanceAppGroup(AppGroupSorter classifier) {
        this.classifier = classifier;
    }

    @Override
	final void initPriorityPackages() {
        sortList.add("com.lehecai.main");

        sortList.add("com.baidu.finance");
	}

}
