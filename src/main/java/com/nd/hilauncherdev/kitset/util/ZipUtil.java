/*
 * Extracts every entry of a zip file under an output path and returns the absolute paths of the
 * files written, or null on failure. Entry names are normalized to forward slashes and rejected if
 * any segment is "..". The outcome is also recorded in the static lastResult field.
 */
package com.nd.hilauncherdev.kitset.util;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public final class ZipUtil {

	/**
	 * Set to "OK" after a full extraction or to the exception message after a failure; an
	 * OutOfMemoryError leaves it unchanged.
	 */
	public static String lastResult;

	/**
	 * 将zip格式数据包的数据解压缩
	 */
	public static ArrayList<String> unzip(String zipPath, String outPath) {
		ArrayList<String> outfilelist = new ArrayList<String>();
		ZipFile zipFile = null;
		try {
			zipFile = new ZipFile(zipPath);
			Enumeration<?> enumeration = zipFile.entries();
			int s = 2048;
			byte[] buf = new byte[s];
			while (enumeration.hasMoreElements()) {
				ZipEntry entry = (ZipEntry) enumeration.nextElement();
				// Backslashes become forward slashes before the ".." check and before building the
				// output path.
				String name = entry.getName().replace('\\', '/');
				if (hasParentSegment(name)) {
					throw new IOException("Invalid zip entry: " + name);
				}
				// outPath is joined by plain concatenation: outPath "/data/x/" with entry
				// "a/b.txt" gives "/data/x/a/b.txt", while "/data/x" would give "/data/xa/b.txt".
				File file = new File(outPath + name);
				File parent = new File(file.getParentFile().getPath());
				if (entry.isDirectory()) {
					if (!file.exists()) {
						file.mkdirs();
					}
				} else {
					if (!parent.exists()) {
						parent.mkdirs();
					}
					OutputStream os = new BufferedOutputStream(new FileOutputStream(file));
					InputStream is = null;
					try {
						is = new BufferedInputStream(zipFile.getInputStream(entry));
						// The path is added before copying, but any failure later makes the method
						// return null instead of the list.
						outfilelist.add(file.getAbsolutePath());
						int count = -1;
						while ((count = is.read(buf)) != -1) {
							os.write(buf, 0, count);
						}
						is.close();
						os.close();
					} finally {
						FileUtil.close(is);
						FileUtil.close(os);
					}
				}
			}
			zipFile.close();
			lastResult = "OK";
			return outfilelist;
		} catch (Exception e) {
			e.printStackTrace();
			lastResult = e.getMessage();
		} catch (OutOfMemoryError t) {
			Log.w("ZipUtil", "OutOfMemoryError:" + zipPath, t);
		} finally {
			FileUtil.close(zipFile);
		}
		// Reached after any caught exception or OutOfMemoryError; files already extracted stay on
		// disk.
		return null;
	}

	private static boolean hasParentSegment(String name) {
		for (String segment : name.split("/")) {
			if ("..".equals(segment)) {
				return true;
			}
		}
		return false;
	}

}
