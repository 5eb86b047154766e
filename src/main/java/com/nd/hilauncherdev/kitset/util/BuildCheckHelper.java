package com.nd.hilauncherdev.kitset.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.kitset.DefaultLauncherResolver;
import com.nd.hilauncherdev.kitset.prefs.LauncherSettings;
import com.nd.hilauncherdev.kitset.resolver.LauncherGuide;

/**
 * Checks that this launcher is the default home screen where that matters (opening its own
 * screens from the drawer, applying a theme), and offers the user to make it so.
 */
public final class BuildCheckHelper {

	/** The check runs while the user has not turned off the "set as default" reminder. */
	public static boolean isCheckRequired() {
		return LauncherSettings.shouldShowSetDefaultLauncher();
	}

	public static boolean shouldCheck() {
		return isCheckRequired();
	}

	public static boolean needsCheck() {
		return isCheckRequired();
	}

	/** The dialog that asks the user to make this launcher the default home screen. */
	public static Dialog createSetDefaultDialog(final Context context) {
		return new AlertDialog.Builder(context)
				.setTitle(com.nd.android.pandahome2.R.string.settings_set_default_launcher_dialog_title)
				.setMessage(com.nd.android.pandahome2.R.string.settings_set_default_launcher_dialog_content)
				.setPositiveButton(com.nd.android.pandahome2.R.string.settings_set_default_launcher_dialog_right_btn,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								LauncherGuide.launchLauncherGuide(context);
							}
						})
				.setNegativeButton(android.R.string.cancel, null).create();
	}

	/** Asks the user to set the default home screen when this launcher is not it. */
	public static void check(Context context) {
		if (isCheckRequired() && !new DefaultLauncherResolver(context).isDefaultLauncher()) {
			createSetDefaultDialog(context).show();
		}
	}

	public static void runCheck() {
		performCheck();
	}

	/** The same check where no screen is at hand: the launcher shows the dialog. */
	public static void performCheck() {
		Context context = AppContextHolder.getLauncher();
		if (context != null) {
			check(context);
		}
	}
}
