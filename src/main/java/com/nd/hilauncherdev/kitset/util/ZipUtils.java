/*
 * Extracts each entry of a zip file under a destination path and returns the absolute paths of the
 * files it wrote, or null on any failure. lastResult is set to "OK" or to the exception's message.
 * Entries whose canonical path falls outside the base directory are skipped.
 */
package com.nd.hilauncherdev.kitset.util;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public final class ZipUtils {
	public static String lastResult;

	public static ArrayList unzip(String zipFilePath, String destination) {
		ArrayList fileList = new ArrayList();
		ZipFile zipFile = null;
		try {
			zipFile = new ZipFile(zipFilePath);
			Enumeration emu = zipFile.entries();
			byte[] buffer = new byte[2 * 1024];
			int length = 0;
			// Entry paths are formed by plain concatenation. Destination "/sdcard/out" with entry
			// "a.txt" gives "/sdcard/outa.txt", which lies in "/sdcard", so the parent becomes the
			// base. "/sdcard/out/" keeps "/sdcard/out" as the base.
			File base = new File(destination).getAbsoluteFile();
			if (destination.length() > 0 && !destination.endsWith("/")
					&& !destination.endsWith(File.separator)) {
				base = base.getParentFile();
			}
			String basePath = base.getCanonicalPath();
			while (emu.hasMoreElements()) {
				ZipEntry entry = (ZipEntry) emu.nextElement();
				// Backslashes become slashes so that Windows-style entry names split into
				// directories.
				String name = entry.getName().replace('\\', '/');
				File file = new File(destination + name);
				// With destination "/d/", an entry "../x" resolves to "/x", which is outside "/d",
				// so it is skipped.
				if (!isWithin(basePath, file)) {
					continue;
				}
				File parent = new File(file.getParentFile().getPath());
				if (entry.isDirectory()) {
					if (!file.exists()) {
						file.mkdirs();
					}

				} else {
					if (!parent.exists()) {
						parent.mkdirs();
					}
					BufferedOutputStream bos = new BufferedOutputStream(
							new FileOutputStream(file));
					try {
						BufferedInputStream bis = new BufferedInputStream(
								zipFile.getInputStream(entry));
						try {
							// The path is recorded before copying; if the copy throws, the whole
							// call returns null anyway.
							fileList.add(file.getAbsolutePath());
							while ((length = bis.read(buffer)) != -1) {
								bos.write(buffer, 0, length);
							}
						} finally {
							bis.close();
						}
					} finally {
						bos.close();
					}
				}
			}
			zipFile.close();
			// "OK" is set only after every entry has been processed.
			lastResult = "OK";
			return fileList;
		} catch (Exception e) {
			e.printStackTrace();
			lastResult = e.getMessage();
		} catch (OutOfMemoryError oterror) {
			// On OutOfMemoryError, lastResult keeps the value from the previous call, and null is
			// returned.
			Log.w("ZipUtil", "OutOfMemoryError:" + zipFilePath, oterror);
		} finally {
			FileUtil.close(zipFile);
		}
		return null;
	}

	private static boolean isWithin(String basePath, File file) throws IOException {
		String path = file.getCanonicalPath();
		// The trailing separator stops sibling prefixes from matching. With base "/data/out", the
		// path "/data/outer/x" fails startsWith("/data/out/"), and only the base itself is
		// accepted on exact match.
		String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
		return path.equals(basePath) || path.startsWith(prefix);
	}

}
