package com.nd.hilauncherdev.launcher.addboot;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** The add view of the home screen places a picked shortcut in a free cell of the screen. */
@RunWith(RobolectricTestRunner.class)
public class LauncherAddMainViewTest {
    private static boolean shows(View view, String title) {
        if (view.getTag() instanceof ShortcutInfo && title.equals(String.valueOf(((ShortcutInfo) view.getTag()).title))) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), title)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void aPickedShortcutIsPlacedOnTheScreen() throws InterruptedException {
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        for (int i = 0; i < 100 && !launcher.isLoadingDone(); i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        launcher.showAddView("1", 1);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(launcher.isAddViewShowing());

        Intent picked = new Intent().putExtra(Intent.EXTRA_SHORTCUT_NAME, "Reading list")
                .putExtra(Intent.EXTRA_SHORTCUT_INTENT, new Intent(Intent.ACTION_VIEW, Uri.parse("content://notes/1")));
        assertTrue(launcher.getAddView().placeIntentAtFreeCell(picked));
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(shows(launcher.getWorkspace2(), "Reading list"));
    }
}
