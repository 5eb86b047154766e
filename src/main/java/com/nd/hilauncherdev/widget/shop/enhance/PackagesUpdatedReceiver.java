/*
 * Reacts to a broadcast carrying a "pkgs" string. The first installed widget whose package name
 * begins that string is marked inactive and the view's adapter is refreshed, then a short toast is
 * shown; a null intent or empty string only logs an error.
 */
package com.nd.hilauncherdev.widget.shop.enhance;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.nd.hilauncherdev.drawer.widget.WidgetInfo;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.kitset.util.ToastUtils;

final class PackagesUpdatedReceiver extends BroadcastReceiver {
	final InstallWidgetContainerView view;

	private PackagesUpdatedReceiver(InstallWidgetContainerView view) {
		super();
		this.view = view;
	}

	PackagesUpdatedReceiver(InstallWidgetContainerView view, byte b) {
		this(view);
	}

	public final void onReceive(Context context, Intent intent) {
		if (intent != null) {
			final String stringExtra = intent.getStringExtra("pkgs");
			if (!StringUtils.isEmpty(stringExtra)) {
				int i = 0;
				while (i < this.view.widgetList.size()) {
					final WidgetInfo widgetInfo = (WidgetInfo)this.view.widgetList.get(i);
					// This is a prefix test: with pkgs "com.a.clock", a widget of package "com.a"
					// matches, and so would one of package "com.a.clock".
					if (stringExtra.startsWith(widgetInfo.getPackageName2())) {
						widgetInfo.setActive(false);
						this.view.adapter.notifyDataSetChanged();
						break;
					}
					++i;
				}
				// The toast appears for any non-empty value, even when no widget matched.
				ToastUtils.showShortToast(context, 2131429088);
			}
			else {
				Log.e("DyanmicWidgetReceiver", "null = pkg");
			}
		}
		else {
			Log.e("DyanmicWidgetReceiver", "null = intent");
		}
	}
}
