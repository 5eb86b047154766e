/*
 * Keeps the installed widget list in step with package removals and replacements. On a removal it
 * drops the first widget whose package matches and sets the pager's `listChanged` flag; on either
 * action it starts a new `ReloadThread` to rebuild the view's widgets off the receiving thread.
 */
package com.nd.hilauncherdev.widget.shop.enhance;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.drawer.widget.WidgetInfo;

final class PackageRemovedReceiver extends BroadcastReceiver {
	final InstallWidgetContainerView view;

	private PackageRemovedReceiver(InstallWidgetContainerView view) {
		super();
		this.view = view;
	}

	PackageRemovedReceiver(InstallWidgetContainerView view, byte b) {
		this(view);
	}

	public final void onReceive(Context context, Intent intent) {
		final String action = intent.getAction();
		if ("android.intent.action.PACKAGE_REMOVED".equals(action)) {
			// For package broadcasts the data URI's scheme-specific part is the package name.
			final String s = intent.getData().getSchemeSpecificPart();
			for (int i = 0; i < this.view.widgetList.size(); ++i) {
				final WidgetInfo widgetInfo = (WidgetInfo)this.view.widgetList.get(i);
				if (s != null && s.equals(widgetInfo.getPackageName2())) {
					WidgetShopLazyViewPager.listChanged = true;
					this.view.widgetList.remove(i);
					// Only the first matching widget is removed.
					break;
				}
			}
			// The reload starts whether or not any widget matched.
			new ReloadThread(this.view, (byte)0).start();
		}
		else if ("android.intent.action.PACKAGE_REPLACED".equals(action)) {
			new ReloadThread(this.view, (byte)0).start();
		}
	}
}
