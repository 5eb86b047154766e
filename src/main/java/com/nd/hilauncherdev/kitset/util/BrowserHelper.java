package com.nd.hilauncherdev.kitset.util;

import android.content.Intent;
import android.net.Uri;

import com.nd.hilauncherdev.launcher.item.ShortcutInfo;

/**
 * Starting a browser from the launcher: the shortcut's intent runs in its own task, and a
 * browser started with no page opens the launcher's start page.
 */
public class BrowserHelper {

	/** Page a browser opens when the launcher starts it with none. */
	public static final String HOME_PAGE = "about:blank";

	private static final BrowserHelper instance = new BrowserHelper();

	public static BrowserHelper getInstance() {
		return instance;
	}

	/** The intent that starts the shortcut's application. */
	public static Intent buildLaunchIntent(ShortcutInfo info) {
		Intent intent = new Intent(info.intent);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return intent;
	}

	public static Intent prepareLaunchIntent(ShortcutInfo info) {
		return buildLaunchIntent(info);
	}

	public static Intent resolveIntent(ShortcutInfo info) {
		return buildLaunchIntent(info);
	}

	/** A browser (appName: the browser chosen) opening with no page gets the start page. */
	public static void applyBrowserUrl(Intent intent, CharSequence appName) {
		if (intent.getData() == null) {
			intent.setAction(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(HOME_PAGE));
		}
	}
}
