/*
 * Screen measurement helpers for the launcher. When a context is available, getMetrics and
 * getScreenSize read the default display through ContextHolder and report the shorter side as
 * width and the longer side as height, whatever the rotation. The many size tests build on
 * getScreenSize, while the methods that take a context use that context's current metrics. dipToPx
 * and spToPx cache the density from their first call in static fields, and two methods capture a
 * view's drawing cache as a bitmap.
 */
package com.nd.hilauncherdev.kitset.util;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import com.nd.hilauncherdev.datamodel.ContextHolder;

/**
 * 屏幕信息获取和转换工具
 */
public final class ScreenUtil {

    /**
     * 0 means not read yet; dipToPx sets it once and reuses it on every later call, even when a
     * different context is passed.
     */
    private static float cachedDensity = 0;

    private static float cachedScaledDensity = 0;

    /**
     * 获取屏幕像素信息（宽取短边，高取长边）
     */
    public static DisplayMetrics getMetrics() {
        DisplayMetrics metrics = new DisplayMetrics();
        Context ctx = ContextHolder.getContext();
        // Without a context, the metrics come back with every field at zero.
        if (ctx == null) {
            Log.e("ScreenUtil.getMetrics", "ApplicationContext is null!");
        } else {
            Display display = ((WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            display.getMetrics(metrics);
            // The flag is true when width is below height, which is portrait; either way the
            // smaller side becomes the width, so a 1920x1080 landscape display reports 1080x1920.
            boolean isLandscape = display.getWidth() < display.getHeight();
            int displayWidth = isLandscape ? display.getWidth() : display.getHeight();
            int displayHeight = isLandscape ? display.getHeight() : display.getWidth();
            metrics.widthPixels = displayWidth;
            metrics.heightPixels = displayHeight;
        }
        return metrics;
    }

    /**
     * 获取屏幕的像素密度
     */
    public static float getDensity() {
        return getMetrics().density;
    }

    /**
     * 获取启动器图标大小
     */
    public static int getLauncherIconSize() {
        // 48 dp in pixels, truncated: density 3.0 gives 144.
        return (int) (48 * getMetrics().density);
    }

    /**
     * 获取默认的格子数
     */
    public static int getDefaultLimit() {
        return 25;
    }


    /**
     * 获取屏幕宽和高（宽度双倍）
     */
    public static int[] getDoubleWidthScreenSize() {
        int[] screenWH = getScreenSize();
        // Only the width doubles: 720x1280 becomes 1440x1280.
        return new int[]{screenWH[0] * 2, screenWH[1]};
    }

    /**
     * 获取屏幕宽和高
     */
    public static int[] getScreenSize() {
        // The 720x1280 fallback is returned when there is no context or reading the display
        // throws.
        int[] wh = new int[]{720, 1280}; // 默认值，无法获取屏幕信息时使用
        try {
            Context ctx = ContextHolder.getContext();
            if (ctx == null) {
                Log.e("ScreenUtil.getScreenWH", "ApplicationContext is null!");
            } else {
                Display display = ((WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
                boolean isLandscape = display.getWidth() < display.getHeight();
                int displayWidth = isLandscape ? display.getWidth() : display.getHeight();
                int displayHeight = isLandscape ? display.getHeight() : display.getWidth();
                wh[0] = displayWidth;
                wh[1] = displayHeight;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return wh;
    }


    public static boolean isMediumScreen() {
        int[] wh = getScreenSize();
        return wh[0] >= 480 ? true : false;
    }

    public static boolean isLargeScreen() {
        int[] wh = getScreenSize();
        // Requires a long side of at least 960 and excludes a 640 short side: 540x960 counts as
        // large, 640x960 does not.
        return wh[1] >= 960 && wh[0] != 640 ? true : false;
    }

    public static boolean isXLargeScreen() {
        int[] wh = getScreenSize();
        return wh[0] > 960 ? true : false;
    }

    public static boolean isXLargeLowDensity() {
        return isXLargeScreen() && getMetrics().density < 2.5f;
    }

    public static boolean isTabletScreen() {
        int[] wh = getScreenSize();
        return wh[0] >= 720;
    }

    public static boolean isTabletLowDensity() {
        return isTabletScreen() && getMetrics().density <= 1.5f;
    }

    public static boolean isSmallScreen() {
        int[] wh = getScreenSize();
        return wh[0] < 320 ? true : false;
    }

    /**
     * 传入的context的竖屏方向的宽
     */
    public static int getPortraitWidth(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Uses the context's current configuration; in landscape the height is the portrait width.
        return isLandscape(context) ? displayMetrics.heightPixels : displayMetrics.widthPixels;
    }

    /**
     * 传入的context的竖屏方向的高
     */
    public static int getPortraitHeight(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return isLandscape(context) ? displayMetrics.widthPixels : displayMetrics.heightPixels;
    }

    public static DisplayMetrics getDisplayMetrics2(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    private static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * 获取view某一时刻的屏幕截图
     */
    public static Bitmap getViewBitmap(View view) {
        Bitmap bitmap = null;

        view.clearFocus();
        view.setPressed(false);

        // The caching flag and background color are saved here and restored on both return paths.
        boolean willNotCache = view.willNotCacheDrawing();
        view.setWillNotCacheDrawing(false);

        // Reset the drawing cache background color to fully transparent
        // for the duration of this operation
        int color = view.getDrawingCacheBackgroundColor();
        // A transparent background keeps the empty areas of the capture clear; a non-zero old
        // color makes the existing cache be dropped so it is rebuilt.
        view.setDrawingCacheBackgroundColor(0);

        if (color != 0) {
            view.destroyDrawingCache();
        }
        view.buildDrawingCache();
        Bitmap cacheBitmap = view.getDrawingCache();
        if (cacheBitmap == null) {
            view.setWillNotCacheDrawing(willNotCache);
            view.setDrawingCacheBackgroundColor(color);
            return null;
        }

        try {
            // createBitmap is taken before destroyDrawingCache below; any Throwable here, such as
            // running out of memory, leaves null as the result.
            bitmap = Bitmap.createBitmap(cacheBitmap);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        view.destroyDrawingCache();
        view.setWillNotCacheDrawing(willNotCache);
        view.setDrawingCacheBackgroundColor(color);
        return bitmap;
    }

    /**
     * 获取图片的bitmap 某一个时刻的图片
     */
    public static Bitmap getViewDrawingCache(View view) {
        // Unlike getViewBitmap, this returns the view's own cache bitmap rather than a new one,
        // and it leaves the drawing cache enabled with the changed settings in place.
        Bitmap bitmap = view.getDrawingCache();
        if (bitmap == null) {
            view.clearFocus();

            view.setPressed(false);

            view.setWillNotCacheDrawing(false);

            view.setDrawingCacheEnabled(true);
            int color = view.getDrawingCacheBackgroundColor();
            if (color != 0) {
                view.destroyDrawingCache();
                view.setDrawingCacheBackgroundColor(0);
            }
            view.buildDrawingCache();
            bitmap = view.getDrawingCache();
            if (bitmap == null) {
                return null;
            }
        }
        return bitmap;
    }

    /**
     * dip2px
     */
    public static int dipToPx(Context context, float dip) {
        if (cachedDensity > 0) {
            // Rounds to the nearest pixel: density 1.5 and 33 dip give 49.5 + 0.5 = 50 pixels.
            return (int) (cachedDensity * dip + 0.5f);
        } else {
            cachedDensity = context.getResources().getDisplayMetrics().density;
            return (int) (cachedDensity * dip + 0.5f);
        }
    }

    public static int spToPx(Context context, float sp) {
        if (cachedScaledDensity > 0) {
            return (int) (cachedScaledDensity * sp + 0.5f);
        } else {
            // Scaled density includes the user's font size setting and is cached the same way as
            // cachedDensity.
            cachedScaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
            return (int) (cachedScaledDensity * sp + 0.5f);
        }
    }


    private static boolean initialized;

    /** Reads the screen's sizes once, before the launcher lays itself out. */
    public static void init() {
        getScreenSize();
        initialized = true;
    }

    /**
     * True once init has run; nothing here sets it back to false.
     */
    public static boolean isInitialized() {
        return initialized;
    }

    public static int dip2px(Context context, float dip) {
        return dipToPx(context, dip);
    }

    /** Width and height of the screen in portrait (short side, long side). */
    public static int[] getScreenDimensions() {
        return getScreenSize();
    }

    public static int[] getScreenWH() {
        return getScreenSize();
    }

    /**
     * Unlike getScreenSize, these follow the context's current orientation and are not swapped.
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static boolean isExtraHighDensity() {
        // DENSITY_XXHIGH is 480 dpi; with no context densityDpi stays 0, so this returns false.
        return getMetrics().densityDpi >= DisplayMetrics.DENSITY_XXHIGH;
    }

    /** A screen of 720 pixels wide or more. */
    public static boolean isHighResolution() {
        // Same test as isTabletScreen.
        return getScreenSize()[0] >= 720;
    }

    public static boolean isLargeLowDensityScreen() {
        // Combines isLargeScreen's size rule with a density of at most 1.5.
        return isLargeScreen() && getMetrics().density <= 1.5f;
    }

    /** Taller than 16:9. */
    public static boolean isSpecialAspectScreen() {
        int[] wh = getScreenSize();
        // Compares height/width with 16/9 by cross-multiplying: 720x1280 gives 11520 against
        // 11520, which is not taller, and 1080x2340 gives 21060 against 17280, which is taller.
        return wh[1] * 9 > wh[0] * 16;
    }

    /**
     * Same test as isXLargeScreen; likewise isWidthAtLeast480, isWidthAtLeast720LowDensity and
     * isWidthBelow320 match isMediumScreen, isTabletLowDensity and isSmallScreen.
     */
    public static boolean isWidthAbove960() {
        return getScreenSize()[0] > 960;
    }

    public static boolean isWidthAtLeast480() {
        return getScreenSize()[0] >= 480;
    }

    public static boolean isWidthAtLeast720LowDensity() {
        return getScreenSize()[0] >= 720 && getMetrics().density <= 1.5f;
    }

    public static boolean isWidthBelow320() {
        return getScreenSize()[0] < 320;
    }
}
