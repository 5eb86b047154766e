package com.nd.hilauncherdev.kitset.util;

import java.util.List;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Process;

/**
 * System helpers: the device facts of {@link DeviceUtils}, and restarting the launcher, running
 * processes and root.
 */
public class SystemUtil extends DeviceUtils {

	public static boolean startActivitySafely(Context context, Intent intent) {
		return ActivityLauncher.startActivitySafely(context, intent);
	}

	/** Restarts the launcher: its start activity comes back a moment after this process ends. */
	public static void restartLauncher(Context context) {
		Intent start = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		if (start != null) {
			PendingIntent pending = PendingIntent.getActivity(context, 0, start,
					PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
			AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
			am.set(AlarmManager.RTC, System.currentTimeMillis() + 500, pending);
		}
		Process.killProcess(Process.myPid());
	}

	/**
	 * Some systems (before 4.0) cancel a widget's configure screen once on the first try; the
	 * launcher then asks again.
	 */
	public static boolean isRetryOnCancelNeeded() {
		return Build.VERSION.SDK_INT < 14;
	}

	public static boolean isAppRunning(Context context, String packageName) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
		if (processes != null) {
			for (ActivityManager.RunningAppProcessInfo process : processes) {
				if (process.pkgList != null) {
					for (String pkg : process.pkgList) {
						if (pkg.equals(packageName)) {
							return true;
						}
					}
				}
			}
		}
		return false;
	}

	public static boolean hasRootAccess() {
		return RootUtils.hasRootAccess();
	}
}
