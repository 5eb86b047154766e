/*
 * Checks the memory cleaner widgets in their 1x1 and 2x1 layouts, and the panel opened from
 * another launcher's shortcut, against an ActivityManager shadow seeded before each test. Setup
 * gives 1000 MB in total and 250 MB available, so 750 MB, or 75%, counts as in use. It also adds
 * one running process of an installed non-system package. A clean tap is expected to call
 * killBackgroundProcesses on that package, which the shadow records as its background package.
 * Nothing in this file changes the memory figures after setup, so the percent shown after a clean
 * stays at 75%.
 */
package com.nd.hilauncherdev.widget.cleaner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.baidu.android.launcher.R;
import java.util.Collections;
import java.util.concurrent.TimeUnit;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class CleanerWidgetTest {
    /**
     * Kept in a field so the tests read the same shadow that setup seeded and the widget queried.
     */
    private ActivityManager activityManager;

    /** 1000 MB of memory, 750 MB in use, and another (non-system) application running. */
    @Before
    public void oneOtherApplicationRuns() {
        Context app = RuntimeEnvironment.getApplication();
        activityManager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // Both figures are in bytes: 1000 × 2^20 in total and 250 × 2^20 free, so (1000 − 250) /
        // 1000 gives the 75% the tests expect.
        memory.totalMem = 1000L << 20;
        memory.availMem = 250L << 20;
        shadowOf(activityManager).setMemoryInfo(memory);
        shadowOf(activityManager).setProcesses(Collections.singletonList(
                new ActivityManager.RunningAppProcessInfo("com.example.game", 42, new String[] { "com.example.game" })));
        PackageInfo game = new PackageInfo();
        game.packageName = "com.example.game";
        // The ApplicationInfo keeps its default flags of 0, so the package does not carry the
        // system flag.
        game.applicationInfo = new ApplicationInfo();
        game.applicationInfo.packageName = "com.example.game";
        shadowOf(app.getPackageManager()).installPackage(game);
    }

    @Test
    public void aTapOnThe1x1CleanerEndsTheOtherApplicationsAndShowsTheMemoryInUse() throws Exception {
        // A plain Activity only hosts the inflated widget layout, and the widget's own views do
        // the work.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(R.layout.widget_memory_clean_1x1);
        ViewGroup content = activity.findViewById(android.R.id.content);
        TextView percent = activity.findViewById(R.id.cleaner_percent);

        // The widget is the layout's root, which makes it the first child of the content frame.
        content.getChildAt(0).performClick();
        // the clean runs on its own thread; the result shows when the 1.2 s turn ends
        for (int i = 0; i < 200 && shadowOf(activityManager).getBackgroundPackage() == null; i++) {
            Thread.sleep(10);
        }
        // Advancing 2 s of looper time lets the delayed display update run before the percent is
        // read.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals("com.example.game", shadowOf(activityManager).getBackgroundPackage());
        assertEquals("75%", percent.getText().toString());
    }

    /** On a screen of density 2 the 1x1 cleaner's percent takes its text size in pixels, not scaled by the density twice. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void thePercentOfThe1x1CleanerIsScaledByTheDensityOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(R.layout.widget_memory_clean_1x1);
        // Runs the posted layout work, so the text size has been set before it is read.
        ShadowLooper.idleMainLooper();

        // At xhdpi the density is 2, so this is twice the dp value of the dimension.
        float largest = activity.getResources().getDimensionPixelSize(R.dimen.cleaner_percent_text_size_max);
        // icons of the configured size (not the base size) take 83% of the largest size
        assertEquals(largest * 0.83f, ((TextView) activity.findViewById(R.id.cleaner_percent)).getTextSize(), 0.5f);
    }

    @Test
    public void theCleanButtonOfThe2x1CleanerEndsTheOtherApplicationsAndShowsTheMemoryInUse() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(R.layout.widget_memory_clean_2x1);

        activity.findViewById(R.id.cleaner_widget_clean_button).performClick();
        // Unlike the 1x1 test there is no real-time wait here: 3 s of looper time alone is
        // expected to finish the clean and its display.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);

        assertEquals("com.example.game", shadowOf(activityManager).getBackgroundPackage());
        assertEquals("75%", ((TextView) activity.findViewById(R.id.cleaner_widget_percentText)).getText().toString());
    }

    @Test
    public void anotherLaunchersShortcutOpensTheCleanerPanelWithTheMemoryInUse() {
        Intent shortcut = new Intent();
        // The shortcut intent carries source bounds, as a launcher's tap on an icon would.
        shortcut.setSourceBounds(new Rect(10, 10, 90, 90));
        Activity activity = Robolectric.buildActivity(CleanMemoryForThirdLauncherActivity.class, shortcut).setup().get();

        CleanerForThirdLauncher panel = null;
        // The panel is added straight to the window manager, not to the activity's content, so it
        // is searched among the window manager shadow's views. A match is a RelativeLayout whose
        // first child is the panel, and the last match wins.
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews()) {
            if (view instanceof RelativeLayout && ((RelativeLayout) view).getChildAt(0) instanceof CleanerForThirdLauncher) {
                panel = (CleanerForThirdLauncher) ((RelativeLayout) view).getChildAt(0);
            }
        }
        // 750 is the MB in use from setup (1000 − 250).
        assertEquals("750", ((TextView) panel.findViewById(R.id.cleaner_used)).getText().toString());
    }
}
