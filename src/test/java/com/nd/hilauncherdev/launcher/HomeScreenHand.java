package com.nd.hilauncherdev.launcher;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import com.nd.hilauncherdev.launcher.broadcast.InstallShortcutReceiver;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;
import com.nd.hilauncherdev.launcher.preferences.SettingsPreference;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadServiceBinding;
import java.time.Duration;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

/** Starts the home screen for a test and works it the way a finger does. */
public final class HomeScreenHand {
    public final Launcher launcher;

    public HomeScreenHand() throws InterruptedException {
        DownloadServiceBinding.handOut();
        launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        for (int i = 0; i < 100 && !launcher.isReady(); i++) {
            idle();
        }
        // apps may add shortcuts without asking the user
        SettingsPreference.getPreferences().edit().putBoolean("settings_advanced_shortcut_icon_intercept", false).commit();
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
        if (view.getTag() instanceof ShortcutInfo && title.equals(String.valueOf(((ShortcutInfo) view.getTag()).title))) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = findIn(((ViewGroup) view).getChildAt(i), title);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A long press on the view, a move to the window point (x, y), a release there. */
    public void drag(View view, float x, float y) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        float fromX = at[0] + view.getWidth() / 2f;
        float fromY = at[1] + view.getHeight() / 2f;
        View window = launcher.getWindow().getDecorView();
        long t = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        for (int step = 1; step <= 5; step++) {
            window.dispatchTouchEvent(MotionEvent.obtain(t, t + step * 20, MotionEvent.ACTION_MOVE,
                    fromX + (x - fromX) * step / 5, fromY + (y - fromY) * step / 5, 0));
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, y, 0));
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
    }

    /** A finger's tap on the view's centre. */
    public void tap(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        View window = launcher.getWindow().getDecorView();
        long t = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
    }

    /** The back key pressed and released, as the phone sends it to the activity. */
    public void back() {
        launcher.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        launcher.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
    }

    /** Drags the view onto another view's centre. */
    public void drag(View view, View onto) {
        int[] at = new int[2];
        onto.getLocationOnScreen(at);
        drag(view, at[0] + onto.getWidth() / 2f, at[1] + onto.getHeight() / 2f);
    }
}
