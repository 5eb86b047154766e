/*
 * Static entry points for theme and live wallpaper setup. handleThemeIntent routes a launcher
 * intent's from extra to a background install-and-apply task or to confirm dialogs.
 * checkWallpaperSetup posts delayed prompts that lead to a floating dialog or to
 * RecommendLivewallpaperActivity. Those prompts end in downloadLiveWallpaper or
 * openLiveWallpaperSettings. hasWallpaperBackground is the shared test for whether a theme ships a
 * live wallpaper, keyed on one file inside the theme directory.
 */
package com.nd.hilauncherdev.theme.assit;

import com.nd.hilauncherdev.theme.ThemeHelper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.os.Handler;
import android.text.TextUtils;

import com.nd.hilauncherdev.common.dialog.ConfirmDialog;
import com.nd.hilauncherdev.datamodel.LauncherHelper;
import com.nd.hilauncherdev.kitset.store.LauncherPrefs;
import com.nd.hilauncherdev.kitset.util.BackgroundExecutors;
import com.nd.hilauncherdev.kitset.util.LiveWallpaperConstants;
import com.nd.hilauncherdev.kitset.util.PackageUtils;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.launcher.model.ItemUris;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.config.LauncherContextHolder;
import com.nd.hilauncherdev.launcher.support.WallpaperScroller;
import com.nd.hilauncherdev.theme.ThemeManager;
import com.nd.hilauncherdev.theme.ThemeUtils;
import com.nd.hilauncherdev.theme.config.ThemeConfig;

import java.io.File;
import java.util.List;

/**
 * 辅助设置动态壁纸的工具类
 */
public final class WallpaperAssistUtils extends ThemeBitmapLoader {

    /**
     * 构建设置动态壁纸的对话框
     *
     * @param autoDirect true：自动激活预览；false：展示动态壁纸设置引导页
     */
    public static ConfirmDialog buildConfirmDialog(final Context context, final boolean isAutoFinish, final String themePath, final boolean autoDirect) {
        // The apt confirm dialogs in handleThemeIntent use the same title and content strings.
        String title = context.getResources().getString(R.string.theme_dialog_title);
        String content = context.getResources().getString(R.string.theme_dialog_content);
        // isAutoFinish becomes the listener's finishOnFail, so it only closes a host Activity when
        // the theme is applied without live wallpaper handling.
        ConfirmDialog dialog = new ConfirmDialog(context, title, content, new LiveWallpaperClickListener(themePath, context, autoDirect, isAutoFinish), null);
        return dialog;
    }

    /**
     * 根据安装情况给出应用主题和启用动态壁纸的引导
     */
    public static void checkWallpaperSetup(Activity activity, Handler handler) {
        // activity feeds every check below and handler posts the prompts, so both are required.
        if (activity == null || handler == null) {
            return;
        }

        // Both checks below test this name with hasWallpaperBackground.
        String currentThemeName = ThemeConfig.getInstance(activity).getCurrentThemeName();
        // 安装91壁纸引导
        if (ThemeConfig.getInstance(activity).isThemeActive() && ThemeConfig.getInstance(activity).isThemeReady() && !PackageUtils.isPackageInstalled(activity, LiveWallpaperConstants.PACKAGE_NAME)
                && hasWallpaperBackground(currentThemeName)) {
            ThemeConfig.getInstance(activity).markThemeApplied();
            final RecommendDialogTask runnable = new RecommendDialogTask(activity);
            handler.postDelayed(runnable, 1000L);
        }
        // 展示动态壁纸设置引导页面
        if (LauncherPrefs.getInstance().isPromptUse91LiveWallpaper() && ThemeConfig.getInstance(activity).isThemeReady()
                && !LiveWallpaperConstants.isLiveWallpaperInfo(WallpaperScroller.getInstance().getWallpaperManager().getWallpaperInfo())
                && PackageUtils.isPackageInstalled(activity, LiveWallpaperConstants.PACKAGE_NAME) && hasWallpaperBackground(currentThemeName)) {
            // Switched off before posting, so this prompt appears at most once until the
            // preference is set true again.
            LauncherPrefs.getInstance().setPromptUse91LiveWallpaper(false);
            final OpenThemeRecommendTask runnable = new OpenThemeRecommendTask(activity);
            handler.postDelayed(runnable, 1000L);
        }
    }

    /**
     * 在后台下载91动态壁纸
     */
    public static void downloadLiveWallpaper(final Context context) {
        // Only queues the task on the cached executor, so it returns at once and can be called
        // from click handlers.
        BackgroundExecutors.runCached(new DownloadLiveWallpaperTask(context));
    }

    /**
     * 处理Intent传入的主题信息
     */
    public static void handleThemeIntent(final Launcher launcher, final Intent intent) {
        if (launcher == null || intent == null) {
            return;
        }
        final Context context = LauncherHelper.getAppContext();
        if (context == null) {
            return;
        }

        String from = intent.getStringExtra("from");
        // A missing or empty from extra does nothing; otherwise its prefix picks the action.
        if (StringUtils.isEmpty(from)) {
            return;
        }

        // The prefix must sit at index 0, and the package follows the first ':'. For example,
        // "pandatheme:com.x.theme" gives "com.x.theme".
        if (from.indexOf("pandatheme:") == 0) {
            Cursor cursor = launcher.getContentResolver().query(ItemUris.getContentUri(), null/* projection */, null/* selection */, null/* selectionArgs */,
                    null/* sortOrder */);
            if (cursor != null) {
                cursor.close();
            }

            final String themePackageName = from.substring(from.indexOf(":") + 1);
            // Installing, if needed, and applying both happen on a background thread via
            // ThemeLoadTask.
            BackgroundExecutors.runCached(new ThemeLoadTask(context, themePackageName));
        } else if (from.indexOf("aptpath:") == 0) {
            final String themePath = from.substring(from.indexOf(":") + 1);
            final String serverThemeId = intent.getStringExtra("serverThemeID");

            // A confirm dialog is created only if a file exists at the path; its confirm action is
            // AptInstallClickListener with the server id from serverThemeID.
            if (new File(themePath).exists()) {
                new ConfirmDialog(launcher, launcher.getResources().getString(R.string.theme_dialog_title), launcher.getResources().getString(R.string.theme_dialog_content),
                        new AptInstallClickListener(themePath, launcher, serverThemeId, context), null);
            }
        } else if (from.indexOf("apttheme:") == 0) {
            final String themePackageName = from.substring(from.indexOf(":") + 1);
            // The dialog is created only when the package is already installed as a theme and the
            // launcher reports it available; confirming applies it through
            // ThemeApplyClickListener.
            if (ThemeManager.getInstance().isThemeInstalled(context, themePackageName) && ThemeUtils.checkThemeAvailable(launcher, launcher.uiHandler, themePackageName)) {
                new ConfirmDialog(launcher, launcher.getResources().getString(R.string.theme_dialog_title), launcher.getResources().getString(R.string.theme_dialog_content),
                        new ThemeApplyClickListener(context, themePackageName), null);
            }
        }
    }

    /**
     * 安装指定包中的主题
     */
    public static void installThemeFromPackage(String packageName) {
        Context context = LauncherHelper.getAppContext();
        Intent intent = new Intent("com.nd.android.pandahome.theme");
        // Lists activities that handle the theme action; the package counts as a theme app only if
        // one of them belongs to it.
        List<ResolveInfo> resolves = context.getPackageManager().queryIntentActivities(intent, 0);
        for (ResolveInfo resolveInfo : resolves) {
            String appPackageName = resolveInfo.activityInfo.packageName;
            if (packageName.equals(appPackageName)) {
                BackgroundExecutors.runCached(new ThemeInstallBroadcastTask(context, packageName));
                // Stops at the first match, so one call starts at most one install task even if
                // the package declares several matching activities.
                break;
            }
        }
    }

    /**
     * 激活动态壁纸
     */
    public static void openLiveWallpaperSettings(Context context) {
        Intent intent = new Intent();
        // 91壁纸 intent动作
        intent.setClassName(LiveWallpaperConstants.PACKAGE_NAME, "com.baidu.hilivewallpaper.core.LiveWallPaperService");

        // 设置cmd类型
        intent.putExtra("cmdType", "settingGuide");
        // 来源包名
        intent.putExtra("srcPackage", context.getPackageName());
        // 当前主题名称
        String currentThemeName = ThemeConfig.getInstance(context).getCurrentThemeName();
        if (!TextUtils.isEmpty(currentThemeName)) {
            // Spaces become underscores, so theme "Blue Sky" gives THEME_DIR + "Blue_Sky/". With
            // no current theme the extra is left out.
            intent.putExtra("theme_path", LauncherContextHolder.THEME_DIR + currentThemeName.replace(" ", "_") + "/");
        }
        try {
            // Any exception from startService is printed and swallowed, so callers need not handle
            // it.
            context.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断主题是否包含动态壁纸
     */
    public static boolean hasWallpaperBackground(String themeName) {
        // For example, "Blue Sky" is checked at THEME_DIR +
        // "Blue_Sky/widget/lockscreen/locktheme/91Wallpaper/wallpaperback.xml"; only that file's
        // existence counts.
        String path = LauncherContextHolder.THEME_DIR + themeName.replace(" ", "_") + "/widget/lockscreen/locktheme/91Wallpaper/wallpaperback.xml";
        if (new File(path).exists()) {
            return true;
        }
        return false;
    }

    /** Applies a theme again (as when a trial ends and the earlier theme comes back). */
    public static void applyTheme(Context context, boolean showPreview, String themeId, boolean log) {
        // A null id is passed on as "0", the same id that installPendingFiles declines to
        // re-apply.
        ThemeHelper.applyThemeWithOptions(context, themeId == null ? "0" : themeId, true, showPreview, log);
    }
}
