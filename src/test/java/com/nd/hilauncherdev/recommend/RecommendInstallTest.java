/*
 * Sets up a channel whose manifest meta-data turns on the recommended-apps feature, then starts
 * the launcher. It checks that the channel's recommended app is placed both as a desktop shortcut
 * at its cell and as a recommend-table row that points at a shipped local apk. It then taps the
 * shortcut, confirms the install dialog and waits for the installer intent, whose apk file must
 * exist and be non-empty. The flags are set and initChannel is called before the launcher is
 * built, because placement happens on the launcher's first start.
 */
package com.nd.hilauncherdev.recommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import com.nd.hilauncherdev.kitset.util.ChannelUtil;
import com.nd.hilauncherdev.launcher.HomeScreenHand;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.LauncherProvider;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadServiceBinding;
import java.io.File;
import java.util.ArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RecommendInstallTest {
    @Test
    public void aChannelWithTheRecommendFeaturePutsItsRecommendedAppsOnTheDesktopAtFirstStart() throws Exception {
        // the channel build's manifest meta-data: feature 4 (recommended apps) on
        Context context = RuntimeEnvironment.getApplication();
        Bundle meta = new Bundle();
        // Bit 4 of channel_flags is the recommended-apps feature: 1 << 4 = 16, with no other bit
        // set.
        meta.putInt("channel_flags", 1 << 4);
        Shadows.shadowOf(context.getPackageManager())
                .getInternalMutablePackageInfo(context.getPackageName()).applicationInfo.metaData = meta;
        ChannelUtil.initChannel(context);

        DownloadServiceBinding.handOut();
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        // Runs the main looper's pending tasks, so the work the launcher posted on its first start
        // finishes before the database is queried.
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        // the shipped assets/channel_recommend.xml entry is a desktop shortcut at its cell ...
        ComponentName app = new ComponentName("com.example.recommend", "com.example.recommend.MainActivity");
        // Container -100 with screen 1 and cell (0,0) selects the desktop row at that cell. The
        // intent column is matched with LIKE because the stored intent is a longer string that
        // contains the flattened component.
        Cursor row = launcher.getContentResolver().query(LauncherProvider.getContentUri(), null,
                "container=-100 and screen=1 and cellX=0 and cellY=0 and intent like ?",
                new String[] { "%" + app.flattenToShortString() + "%" }, null);
        assertEquals(1, row.getCount());
        row.close();
        // ... and a row of the recommend table, which a tap on the shortcut is handled by
        RecommendItem item = DesktopRecommendManager.getInstance().findRecommend(launcher, app);
        assertNotNull(item);
        assertEquals("local", item.apkPathSrc);
        assertEquals("recommend.apk", item.apkPath);

        // A tap on the not yet installed app offers its install; yes hands the shipped apk to the installer.
        launcher.onClick(HomeScreenHand.find(launcher.getWorkspace2(), "Recommended app"));
        ArrayList<View> yes = new ArrayList<View>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView()
                .findViewsWithText(yes, launcher.getText(R.string.common_button_confirm), View.FIND_VIEWS_WITH_TEXT);
        yes.get(0).performClick();
        Intent install = null;
        // The install intent is started only after background work, so the loop idles up to 100
        // times and stops at the first started activity. If none is started, install stays null
        // and the next assertion fails.
        for (int i = 0; i < 100 && install == null; i++) {
            HomeScreenHand.idle();
            install = Shadows.shadowOf(launcher).getNextStartedActivity();
        }
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(new File(install.getData().getPath()).length() > 0);
    }
}
