/*
 * Finds the apps that can act as the home screen and reports list positions for this launcher, for
 * one fixed plugin package and for the first package holding a preferred-activity setting. The
 * constructor queries the package manager once for MAIN activities with the HOME and DEFAULT
 * categories and keeps the result and its size. Every index method scans that snapshot, so apps
 * installed later are not seen. Indexes are positions in getHomeActivities(), with -1 meaning not
 * found.
 */
package com.nd.hilauncherdev.kitset;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.nd.hilauncherdev.datamodel.LauncherConfig;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * 查询系统已选的launcher桌面应用
 */
public final class HomeLauncherQuery {

	/**
	 * 系统已安装的launcher桌面应用列表
	 */
	private List homeActivities;

	/**
	 * 系统已安装的launcher桌面应用个数
	 */
	private int activities;

	/**
	 * Mirrors the home intent's action and categories, with DEFAULT added once more.
	 */
	private IntentFilter intentFilter;

	private Context context;

	private PackageManager packageManager;

	private Intent homeIntent;

	public HomeLauncherQuery(Context context) {
		Intent intent = new Intent("android.intent.action.MAIN", null);
		intent.addCategory("android.intent.category.HOME");
		intent.addCategory("android.intent.category.DEFAULT");
		this.context = context;
		this.packageManager = this.context.getPackageManager();
		this.homeIntent = intent;

		this.homeActivities = packageManager.queryIntentActivities(homeIntent,
				0);
		this.activities = homeActivities.size();

		this.intentFilter = new IntentFilter();
		if (this.homeIntent.getAction() != null) {
			this.intentFilter.addAction(this.homeIntent.getAction());
		}
		Set<String> categories = this.homeIntent.getCategories();

		if (categories != null) {
			Iterator<String> i = categories.iterator();

			while (i.hasNext()) {
				String category = i.next();
				this.intentFilter.addCategory(category);
			}
		}

		this.intentFilter.addCategory("android.intent.category.DEFAULT");
	}

	public List getHomeActivities() {
		return homeActivities;
	}

	/**
	 * Compares package names case-insensitively with the package of LauncherConfig's context and
	 * returns the first matching position.
	 */
	public int indexOfCurrentApp() {
		int len = this.activities;
		for (int i = 0; i < len; i++) {
			ResolveInfo resolveInfo = (ResolveInfo) this.homeActivities.get(i);
			String packageName = resolveInfo.activityInfo.packageName;

			if (packageName.equalsIgnoreCase(LauncherConfig.getContext().getPackageName())) {
				return i;
			}
		}

		return -1;
	}

	public int indexOfBaiduLockPlugin() {
		int len = this.activities;
		for (int i = 0; i < len; i++) {
			ResolveInfo resolveInfo = (ResolveInfo) this.homeActivities.get(i);
			String packageName = resolveInfo.activityInfo.packageName;

			if (packageName
					.equalsIgnoreCase("com.baidu.screenlock.homeplugin")) {
				return i;
			}
		}

		return -1;
	}

	/**
	 * True when the first package with any preferred setting is this launcher. When neither is
	 * found, both indexes are -1 and the result is also true. An exception from either lookup is
	 * printed and gives false.
	 */
	public boolean isHomeSetAsDefault() {
		boolean retValue = false;
		try {
			int indexOfPreferredActivity = indexOfPreferredActivity();
			int indexOfCurrentApp = indexOfCurrentApp();
			if (indexOfPreferredActivity == indexOfCurrentApp) {
				retValue = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return retValue;
	}

	/**
	 * Any preferred activity a package has registered counts here, whether or not its filter is
	 * for HOME; getPreferredHomeInfo adds that check.
	 */
	public int indexOfPreferredActivity() {
		int len = this.activities;
		for (int i = 0; i < len; i++) {
			ResolveInfo resolveInfo = (ResolveInfo) this.homeActivities.get(i);
			List<ComponentName> prefActList = new ArrayList<ComponentName>();
			List<IntentFilter> intentList = new ArrayList<IntentFilter>();

			this.packageManager.getPreferredActivities(intentList, prefActList,
					resolveInfo.activityInfo.packageName);
			int preferredSize = prefActList.size();
			if (preferredSize > 0) {
				return i;
			}
		}

		return -1;
	}

	/**
	 * Returns the first listed activity whose package has a preferred filter with the HOME
	 * category, or null.
	 */
	public ResolveInfo getPreferredHomeInfo() {
		int len = this.activities;
		for (int i = 0; i < len; i++) {
			ResolveInfo resolveInfo = (ResolveInfo) this.homeActivities.get(i);
			List<ComponentName> prefActList = new ArrayList<ComponentName>();
			List<IntentFilter> intentList = new ArrayList<IntentFilter>();

			this.packageManager.getPreferredActivities(intentList, prefActList,
					resolveInfo.activityInfo.packageName);
			int preferredSize = prefActList.size();
			if (preferredSize > 0) {
				int size = intentList.size();
				for (int j = 0; j < size; j++) {
					if (intentList.get(j)
							.hasCategory("android.intent.category.HOME")) {
						return resolveInfo;
					}
				}
			}
		}

		return null;
	}

	/** Index of the default home screen in the list, -1 when there is none. */
	public int getDefaultHome() {
		return indexOfPreferredActivity();
	}

	public int getSelfHome() {
		return indexOfCurrentApp();
	}

	/** The default home screen found last time (-1 at first); the one found now is kept for next time. */
	public int getPreviousHome() {
		android.content.SharedPreferences prefs = context.getSharedPreferences("configsp", Context.MODE_PRIVATE);
		int previous = prefs.getInt("previous_default_home", -1);
		// Each call overwrites the stored value. With -1 stored and a current index of 2, the call
		// returns -1 and stores 2, and the next call returns 2. apply writes asynchronously.
		prefs.edit().putInt("previous_default_home", getDefaultHome()).apply();
		return previous;
	}
}
