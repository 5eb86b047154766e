/*
 * Keeps drawer settings in the "drawer_preferences" shared preferences: a semicolon-joined record
 * of widget package names, plus the hide-app feature's on flag, password, question text,
 * gesture-tip flag and encrypt switch. Every accessor is static and works on the static prefs
 * field, which only the private constructor assigns. So getInstance() must have run once before
 * any other method, or prefs is still null. Each write is committed synchronously with commit().
 */
package com.nd.hilauncherdev.drawer.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.nd.hilauncherdev.datamodel.AppContextHolder;

import java.util.List;

public final class DrawerPrefs {

    /**
     * Shared by all static methods; assigned from the application context when the single instance
     * is built.
     */
    private static SharedPreferences prefs = null;

    private static DrawerPrefs instance;
    
    private DrawerPrefs() {
        prefs = AppContextHolder.getContext().getSharedPreferences("drawer_preferences", Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so two first callers on different threads build only one instance and assign
     * prefs once.
     */
    public static synchronized DrawerPrefs getInstance() {
        if (instance == null) {
            instance = new DrawerPrefs();
        }
        return instance;
    }
    

    /** 添加需要升级的插件包名 */
	public static void addWidgetUpgradePackages(List mustUpgradePackages) {
		if (mustUpgradePackages == null || mustUpgradePackages.size() == 0)
			return;
		
		for (int i=0; i<mustUpgradePackages.size(); i++) {
			String pkgname = (String) mustUpgradePackages.get(i);
			if (pkgname == null)
				continue;

			// Read again for every name, so a name repeated inside the input is seen after its
			// first write and stored once. Example: stored "a;b" and input ["b","c","c"] leave
			// "a;b;c".
			String packages = prefs.getString("widget_upgrade_packages", "");
			
			String[] items = packages.split(";");
			boolean isExists = false;
			for (int n=0; n<items.length; n++)
				if (items[n].equals(pkgname)) {
					isExists = true;
					break;
				}
			
			if (!isExists) {
				// An empty record takes the bare name, so the stored string does not start with a
				// separator.
				packages = "".equals(packages) ? pkgname : (packages += ";" + pkgname);
				prefs.edit().putString("widget_upgrade_packages", packages).commit();
			}
		}
	}
	
	
	/** 包名不在升级记录中时返回true */
	public static boolean isWidgetPendingUpgrade(String pkgname) {
		if (pkgname == null)
			return false;

		String packages = prefs.getString("widget_upgrade_packages", "");
		// An empty record splits into one empty string, so any non-empty name returns true until
		// it has been added.
		String[] items = packages.split(";");
		for (int n=0; n<items.length; n++)
			if (items[n].equals(pkgname)) {
				return false;
			}
		return true;
	}
	
	
	/** 清空需要升级的包名 */
	public static void clearWidgetUpgradePackages() {
		prefs.edit().putString("widget_upgrade_packages", "").commit();
	}


	public static boolean isUseHideAppFunc() {
		return prefs.getBoolean("key_use_hide_app_func", false);
	}


	public static void enableHideAppFunc() {
		prefs.edit().putBoolean("key_use_hide_app_func", true).commit();
	}


	public static String getMibaoQuestions() {
		return prefs.getString("key_mibao_questions", "");
	}
	
	
	public static void setMibaoQuestions(String questions) {
		prefs.edit().putString("key_mibao_questions", questions).commit();
	}


	public static String getHideAppPassword() {
		return prefs.getString("key_app_hide_pwd", "");
	}


	public static void setHideAppPassword(String password) {
		prefs.edit().putString("key_app_hide_pwd", password).commit();
	}


	public static boolean isHideAppGestureTipShown() {
		return prefs.getBoolean("key_app_hide_gesture_tip", false);
	}


	public static void markHideAppGestureTipShown() {
		prefs.edit().putBoolean("key_app_hide_gesture_tip", true).commit();
	}


	public static boolean isHideAppEncryptEnabled() {
		return prefs.getBoolean("key_hide_app_encrypt_switch", false);
	}


	public static void setHideAppEncryptEnabled(boolean switchOn) {
		prefs.edit().putBoolean("key_hide_app_encrypt_switch", switchOn).commit();
	}

	/** Password mode: opening the hidden apps asks for the stored password. */
	public static boolean isPasswordType() {
		// True whenever a non-empty password is stored, whatever the encrypt switch holds.
		return !"".equals(getHideAppPassword());
	}

	/** A password was just set: the hidden apps ask for it from now on. */
	public static void enablePasswordMode() {
		// Only turns the encrypt switch on; the password itself is written separately through
		// setHideAppPassword.
		setHideAppEncryptEnabled(true);
	}
}
