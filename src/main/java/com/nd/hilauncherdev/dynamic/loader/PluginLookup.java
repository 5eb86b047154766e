package com.nd.hilauncherdev.dynamic.loader;

import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Tells the launcher's plugin archives from plain apps: a plugin carries a client.xml.
 */
public final class PluginLookup {

	private PluginLookup() {
	}

	/** The client.xml entry of the archive at path; null if it is no plugin or can't be read. */
	public static ZipEntry findPlugin(String path) {
		ZipFile zip = null;
		try {
			zip = new ZipFile(path);
			Enumeration<? extends ZipEntry> entries = zip.entries();
			while (entries.hasMoreElements()) {
				ZipEntry entry = entries.nextElement();
				if (entry.getName().endsWith("client.xml"))
					return entry;
			}
		} catch (Exception e) {
			// not an archive
		} finally {
			if (zip != null) {
				try {
					zip.close();
				} catch (Exception e) {
				}
			}
		}
		return null;
	}
}
