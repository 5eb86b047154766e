/*
 * Adds a widget provider through the shadow AppWidgetManager and reloads the checker. The test
 * then looks for that provider in the checker's list by component and label. It also requires more
 * than 10 entries, which the single installed provider cannot supply alone.
 */
package com.nd.hilauncherdev.drawer.widget;

import static org.junit.Assert.assertTrue;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** The drawer's widgets tab lists the launcher's own widgets and those of the installed apps. */
@RunWith(RobolectricTestRunner.class)
public class DynamicApkCheckerTest {
    @Test
    public void listsBuiltInWidgetsAndAnInstalledAppsWidget() {
        AppWidgetProviderInfo clock = new AppWidgetProviderInfo();
        clock.provider = new ComponentName("com.example.clock", "com.example.clock.ClockWidget");
        clock.providerInfo = new ActivityInfo();
        clock.providerInfo.nonLocalizedLabel = "Big clock";
        // The provider's info needs an ApplicationInfo alongside the label given in
        // nonLocalizedLabel.
        clock.providerInfo.applicationInfo = new ApplicationInfo();
        Shadows.shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication())).addInstalledProvider(clock);

        DynamicApkChecker checker = DynamicApkChecker.getInstance();
        // Reloaded after the provider is added, so the list is built with it present.
        checker.reload();
        boolean listed = false;
        for (Object widget : checker.getWidgets()) {
            // The OR keeps listed true once any entry matches; String.valueOf turns a null name
            // into "null", which never equals the label.
            listed |= clock.provider.equals(((WidgetInfo) widget).getComponentName())
                    && "Big clock".equals(String.valueOf(((WidgetInfo) widget).getName()));
        }
        assertTrue(listed);
        // One installed provider plus at least ten others.
        assertTrue(checker.getWidgets().size() > 10);
    }
}
