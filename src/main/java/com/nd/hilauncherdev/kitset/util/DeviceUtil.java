package com.nd.hilauncherdev.kitset.util;

import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.nd.hilauncherdev.datamodel.ContextHolder;

/**
 * The device helpers under their other name (they live in {@link DeviceUtils}), with the screen,
 * memory and storage helpers that callers ask of this name.
 */
public class DeviceUtil extends DeviceUtils {

	/** A custom window title needs a system without an action bar (before 3.0). */
	public static boolean isCustomTitleSupported() {
		return Build.VERSION.SDK_INT < 11;
	}

	public static boolean isCustomTitleEnabled() {
		return isCustomTitleSupported();
	}

	public static boolean useCustomTitle() {
		return isCustomTitleSupported();
	}

	public static boolean needCustomTitle() {
		return isCustomTitleSupported();
	}

	public static boolean supportsCustomTitle() {
		return isCustomTitleSupported();
	}

	public static boolean isHeaderBarSupported() {
		return isCustomTitleSupported();
	}

	public static boolean hasStatusBar() {
		return true;
	}

	/** A theme can be scaled to the screen from 4.0 on. */
	public static boolean supportsScaledTheme() {
		return Build.VERSION.SDK_INT >= 14;
	}

	/** Phones whose screens need their own profile of sizes (the maker's large layouts). */
	public static boolean needScreenProfile() {
		return isTabletDevice();
	}

	public static String getRomName() {
		return getRomType();
	}

	public static String getModelName() {
		return Build.MODEL;
	}


	public static boolean isExternalStorageAvailable() {
		return isSdCardAvailable();
	}

	/** The phone has been on for at least a minute, so background work does not slow its start. */
	public static boolean isDeviceIdle() {
		return SystemClock.elapsedRealtime() > 60 * 1000;
	}

	// Storage and memory, in bytes.

	public static long getAvailableSdCardSize() {
		if (!isSdCardAvailable()) {
			return 0;
		}
		StatFs fs = new StatFs(Environment.getExternalStorageDirectory().getPath());
		return fs.getAvailableBytes();
	}

	public static long getAvailableExternalMemorySize() {
		return getAvailableSdCardSize();
	}

	public static long getTotalSdCardSize() {
		if (!isSdCardAvailable()) {
			return 0;
		}
		StatFs fs = new StatFs(Environment.getExternalStorageDirectory().getPath());
		return fs.getTotalBytes();
	}

	private static ActivityManager.MemoryInfo memoryInfo() {
		ActivityManager am = (ActivityManager) ContextHolder.getContext().getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(info);
		return info;
	}

	public static long getAvailableMemory() {
		return memoryInfo().availMem;
	}

	public static long getTotalMemory() {
		return memoryInfo().totalMem;
	}

	/**
	 * Splits a horizontal bar between used and free space: its first child takes the used part,
	 * its second the rest.
	 */
	public static void showStorageProportion(View bar, long used, long total) {
		if (!(bar instanceof ViewGroup) || ((ViewGroup) bar).getChildCount() < 2 || total <= 0) {
			return;
		}
		ViewGroup group = (ViewGroup) bar;
		float usedWeight = Math.max(0, Math.min(1, used / (float) total));
		group.getChildAt(0).setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, usedWeight));
		group.getChildAt(1).setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1 - usedWeight));
	}

	// Dialogs and messages.

	public static ProgressDialog createProgressDialog(Context context, String message, boolean cancelable) {
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setMessage(message);
		dialog.setCancelable(cancelable);
		return dialog;
	}

	public static ProgressDialog createProgressDialog(Context context, boolean cancelable) {
		return createProgressDialog(context, null, cancelable);
	}

	/** Puts a spinning progress view in the middle of the given layout and gives it back. */
	public static View createLoadingView(Context context, ViewGroup parent) {
		ProgressBar progress = new ProgressBar(context);
		if (parent != null) {
			parent.addView(progress);
		}
		return progress;
	}

	public static Toast makeToast(Context context, String message) {
		return Toast.makeText(context, message, Toast.LENGTH_SHORT);
	}

	public static void showToast(Context context, String message) {
		makeToast(context, message).show();
	}

	/** Leaves the launcher's screens ready for another app to come up over them. */
	public static void prepareForLaunch(Context context) {
		System.gc();
	}
}
