/*
 * Confirm action of the live wallpaper dialog that buildConfirmDialog builds. Every branch applies
 * the theme at themePath. It then picks a follow-up from four checks: whether the theme ships a
 * live wallpaper, whether the theme is ready, whether the live wallpaper app is installed, and
 * whether that app holds the permission. autoDirect decides between returning to the Launcher and
 * opening the app's setting guide. finishOnFail only matters on the plain-apply path.
 */
package com.nd.hilauncherdev.theme.assit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.nd.hilauncherdev.kitset.util.LiveWallpaperConstants;
import com.nd.hilauncherdev.kitset.util.PackageUtils;
import com.nd.hilauncherdev.kitset.util.PermissionUtils;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.theme.ThemeServiceHelper;
import com.nd.hilauncherdev.theme.config.ThemeConfig;

/**
 * 动态壁纸点击监听
 */
final class LiveWallpaperClickListener implements View.OnClickListener {

    private final String themePath;

    private final Context context;

    private final boolean autoDirect;

    private final boolean finishOnFail;

    LiveWallpaperClickListener(String themePath, Context context, boolean autoDirect, boolean finishOnFail) {
        this.themePath = themePath;
        this.context = context;
        this.autoDirect = autoDirect;
        this.finishOnFail = finishOnFail;
    }

    @Override
    public final void onClick(View dialogview) {
        // All four checks run on every click, though the permission result is only read when the
        // app is installed.
        boolean hasLiveWallpaper = WallpaperAssistUtils.hasWallpaperBackground(themePath);
        boolean is91WallpaperAppInstalled = PackageUtils.isPackageInstalled(context, LiveWallpaperConstants.PACKAGE_NAME);
        boolean hasWallpaperPermission = PermissionUtils.isPermissionGranted(context, LiveWallpaperConstants.PERMISSION, LiveWallpaperConstants.PACKAGE_NAME);
        boolean isThemeReady = ThemeConfig.getInstance(context).isThemeReady();

        // Plain path: if the theme has no live wallpaper or is not ready yet, the theme is just
        // applied with the caller's autoDirect. A host Activity is closed only when finishOnFail
        // is set.
        if (!hasLiveWallpaper || !isThemeReady) {
            ThemeServiceHelper.applyTheme(context, themePath, autoDirect);
            if (context instanceof Activity && finishOnFail) {
                ((Activity) context).finish();
            }
        } else if (is91WallpaperAppInstalled) {
            if (hasWallpaperPermission) {
                // 直接启用动态壁纸
                ThemeServiceHelper.applyTheme(context, themePath, autoDirect);
                // With the permission granted, autoDirect passes straight through, and true also
                // brings the Launcher to the front.
                if (autoDirect) {
                    // 界面回到桌面，需要启动Launcher，展示壁纸
                    Intent intent = new Intent();
                    intent.setClass(context, Launcher.class);
                    // NEW_TASK is required because context may not be an Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            } else {
                // Without the permission, autoDirect is forced to false for the apply. For
                // example, autoDirect true then starts the Launcher with enable_91lwp=true, while
                // autoDirect false opens the setting guide instead.
                ThemeServiceHelper.applyTheme(context, themePath, false);
                if (autoDirect) {
                    // 界面回到桌面，需要启动Launcher，展示壁纸
                    Intent intent = new Intent();
                    intent.setClass(context, Launcher.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("enable_91lwp", true);
                    context.startActivity(intent);
                } else {
                    WallpaperAssistUtils.openLiveWallpaperSettings(context);
                }
            }
        } else {
            // 91壁纸未安装,引导安装
            ThemeServiceHelper.applyTheme(context, themePath, false);
            // Type 1 makes RecommendLivewallpaperActivity show the download prompt; auto_direct is
            // put on the intent as well.
            Intent intent = new Intent(context, RecommendLivewallpaperActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("recommend_type", 1);
            intent.putExtra("auto_direct", autoDirect);
            context.startActivity(intent);
        }
    }
}
