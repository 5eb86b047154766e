/*
 * Finds theme apps that are not stored yet and stores them. run() needs the app context and stops
 * at once without it. It asks the package manager for activities answering THEME_APP_ACTION and
 * collects their distinct package names, skipping themes ThemeManager already reports as
 * installed. parseThemes then builds ThemeResources and a ThemeRecord for each package, sets the
 * name, applies the attributes and installs the record.
 */
package com.nd.hilauncherdev.theme.parse.resources;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.theme.ThemeManager;
import com.nd.hilauncherdev.theme.dao.ThemeRecord;
import com.nd.hilauncherdev.theme.storage.ThemeDirectories;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Stores the themes that come as apps (packages answering "com.nd.android.pandahome.theme"):
 * run() looks for the ones not stored yet.
 */
public class ThemeParseThread extends Thread {

	public static final String THEME_APP_ACTION = "com.nd.android.pandahome.theme";

	@Override
	public void run() {
		Context context = AppContextHolder.getContext();
		if (context == null) {
			return;
		}
		List<String> packages = new ArrayList<String>();
		// Several activities of one package each give a ResolveInfo, so the same package name can
		// appear more than once here.
		List<ResolveInfo> found = context.getPackageManager().queryIntentActivities(new Intent(THEME_APP_ACTION), 0);
		if (found != null) {
			for (ResolveInfo info : found) {
				String pkg = info.activityInfo.packageName;
				// The contains check keeps a package with several matching activities to one
				// entry, and installed themes are left out so only new ones are stored.
				if (!packages.contains(pkg) && !ThemeManager.isThemeInstalled(context, pkg)) {
					packages.add(pkg);
				}
			}
		}
		parseThemes(context, packages);
	}

	/** Stores each theme app; its id is its package name. */
	public static void parseThemes(Context context, List<String> packages) {
		for (String pkg : packages) {
			// Each package is tried on its own: a failure is printed and the loop goes on with the
			// next package, so one broken theme app does not stop the rest.
			try {
				ThemeResources resources = new ThemeResources(pkg);
				ThemeRecord record = new ThemeRecord(context, pkg, false);
				String name = resources.getStringByName("theme_name");
				// Without a theme_name string the app's label is used; getApplicationInfo throws
				// NameNotFoundException if the package is gone by now.
				if (name == null) {
					name = String.valueOf(context.getPackageManager().getApplicationLabel(
							context.getPackageManager().getApplicationInfo(pkg, 0)));
				}
				record.setName(name);
				// The same name is stored as the English name.
				record.setEnName(name);
				record.applyAttributes(resources);
				record.install();
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/** Where theme files are unpacked for a moment. */
	public static String getTempDir() {
		String dir = ThemeDirectories.getTempDir();
		// mkdirs does nothing when the folder already exists, so every call can run it.
		new File(dir).mkdirs();
		return dir;
	}
}
