/*
 * On click, hides the menu first and then starts ResolverActivityMiNotificationMessage from the
 * menu's context.
 */
package com.nd.hilauncherdev.launcher.menu.homemenu;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.nd.hilauncherdev.kitset.resolver.ResolverActivityMiNotificationMessage;

final class NotificationClickListener implements OnClickListener {
	final LauncherHomeMenu menu;

	NotificationClickListener(final LauncherHomeMenu menu) {
		this.menu = menu;
	}

	@Override
	public final void onClick(final View view) {
		this.menu.hide();
		// The intent names its target class directly, so no action or intent filter is needed to
		// resolve it.
		Intent intent = new Intent();
		intent.setClass(this.menu.getContext(),
				ResolverActivityMiNotificationMessage.class);
		this.menu.getContext().startActivity(intent);
	}
}
