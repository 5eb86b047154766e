package com.nd.hilauncherdev.kitset.util;

import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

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
		Process p = null;
		try {
			p = execute("id\n", "exit\n");
			return p != null && p.waitFor() == 0;
		} catch (InterruptedException e) {
			return false;
		} finally {
			if (p != null) {
				p.destroy();
			}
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
			Process p = execute("id\n");
			if (p != null && !answersAsRoot(p, timeout)) {
				p.destroy();
				p = null;
			}
			rootProcess = p;
		}
		return rootProcess != null;
	}

	/** Waits at most timeout ms for the shell to answer the id command as root. */
	private static boolean answersAsRoot(Process p, long timeout) {
		long end = System.currentTimeMillis() + timeout;
		StringBuilder answer = new StringBuilder();
		try {
			InputStream in = p.getInputStream();
			while (System.currentTimeMillis() < end) {
				while (in.available() > 0) {
					int c = in.read();
					if (c < 0 || c == '\n') {
						return answer.indexOf("uid=0") >= 0;
					}
					answer.append((char) c);
				}
				try {
					p.exitValue();
					return false;
				} catch (IllegalThreadStateException e) {
					// still running
				}
				Thread.sleep(50);
			}
		} catch (IOException e) {
			Log.w(TAG, "su failed", e);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		return false;
	}

	public static Process getRootProcess() {
		return rootProcess;
	}

	public static boolean isAppInstalled(Context context, String packageName) {
		return PackageUtil.isPackageInstalled(context == null ? ContextHolder.getContext() : context, packageName);
	}
}
