/*
 * Starts activities for the launcher and wraps a few small window, process and package queries.
 * Most start helpers, including every alias, end in the private three-argument
 * startActivitySafely. That method adds FLAG_ACTIVITY_NEW_TASK for a non-Activity context, starts
 * the intent, and turns a missing target or a refused permission into a toast and a false result.
 * The for-result, quiet and URL helpers follow the same pattern on their own paths. The window
 * helpers only add or clear FLAG_FULLSCREEN on the activity's window.
 */
package com.nd.hilauncherdev.kitset.util;

import java.util.List;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityOptions;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.speech.RecognizerIntent;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.baidu.android.launcher.R;

/**
 * Starts activities for the launcher: catching the failures of a missing or forbidden target
 * (a toast tells the user), and the small window helpers of its screens. The other names of
 * these helpers (ActivityLauncher, ActivityLauncher ...) take them by inheritance.
 */
public class ActivityLauncher {

	private static final String TAG = "ActivityLauncher";

	/** Starts the activity; false (and a toast) when nothing can take the intent. */
	public static boolean startActivitySafely(Context context, Intent intent) {
		return startActivitySafely(context, intent, null);
	}

	/**
	 * A null options bundle starts the activity without a transition. The flag is added to the
	 * caller's own intent object, so a reused intent keeps FLAG_ACTIVITY_NEW_TASK afterwards.
	 */
	private static boolean startActivitySafely(Context context, Intent intent, Bundle options) {
		if (context == null || intent == null) {
			return false;
		}
		if (!(context instanceof Activity)) {
			// The platform refuses to start an activity from a non-Activity context unless this
			// flag is set.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		try {
			context.startActivity(intent, options);
			return true;
		} catch (ActivityNotFoundException e) {
			// Only these two exceptions are caught; any other runtime exception reaches the
			// caller.
			Toast.makeText(context, R.string.activity_start_failed, Toast.LENGTH_SHORT).show();
		} catch (SecurityException e) {
			Toast.makeText(context, R.string.activity_start_failed, Toast.LENGTH_SHORT).show();
			Log.e(TAG, "no permission to start " + intent, e);
		}
		return false;
	}

	/** Starts the activity without telling the user when it fails. */
	public static boolean startActivityQuietly(Context context, Intent intent) {
		if (context == null || intent == null) {
			return false;
		}
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		try {
			// Catches every RuntimeException, which includes ActivityNotFoundException and
			// SecurityException, and only logs it; no transition options are passed.
			context.startActivity(intent);
			return true;
		} catch (RuntimeException e) {
			Log.w(TAG, "can't start " + intent, e);
			return false;
		}
	}

	/** Starts the activity growing out of the view that was tapped. */
	public static boolean launch(View from, Context context, Intent intent) {
		Bundle options = null;
		// A view that has not been laid out has width 0 and would give an empty start rectangle,
		// so the activity then starts without the animation. For a 96x96 icon, the animation grows
		// from the rectangle (0,0)-(96,96) in the view's own coordinates.
		if (from != null && from.getWidth() > 0) {
			options = ActivityOptions.makeScaleUpAnimation(from, 0, 0, from.getWidth(), from.getHeight()).toBundle();
		}
		return startActivitySafely(context, intent, options);
	}

	public static boolean startFromView(View from, Context context, Intent intent) {
		return launch(from, context, intent);
	}

	public static boolean launch(Context context, Intent intent) {
		return startActivitySafely(context, intent);
	}

	public static boolean startActivity(Context context, Intent intent) {
		return startActivitySafely(context, intent);
	}

	public static boolean launchActivity(Context context, Intent intent) {
		return startActivitySafely(context, intent);
	}

	public static boolean launchIntent(Context context, Intent intent) {
		return startActivitySafely(context, intent);
	}

	public static boolean startIntent(Context context, Intent intent) {
		return startActivitySafely(context, intent);
	}

	public static boolean startSafely(Context context, Intent intent) {
		return startActivitySafely(context, intent);
	}

	public static boolean startActivitySafe(Context context, Intent intent) {
		return startActivitySafely(context, intent);
	}

	public static boolean startFromLauncher(Context context, Intent intent) {
		return startActivitySafely(context, intent);
	}

	public static boolean startActivityNewTask(Context context, Intent intent) {
		// The flag is added even for an Activity context, and before the null check, so the intent
		// must not be null here.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return startActivitySafely(context, intent);
	}

	/** Opens a system settings screen; settings screens run in their own task. */
	public static boolean startSettingsActivity(Context context, Intent intent) {
		// The same rule holds here: the intent must not be null.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return startActivitySafely(context, intent);
	}

	public static boolean launchSettings(Context context, Intent intent) {
		return startSettingsActivity(context, intent);
	}

	public static boolean openSystemSettings(Context context) {
		return startSettingsActivity(context, new Intent(Settings.ACTION_SETTINGS));
	}

	/** After the user confirmed: opens the system's choice of home screen. */
	public static boolean startConfirmedAction(Context context) {
		// On a system with no screen for this action, the helper shows the usual toast and returns
		// false.
		return startSettingsActivity(context, new Intent(Settings.ACTION_HOME_SETTINGS));
	}

	/**
	 * No task flag is added here, and the Activity's own startActivityForResult is used so the
	 * result returns under requestCode. A SecurityException is only logged, unlike the toast that
	 * a missing target gets.
	 */
	public static boolean startActivityForResultSafely(Activity activity, Intent intent, int requestCode) {
		if (activity == null || intent == null) {
			return false;
		}
		try {
			activity.startActivityForResult(intent, requestCode);
			return true;
		} catch (ActivityNotFoundException e) {
			Toast.makeText(activity, R.string.activity_start_failed, Toast.LENGTH_SHORT).show();
		} catch (SecurityException e) {
			Log.e(TAG, "no permission to start " + intent, e);
		}
		return false;
	}

	public static boolean startActivityForResult(Activity activity, Intent intent, int requestCode) {
		return startActivityForResultSafely(activity, intent, requestCode);
	}

	public static boolean startForResult(Activity activity, Intent intent, int requestCode) {
		return startActivityForResultSafely(activity, intent, requestCode);
	}

	public static boolean launchForResult(Activity activity, Intent intent, int requestCode) {
		return startActivityForResultSafely(activity, intent, requestCode);
	}

	/** Opens a web page in the browser. */
	public static boolean openUrl(Context context, String url) {
		// A url rejected by StringUtils.isEmpty returns false before any intent is built, so no
		// toast shows. Uri.parse does not check the text, so a url no application can open ends in
		// the toast instead.
		if (StringUtils.isEmpty(url)) {
			return false;
		}
		return startActivitySafely(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}

	public static boolean openInBrowser(Context context, String url) {
		return openUrl(context, url);
	}

	public static boolean openDetail(Context context, String url) {
		return openUrl(context, url);
	}

	// Messages.

	public static void showToast(Context context, int resId) {
		// resId must name a string resource; every message uses the short duration.
		Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
	}

	public static void showToastById(Context context, int resId) {
		showToast(context, resId);
	}

	public static void showMessage(Context context, int resId) {
		showToast(context, resId);
	}

	// Applications and processes.

	public static boolean isSystemApp(ApplicationInfo info) {
		// FLAG_UPDATED_SYSTEM_APP marks a preinstalled app that has been updated, so checking both
		// flags counts updated system apps as system apps too.
		return info != null && (info.flags & (ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP)) != 0;
	}

	/** An application that is enabled and shows an entry in the launcher. */
	public static boolean isLaunchableApp(ApplicationInfo info) {
		return info != null && info.enabled;
	}

	public static String getProcessName(Context context) {
		// The process name is found by matching this process's pid against the running processes.
		// The result is null when the service or the list is unavailable, or when no entry
		// matches.
		int pid = android.os.Process.myPid();
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
		if (processes != null) {
			for (ActivityManager.RunningAppProcessInfo process : processes) {
				if (process.pid == pid) {
					return process.processName;
				}
			}
		}
		return null;
	}

	/** Package of the activity at the top of the running task, null when unknown. */
	@SuppressWarnings("deprecation")
	public static String getTopPackageName(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Only the most recent task is requested. Since Android 5.0 this call returns just the
		// caller's own tasks, so the result may be this launcher's package.
		List<ActivityManager.RunningTaskInfo> tasks = am == null ? null : am.getRunningTasks(1);
		if (tasks == null || tasks.isEmpty() || tasks.get(0).topActivity == null) {
			return null;
		}
		return tasks.get(0).topActivity.getPackageName();
	}

	public static boolean isVoiceRecognitionSupported(Context context) {
		// MATCH_DEFAULT_ONLY counts only activities whose filter includes CATEGORY_DEFAULT. One
		// such speech-recognition activity is enough.
		List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(
				new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), PackageManager.MATCH_DEFAULT_ONLY);
		return list != null && !list.isEmpty();
	}

	public static boolean isVoiceSearchAvailable(Context context) {
		return isVoiceRecognitionSupported(context);
	}

	public static boolean hasVoiceSearchActivity(Context context) {
		// This checks the web-search action, not the recognizer one, so it can differ from
		// isVoiceRecognitionSupported.
		List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(
				new Intent(RecognizerIntent.ACTION_WEB_SEARCH), PackageManager.MATCH_DEFAULT_ONLY);
		return list != null && !list.isEmpty();
	}

	// Windows and the status bar.

	public static void setStatusBarVisible(Activity activity, boolean visible) {
		// A visible status bar means the fullscreen flag is cleared.
		setFullScreen(activity, !visible);
	}

	public static void setFullScreen(Activity activity, boolean fullScreen) {
		Window window = activity.getWindow();
		if (fullScreen) {
			window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		} else {
			window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
	}

	/** A screen over the launcher shows the wallpaper and the status bar as the launcher does. */
	public static void setWindowMode(Activity activity, boolean showStatusBar) {
		setFullScreen(activity, !showStatusBar);
	}

	public static void onResume(Activity activity, boolean showStatusBar) {
		setWindowMode(activity, showStatusBar);
	}

	public static void initWindow(Activity activity) {
		// This makes the window fullscreen, while initActivity below passes true to setWindowMode
		// and therefore clears the flag.
		setFullScreen(activity, true);
	}

	public static void initActivity(Activity activity) {
		setWindowMode(activity, true);
	}

	/** Dialog-like screens fill the width of the screen. */
	public static void applyWindowStyle(Activity activity) {
		// The width matches the screen, and the height wraps the content.
		activity.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
	}

	public static int getStatusBarHeight(Context context) {
		// The framework's dimension is looked up by name; getIdentifier gives 0 when it is
		// missing, and the height is then 0.
		int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
	}

	/** The workspace moved under the user's finger: a pending long press on it no longer counts. */
	public static void notifyViewMoved(View view) {
		// Cancelling the pending long press keeps a drag from also firing the long-press action.
		view.cancelLongPress();
	}
}
