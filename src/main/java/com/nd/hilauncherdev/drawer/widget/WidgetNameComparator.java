/*
 * Orders drawer items by display name through CompareUtils.compareStrings: WidgetInfo uses
 * getName, EditAppItem its name field, and any other SlidingItem compares as an empty string. An
 * argument that is not a SlidingItem throws ClassCastException at the cast.
 */
package com.nd.hilauncherdev.drawer.widget;

import com.nd.hilauncherdev.framework.view.commonsliding.paging.SlidingItem;
import com.nd.hilauncherdev.kitset.util.CompareUtils;
import com.nd.hilauncherdev.launcher.edit.picker.model.EditAppItem;

import java.util.Comparator;

/**
 * @Description: 按照名称排序的Comparator
 */
final class WidgetNameComparator implements Comparator<Object> {
	@Override
	public final int compare(Object a, Object b) {
		String aa = getSortName((SlidingItem) a);
		String bb = getSortName((SlidingItem) b);
		return CompareUtils.compareStrings(aa, bb);
	}

	private static String getSortName(SlidingItem item) {
		if (item instanceof WidgetInfo) {
			return ((WidgetInfo) item).getName();
		} else if (item instanceof EditAppItem) {
			return ((EditAppItem) item).name;
		}
		return "";
	}
}
