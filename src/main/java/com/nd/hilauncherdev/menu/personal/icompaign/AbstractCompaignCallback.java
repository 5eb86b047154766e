/*
 * Declares, on a Binder, the calls the campaign side makes into the launcher: opening theme
 * screens and event pages, starting theme, resource and APK downloads, login and account refresh,
 * adding a shortcut, and queries for the theme summary JSON, user info and an APK's download
 * state. It is abstract and package-private, so only a subclass in this package gives these calls
 * a body.
 */
package com.nd.hilauncherdev.menu.personal.icompaign;

import android.os.Binder;

/**
 * What the campaign plugin asks of the launcher through the campaign service's binder.
 */
abstract class AbstractCompaignCallback extends Binder {

	public abstract void startMainHandlerTask();

	public abstract void openThemeDetail(String themeId);

	public abstract void openThemeShop(boolean fromEventPlanCenter);

	public abstract void openEventPlan(String postUrl, String title);

	public abstract void refreshAccount();

	public abstract String getThemeSummaryJson();

	public abstract void sendBindPhoneFail();

	public abstract void loadCompaignTheme(String userId, String itemId);

	public abstract void downloadTheme(String themeId);

	/**
	 * All five parameters are strings, so the compiler cannot catch swapped arguments: keep the
	 * name, package, version, theme id, URL order.
	 */
	public abstract void downloadRecommendApp(String name, String packageName, String version, String themeId, String downloadUrl);

	public abstract void addShortcut(String postUrl, String param, String name);

	public abstract void openThemeShopMain();

	public abstract void loginWithNotify();

	public abstract void login();

	public abstract void openThemeList(int resId, String tabId);

	public abstract String getUserInfo();

	public abstract void downloadApk(String packageName, String name, String iconUrl);

	public abstract void downloadCompaignResource(String themeId, String extra);

	public abstract void openCompaignThemeDetail(String themeId, String price, String compaignId);

	public abstract int getApkDownloadState(String packageName);
}
