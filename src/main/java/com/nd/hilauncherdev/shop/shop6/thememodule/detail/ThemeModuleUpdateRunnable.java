/*
 * Applies a loaded app list to the module view's app row: a non-empty list shows the row and fills
 * it, an empty or null list hides it, and nothing happens if the row is absent.
 */
package com.nd.hilauncherdev.shop.shop6.thememodule.detail;

import android.view.View;

import java.util.ArrayList;

final class ThemeModuleUpdateRunnable implements Runnable{
	final ThemeModuleLoadRunnable parent;
	private final ArrayList list;

	ThemeModuleUpdateRunnable(ThemeModuleLoadRunnable parent, ArrayList list) {
		this.parent = parent;
		this.list = list;
	}

	@Override
	public final void run() {
		if(parent.view.appSoftsView != null){
			if (list != null && list.size() > 0) {
				parent.view.appSoftsView.setVisibility(View.VISIBLE);
				parent.view.appSoftsView.setAppList(list);
			} else {
				parent.view.appSoftsView.setVisibility(View.GONE);
			}
		}
	}
}
