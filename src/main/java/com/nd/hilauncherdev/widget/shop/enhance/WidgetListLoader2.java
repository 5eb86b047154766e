/*
 * Builds the widget list by merging plugin widgets parsed from files in LauncherConfig.WIDGET_DIR
 * with the widgets reported by DynamicApkChecker. getWidgetList calls loadDownloadedWidgets first,
 * appends the drawer widgets deduplicated by package name, then removes entries in
 * excludedPackages and any package isSystemApp reports as a non-updated system app.
 */
package com.nd.hilauncherdev.widget.shop.enhance;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.nd.hilauncherdev.datamodel.LauncherConfig;
import com.nd.hilauncherdev.datamodel.LauncherHelper;
import com.nd.hilauncherdev.drawer.widget.DynamicApkChecker;
import com.nd.hilauncherdev.drawer.widget.WidgetInfo;
import com.nd.hilauncherdev.dynamic.plugin.PluginComponent;
import com.nd.hilauncherdev.dynamic.plugin.PluginInfo;
import com.nd.hilauncherdev.dynamic.loader.PluginLookup;
import com.nd.hilauncherdev.dynamic.loader.PluginViewLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 获取widget列表
 */
public final class WidgetListLoader2 {

	private static String[] excludedPackages = new String[] {
		"com.nd.android.widget.pandahome.flashlight",
		"com.calendar.UI",
		LauncherHelper.widgetPackage,
		"com.nd.hilauncherdev.widget.worldcup"
	};

	public static ArrayList getWidgetList(Context context) {
		ArrayList downloaded = loadDownloadedWidgets(context);
		ArrayList result = new ArrayList();
		// Downloaded entries are not deduplicated, so a package found both here and in the drawer
		// list appears twice.
		result.addAll(downloaded);
		
		ArrayList drawerWidgets = new ArrayList();
		drawerWidgets.addAll(DynamicApkChecker.getInstance().getWidgets());
		if (drawerWidgets.size() > 0) {
			// Keyed by package name: if two drawer widgets share a package, the later one
			// overwrites the earlier, and the HashMap gives the surviving values no fixed order.
			Map map = new HashMap();
			for (int i = 0; i < drawerWidgets.size(); i++) {
				WidgetInfo widget = (WidgetInfo) drawerWidgets.get(i);
				map.put(((WidgetInfo) drawerWidgets.get(i)).getPackageName2(), widget);
			}
			for (Iterator it = map.values().iterator(); it.hasNext(); result.add(it.next())) {
				;
			}
		}
		// Removing at index k shifts the next element into k, so k is stepped back to check that
		// element in the same pass.
		for (int j = 0; j < excludedPackages.length; j++) {
			for (int k = 0; k < result.size(); k++) {
				String pkg = ((WidgetInfo) result.get(k)).getPackageName2();
				boolean shouldDisplay = true;
				if (pkg.equals(excludedPackages[j])) {
					result.remove(k);
					k--;
					shouldDisplay = false;
				}
				// The system check runs inside every exclusion pass, so system apps go in the
				// first pass and later passes query isSystemApp again for each remaining entry.
				if (shouldDisplay && isSystemApp(context, pkg)) {
					result.remove(k);
					k--;
				}
			}
		}
		return result;
	}
	
	/**
	 * A preinstalled app that was later updated gives false; a lookup that throws is logged and
	 * also gives false, so that entry is kept.
	 */
	private static boolean isSystemApp(Context context, String pkg) {
		boolean isSystem = false;
		PackageManager packageManager = context.getPackageManager();
		try {
			ApplicationInfo applicationInfo = packageManager.getApplicationInfo(pkg, PackageManager.GET_META_DATA);
			isSystem = (applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) == 0
					&& (applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isSystem;
	}

	private static ArrayList loadDownloadedWidgets(Context context) {
		File dir = new File(LauncherConfig.WIDGET_DIR);
		ArrayList widgets = new ArrayList();
		// A missing directory, or listFiles returning null, yields an empty list.
		if (dir.isDirectory()) {
			File [] files = dir.listFiles();
			if (files != null) {
				for (int i = 0; i < files.length; i++) {
					String path = files[i].getPath();
					PluginInfo info = PluginLookup.parse(path);
					if (info != null) {
						Map map = info.getClasses();
						if (map != null && map.keySet() != null) {
							Iterator it = map.keySet().iterator();
							// Only the first class-map key is used, so each file yields at most
							// one widget; unparsed files or empty maps yield none.
							if (it.hasNext()) {
								String key = (String) it.next();
								WidgetInfo widget = new WidgetInfo();
								if (info.getFileName() != null) {
									// replace strips every ".jar" occurrence, e.g. "clock.jar"
									// becomes "clock".
									widget.setLabel(info.getFileName().replace(".jar", ""));
								} else {
									widget.setLabel(context.getResources().getString(2131429496));
								}
								PluginComponent component = (PluginComponent) map.get(key);
								widget.setPackageName(info.getPackageName());
								widget.setActivityClass(info.getActivityClass());
								widget.setWidgetType(1004);
								try {
									// Any exception here, including a null component, falls back
									// to the fixed drawable resource.
									widget.setIcon(PluginViewLoader.getInstance(context, path).getDrawable2(component.getIconName()));
								} catch (Exception e) {
									widget.setIcon(context.getResources().getDrawable(2130837566));
									e.printStackTrace();
								}
								widgets.add(widget);
							}
						}
					}
				}
			}
		}
		return widgets;
	}

}
