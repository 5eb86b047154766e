/*
 * Static helpers built on LauncherConfig: a lazily filled cache of four icon bitmaps from which
 * one is picked at random, access to the registered Launcher, creation of the app's storage
 * directories, and two yes/no checks. Those checks combine SettingsManager switches with the force
 * flag, the alternate-launcher check and theme validation. Every member is static and shares state
 * only through the inherited fields and the icon array.
 */
package com.nd.hilauncherdev.datamodel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.baidu.android.launcher.R;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.recommend.newrecommend.RecommendConfig;
import com.nd.hilauncherdev.settings.SettingsManager;
import com.nd.hilauncherdev.theme.ThemeUtils;
import com.nd.hilauncherdev.widget.baidu.HotWordProvider;

import java.io.File;

/**
 * 特定Launcher变量数据访问类
 *
 */
public final class LauncherHelper extends LauncherConfig {


    /**
     * 随机图标缓存
     */
    private static Bitmap[] randomIcons;


    /**
     * Only the first call reads resources from the context; later calls ignore it and reuse the
     * array. Each drawable is cast to BitmapDrawable, so a resource of another drawable type
     * throws ClassCastException.
     */
    public static Bitmap getRandomIcon(Context context) {
        if (randomIcons == null) {
            randomIcons = new Bitmap[4];
            randomIcons[0] = ((BitmapDrawable) context.getResources()
                    .getDrawable(R.drawable.icon_bg_03))
                    .getBitmap();
            randomIcons[1] = ((BitmapDrawable) context.getResources()
                    .getDrawable(R.drawable.icon_bg_04))
                    .getBitmap();
            randomIcons[2] = ((BitmapDrawable) context.getResources()
                    .getDrawable(R.drawable.icon_bg_mask))
                    .getBitmap();
            randomIcons[3] = ((BitmapDrawable) context.getResources()
                    .getDrawable(R.drawable.icon_bg_selector))
                    .getBitmap();
        }

        // Math.random() lies in [0, 1), so the index runs from 0 to 3. For example, 0.73 * 4 =
        // 2.92 truncates to 2, which gives icon_bg_mask.
        return randomIcons[(int) (Math.random() * 4)];
    }

    /**
     * 获取Launcher
     *
     * @return
     */
    public static Launcher getLauncher() {
        // Null until the launcher has registered itself; callers must check for null.
        return AppContextHolder.getLauncher();
    }


    /**
     * 创建目录
     */
    public static void createDirectories() {
        // Each directory is created with its parents only when it is not already a directory. The
        // base, cache, download, data and temp paths come from inherited fields.
        File file = new File(getBaseDir());
        if (!file.isDirectory()) {
            file.mkdirs();
        }
        file = new File(cacheDir);
        if (!file.isDirectory()) {
            file.mkdirs();
        }
        file = new File(downloadDir);
        if (!file.isDirectory()) {
            file.mkdirs();
        }
        file = new File(dataDir);
        if (!file.isDirectory()) {
            file.mkdirs();
        }
        file = new File(tempDir);
        if (!file.isDirectory()) {
            file.mkdirs();
        }
        file = new File(HotWordProvider.cacheDirectory);
        if (!file.isDirectory()) {
            file.mkdirs();
        }

        // ThemeDirectories creates the theme directories itself rather than inline here.
        com.nd.hilauncherdev.theme.storage.ThemeDirectories.create();

        file = new File(RecommendConfig.DATA_DIR);
        if (!file.isDirectory()) {
            file.mkdirs();
        }
    }

    /**
     * 判断设置开关是否开启
     *
     * @return
     */
    public static boolean isEnabledBySettings() {
        // The overall result is: main switch on and (forceEnabled or sub switch on). With the main
        // switch off, nothing else is consulted.
        if (!SettingsManager.getInstance().isMainSwitchOn()) {
            return false;
        }

        if (forceEnabled) {
            return true;
        }

        SettingsManager settings = SettingsManager.getInstance();
        if (settings.isSubSwitchOn()) {
            // This branch is reached only when forceEnabled is false, so it returns true.
            return !forceEnabled;
        }
        return false;
    }

    /**
     * 判断桌面主题是否可用
     *
     * @return
     */
    public static boolean isThemeAvailable() {
        // The alternate launcher never offers themes, whatever the settings say.
        if (isAlternateLauncher()) {
            return false;
        }

        boolean result = SettingsManager.getInstance().isThemeEnabled();
        // When the check is required, an enabled theme counts only if the current theme passes
        // ThemeUtils validation. Otherwise the enabled flag alone decides.
        if (result && SettingsManager.getInstance().isThemeCheckRequired()) {
            return ThemeUtils.isCurrentThemeValid();
        }

        return result;
    }

}
