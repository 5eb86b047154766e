/*
 * Checks the 4x2 power widget in two ways: the battery percentage it takes from an
 * ACTION_BATTERY_CHANGED broadcast, and the toast its memory button shows after a clean. For the
 * second test, FreeingMemory replaces the ActivityManager shadow so that ending a background app
 * raises free memory from 250 MB to 550 MB, which gives the widget a freed amount to report. The
 * test alternates real sleeps with main-looper time until the package has been killed and
 * HomeScreenHand.running no longer reports .MemoryStats4x2Task. It then waits for the toast.
 */
package com.nd.hilauncherdev.widget.powerwidget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.widget.TextView;
import com.baidu.android.launcher.R;
import com.nd.hilauncherdev.launcher.HomeScreenHand;
import java.util.Collections;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PowerWidgetView4x2Test {
    /** The 4x2 power widget shows the charge that the system's battery broadcast gives. */
    @Test
    public void showsTheBatteryLevelOfTheBatteryBroadcast() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(R.layout.widget_powerwidget_4x2);

        // The widget shows level over scale: 37 / 100 appears as 37%.
        activity.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 37).putExtra("scale", 100));
        // Delivers the broadcast to the receivers registered on the main looper.
        ShadowLooper.idleMainLooper();

        assertEquals("37%", ((TextView) activity.findViewById(R.id.tv_percent)).getText().toString());
    }

    /** 1000 MB of memory, 250 MB free; an application ended frees 300 MB, as on a phone. */
    @Implements(ActivityManager.class)
    public static class FreeingMemory extends ShadowActivityManager {
        /**
         * Calls the base shadow first so it still records the package, then swaps in the
         * after-clean memory: 550 MB free, 300 MB more than the starting 250.
         */
        @Implementation
        protected void killBackgroundProcesses(String packageName) {
            super.killBackgroundProcesses(packageName);
            setMemoryInfo(memory(550));
        }

        /**
         * Builds a MemoryInfo with 1000 MB in total and the given MB free. The cast to long
         * happens before the shift, so values of 2048 MB or more do not overflow int.
         */
        static ActivityManager.MemoryInfo memory(int freeMb) {
            ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
            memory.totalMem = 1000L << 20;
            memory.availMem = (long) freeMb << 20;
            return memory;
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = FreeingMemory.class)
    public void theSavingButtonTellsHowManyAppsItClosedWhenThatFreedMemory() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ActivityManager activityManager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        // Free memory starts at 250 MB, and only the kill raises it to 550.
        shadowOf(activityManager).setMemoryInfo(FreeingMemory.memory(250));
        ActivityManager.RunningAppProcessInfo game = new ActivityManager.RunningAppProcessInfo("com.example.game", 42, new String[] { "com.example.game" });
        // The process is marked as cached, and the clean is expected to end it.
        game.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf(activityManager).setProcesses(Collections.singletonList(game));
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.game";
        installed.applicationInfo = new ApplicationInfo();
        installed.applicationInfo.packageName = "com.example.game";
        // Installed with an ApplicationInfo whose flags are 0, so the package is not marked as a
        // system app.
        shadowOf(app.getPackageManager()).installPackage(installed);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(R.layout.widget_powerwidget_4x2);
        // Runs the layout's posted start-up work before the click.
        ShadowLooper.idleMainLooper();

        activity.findViewById(R.id.btn_memory).performClick();
        // the clean runs on its own thread while the button turns; its result shows when the turn ends
        for (int i = 0; i < 600 && (shadowOf(activityManager).getBackgroundPackage() == null || HomeScreenHand.running(".MemoryStats4x2Task")); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        }
        // Allows up to 10 s more of looper time for the toast to appear.
        for (int i = 0; i < 100 && ShadowToast.shownToastCount() == 0; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        // One app was closed, so the format string receives 1.
        assertEquals(String.format(app.getString(R.string.battery_clear_memory_format), 1), ShadowToast.getTextOfLatestToast());
    }
}
