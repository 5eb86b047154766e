package com.nd.hilauncherdev.drawer.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.nd.hilauncherdev.app.SerializableAppInfo;
import com.nd.hilauncherdev.framework.view.commonsliding.SlidingTag;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.item.FolderInfo;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowPackageManager;

/** The drawer, opened from the home screen: it lists the installed apps, starts them, and groups them. */
@RunWith(RobolectricTestRunner.class)
public class DrawerMainViewTest {
    private final ComponentName notes = new ComponentName("com.example.notes", "com.example.notes.Main");
    private Launcher launcher;
    private DrawerMainView drawer;

    @Before
    public void openTheDrawer() throws InterruptedException {
        ShadowPackageManager packages = Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packages.addActivityIfNotPresent(notes).nonLocalizedLabel = "Notepad";
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(notes, filter);
        launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        launcher.showDrawer(false);
        drawer = (DrawerMainView) launcher.getDrawerView();
        // the apps are loaded on the model's loader thread and bound on the main thread
        for (int i = 0; i < 100 && notesItem() == null; i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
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

    @Test
    public void listsAnInstalledAppAndATapStartsIt() {
        assertTrue(drawer.isShowing());
        assertNotNull("the drawer lists the installed app", notesItem());
        iconOf(drawer, notesItem()).performClick();
        assertEquals(notes, Shadows.shadowOf(launcher).getNextStartedActivity().getComponent());
    }

    @Test
    public void aNewGroupTakesItsNameAndThePickedApps() {
        ShortcutInfo app = notesItem();
        ArrayList picked = new ArrayList();
        picked.add(new SerializableAppInfo(app));
        drawer.createFolder(new Intent().putExtra("title", "Tools").putExtra("result", picked));
        FolderInfo group = (FolderInfo) drawer.getAppPage().getItems().get(0);
        assertEquals("Tools", group.title.toString());
        assertTrue(group.contents.contains(app));
    }
}
