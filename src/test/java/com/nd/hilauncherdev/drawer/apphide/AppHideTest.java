package com.nd.hilauncherdev.drawer.apphide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.nd.hilauncherdev.drawer.view.DrawerMainView;
import com.nd.hilauncherdev.drawer.view.DrawerMainViewTest;
import com.nd.hilauncherdev.framework.choosedialog.AppChooseDialogActivity;
import com.nd.hilauncherdev.framework.view.commonsliding.SlidingTag;
import com.nd.hilauncherdev.launcher.HomeScreenHand;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.Picture;
import com.nd.hilauncherdev.launcher.item.FolderInfo;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;
import com.nd.hilauncherdev.launcher.view.icon.ui.LauncherIconView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Hidden apps chosen from the drawer menu's Hidden apps, and chosen again from the hidden apps screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppHideTest {

    /** The hidden apps screen's "Choose apps to hide" opens the chooser with the hidden apps ticked; one unticked shows in the drawer again. */
    @Test
    public void theHiddenAppsScreenChoosesAgainAndAnUntickedAppComesBackToTheDrawer() throws InterruptedException {
        HomeScreenHand.installApp(new ComponentName("com.example.cherry", "com.example.cherry.Main"), "Cherry");
        HomeScreenHand.installApp(new ComponentName("com.example.atlas", "com.example.atlas.Main"), "Atlas");
        Launcher launcher = new HomeScreenHand().launcher;
        launcher.showDrawer(false);
        DrawerMainView drawer = (DrawerMainView) launcher.getDrawerView();
        for (int i = 0; i < 400 && (drawerIcon(drawer, "Cherry") == null || drawerIcon(drawer, "Atlas") == null); i++) {
            HomeScreenHand.idle(); // the drawer's apps are loaded on the model's loader thread
        }

        Intent first = AppHidePasswordTest.hiddenApps(launcher, AppChooseDialogActivity.class); // none hidden yet: the chooser
        AppChooseDialogActivity chooser = chooser(first);
        HomeScreenHand.tap(label(chooser, "Cherry"));
        HomeScreenHand.tap(label(chooser, "Atlas"));
        ok(launcher, first, chooser);

        AppHideActivity hidden = Robolectric.buildActivity(AppHideActivity.class, AppHidePasswordTest.hiddenApps(launcher, AppHideActivity.class)).setup().get();
        HomeScreenHand.tap(hidden.findViewById(R.id.app_hide_choose));
        Intent again = AppHidePasswordTest.started(launcher, AppChooseDialogActivity.class);
        chooser = chooser(again);
        assertTrue("Cherry is ticked", tick(chooser, "Cherry").isShown());
        assertTrue("Atlas is ticked", tick(chooser, "Atlas").isShown());
        HomeScreenHand.tap(label(chooser, "Cherry"));
        ok(launcher, again, chooser);

        Picture screen = new Picture(launcher.getWindow().getDecorView());
        assertTrue("Cherry shows in the drawer", screen.shows(drawerIcon(drawer, "Cherry")));
        assertNull("Atlas stays hidden", drawerIcon(drawer, "Atlas"));
    }

    /** Two apps hidden and a drawer folder made with the drawer menu's Rename: Rename opens again without the folder's apps and makes a second folder, whose Add opens without the hidden apps. */
    @Test
    public void renameOnceAFolderExistsAndAFoldersAddWhileAppsAreHiddenLeaveThoseAppsOut() throws InterruptedException {
        for (String name : new String[] { "Atlas", "Cherry", "Diary", "Mail", "Notepad", "Radio" }) {
            HomeScreenHand.installApp(new ComponentName("com.example." + name, "com.example." + name + ".Main"), name);
        }
        Launcher launcher = new HomeScreenHand().launcher;
        launcher.showDrawer(false);
        DrawerMainView drawer = (DrawerMainView) launcher.getDrawerView();
        for (int i = 0; i < 400 && drawerIcon(drawer, "Radio") == null; i++) {
            HomeScreenHand.idle(); // the drawer's apps are loaded on the model's loader thread
        }
        String[][] picks = { { "Diary", "Radio" }, { "Cherry", "Notepad" }, { "Atlas", "Mail" } }; // hidden, the first folder, the second
        for (int round = 0; round < 3; round++) {
            Intent asked = AppHidePasswordTest.drawerMenu(launcher, round == 0 ? R.id.mDrawerHideItem : R.id.mDrawerPopupMenuRenameSortItem,
                    AppChooseDialogActivity.class);
            AppChooseDialogActivity chooser = chooser(asked);
            for (String left : round == 2 ? new String[] { "Cherry", "Notepad", "Diary", "Radio" } : new String[0]) {
                assertNull(left + " is left out of Rename", label(chooser, left));
            }
            for (String title : picks[round]) {
                HomeScreenHand.tap(label(chooser, title));
            }
            ok(launcher, asked, chooser);
        }
        FolderInfo second = null;
        for (Object item : drawer.getAppPage().getItems()) {
            second = item instanceof FolderInfo && ((FolderInfo) item).contents.size() == 2
                    && "Atlas".equals(String.valueOf(((ShortcutInfo) ((FolderInfo) item).contents.get(0)).title)) ? (FolderInfo) item : second;
        }
        assertNotNull("Rename made a second folder, of Atlas and Mail", second);

        HomeScreenHand.tap(DrawerMainViewTest.iconOf(drawer, second));
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the opening ends, the toolbar shows
        TextView add = launcher.findViewById(R.id.sliding_top_sort); // the Full screen style's toolbar
        assertEquals("Add", add.getText().toString());
        HomeScreenHand.tap(add);
        AppChooseDialogActivity chooser = chooser(AppHidePasswordTest.started(launcher, AppChooseDialogActivity.class));
        Picture screen = new Picture(chooser.getWindow().getDecorView());
        assertTrue("Add shows the folder's Atlas", screen.shows(label(chooser, "Atlas")));
        assertNull("Add leaves hidden Diary out", label(chooser, "Diary"));
        assertNull("Add leaves hidden Radio out", label(chooser, "Radio"));
    }

    /** The chooser that the drawer menu's Hidden apps opens shows each app's icon, the default one for an app with none, and a label that reads on its ground. */
    @Test
    public void theChoosersCellsShowTheIconAndALabelThatReads() throws InterruptedException {
        HomeScreenHand.installApp(new ComponentName("com.example.atlas", "com.example.atlas.Main"), "Atlas");
        Launcher launcher = new HomeScreenHand().launcher;
        AppChooseDialogActivity chooser = chooser(AppHidePasswordTest.hiddenApps(launcher, AppChooseDialogActivity.class));
        LauncherIconView atlas = (LauncherIconView) label(chooser, "Atlas");
        Picture screen = new Picture(chooser.getWindow().getDecorView());
        Rect icon = atlas.getIconBounds();
        assertTrue("the icon is painted", screen.painted(atlas, icon) > 0);
        double contrast = screen.inkContrast(atlas, new Rect(0, icon.bottom, atlas.getWidth(), atlas.getHeight())); // the label, below its icon
        assertTrue("the label's contrast " + contrast, contrast >= 4.5); // a readable contrast for text (WCAG's AA)
    }

    /** The chooser that the intent opens, once its apps are listed. */
    public static AppChooseDialogActivity chooser(Intent intent) throws InterruptedException {
        AppChooseDialogActivity chooser = Robolectric.buildActivity(AppChooseDialogActivity.class, intent).setup().get();
        for (int i = 0; i < 400 && label(chooser, "Atlas") == null; i++) {
            // the apps are loaded on the serial executor, then listed by an idle handler, which runs only as the
            // main looper's clock moves, and laid out by a frame
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // a frame lays the apps out
        return chooser;
    }

    public static View label(AppChooseDialogActivity chooser, String title) {
        return HomeScreenHand.findIn(chooser.getWindow().getDecorView(), title);
    }

    private static View tick(AppChooseDialogActivity chooser, String title) {
        return ((View) label(chooser, title).getParent()).findViewById(R.id.simple_select_img);
    }

    /** The chooser's OK, its answer handed to the launcher that asked for it. */
    public static void ok(Launcher launcher, Intent asked, AppChooseDialogActivity chooser) {
        HomeScreenHand.tap(chooser.findViewById(R.id.simple_add_folder_bt));
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(chooser).getResultCode());
        Shadows.shadowOf(launcher).receiveResult(asked, Activity.RESULT_OK, Shadows.shadowOf(chooser).getResultIntent());
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The drawer's icon of the app with the title, null when the drawer doesn't list it. */
    private static View drawerIcon(DrawerMainView drawer, String title) {
        for (Object item : drawer.getAppPage().getItems()) {
            if (item instanceof ShortcutInfo && title.equals(String.valueOf(((ShortcutInfo) item).title))) {
                return HomeScreenHand.first(drawer, v -> v.getTag(R.id.common_view_holder) instanceof SlidingTag
                        && ((SlidingTag) v.getTag(R.id.common_view_holder)).item == item);
            }
        }
        return null;
    }
}
