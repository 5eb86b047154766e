package com.nd.hilauncherdev.kitset.util;

import android.app.Activity;
import android.app.StatusBarManager;
import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

/**
 * Shows, hides, opens and closes the system status bar for the launcher's screens.
 */
public final class StatusBarUtil {

	private static final String TAG = "StatusBarUtil";

	/** Shows or hides the status bar over an activity's window; other contexts have none. */
	public static void setStatusBarVisible(Context context, boolean visible) {
		if (!(context instanceof Activity)) {
			return;
		}
		Window window = ((Activity) context).getWindow();
		if (visible) {
			window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		} else {
			window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
	}

	public static void setVisible(Context context, boolean visible) {
		setStatusBarVisible(context, visible);
	}

	public static int getStatusBarHeight(Context context) {
		return ActivityLauncher.getStatusBarHeight(context);
	}

	/** Closes the notification panel (the user came from it). */
	public static void collapse(Context context) {
		try {
			StatusBarManager sbm = (StatusBarManager) context.getSystemService("statusbar");
			if (sbm != null) {
				sbm.collapsePanels();
			}
		} catch (RuntimeException e) {
			Log.w(TAG, "can't close the status bar", e);
		}
	}

	/** Opens the notification panel (a gesture on the home screen). */
	public static void expand(Context context) {
		try {
			StatusBarManager sbm = (StatusBarManager) context.getSystemService("statusbar");
			if (sbm != null) {
				sbm.expandNotificationsPanel();
			}
		} catch (RuntimeException e) {
			Log.w(TAG, "can't open the status bar", e);
		}
	}

	// A translucent status bar lets the wallpaper show under it (from 4.4 on).

	public static boolean isTranslucent(Activity activity) {
		return Build.VERSION.SDK_INT >= 19
				&& (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0;
	}

	public static void setTranslucent(Activity activity, boolean on) {
		if (Build.VERSION.SDK_INT < 19) {
			return;
		}
		if (on) {
			activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		} else {
			activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
	}

	public static void setTransparent(Activity activity, boolean on) {
		setTranslucent(activity, on);
	}

	public static void applyStatusBar(Activity activity, boolean on) {
		setTranslucent(activity, on);
	}

	public static void applyStatusBarStyle(Activity activity, boolean on) {
		setTranslucent(activity, on);
	}

	public static void setTranslucentStatusBar(Activity activity) {
		setTranslucent(activity, true);
	}

	public static void applyTranslucent(Activity activity) {
		setTranslucent(activity, true);
	}

	public static void setupWindow(Activity activity) {
		setTranslucent(activity, true);
	}

	public static void setupStatusBar(Activity activity) {
		setTranslucent(activity, true);
	}

	/** Leaves room at the top of the screen's content for a translucent status bar. */
	public static void adjustForStatusBar(Activity activity) {
		if (isTranslucent(activity)) {
			android.view.View content = activity.findViewById(android.R.id.content);
			if (content != null) {
				content.setPadding(content.getPaddingLeft(), getStatusBarHeight(activity),
						content.getPaddingRight(), content.getPaddingBottom());
			}
		}
	}
}
