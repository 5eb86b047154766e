package com.nd.hilauncherdev.drawer.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.nd.hilauncherdev.app.AppCacheManager;
import com.nd.hilauncherdev.framework.view.commonsliding.SlidingTag;
import com.nd.hilauncherdev.launcher.HomeScreenHand;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowPackageManager;

/** Dragging an app of the drawer's list, the way a finger does. */
@RunWith(RobolectricTestRunner.class)
public class DrawerToHomeTest {
    private final ComponentName notes = new ComponentName("com.example.notes", "com.example.notes.Main");
    private HomeScreenHand hand;
    private Launcher launcher;
    private DrawerMainView drawer;

    @Before
    public void openTheDrawer() throws InterruptedException {
        ShadowPackageManager packages = Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packages.addActivityIfNotPresent(notes).nonLocalizedLabel = "Notepad";
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(notes, filter);
        AppCacheManager.refresh(); // a fresh process has no app list in memory yet
        hand = new HomeScreenHand();
        launcher = hand.launcher;
        launcher.showDrawer(false);
        drawer = (DrawerMainView) launcher.getDrawerView();
        for (int i = 0; i < 100 && notesItem() == null; i++) {
            HomeScreenHand.idle();
        }
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private ShortcutInfo notesItem() {
        for (Object item : drawer.getAppPage().getItems()) {
            if (item instanceof ShortcutInfo && notes.equals(((ShortcutInfo) item).componentName)) {
                return (ShortcutInfo) item;
            }
        }
        return null;
    }

    private static View iconOf(View view, Object item) {
        Object tag = view.getTag(com.nd.android.pandahome2.R.id.common_view_holder);
        if (tag instanceof SlidingTag && ((SlidingTag) tag).item == item) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = iconOf(((ViewGroup) view).getChildAt(i), item);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * A long press starts the drag and opens the drawer's panel (the launcher makes the folder panel
     * then); the app released back over the list goes back to its place, shown again.
     */
    @Test
    public void aLongPressedAppIsDraggedAndReleasedBackIntoTheList() {
        ShortcutInfo app = notesItem();
        int place = drawer.getAppPage().getItems().indexOf(app);
        View icon = iconOf(drawer, app);
        int[] at = new int[2];
        icon.getLocationOnScreen(at);
        hand.drag(icon, at[0] + icon.getWidth() / 2f, at[1] + icon.getHeight() / 2f + 5);
        assertTrue(drawer.isShowing());
        assertEquals(place, drawer.getAppPage().getItems().indexOf(app));
        assertEquals(View.VISIBLE, iconOf(drawer, app).getVisibility());
    }
}
