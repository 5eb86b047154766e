/*
 * Robolectric tests that run the launcher activity to its home screen, open the add view, and
 * check what it draws and what it places on the workspace. The add view is opened either by a long
 * press on an empty cell followed by the edit menu's add button, or directly through showAddView.
 * Every test first calls startTheHomeScreen, which sets the launcher field that the open, back and
 * lookup helpers all read. After each action the main looper is idled for a fixed time so that
 * posted work runs before the asserts. Picture checks compare drawn pixels as well as view flags.
 */
package com.nd.hilauncherdev.launcher.addboot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.nd.android.pandahome2.R;
import com.nd.hilauncherdev.app.AppCacheManager;
import com.nd.hilauncherdev.drawer.apphide.AppHideTest;
import com.nd.hilauncherdev.drawer.widget.WidgetInfo;
import com.nd.hilauncherdev.framework.choosedialog.AppChooseDialogActivity;
import com.nd.hilauncherdev.framework.view.commonsliding.paging.SlidingDataSource;
import com.nd.hilauncherdev.launcher.HomeScreenHand;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.LauncherProvider;
import com.nd.hilauncherdev.launcher.Picture;
import com.nd.hilauncherdev.launcher.item.FolderInfo;
import com.nd.hilauncherdev.launcher.item.ItemContainerInfo;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;
import com.nd.hilauncherdev.launcher.screens.CellLayout;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadServiceBinding;

import java.time.Duration;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The add view of the home screen, drawn, marks a tapped tab and gives the dock back when it closes, and places a picked shortcut, an app from its apps tab, one of the launcher's own widgets from its widgets tab, or a folder of the apps ticked in the chooser of its "New folder", on the screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LauncherAddMainViewTest {
    /**
     * True when HomeScreenHand.findIn finds a view with the given title somewhere under the given
     * view.
     */
    private static boolean shows(View view, String title) {
        return HomeScreenHand.findIn(view, title) != null;
    }

    /**
     * Matches tags by identity (==), not equals, so the tag passed in must be the very item object
     * taken from a section's list; an equal copy is not found.
     */
    private static View viewOf(View view, Object tag) {
        return HomeScreenHand.first(view, v -> v.getTag() == tag);
    }

    /**
     * Null until startTheHomeScreen runs; every test and helper that reads it depends on that call
     * coming first.
     */
    private Launcher launcher;

    @Before
    public void installAnApp() {
        // Runs before each test, so the apps tab has at least this entry, and tests that install
        // more apps add to it.
        ComponentName notes = new ComponentName("com.example.notes", "com.example.notes.Main");
        HomeScreenHand.installApp(notes, "Notepad");
    }

    private void startTheHomeScreen() throws InterruptedException {
        AppCacheManager.refresh(); // a fresh process has no app list in memory yet
        DownloadServiceBinding.handOut();
        launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        // Polls at most 100 rounds of a 50 ms real sleep plus 100 ms of main looper time, about 5
        // seconds of wall time at most. The sleep lets background loading threads run in real
        // time, while idleFor runs the main-thread work they post. If loading is still not done
        // after the last round, the method returns anyway.
        for (int i = 0; i < 100 && !launcher.isLoadingDone(); i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** A long press on the home screen's empty top-left cell, then "Add" in its edit menu. */
    private void openFromAnEmptyCell() {
        CellLayout cell = launcher.getWorkspace2().getCurrentCellLayout();
        long now = SystemClock.uptimeMillis();
        // The down event at pixel (1,1) goes to onInterceptTouchEvent before the long click, so
        // the long press refers to the top-left cell.
        cell.onInterceptTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        cell.performLongClick();
        // The addShortcut button is looked up inside menu_edit_view, the edit menu that the long
        // press brings up.
        launcher.findViewById(R.id.menu_edit_view).findViewById(R.id.addShortcut).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void aTappedTabIsMarkedAndTheDockShowsAgainWhenTheAddViewCloses() throws InterruptedException {
        startTheHomeScreen();
        openFromAnEmptyCell();
        // Bounded to 100 idle rounds; if appPage is still null after them, the test goes on and
        // the tab tap may have no effect.
        for (int i = 0; i < 100 && launcher.getAddView().appPage == null; i++) { // the tabs answer once the apps are listed
            HomeScreenHand.idle();
        }
        View shortcuts = launcher.getAddView().findViewById(R.id.tab_1);
        shortcuts.performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Picture drawn = new Picture(launcher.getAddView());
        // Compares the pixel at (1,1) of each tab; a different colour shows that tab_1 is now
        // marked unlike tab_0.
        assertNotEquals(drawn.at(launcher.getAddView().findViewById(R.id.tab_0), 1, 1), drawn.at(shortcuts, 1, 1));

        back();
        assertFalse(launcher.isAddViewShowing());
        // Both the shown flag and the drawn decor view are checked, since isShown can be true
        // while something else covers the dock.
        assertTrue(launcher.getDockbar().isShown());
        assertTrue(new Picture(launcher.getWindow().getDecorView()).shows(launcher.getDockbar()));
    }

    private void back() {
        // A down and then an up event, the pair a real key press produces; the one-second idle
        // that follows lets the close run.
        launcher.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        launcher.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Each opening makes a new add view; back closes it each time, not only the first. */
    @Test
    public void theBackKeyClosesTheAddViewEachTimeItIsOpened() throws InterruptedException {
        startTheHomeScreen();
        // Two rounds, so a close that works only for the first add view fails on "opening 2".
        for (int opening = 1; opening <= 2; opening++) {
            openFromAnEmptyCell();
            assertTrue(launcher.isAddViewShowing());
            back();
            assertFalse("opening " + opening, launcher.isAddViewShowing());
        }
    }

    @Test
    public void aPickedShortcutIsPlacedOnTheScreen() throws InterruptedException {
        startTheHomeScreen();
        // Opens the add view directly, without the long press; the tab_0 check confirms it was
        // actually drawn.
        launcher.showAddView("1", 1);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(launcher.isAddViewShowing());
        assertTrue(new Picture(launcher.getAddView()).shows(launcher.getAddView().findViewById(R.id.tab_0)));

        // Shaped like a shortcut pick result: the label extra plus the intent the shortcut
        // launches.
        Intent picked = new Intent().putExtra(Intent.EXTRA_SHORTCUT_NAME, "Reading list")
                .putExtra(Intent.EXTRA_SHORTCUT_INTENT, new Intent(Intent.ACTION_VIEW, Uri.parse("content://notes/1")));
        // Placement returns true, and then the workspace is searched for the label.
        assertTrue(launcher.getAddView().placeIntentAtFreeCell(picked));
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(shows(launcher.getWorkspace2(), "Reading list"));
    }

    @Test
    public void theAppsTabListsTheInstalledAppsWhileTheirFirstScanRunsAndAPickedOneIsPlacedOnTheScreen() throws InterruptedException {
        // Holding the cache manager's monitor blocks any code synchronized on that instance until
        // the block ends, so the add view opens while the first scan is held back.
        synchronized (AppCacheManager.getInstance()) { // the drawer's first scan of the apps waits here
            startTheHomeScreen();
            openFromAnEmptyCell();
        }
        LauncherAddContentView apps = launcher.getAddView().getContentView();
        SlidingDataSource appPage = apps.getSectionAt(0);
        assertEquals("app", appPage.getTag());
        ShortcutInfo notepad = null;
        for (Object item : appPage.getItems()) {
            // String.valueOf turns a null title into "null", which never matches, and works for
            // any CharSequence title.
            if ("Notepad".equals(String.valueOf(((ShortcutInfo) item).title))) {
                notepad = (ShortcutInfo) item;
            }
        }
        assertNotNull("the apps tab lists the installed app", notepad);
        assertTrue(new Picture(launcher.getAddView()).shows(viewOf(apps, notepad)));
        // The position comes from indexOf, which uses equals, while the clicked view is found by
        // identity.
        apps.onItemClick(viewOf(apps, notepad), appPage.getItems().indexOf(notepad), appPage);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(shows(launcher.getWorkspace2(), "Notepad"));
    }

    /** The apps tab's first item, "New folder", opens the chooser: two apps ticked there and its Save, which reads on its ground, place a folder of them. */
    @Test
    public void appsTickedInTheChooserOfTheNewFolderItemArePlacedAsAFolder() throws InterruptedException {
        // Their sorted titles give the "[Atlas, Cherry]" string checked at the end.
        HomeScreenHand.installApp(new ComponentName("com.example.cherry", "com.example.cherry.Main"), "Cherry");
        HomeScreenHand.installApp(new ComponentName("com.example.atlas", "com.example.atlas.Main"), "Atlas");
        startTheHomeScreen();
        openFromAnEmptyCell();
        for (int i = 0; i < 100 && launcher.getAddView().appPage == null; i++) {
            HomeScreenHand.idle();
        }
        LauncherAddContentView apps = launcher.getAddView().getContentView();
        while (Shadows.shadowOf(launcher).getNextStartedActivity() != null);
        // The first item of the first section is "New folder", per the comment above the test.
        HomeScreenHand.tap(viewOf(apps, apps.getSectionAt(0).getItems().get(0)));
        Intent asked = Shadows.shadowOf(launcher).getNextStartedActivity();
        AppChooseDialogActivity chooser = AppHideTest.chooser(asked);
        HomeScreenHand.tap(AppHideTest.label(chooser, "Cherry"));
        HomeScreenHand.tap(AppHideTest.label(chooser, "Atlas"));
        View save = chooser.findViewById(R.id.simple_add_folder_bt);
        // Measured over Save's whole bounds, and it must reach at least 4.5 to 1.
        double contrast = new Picture(chooser.getWindow().getDecorView()).inkContrast(save, new Rect(0, 0, save.getWidth(), save.getHeight()));
        assertTrue("Save's contrast " + contrast, contrast >= 4.5);
        AppHideTest.ok(launcher, asked, chooser);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Titles are sorted before comparison, so the order of the ticks does not matter; the
        // literal follows List.toString's format.
        assertNotNull("a folder of the two on the screen", HomeScreenHand.first(launcher.getWorkspace2(), v -> v.getTag() instanceof FolderInfo
                && "[Atlas, Cherry]".equals(((FolderInfo) v.getTag()).contents.stream().map(item -> String.valueOf(((ShortcutInfo) item).title)).sorted().collect(Collectors.toList()).toString())));
    }

    @Test
    public void aWidgetOfTheLauncherPickedFromTheWidgetsTabIsPlacedOnTheScreen() throws InterruptedException {
        startTheHomeScreen();
        launcher.showAddView("2", 1);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        LauncherAddContentView content = launcher.getAddView().getContentView();
        SlidingDataSource widgets = null;
        // If several sections carry the widget tag, the last one wins.
        for (Object section : content.getSections()) {
            if ("widget".equals(((SlidingDataSource) section).getTag())) {
                widgets = (SlidingDataSource) section;
            }
        }
        View shown = builtInWidget(content); // one of the launcher's own widgets on the tab's first page
        assertTrue(new Picture(launcher.getAddView()).shows(shown));
        // Read before the click, so it can be compared with the placed item's title.
        String name = ((WidgetInfo) shown.getTag()).getViewName();
        content.onItemClick(shown, widgets.getItems().indexOf(shown.getTag()), widgets);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The first view on the workspace whose tag is an ItemContainerInfo or a subclass of it.
        View placed = viewOfClass(launcher.getWorkspace2(), ItemContainerInfo.class);
        assertEquals(name, ((ItemContainerInfo) placed.getTag()).title);
    }

    /** The system's bind screen answers OK for a widget whose provider is gone by then: the add view stays up and no widget is stored. */
    @Test
    public void aWidgetBindAnsweredForAProviderThatIsGoneLeavesTheAddViewUp() throws InterruptedException {
        startTheHomeScreen();
        launcher.showAddView("2", 1);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // A freshly allocated id with no provider bound to it, standing for a provider that is
        // gone.
        int id = launcher.getReceiverHelper().allocateAppWidgetId();
        Intent bind = new Intent(AppWidgetManager.ACTION_APPWIDGET_BIND).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
        launcher.startActivityForResult(bind, 14);
        // Delivers RESULT_OK for the bind request with that id, as if the system bind screen had
        // answered.
        Shadows.shadowOf(launcher).receiveResult(bind, Activity.RESULT_OK, new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id));
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(launcher.isAddViewShowing());
        // Counts stored rows with itemType 4 through the launcher's provider; zero means the
        // answer stored no widget.
        try (Cursor widgets = launcher.getContentResolver().query(LauncherProvider.getContentUri(), null, "itemType=4", null, null)) {
            assertEquals(0, widgets.getCount());
        }
    }

    /**
     * Depth-first search that checks a view before its children and returns the first match, or
     * null when the tree has none. A match has a WidgetInfo tag with widget type 1001, itemType
     * 10000 and a null target class; the && chain short-circuits, so the casts run only after the
     * instanceof test passes.
     */
    private static View builtInWidget(View view) {
        if (view.getTag() instanceof WidgetInfo && ((WidgetInfo) view.getTag()).getWidgetType() == 1001
                && ((WidgetInfo) view.getTag()).itemType == 10000 && ((WidgetInfo) view.getTag()).getTargetClass() == null) {
            return view;
        }
        // The instanceof test sits in the loop condition, so a leaf view ends the loop at once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = builtInWidget(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The view that carries an item of the type. */
    private static View viewOfClass(View view, Class<?> type) {
        // isInstance is false for a null tag, so untagged views are skipped.
        return HomeScreenHand.first(view, v -> type.isInstance(v.getTag()));
    }
}
