/*
 * Handler for a module detail tab view: a message whose what is 1 walks the tab's views and resets
 * each one, calling resetLoading on module detail views and reset on related views; other codes
 * and other view types are ignored.
 */
package com.nd.hilauncherdev.shop.shop6.thememodule.detail;

import android.os.Handler;
import android.os.Message;

import com.nd.hilauncherdev.framework.view.commonview.CommonAppView;
import com.nd.hilauncherdev.shop.shop6.themedetail.ThemeShopV6DetailRelatedView;

import java.util.ArrayList;

final class ThemeTabViewHandler extends Handler {
	final ThemeShopV6ModuleDetailTabView tabView;

	ThemeTabViewHandler(ThemeShopV6ModuleDetailTabView tabView) {
		this.tabView = tabView;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 1) {
			if (tabView.views != null && tabView.views.size() > 0) {
				for (CommonAppView view : (ArrayList<CommonAppView>) tabView.views) {
					if (view instanceof ThemeShopV6ModuleDetailView) {
						((ThemeShopV6ModuleDetailView) view).resetLoading();
					} else if (view instanceof ThemeShopV6DetailRelatedView) {
						((ThemeShopV6DetailRelatedView) view).reset();
					}
				}
			}
		}
	}
}
