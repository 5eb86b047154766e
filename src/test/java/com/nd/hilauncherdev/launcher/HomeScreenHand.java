package com.nd.hilauncherdev.launcher;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import com.nd.hilauncherdev.app.AppCacheManager;
import com.nd.hilauncherdev.launcher.broadcast.InstallShortcutReceiver;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;
import com.nd.hilauncherdev.launcher.preferences.SettingsPreference;
import com.nd.hilauncherdev.launcher.screens.CellLayout;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadServiceBinding;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.Predicate;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.util.ReflectionHelpers;

/** Starts the home screen for a test and works it the way a finger does. */
public final class HomeScreenHand {
    public final Launcher launcher;

    public HomeScreenHand() throws InterruptedException {
        AppCacheManager.refresh(); // a fresh process has no app list in memory yet
        // and opens its own favorites: a save that an earlier test's home screen left running in the background
        // (a folder's order, on closing) may have opened the provider again on that test's database
        Robolectric.setupContentProvider(LauncherProvider.class);
        DownloadServiceBinding.handOut();
        launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        // the loader thread reads the home screen's items and binds them on the main thread; then (onAfterLoad) a thread
        // reads the drawer's app list, writing the drawer's table on a first start, and hands it to the drawer there
        for (int i = 0; i < 400 && !(launcher.isLoadingDone() && drawerListed()); i++) {
            idle();
        }
        if (!(launcher.isLoadingDone() && drawerListed())) {
            throw new AssertionError("the home screen had not bound its items and the drawer its apps within 20 s");
        }
        // apps may add shortcuts without asking the user
        SettingsPreference.getPreferences().edit().putBoolean("settings_advanced_shortcut_icon_intercept", false).commit();
    }

    /** Whether the drawer has been handed its app list, which holds the launcher's own entry at least. */
    private boolean drawerListed() {
        return launcher.getDrawerView() != null && ReflectionHelpers.<Integer>getField(launcher.getDrawerView(), "appCount") > 0;
    }

    public static void idle() throws InterruptedException {
        Thread.sleep(50);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Waits until the home screen's model has read and bound its items (after its start, or a theme applied), so
     * that none of a test's home screen binds into the next test (whose receivers are not the ones it registered).
     */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 100 && loading(); i++) {
            idle();
        }
    }

    private static boolean loading() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            String name = thread.getClass().getSimpleName();
            if (thread.isAlive() && (name.equals("LoaderThread") || name.equals("ModelLoader"))) {
                return true;
            }
        }
        return false;
    }

    /** Whether a thread runs code of the class whose name ends so (as ".ShopLoadTask"). */
    public static boolean running(String classNameEnd) {
        return Thread.getAllStackTraces().values().stream()
                .anyMatch(stack -> Arrays.stream(stack).anyMatch(frame -> frame.getClassName().endsWith(classNameEnd)));
    }

    /** An app with a launcher entry, under its label, comes onto the phone. */
    public static void installApp(ComponentName app, String label) {
        ShadowPackageManager packages = Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packages.addActivityIfNotPresent(app).nonLocalizedLabel = label;
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(app, filter);
    }

    /** An app asks for a shortcut to a page, as the install-shortcut broadcast does. */
    public void install(String title, Intent target) throws InterruptedException {
        new InstallShortcutReceiver().onReceive(launcher, new Intent(InstallShortcutReceiver.ACTION_INSTALL_SHORTCUT)
                .putExtra(Intent.EXTRA_SHORTCUT_INTENT, target).putExtra(Intent.EXTRA_SHORTCUT_NAME, title)
                .putExtra("duplicate", false));
        idle();
    }

    /** The shortcut view with the title on the screens of a pager (the workspace or the dock). */
    public static View find(ViewGroup pager, String title) {
        for (int s = 0; s < pager.getChildCount(); s++) {
            ViewGroup screen = (ViewGroup) pager.getChildAt(s);
            for (int i = 0; i < screen.getChildCount(); i++) {
                View v = screen.getChildAt(i);
                if (v.getTag() instanceof ShortcutInfo && title.equals(String.valueOf(((ShortcutInfo) v.getTag()).title))) {
                    return v;
                }
            }
        }
        return null;
    }

    /** The item view with the title inside a view, such as an open folder. */
    public static View findIn(View view, String title) {
        return first(view, v -> v.getTag() instanceof ShortcutInfo && title.equals(String.valueOf(((ShortcutInfo) v.getTag()).title)));
    }

    /** The first view, depth first, of a view and those inside it that the test picks. */
    public static View first(View view, Predicate<View> picks) {
        if (picks.test(view)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = first(((ViewGroup) view).getChildAt(i), picks);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The window point at the view's centre. */
    public static float[] centre(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return new float[] { at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f };
    }

    /** A finger pushes the list up and lets go, again till the list stands at its end, as a user scrolls to its last row. */
    public static void scrollToEnd(View page, View list) {
        float[] at = centre(list);
        float from = at[1] + list.getHeight() / 3f, to = at[1] - list.getHeight() / 3f;
        for (int push = 0; push == 0 || push < 20 && list.canScrollVertically(1); push++) {
            long t = SystemClock.uptimeMillis();
            page.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at[0], from, 0));
            for (int step = 1; step <= 5; step++)
                page.dispatchTouchEvent(MotionEvent.obtain(t, t + step * 20, MotionEvent.ACTION_MOVE, at[0], from + (to - from) * step / 5, 0));
            page.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, at[0], to, 0));
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }

    /** A long press on the view, a move to the window point (x, y), a release there. */
    public void drag(View view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        float[] from = press(view, t);
        slide(t, from[0], from[1], x, y);
        release(t, x, y);
    }

    /** A finger put down at the view's centre at time t and held there for a long press; gives the point. */
    public float[] press(View view, long t) {
        float[] at = centre(view);
        launcher.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at[0], at[1], 0));
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        return at;
    }

    /** The finger put down at time t moves from (x, y) to (toX, toY) in five steps, as the frames pass. */
    public void slide(long t, float x, float y, float toX, float toY) {
        for (int step = 1; step <= 5; step++) {
            launcher.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(t, t + step * 20, MotionEvent.ACTION_MOVE,
                    x + (toX - x) * step / 5, y + (toY - y) * step / 5, 0));
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** The finger put down at time t lets go at (x, y). */
    public void release(long t, float x, float y) {
        launcher.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, y, 0));
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
    }

    /** A finger's tap on the view's centre, in the window that shows it, at the point in that window's own coordinates. */
    public static void tap(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        View window = view.getRootView();
        long t = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
    }

    /** A long press on the shown screen's last cell, which is empty, then the button of the edit menu that it opens. */
    public void editMenu(int button) {
        CellLayout cell = launcher.getWorkspace2().getCurrentCellLayout();
        long now = SystemClock.uptimeMillis();
        cell.onInterceptTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, cell.getWidth() - 1, cell.getHeight() - 1, 0));
        cell.performLongClick();
        launcher.findViewById(com.baidu.android.launcher.R.id.menu_edit_view).findViewById(button).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The home menu opened, as the menu key opens it, then its entry that the id names. */
    public void homeMenu(int entry) {
        launcher.onMenuOpened(Window.FEATURE_OPTIONS_PANEL, null);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600)); // the menu's opening, which takes no click
        launcher.findViewById(com.baidu.android.launcher.R.id.home_menu_view).findViewById(entry).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the menu's closing, then what the entry opens
    }

    /** The back key pressed and released, as the phone sends it to the activity. */
    public void back() {
        launcher.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        launcher.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
    }

    /** Drags the view onto another view's centre. */
    public void drag(View view, View onto) {
        float[] at = centre(onto);
        drag(view, at[0], at[1]);
    }
}
