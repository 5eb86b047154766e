/*
 * Checks that starting the launcher replaces the icon cache's entry for an app the package manager
 * lists as launchable. The test registers the app, reads the cache's current request object for
 * it, starts the launcher, then polls until the cache returns a different object. The wait idles
 * the main looper on each pass, so work posted back to the main thread can run. The final check is
 * on object identity, not content.
 */
package com.nd.hilauncherdev.drawer.view;

import static org.junit.Assert.assertNotSame;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.nd.hilauncherdev.app.AppCacheManager;
import com.nd.hilauncherdev.datamodel.LauncherHelper;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.support.IconCache;
import com.nd.hilauncherdev.launcher.support.IconRequest;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadServiceBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowPackageManager;

/** At the launcher's start the drawer takes the app list and drops the cached icons of its ungrouped apps. */
@RunWith(RobolectricTestRunner.class)
public class UnpinnedItemRemoveTaskTest {

    @Test
    public void theDrawersAppListDropsTheCachedIconsOfItsUngroupedApps() throws InterruptedException {
        ComponentName notes = new ComponentName("com.example.notes", "com.example.notes.Main");
        ShadowPackageManager packages = Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packages.addActivityIfNotPresent(notes);
        // MAIN with CATEGORY_LAUNCHER is what makes an activity show up as a launcher entry in
        // package-manager queries.
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(notes, filter);
        // Runs only after notes is registered, so anything it reads from the package manager
        // includes it.
        AppCacheManager.refresh();
        IconCache cache = LauncherHelper.getIconCache();
        // Held as the reference the loop compares against; the test passes only once the cache
        // hands back another object for notes.
        IconRequest cached = cache.getIconRequest(notes);

        DownloadServiceBinding.handOut();
        Robolectric.buildActivity(Launcher.class).setup();
        // Stops as soon as the request changes, or after 100 passes of 50 ms (about 5 s), after
        // which the assertion decides.
        for (int i = 0; i < 100 && cache.getIconRequest(notes) == cached; i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        // assertNotSame compares references, so a new request equal in content still passes.
        assertNotSame(cached, cache.getIconRequest(notes));
    }
}
