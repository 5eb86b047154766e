/*
 * Records newly installed launcher items in the same "drawer_preferences" file, under keys that
 * differ from the drawer settings' keys. Each item is keyed as "package|class" and kept in a
 * semicolon-joined list. Alongside it sit the last key added and two flags: one asking for the
 * latest app to be found, one asking for a new mark in the dock. Adding items sets both flags and
 * broadcasts to the drawer; removing a whole package clears them once the list is empty. As with
 * the drawer settings, getInstance() must run before any static method so that prefs is assigned.
 */
package com.nd.hilauncherdev.drawer.prefs;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;

import java.util.List;

/**
 * 记录新安装的应用
 */

public final class InstalledAppPrefs {
	private static SharedPreferences prefs = null;

   
    private static InstalledAppPrefs instance;

    private InstalledAppPrefs() {
    	prefs = AppContextHolder.getContext().getSharedPreferences("drawer_preferences", Context.MODE_PRIVATE);
    }
    
    public static synchronized InstalledAppPrefs getInstance() {
        if (instance == null) {
        	instance = new InstalledAppPrefs();
        }
        return instance;
    }
    
	
	/**
	 * 添加新安装的应用
	 * */
	public static void addNewInstalledApps(List appList) {
		if (appList == null || appList.size() == 0)
			return;
		
		for (int i=0; i<appList.size(); i++) {
			ShortcutInfo app = (ShortcutInfo) appList.get(i);
			if (app == null || app.componentName == null)
				continue;

			StringBuilder cn = new StringBuilder();
			cn.append(app.componentName.getPackageName()).append("|").append(app.componentName.getClassName());
			
			// Overwritten for every valid item, so after the loop it holds the last non-null item
			// of the list, even one that was already recorded.
			prefs.edit().putString("latest_installed", cn.toString()).commit();
			
			// Re-read on each pass so a duplicate within the same input list is written only once.
			String packages = prefs.getString("new_installed_packages", "");
			String[] items = packages.split(";");
			boolean isExists = false;
			for (int n=0; n<items.length; n++)
				if (items[n].equals(cn.toString())) {
					isExists = true;
					break;
				}
			
			if (!isExists) {
				// Example: stored "" and an item com.x/com.x.Main give "com.x|com.x.Main"; a later
				// item appends ";com.y|com.y.Main".
				packages = "".equals(packages) ? cn.toString() : (packages += ";" + cn.toString());
				prefs.edit().putString("new_installed_packages", packages).commit();
				
				prefs.edit().putBoolean("is_need_to_find_latest_app", true).commit();
			}
		}
		
		//发广播，通知抽屉
		Intent i = new Intent("com.nd.android.pandahome2.addapp");
		// The broadcast goes out, and the dock flag is set, after any non-empty list, even when
		// every item was skipped or already recorded.
		AppContextHolder.getContext().sendBroadcast(i);
		
		//发送新应用消息
		prefs.edit().putBoolean("show_new_mark_in_dock", true).commit();
	}
	
	
	/**
	 * 移除记录中的应用
	 * */
	public static void removeNewInstalledApp(String pkgname, String clsname) {
		if (pkgname == null || clsname == null)
			return;
		
		StringBuilder cn = new StringBuilder();
		cn.append(pkgname).append("|").append(clsname);
		
		String packages = prefs.getString("new_installed_packages", "");
		StringBuilder newPackages = new StringBuilder();
		// Rebuilds the list without the exact key; unlike removeNewInstalledPackage, this leaves
		// both flags as they are even when the list ends up empty.
		String[] items = packages.split(";");
		for (int i=0; i<items.length; i++) {
			if (!items[i].equals(cn.toString())) {
				if (!"".equals(newPackages.toString()))
					newPackages.append(";");
				newPackages.append(items[i]);
			}
		}
		prefs.edit().putString("new_installed_packages", newPackages.toString()).commit();
	}
	
	
	/**
	 * 移除记录中该包名的应用
	 * */
	public static void removeNewInstalledPackage(String pkgname) {
		if (pkgname == null)
			return;
		
		String packages = prefs.getString("new_installed_packages", "");
		StringBuilder newPackages = new StringBuilder();
		String[] items = packages.split(";");
		// The trailing "|" keeps a name such as "com.a" from matching entries of "com.ab".
		String prefix = pkgname + "|";
		for (int i=0; i<items.length; i++) {
			if (!items[i].startsWith(prefix)) {
				if (!"".equals(newPackages.toString()))
					newPackages.append(";");
				newPackages.append(items[i]);
			}
		}
		prefs.edit().putString("new_installed_packages", newPackages.toString()).commit();
		
		if ("".equals(newPackages.toString())) {
			clearNeedToFindLatestApp();
			clearShowNewMarkInDock();
		}
	}

	
	/**
	 * 判断是否是新安装的应用
	 * */
	public static boolean isNewInstalledApp(String pkgname, String clsname) {
		if (pkgname == null || clsname == null)
			return false;
		
		StringBuilder cn = new StringBuilder();
		cn.append(pkgname).append("|").append(clsname);
		
		String packages = prefs.getString("new_installed_packages", "");
		String[] items = packages.split(";");
		boolean isExists = false;
		for (int n=0; n<items.length; n++)
			if (items[n].equals(cn.toString())) {
				isExists = true;
				break;
			}
		
		return isExists;
	}
	
	

	/**
	 * 获取最新安装的应用
	 * */
	public static String[] getLatestInstalled() {
		String cn = prefs.getString("latest_installed", "");
		
		if ("".equals(cn))
			return null;
		
		// The bar is escaped because split takes a regular expression; "com.x|com.x.Main" gives
		// {"com.x", "com.x.Main"}. No method here clears this key, so it stays until the next add.
		return cn.split("\\|");
	}
	
	
	public static boolean isNeedToFindLatestApp() {
		return prefs.getBoolean("is_need_to_find_latest_app", false);
	}
	
	
	public static void clearNeedToFindLatestApp() {
		prefs.edit().putBoolean("is_need_to_find_latest_app", false).commit();
	}
	
	
	public static boolean isShowNewMarkInDock() {
		return prefs.getBoolean("show_new_mark_in_dock", false);
	}
	
	
	public static void clearShowNewMarkInDock() {
		prefs.edit().putBoolean("show_new_mark_in_dock", false).commit();
	}
}
