/*
 * Robolectric tests for the 1x1 wallpaper widget, inflated into a bare activity and clicked
 * through the content root's first child. With no active network, the first test expects the click
 * to start WallpaperChangeService with command 1. The second locks the desktop through
 * DockShortcutHelper first, then expects only the locked-mode toast and no start of that service.
 * The lock outlives a single launcher, so the second test toggles it back at its end.
 */
package com.nd.hilauncherdev.widget.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.ViewGroup;
import com.baidu.android.launcher.R;
import com.nd.hilauncherdev.itemfilter.DockShortcutHelper;
import com.nd.hilauncherdev.launcher.HomeScreenHand;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.wallpaper.WallpaperChangeService;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WallpaperWidget1x1Test {
    /** A tap on the wallpaper widget turns its circle and has the wallpaper service change the wallpaper. */
    @Test
    public void aTapAsksTheWallpaperServiceForTheNextWallpaper() {
        Context app = RuntimeEnvironment.getApplication();
        // offline, so no mobile-data warning comes first
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(R.layout.widget_wallpaper_1x1);

        ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0).performClick();
        // Half a second of main-looper time lets the work the click posts run before the started
        // service is read.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);

        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(WallpaperChangeService.class.getName(), started.getComponent().getClassName());
        // A missing extra would return the default 0, so the test fails unless the command is
        // actually set to 1.
        assertEquals(1, started.getIntExtra("command", 0));
    }

    /** While the home screen is locked (the dock's lock toggle), a tap only says so. */
    @Test
    public void aTapOnALockedHomeScreenChangesNothing() throws InterruptedException {
        Launcher launcher = new HomeScreenHand().launcher;
        DockShortcutHelper.toggleDesktopLock(launcher);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(R.layout.widget_wallpaper_1x1);

        ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0).performClick();
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);

        assertEquals(activity.getString(R.string.in_lock_screen_mode), ShadowToast.getTextOfLatestToast());
        // Drains every service started so far and fails if any of them is WallpaperChangeService;
        // other services may still appear.
        for (Intent started; (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null;)
            assertNotEquals(WallpaperChangeService.class.getName(), started.getComponent().getClassName());
        DockShortcutHelper.toggleDesktopLock(launcher); // the lock is process-wide
    }
}
