package com.nd.hilauncherdev.menu.root;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import com.nd.hilauncherdev.kitset.util.FileUtil;
import com.nd.hilauncherdev.kitset.util.RootUtils;

/**
 * Root work for the launcher's root features: whether su answers, and commands run through it.
 */
public final class RootUtil {

	private static final String[] BIN_DIRS = { "/system/bin/", "/system/xbin/", "/sbin/" };

	/** True when su runs commands for the launcher (the user granted root). */
	public static boolean isRootAvailable() {
		return RootUtils.hasRootAccess();
	}

	public static boolean isAuthorized() {
		return isRootAvailable();
	}

	/** Whether a program of that name is installed in the system's program folders. */
	public static boolean isBinaryAvailable(String name) {
		for (String dir : BIN_DIRS) {
			if (new File(dir + name).exists()) {
				return true;
			}
		}
		return false;
	}

	/** Runs one command as root and waits for it; fails when su is missing or the command fails. */
	public static void runAsRoot(String command) throws IOException, InterruptedException {
		Process p = RootUtils.execute(command + "\n", "exit\n");
		if (p == null) {
			throw new IOException("no root: " + command);
		}
		try {
			if (p.waitFor() != 0) {
				throw new IOException("failed as root: " + command);
			}
		} finally {
			p.destroy();
		}
	}

	/** Copies the program from the stream into /system/bin under that name, as root. */
	public static boolean installBinary(InputStream in, String name) {
		File tmp = new File("/data/local/tmp/" + name);
		try {
			FileOutputStream out = new FileOutputStream(tmp);
			try {
				byte[] buf = new byte[8192];
				for (int n; (n = in.read(buf)) > 0;) {
					out.write(buf, 0, n);
				}
			} finally {
				out.close();
				in.close();
			}
			runAsRoot("mount -o remount,rw /system");
			runAsRoot("cat " + tmp.getPath() + " > /system/bin/" + name);
			runAsRoot("chmod 755 /system/bin/" + name);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			tmp.delete();
			FileUtil.close(in);
		}
	}
}
