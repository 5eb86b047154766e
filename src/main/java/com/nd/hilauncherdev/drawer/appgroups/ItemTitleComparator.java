/*
 * Orders SortItem entries by their shortcut titles with CompareUtils.compareStrings. Titles are
 * cast to String, so a title of any other CharSequence type throws ClassCastException.
 */
package com.nd.hilauncherdev.drawer.appgroups;

import java.util.Comparator;

import com.nd.hilauncherdev.kitset.util.CompareUtils;

final class ItemTitleComparator implements Comparator{
	final AppClassifier classifier;

	ItemTitleComparator(AppClassifier appclassifier){
		super();
		classifier = appclassifier;
	}

	@Override
	public final int compare(Object obj, Object obj1)
	{
		SortItem item = (SortItem)obj;
		SortItem SortItem1 = (SortItem)obj1;
		return CompareUtils.compareStrings((String)((SortItem)item).item.title, (String)((SortItem)SortItem1).item.title);
	}
}
