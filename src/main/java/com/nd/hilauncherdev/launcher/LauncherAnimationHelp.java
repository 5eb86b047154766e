package com.nd.hilauncherdev.launcher;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * The transition effects of the home screen around its panels (menus, folders, the add panel,
 * the edit mode): it keeps which effect type is chosen, whether the home screen is in a panel
 * state, and a cache of scaled-down copies of the wallpaper that the effects draw behind the
 * panels. The effects' own frames are not drawn: each call only moves the state, so that the
 * panels that wait on it carry on at once.
 */
public final class LauncherAnimationHelp {

    public static final Object lock = new Object();
    public static final Object cacheLock = lock;
    /** Scaled copies of the wallpaper, index i at 1/(i+1) size; built by the cache threads. */
    public static Bitmap[] cache;
    /** Views an effect put on the drag layer, removed when it ends. */
    public static View animationView;
    public static View floatingView;
    public static boolean forceAnimation;
    /** Devices where the effects are turned off. */
    public static boolean specialDeviceMode;

    private static Context appContext;
    private static int animationType;
    private static boolean menuState;
    private static boolean launcherHidden;
    private static String filterPath;
    private static int runningAnimations;

    private LauncherAnimationHelp() {
    }

    public static LauncherAnimationHelp getInstance() {
        return Holder.INSTANCE;
    }

    private static final class Holder {
        static final LauncherAnimationHelp INSTANCE = new LauncherAnimationHelp();
    }

    public static void init(int type, Context context) {
        animationType = type;
        setAppContext(context);
    }

    public static void setAppContext(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static void prepare() {
        new AnimationHelpThread().start();
    }

    public static void reset() {
        menuState = false;
        launcherHidden = false;
        runningAnimations = 0;
    }

    public static void resetAnimation() {
        reset();
        synchronized (lock) {
            cache = null;
        }
    }

    public static int getAnimationType() {
        return animationType;
    }

    public static long getAnimationDelay() {
        return specialDeviceMode ? 0L : 300L;
    }

    // ------------------------------------------------------------------ wallpaper cache

    public static Bitmap[] createCache(int count) {
        return new Bitmap[count];
    }

    public static Bitmap[] buildCache(int count) {
        return createCache(count);
    }

    /** The wallpaper at 1/(index+1) of its size, made on first use; null without a wallpaper. */
    public static Bitmap getWallpaperBitmap(int index) {
        synchronized (lock) {
            if (cache == null) {
                cache = createCache(8);
            }
            if (index < 0 || index >= cache.length) {
                return null;
            }
            if (cache[index] == null && appContext != null) {
                try {
                    Drawable wallpaper = WallpaperManager.getInstance(appContext).getDrawable();
                    if (wallpaper != null && wallpaper.getIntrinsicWidth() > 0 && wallpaper.getIntrinsicHeight() > 0) {
                        int w = Math.max(1, wallpaper.getIntrinsicWidth() / (index + 1));
                        int h = Math.max(1, wallpaper.getIntrinsicHeight() / (index + 1));
                        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(bitmap);
                        wallpaper.setBounds(0, 0, w, h);
                        wallpaper.draw(canvas);
                        cache[index] = bitmap;
                    }
                } catch (RuntimeException e) {
                    return null;
                }
            }
            return cache[index];
        }
    }

    /** A new filter for the cached wallpaper copies: they are made again on next use. */
    public static void applyFilter(String path, Launcher launcher) {
        filterPath = path;
        refreshFilter();
    }

    public static void refreshFilter() {
        synchronized (lock) {
            cache = null;
        }
    }

    // ------------------------------------------------------------------ panel states

    private static void enterPanel() {
        menuState = true;
        runningAnimations++;
    }

    private static void leavePanel() {
        menuState = false;
        if (runningAnimations > 0) {
            runningAnimations--;
        }
    }

    public static void finishAnimation(int index) {
        if (runningAnimations > 0) {
            runningAnimations--;
        }
    }

    public static void updateAnimationState() {
        runningAnimations = 0;
    }

    public static void prepareAnimation() {
    }

    public static void prepareEnterAnimation() {
    }

    public static void prepareEditModeAnimation(Launcher launcher) {
    }

    public static void startMenuAnimation() {
    }

    public static void startAddViewAnimation(Launcher launcher) {
        enterPanel();
    }

    public static void playCloseAnimation(Launcher launcher) {
        leavePanel();
    }

    public static void hideLauncher(Launcher launcher, boolean animate, boolean force) {
        launcherHidden = true;
    }

    public static void showLauncher(Launcher launcher, boolean animate, boolean force) {
        launcherHidden = false;
    }

    public static void enterMenuState(Context context, boolean animate, boolean force) {
        enterPanel();
    }

    public static void exitMenuState(Context context, boolean animate, boolean force) {
        leavePanel();
    }

    /** show true enters the panel state, false leaves it. */
    public static void playMenuAnimation(Launcher launcher, boolean show, boolean force) {
        if (show) {
            enterPanel();
        } else {
            leavePanel();
        }
    }

    public static void startAnimation(Launcher launcher, boolean show, boolean force) {
        playMenuAnimation(launcher, show, force);
    }

    public static void playAnimation(Launcher launcher, boolean show, boolean force) {
        playMenuAnimation(launcher, show, force);
    }

    public static void playMenuShowAnimation(Launcher launcher, boolean animate, boolean force) {
        enterPanel();
    }

    public static void startShowMenuAnimation(Launcher launcher, boolean animate, boolean force) {
        enterPanel();
    }

    public static void playMenuHideAnimation(Launcher launcher, boolean animate, boolean force) {
        leavePanel();
    }

    public static void startHideMenuAnimation(Launcher launcher, boolean animate, boolean force) {
        leavePanel();
    }

    public static void onHideMenu(Launcher launcher, boolean animate, boolean force) {
        leavePanel();
    }

    public static void open(Launcher launcher, boolean animate, boolean force) {
        enterPanel();
    }

    public static void close(Launcher launcher, boolean animate, boolean force) {
        leavePanel();
    }

    public static void animateEnter(Launcher launcher, boolean animate, boolean force) {
        enterPanel();
    }

    public static void animateExit(Launcher launcher, boolean animate, boolean force) {
        leavePanel();
    }

    public static void animateFolderOpen(Launcher launcher, boolean animate, boolean force) {
        enterPanel();
    }

    public static void animateFolderClose(Launcher launcher, boolean animate, boolean force) {
        leavePanel();
    }

    public static void startEnterAnimation(Launcher launcher, boolean animate, boolean force) {
        enterPanel();
    }

    public static void startExitAnimation(Launcher launcher, boolean animate, boolean force) {
        leavePanel();
    }

    public static void playExitAnimation(Context context, boolean animate, boolean force) {
        leavePanel();
    }
}
