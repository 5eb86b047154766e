/*
 * Caches, per plugin path, a DexClassLoader and a parsed manifest in two maps guarded by the
 * instance lock, so concurrent callers get the same objects. Entries are added by register or on
 * the first successful creation, and unregister drops both for a path, after which the next
 * request builds new ones.
 */
package com.nd.hilauncherdev.dynamic.support;

import android.content.pm.PackageParser;

import com.nd.hilauncherdev.dynamic.model.PluginPackage;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Keeps one class loader and one parsed manifest per plugin file, so that every component of a
 * plugin shares them.
 */
public final class PluginRegistry {
	private final Map<String, DexClassLoader> classLoaders = new HashMap<String, DexClassLoader>();
	private final Map<String, PluginPackage> packages = new HashMap<String, PluginPackage>();

	public synchronized void register(String dexPath, DexClassLoader classLoader) {
		// A null loader is ignored, so the map never holds null.
		if (classLoader != null)
			classLoaders.put(dexPath, classLoader);
	}

	/** The plugin's class loader, made on first use; null when the plugin file is missing. */
	public synchronized DexClassLoader createClassLoader(String dexPath, String dexOptPath, String libPath, ClassLoader parent) {
		DexClassLoader classLoader = classLoaders.get(dexPath);
		// Creates a loader only when none is cached and the file exists; dexOptPath, libPath and
		// parent take effect only on that first call for a path.
		if (classLoader == null && dexPath != null && new File(dexPath).isFile()) {
			classLoader = new DexClassLoader(dexPath, dexOptPath, libPath,
					parent != null ? parent : PluginRegistry.class.getClassLoader());
			classLoaders.put(dexPath, classLoader);
		}
		return classLoader;
	}

	public synchronized PluginPackage getPluginPackage(String dexPath) {
		PluginPackage pluginPackage = packages.get(dexPath);
		if (pluginPackage == null) {
			PackageParser.Package parsed = null;
			if (dexPath != null && new File(dexPath).isFile()) {
				try {
					parsed = new PackageParser().parsePackage(new File(dexPath), 0);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			pluginPackage = new PluginPackage(parsed);
			// A failed parse is returned as a PluginPackage with a null package but is not cached,
			// so the next call parses again.
			if (parsed != null)
				packages.put(dexPath, pluginPackage);
		}
		return pluginPackage;
	}

	public synchronized void unregister(String dexPath) {
		classLoaders.remove(dexPath);
		packages.remove(dexPath);
	}
}
