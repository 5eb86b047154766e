/*
 * Stores one-off flags, counters and user-profile values in the shared "expsp" preference file,
 * with one key per accessor pair. Instance methods use the SharedPreferences opened in the
 * constructor. Static methods fetch the same file from ContextHolder's context on every call, so
 * both routes reach the same keys. Each write commits synchronously and discards the success
 * result. Each read falls back to a fixed default when its key is absent.
 */
package com.nd.hilauncherdev.kitset.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.nd.hilauncherdev.datamodel.ContextHolder;

/**
 * Wrapper over the "expsp" preference file, opened with MODE_MULTI_PROCESS so values are
 * reloaded across processes.
 */
public final class ExpPreferences {

	/**
	 * Opened once per instance and used by every non-static accessor below, so each object needs a
	 * non-null context at construction.
	 */
	private SharedPreferences prefs;
	
	public ExpPreferences(final Context context) {
		prefs = context.getSharedPreferences("expsp", Context.MODE_MULTI_PROCESS);
	}

	public final void setVersion(int version) {
		// commit() writes before returning, but its boolean result is dropped, so callers cannot
		// tell whether the write succeeded; every setter here works the same way.
		prefs.edit().putInt("version", version).commit();
	}

	public final int getVersion() {
		// Returns 0 until setVersion has stored a value.
		return prefs.getInt("version", 0);
	}

	public final void setNeedUpdate(final boolean needUpdate) {
		prefs.edit().putBoolean("needUpdate", needUpdate).commit();
	}

	public final boolean isNeedUpdate() {
		return prefs.getBoolean("needUpdate", false);
	}

	public final void setNeedUpgrade(final boolean flag) {
		prefs.edit().putBoolean("needUpgrade", flag).commit();
	}

	public final boolean isNeedUpgrade() {
		return prefs.getBoolean("needUpgrade", false);
	}

	public final void setNeedUpgradeSpec(final String spec) {
		prefs.edit().putString("needUpgradeSpec", spec).commit();
	}

	public final String getNeedUpgradeSpec() {
		// Unlike the other string getters here, which default to "", this returns null when no
		// spec was ever stored, so callers must check for null.
		return prefs.getString("needUpgradeSpec", null);
	}


	/**
	 * One-way flag: only true is ever written, and no method in this class clears it.
	 */
	public final void markMoClosed() {
		prefs.edit().putBoolean("closemo", true).commit();
	}

	public final void setPetFloat(final boolean flag) {
		prefs.edit().putBoolean("petfloat", flag).commit();
	}

	public final boolean isPetFloat() {
		return prefs.getBoolean("petfloat", false);
	}


	/**
	 * Only true is written; isDaemonClosed reads it with a false default, so it stays false until
	 * this is called once.
	 */
	public final void markDaemonClosed() {
		prefs.edit().putBoolean("closeDaemon", true).commit();
	}

	public final boolean isDaemonClosed() {
		return prefs.getBoolean("closeDaemon", false);
	}


	

	// 主题相关参数

	public static boolean hasShownDefaultLauncherApplyThemePopup() {
		// Static, so it needs no instance: it reopens "expsp" through ContextHolder on each call
		// and reads the same key the instance accessors would.
		return ContextHolder.getContext().getSharedPreferences("expsp", Context.MODE_MULTI_PROCESS).getBoolean("default_launcher_apply_theme_already_popup", false);
	}

	public static void markDefaultLauncherApplyThemePopup() {
		// Together with the check above, this lets a caller show the popup at most once, provided
		// the caller checks before showing.
		ContextHolder.getContext().getSharedPreferences("expsp", Context.MODE_MULTI_PROCESS).edit().putBoolean("default_launcher_apply_theme_already_popup", true).commit();
	}

	public static int getDefaultLauncherApplyThemeTimes() {
		// Defaults to 0 when never stored; this class has no setter for this key.
		return ContextHolder.getContext().getSharedPreferences("expsp", Context.MODE_MULTI_PROCESS).getInt("default_launcher_apply_theme_times", 0);
	}


	public final int getDefaultLauncherUseFunctionTimes() {
		return prefs.getInt("default_launcher_use_function_times", 0);
	}

	public final void setDefaultLauncherUseFunctionTimes(final int times) {
		// Stores the count as given, so the caller must read the current value with the getter
		// above and increment it.
		prefs.edit().putInt("default_launcher_use_function_times", times).commit();
	}

	public final boolean hasShownDefaultLauncherUseFunctionPopup() {
		return prefs.getBoolean("default_launcher_use_function_already_popup", false);
	}

	public final void markDefaultLauncherUseFunctionPopup() {
		prefs.edit().putBoolean("default_launcher_use_function_already_popup", true).commit();
	}

	public final boolean isFirstReportSuccess() {
		return prefs.getBoolean("user_archives_is_first_report_success", false);
	}

	public final void markFirstReportSuccess() {
		prefs.edit().putBoolean("user_archives_is_first_report_success", true).commit();
	}

	public final long getFirstRunTime() {
		// 0 means no first-run time was ever stored.
		return prefs.getLong("user_archives_first_run_time", 0);
	}

	public final void setFirstRunTime(final long firstRunTime) {
		prefs.edit().putLong("user_archives_first_run_time", firstRunTime).commit();
	}

	public final String getLanguage() {
		// Defaults to "", so an unset language and an explicitly stored empty one read the same.
		return prefs.getString("user_archives_language", "");
	}

	public final void setLanguage(final String language) {
		prefs.edit().putString("user_archives_language", language).commit();
	}

	public final int getRootStatus() {
		return prefs.getInt("user_archives_root_status", 0);
	}

	public final void setRootStatus(final int rootStatus) {
		prefs.edit().putInt("user_archives_root_status", rootStatus).commit();
	}

	public final String getUid() {
		return prefs.getString("user_archives_uid", "");
	}

	public final void setUid(final String uid) {
		prefs.edit().putString("user_archives_uid", uid).commit();
	}

	public final String getPhoneNumber() {
		return prefs.getString("user_archives_phone_number", "");
	}

	public final void setPhoneNumber(final String phoneNumber) {
		prefs.edit().putString("user_archives_phone_number", phoneNumber).commit();
	}

	public static int getApplyThemeTimes() {
		// Static like the theme-popup methods, but it reads a different key from
		// getDefaultLauncherApplyThemeTimes.
		return ContextHolder.getContext().getSharedPreferences("expsp", Context.MODE_MULTI_PROCESS).getInt("user_archives_apply_theme_times", 0);
	}

	public final String getCurrentTheme() {
		return prefs.getString("user_archives_current_theme", "");
	}

	public final void setCurrentTheme(final String currentTheme) {
		prefs.edit().putString("user_archives_current_theme", currentTheme).commit();
	}

	public final int getIsDefaultLauncher() {
		return prefs.getInt("user_archives_is_default_launcher", 0);
	}

	public final void setIsDefaultLauncher(final int isDefaultLauncher) {
		prefs.edit().putInt("user_archives_is_default_launcher", isDefaultLauncher).commit();
	}

	public final int getHasOtherLauncher() {
		return prefs.getInt("user_archives_has_other_launcher", 0);
	}

	public final void setHasOtherLauncher(final int hasOtherLauncher) {
		prefs.edit().putInt("user_archives_has_other_launcher", hasOtherLauncher).commit();
	}

	public final boolean hasOpenedThemeShop() {
		return prefs.getBoolean("key_has_open_theme_shop", false);
	}

	public final void markThemeShopOpened(){
		prefs.edit().putBoolean("key_has_open_theme_shop", true).commit();
	}

}
