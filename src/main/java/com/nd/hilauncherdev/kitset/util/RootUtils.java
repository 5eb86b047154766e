package com.nd.hilauncherdev.kitset.util;

import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;

import android.content.Context;
import android.util.Log;
import com.nd.hilauncherdev.datamodel.ContextHolder;

/**
 * Root access: whether the phone has a su program, and shells run through it.
 */
public class RootUtils {

	private static final String TAG = "RootUtils";
	private static final String[] SU_PATHS = { "/system/bin/su", "/system/xbin/su", "/sbin/su" };

	private static Process rootProcess;

	/** Nothing to prepare: su is looked up when asked. */
	public static void init(Context context) {
	}

	public static boolean isRooted() {
		for (String path : SU_PATHS) {
			if (new File(path).exists()) {
				return true;
			}
		}
		return false;
	}

	public static boolean isRootedDevice() {
		return isRooted();
	}

	public static boolean isAvailable() {
		return isRooted();
	}

	/** True when su runs a command for us (the user granted root to the launcher). */
	public static boolean hasRootAccess() {
		if (!isRooted()) {
			return false;
		}
		try {
			Process p = execute("id\n", "exit\n");
			return p != null && p.waitFor() == 0;
		} catch (InterruptedException e) {
			return false;
		}
	}

	public static boolean hasRootPermission(Context context, boolean ask) {
		return hasRootAccess();
	}

	/** The memory cleaner kills processes as root. */
	public static boolean canUseMemoryCleaner() {
		return hasRootAccess();
	}

	/** Runs the commands (each ending with a new line) in a root shell; null without root. */
	public static Process execute(String... commands) {
		if (!isRooted()) {
			return null;
		}
		try {
			Process p = Runtime.getRuntime().exec("su");
			DataOutputStream out = new DataOutputStream(p.getOutputStream());
			for (String command : commands) {
				out.writeBytes(command);
			}
			out.flush();
			return p;
		} catch (IOException e) {
			Log.w(TAG, "su failed", e);
			return null;
		}
	}

	public static Process execCommands(String... commands) {
		return execute(commands);
	}

	/** Starts a root shell that later commands go to, waiting at most timeout ms for it. */
	public static boolean acquireRoot(Context context, long timeout) {
		if (rootProcess == null) {
			rootProcess = execute();
		}
		return rootProcess != null;
	}

	public static Process getRootProcess() {
		return rootProcess;
	}

	public static boolean isAppInstalled(Context context, String packageName) {
		return PackageUtil.isPackageInstalled(context == null ? ContextHolder.getContext() : context, packageName);
	}
}
