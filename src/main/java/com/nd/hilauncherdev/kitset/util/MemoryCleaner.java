package com.nd.hilauncherdev.kitset.util;

import java.util.List;
import java.util.Map;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * Frees memory by ending the background processes of other applications, and tells how much
 * memory the phone has (in MB).
 */
public class MemoryCleaner {

	private static MemoryCleaner instance;

	protected final Context context;
	protected final ActivityManager activityManager;

	protected MemoryCleaner(Context context) {
		this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
		activityManager = (ActivityManager) this.context.getSystemService(Context.ACTIVITY_SERVICE);
	}

	public static synchronized MemoryCleaner getInstance(Context context) {
		if (instance == null) {
			instance = new MemoryCleaner(context);
		}
		return instance;
	}

	private ActivityManager.MemoryInfo memoryInfo() {
		ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
		activityManager.getMemoryInfo(info);
		return info;
	}

	public int getAvailableMemory() {
		return (int) (memoryInfo().availMem >> 20);
	}

	public int getTotalMemory() {
		return (int) (memoryInfo().totalMem >> 20);
	}

	/**
	 * Ends the background processes of the other applications (not system ones, nor the
	 * launcher, nor those the user keeps when cleaning); with skipVisible, those the user sees
	 * stay. Gives the number of packages ended.
	 */
	public int killRunningProcesses(boolean skipVisible) {
		List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
		if (processes == null) {
			return 0;
		}
		PackageManager pm = context.getPackageManager();
		Map<String, Boolean> kept = InstallStateStore.getInstance(context).loadInstallStates();
		int count = 0;
		for (ActivityManager.RunningAppProcessInfo process : processes) {
			if (skipVisible && process.importance <= ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE) {
				continue;
			}
			if (process.pkgList == null) {
				continue;
			}
			for (String pkg : process.pkgList) {
				if (pkg.equals(context.getPackageName()) || Boolean.TRUE.equals(kept.get(pkg))) {
					continue;
				}
				try {
					ApplicationInfo info = pm.getApplicationInfo(pkg, 0);
					if ((info.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
						continue;
					}
				} catch (PackageManager.NameNotFoundException e) {
					continue;
				}
				activityManager.killBackgroundProcesses(pkg);
				count++;
			}
		}
		return count;
	}

	public int clean(boolean skipVisible) {
		return killRunningProcesses(skipVisible);
	}

	public void killPackage(String packageName) {
		activityManager.killBackgroundProcesses(packageName);
	}

	/** Used and total memory in MB. */
	public int[] getMemoryStats() {
		int total = getTotalMemory();
		return new int[] { total - getAvailableMemory(), total };
	}

	public void killProcess(String packageName) {
		killPackage(packageName);
	}

	/** Ends a package's processes; the root helper jar of the old cleaner is not used. */
	public void killWithHelperJar(String packageName) {
		killPackage(packageName);
	}
}
