/*
 * Static entry points for applying themes and for checking whether a theme may be applied. All
 * apply methods end in ThemeManager.applyTheme with uninstallPrevious true and clearAllRolling
 * false. The check methods look up the theme and test its paid flag, minimum launcher version and
 * purchase state, and post a toast or dialog on the given Handler when a check fails. The summary
 * and dock-text methods read the currently applied theme.
 */
package com.nd.hilauncherdev.theme;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.nd.hilauncherdev.common.dialog.ConfirmDialog;
import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.kitset.util.DeviceUtils;
import com.nd.hilauncherdev.kitset.util.LauncherIdMigrator;
import com.nd.hilauncherdev.launcher.config.LauncherConfig;
import com.nd.hilauncherdev.theme.dao.ThemeDbBase;
import com.nd.hilauncherdev.theme.dao.ThemeSummary;
import com.nd.hilauncherdev.theme.model.ThemeInfo;
import com.nd.hilauncherdev.theme.module.ThemeModuleManager;
import com.nd.hilauncherdev.theme.manager.ThemeManager2;

/**
 * 主题操作类
 *
 * @description 提供一些跟主题域相关的工具方法：应用主题、检查当前主题是否可以应用等
 */
public final class ThemeHelper {

    public static boolean dockTextVisible = false;

    /**
     * A null context shows nothing. Confirming applies the theme through ApplyThemeClickListener,
     * and the other button goes to LaunchLauncherClickListener.
     */
    public synchronized static void showConfirmApplyDialog(final Context context, final String themeId) {
        if (context != null) {
            new ConfirmDialog(context, context.getResources().getString(R.string.theme_assist_dialog_title),
                    context.getResources().getString(R.string.theme_apply_confirm_message),
                    new ApplyThemeClickListener(context, themeId),
                    new LaunchLauncherClickListener(context));
        }
    }

    /**
     * This method calls getResources without a null check, so the context must be non-null.
     */
    public synchronized static void showConfirmDownloadDialog(Context context, final String info) {
        new ConfirmDialog(context, context.getResources().getString(R.string.theme_assist_dialog_title),
                context.getResources().getString(R.string.theme_apply_confirm_message),
                new ApplyThemeNowClickListener(context, info),
                new OpenLauncherClickListener(context));
    }

    /**
     * Always logs. The synchronized static methods share the class lock, so only one apply through
     * them runs at a time.
     */
    public synchronized static void applyThemeSimple(final Context context, final String themeId, final boolean changeRolling, final boolean showPreview) {
        applyThemeWithOptions(context, themeId, changeRolling, showPreview, true);
    }

    public synchronized static void applyThemeWithOptions(final Context context, final String themeId, final boolean changeRolling, final boolean showPreview, final boolean isLog) {
        // Fixes uninstallPrevious to true and clearAllRolling to false.
        ThemeManager.getInstance().applyTheme(context, themeId, changeRolling, true, showPreview, false, isLog);
    }

    /**
     * 当前主题是否显示图标文字描述
     *
     * @return boolean [true:显示，false:不显示]
     */
    public static boolean isDockTextEnabled() {
        // The default theme always shows dock text. Any other theme shows it only when the
        // property "show_dock_text" is exactly "1", so null, "0" or "yes" all give false.
        boolean b = true;
        ThemeManager2.init(AppContextHolder.getContext());
        if (!ThemeManager2.isDefaultTheme()) {
            final String s = ThemeManager.getInstance().getAppliedTheme().getProperty("show_dock_text");
            if (s == null || "0".equals(s)) {
                b = false;
            } else if (!"1".equals(s)) {
                b = false;
            }
        }

        return b;
    }

    public static String getSavedThemeId(final Context c) {
        // Mode 0 is private, and a missing key gives the default theme "0".
        return c.getSharedPreferences("config", 0).getString("themeId", "0");
    }

    public static ThemeSummary buildThemeSummary() {
        final ThemeSummary summary = new ThemeSummary();
        ThemeManager.getInstance();
        // The code and themeCount come from ThemeManager statics whichever branch runs.
        summary.code = ThemeManager.getCurrentThemeCode();
        ThemeManager2.init(AppContextHolder.getContext());
        if (ThemeManager2.isDefaultTheme()) {
            summary.name = AppContextHolder.getContext().getResources().getString(R.string.theme_default_name_summary);
            summary.id = "0";
            summary.defaultFlag = "1";
        } else {
            summary.name = ThemeManager.getInstance().getAppliedTheme().getName();
            // Spaces in the id become underscores, so "Blue Sky" gives "Blue_Sky".
            summary.id = ThemeManager.getInstance().getAppliedTheme().getThemeId().replace(" ", "_");
            summary.defaultFlag = "0";
        }
        summary.themeCount = ThemeManager.getThemeCount();
        // These fields repeat name, id and the default flag under other names.
        summary.themeName = summary.name;
        summary.themeId = summary.id;
        summary.isDefault = summary.defaultFlag;
        return summary;
    }

    /**
     * 当前主题是否能够应用（准对在线主题（付费））
     */
    /** Applies the theme when it can be applied; false when a check stops it. */
    public static boolean applyTheme(final Context context, final Handler handler, final String themeId) {
        // A failed check may post a toast or dialog on the handler, and this method then returns
        // false.
        if (!canApplyTheme(context, handler, themeId)) {
            return false;
        }
        applyThemeSimple(context, themeId, true, false);
        return true;
    }

    public static void applyTheme(final Context context, final String themeId) {
        // Applies the theme without running any check.
        applyThemeSimple(context, themeId, true, false);
    }

    /**
     * Returns true for "0" even without a handler. Any other id needs a non-null handler and a
     * theme that ThemeManager knows; otherwise the result is false and nothing is shown.
     */
    public static boolean canApplyTheme(final Context context, final Handler handler, final String themeId) {
        boolean result = false;
        if (TextUtils.isEmpty(themeId)) {
        } else if ("0".equals(themeId)) {
            result = true;
        } else if (handler == null) {
        } else {
            final ThemeDbBase db = ThemeManager.getInstance().findTheme(themeId);
            if (db == null) {
            } else if (db.isPaid() && !LauncherConfig.canApplyPaidTheme) {
                // A paid theme is refused with a toast while LauncherConfig does not allow paid
                // themes.
                handler.post(new ShowPaidThemeToast(context));
            } else {
                // The app's own version code, mapped when the context asks for it, is compared
                // with the theme's minimum.
                int active = DeviceUtils.getVersionCode(context);
                if (AppContextHolder.needsVersionMapping()) {
                    active = LauncherIdMigrator.mapVersionCode(active);
                }
                // This reads as min greater than active, or paid with purchase state above 1. For
                // example, min 500 with active 480 blocks the theme, and so does a paid theme in
                // state 2 even when the versions match.
                if (db.getMinVersionCode() > active || db.isPaid() && db.getPurchaseState() > 1) {
                    handler.post(new ShowRetryDialogTask(context, handler));
                } else {
                    result = true;
                }
            }
        }
        return result;
    }

    /**
     * Runs the same checks against ThemeModuleManager's info, but a passing theme is allowed even
     * with a null handler, and a failure then returns false silently.
     */
    public static boolean canApplyLocalTheme(final Context context, final Handler handler, final String themeId) {
        boolean result = false;
        if (TextUtils.isEmpty(themeId)) {
        } else if ("0".equals(themeId)) {
            result = true;
        } else {
            ThemeModuleManager.getInstance();
            final ThemeInfo info = ThemeModuleManager.getThemeInfo(themeId);
            if (info == null) {
            } else if (info.isPaid() && !LauncherConfig.canApplyPaidTheme) {
                if (handler == null) {
                } else {
                    handler.post(new ShowLegacyPaidThemeToast(context));
                }
            } else {
                int active = DeviceUtils.getVersionCode(context);
                if (AppContextHolder.needsVersionMapping()) {
                    active = LauncherIdMigrator.mapVersionCode(active);
                }
                if (info.getMinVersionCode() > active || info.isPaid() && info.getPurchaseState() > 1) {
                    if (handler != null) {
                        // Posts ShowConfirmDialogTask here, where canApplyTheme posts
                        // ShowRetryDialogTask.
                        handler.post(new ShowConfirmDialogTask(context, handler));
                    }
                } else {
                    result = true;
                }
            }
        }
        return result;
    }
}
