/*
 * Stores launcher experience flags, counters and user profile values in the shared-preference file
 * "expsp". The file is opened with MODE_MULTI_PROCESS, which makes each getSharedPreferences call
 * check the file for changes made by other processes. The static methods open the file through
 * LauncherHelper's context on every call, while instance methods use the object obtained once in
 * the constructor; both work on the same keys. Every write uses commit(), which writes
 * synchronously, and its result is ignored. Getters return false, 0, "" or null for a key never
 * written, so each default is part of what callers get.
 */
package com.nd.hilauncherdev.kitset.store;

import android.content.Context;
import android.content.SharedPreferences;

import com.nd.hilauncherdev.datamodel.LauncherHelper;

/**
 * 历史遗留问题，如提示、引导等
 */
@SuppressWarnings({"deprecation"})
public final class ExperiencePrefs {

    // Set once in the constructor and never replaced; every instance method goes through it.
    private SharedPreferences prefs;

    public ExperiencePrefs(Context ctx) {
        // The file name must stay "expsp" so these keys match the ones the static methods use.
        prefs = ctx.getSharedPreferences("expsp", Context.MODE_MULTI_PROCESS);

    }

    /**
     * 默认主题商店入口提示是否已经弹出
     */
    public static boolean isDefaultLauncherThemePopupShown() {
        // Works without an instance because it uses LauncherHelper's global context. Returns false
        // until markDefaultLauncherThemePopupShown stores true, and nothing in this class sets it
        // back.
        return LauncherHelper.getContext().getSharedPreferences("expsp", Context.MODE_MULTI_PROCESS).getBoolean("default_launcher_apply_theme_already_popup", false);
    }

    public static void markDefaultLauncherThemePopupShown() {
        LauncherHelper.getContext().getSharedPreferences("expsp", Context.MODE_MULTI_PROCESS)
                .edit().putBoolean("default_launcher_apply_theme_already_popup", true).commit();
    }

    /**
     * 默认launcher主题商店入口使用次数
     */
    public static int getDefaultLauncherApplyThemeTimes() {
        // Defaults to 0; this class only reads the counter.
        return LauncherHelper.getContext().getSharedPreferences("expsp", Context.MODE_MULTI_PROCESS).getInt("default_launcher_apply_theme_times", 0);
    }

    /**
     * 用户信息-应用主题次数
     */
    public static int getUserArchivesApplyThemeTimes() {
        return LauncherHelper.getContext().getSharedPreferences("expsp", Context.MODE_MULTI_PROCESS).getInt("user_archives_apply_theme_times", 0);
    }

    public final boolean isThemeShopOpened() {
        return prefs.getBoolean("key_has_open_theme_shop", false);
    }

    public final void markThemeShopOpened() {
        prefs.edit().putBoolean("key_has_open_theme_shop", true).commit();
    }

    public final int getVersion() {
       // Defaults to 0 when no version has been stored.
       return prefs.getInt("version", 0);
    }

    public final void setVersion(int version) {
        this.prefs.edit().putInt("version", version).commit();
    }

    public final void setFirstRunTime(long time) {
        this.prefs.edit().putLong("user_archives_first_run_time", time).commit();
    }

    public final void setNeedUpgradeSpec(String value) {
        this.prefs.edit().putString("needUpgradeSpec", value).commit();
    }

    public final void setNeedUpdate(boolean value) {
        this.prefs.edit().putBoolean("needUpdate", value).commit();
    }

    public final void setDefaultLauncherUseFunctionTimes(int times) {
        this.prefs.edit().putInt("default_launcher_use_function_times", times).commit();
    }

    public final void setUserLanguage(String language) {
        this.prefs.edit().putString("user_archives_language", language).commit();
    }

    public final void setNeedUpgrade(boolean value) {
        this.prefs.edit().putBoolean("needUpgrade", value).commit();
    }

    public final boolean isNeedUpdate() {
        return this.prefs.getBoolean("needUpdate", false);
    }

    public final void setRootStatus(int status) {
        this.prefs.edit().putInt("user_archives_root_status", status).commit();
    }

    public final void setUid(String uid) {
        this.prefs.edit().putString("user_archives_uid", uid).commit();
    }

    public final void setPetFloat(boolean value) {
        // Can be set back to false, unlike closemo and closeDaemon, which this class only ever
        // sets to true.
        this.prefs.edit().putBoolean("petfloat", value).commit();
    }

    public final boolean isNeedUpgrade() {
        return this.prefs.getBoolean("needUpgrade", false);
    }

    public final String getNeedUpgradeSpec() {
        // Defaults to null, not "", and getPendingUpdateUrl passes that null through.
        return this.prefs.getString("needUpgradeSpec", null);
    }

    public final void setIsDefaultLauncher(int defaultLauncher) {
        this.prefs.edit().putInt("user_archives_is_default_launcher", defaultLauncher).commit();
    }

    public final void setPhoneNumber(String phoneNumber) {
        this.prefs.edit().putString("user_archives_phone_number", phoneNumber).commit();
    }

    public final void markMoClosed() {
        // Once true it stays true, because this class has no call that clears closemo.
        this.prefs.edit().putBoolean("closemo", true).commit();
    }

    public final void setHasOtherLauncher(int hasOtherLauncher) {
        this.prefs.edit().putInt("user_archives_has_other_launcher", hasOtherLauncher).commit();
    }

    public final void setCurrentTheme(String currentTheme) {
        this.prefs.edit().putString("user_archives_current_theme", currentTheme).commit();
    }

    public final boolean isMoClosed() {
        return this.prefs.getBoolean("closemo", false);
    }

    public final boolean isPetFloat() {
        return this.prefs.getBoolean("petfloat", false);
    }

    public final void markDaemonClosed() {
        // Like closemo, this can only be set to true here.
        this.prefs.edit().putBoolean("closeDaemon", true).commit();
    }

    public final boolean isDaemonClosed() {
        return prefs.getBoolean("closeDaemon", false);
    }

    public final int getDefaultLauncherUseFunctionTimes() {
        return prefs.getInt("default_launcher_use_function_times", 0);
    }

    public final boolean isDefaultLauncherUseFunctionPopped() {
        return prefs.getBoolean("default_launcher_use_function_already_popup", false);
    }

    public final void markDefaultLauncherUseFunctionPopped() {
        prefs.edit().putBoolean("default_launcher_use_function_already_popup", true).commit();
    }

    public final boolean isFirstReportSuccess() {
        return this.prefs.getBoolean("user_archives_is_first_report_success", false);
    }

    public final void markFirstReportSuccess() {
        this.prefs.edit().putBoolean("user_archives_is_first_report_success", true).commit();
    }

    public final long getFirstRunTime() {
        return this.prefs.getLong("user_archives_first_run_time", 0L);
    }

    public final String getUserLanguage() {
        // Profile strings default to "" rather than null, so callers can compare them without a
        // null check.
        return this.prefs.getString("user_archives_language", "");
    }

    public final int getRootStatus() {
        return this.prefs.getInt("user_archives_root_status", 0);
    }

    public final String getUid() {
        return this.prefs.getString("user_archives_uid", "");
    }

    public final String getPhoneNumber() {
        return this.prefs.getString("user_archives_phone_number", "");
    }

    public final String getCurrentTheme() {
        return this.prefs.getString("user_archives_current_theme", "");
    }

    public final int getIsDefaultLauncher() {
        return this.prefs.getInt("user_archives_is_default_launcher", 0);
    }

    public final int getHasOtherLauncher() {
        return prefs.getInt("user_archives_has_other_launcher", 0);
    }

    /** After a crash the exception settings are fetched again (see CrashReportThread). */
    public final boolean hasPendingCrashReport() {
        // Reads the needUpdate flag that setNeedUpdate writes; false until it is set.
        return isNeedUpdate();
    }

    /** A version check waits for the network. */
    public final boolean needsUpdateCheck() {
        // Same value as isNeedUpgrade, written by setNeedUpgrade.
        return isNeedUpgrade();
    }

    /** Address of an upgrade whose download waits for the network, null when none. */
    public final String getPendingUpdateUrl() {
        // Null when needUpgrade is false, and also when it is true but no spec was stored. For
        // example, setNeedUpgrade(true) alone gives null.
        return isNeedUpgrade() ? getNeedUpgradeSpec() : null;
    }

    /** Times the experience guide was counted, until it finished. */
    public final int getGuideCount() {
        // Defaults to 0. setGuideCount stores any int without a range check, so a negative count
        // is kept as given.
        return prefs.getInt("key_guide_count", 0);
    }

    public final void setGuideCount(int count) {
        prefs.edit().putInt("key_guide_count", count).commit();
    }

    public final boolean isGuideFinished() {
        // Defaults to false, as the two guide flags below do.
        return prefs.getBoolean("key_guide_finished", false);
    }

    public final boolean isActionGuideShown() {
        return prefs.getBoolean("key_action_guide_shown", false);
    }

    public final boolean isFloatGuideShown() {
        return prefs.getBoolean("key_float_guide_shown", false);
    }
}
