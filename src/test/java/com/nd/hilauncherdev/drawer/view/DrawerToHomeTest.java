package com.nd.hilauncherdev.drawer.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import com.nd.hilauncherdev.drawer.widget.WidgetInfo;
import com.nd.hilauncherdev.framework.view.commonsliding.SlidingTag;
import com.nd.hilauncherdev.launcher.HomeScreenHand;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.LauncherProvider;
import com.nd.hilauncherdev.launcher.Picture;
import com.nd.hilauncherdev.launcher.screens.dockbar.BaseMagicDockbar;
import com.nd.hilauncherdev.launcher.Workspace;
import com.nd.hilauncherdev.launcher.screens.CellLayout;
import com.nd.hilauncherdev.launcher.screens.DeleteZone;
import com.nd.hilauncherdev.launcher.item.ItemContainerInfo;
import com.nd.hilauncherdev.launcher.item.FolderInfo;
import com.nd.hilauncherdev.launcher.item.ItemInfo;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowView;

/** Dragging an app of the drawer's list, or a widget of its widgets tab, the way a finger does. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DrawerToHomeTest {
    private final ComponentName notes = new ComponentName("com.example.notes", "com.example.notes.Main");
    private HomeScreenHand hand;
    private Launcher launcher;
    private DrawerMainView drawer;

    @Before
    public void installTheApps() throws InterruptedException {
        HomeScreenHand.installApp(notes, "Notepad");
        for (String name : new String[] { "Atlas", "Cherry", "Radio", "Violin" }) {
            String pkg = "com.example." + name.toLowerCase();
            HomeScreenHand.installApp(new ComponentName(pkg, pkg + ".Main"), name);
        }
        openTheDrawer();
    }

    /** Starts the home screen and opens "All apps" there. */
    private void openTheDrawer() throws InterruptedException {
        hand = new HomeScreenHand();
        launcher = hand.launcher;
        launcher.showDrawer(false);
        drawer = (DrawerMainView) launcher.getDrawerView();
        // the first opening's app scan lists the drawer again, with its upgrade folder: a test acts once it has ended
        for (int i = 0; i < 400 && !(notesItem() != null && DrawerMainViewTest.upgradeFolderListed(drawer)); i++) {
            HomeScreenHand.idle();
        }
        assertTrue("the drawer's app scan ended, showing the upgrade folder, within 20 s", notesItem() != null && DrawerMainViewTest.upgradeFolderListed(drawer));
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
        return HomeScreenHand.first(view, v -> v.getTag(com.nd.android.pandahome2.R.id.common_view_holder) instanceof SlidingTag
                && ((SlidingTag) v.getTag(com.nd.android.pandahome2.R.id.common_view_holder)).item == item);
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
        float[] at = HomeScreenHand.centre(icon);
        hand.drag(icon, at[0], at[1] + 5);
        assertTrue(drawer.isShowing());
        assertEquals(place, drawer.getAppPage().getItems().indexOf(app));
        assertEquals(View.VISIBLE, iconOf(drawer, app).getVisibility());
    }

    /** The drawer's app or folder under the title. */
    private Object item(String title) {
        int at = titles().indexOf(title);
        return at < 0 ? null : drawer.getAppPage().getItems().get(at);
    }

    private List<String> titles() {
        return DrawerMainViewTest.titles(drawer);
    }

    /** A long press on the app, a move to the window point, the finger held still there as the frames pass, and let go. */
    private void holdAndLetGo(String app, float x, float y) {
        long t = SystemClock.uptimeMillis();
        float[] from = hand.press(iconOf(drawer, item(app)), t);
        hand.slide(t, from[0], from[1], x, y);
        hand.slide(t, x, y, x, y);
        hand.release(t, x, y);
    }

    /**
     * Held still over the right of an app (off its middle), an app takes the place after it; held on an app's middle, it
     * makes a folder of both; held on that folder, it joins it, last. The folder, its order and the order are kept after a
     * restart.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void anAppHeldStillBetweenTwoAppsOnAnAppOrOnAFolderTakesThatPlaceMakesAFolderOrJoinsItAlsoAfterARestart()
            throws InterruptedException {
        ShadowView.setUseRealDrawTraversals(true); // frames are drawn as on a phone: they end while the finger rests
        View cherry = iconOf(drawer, item("Cherry"));
        float[] at = HomeScreenHand.centre(cherry);
        holdAndLetGo("Violin", at[0] + cherry.getWidth() * 3 / 8f, at[1]);
        assertEquals(titles().indexOf("Cherry") + 1, titles().indexOf("Violin"));

        at = HomeScreenHand.centre(iconOf(drawer, item("Cherry")));
        holdAndLetGo("Atlas", at[0], at[1]);
        FolderInfo folder = (FolderInfo) item("New folder");
        assertNotNull(folder);
        at = HomeScreenHand.centre(iconOf(drawer, folder));
        holdAndLetGo("Radio", at[0], at[1]);
        List<String> order = titles();
        assertEquals(order.indexOf("New folder") + 1, order.indexOf("Violin"));
        assertEquals(Arrays.asList("Atlas", "Cherry", "Radio"), inFolder()); // the joined app last

        openTheDrawer();
        assertEquals(order, titles());
        assertEquals(Arrays.asList("Atlas", "Cherry", "Radio"), inFolder());
    }

    /** The titles of the apps in the drawer's "New folder", in its order. */
    private List<String> inFolder() {
        List<String> titles = new ArrayList<>();
        for (Object app : ((FolderInfo) item("New folder")).contents) {
            titles.add(String.valueOf(((ShortcutInfo) app).title));
        }
        return titles;
    }

    /** Whether the bar "Hold here for the home screen" and the screens' strip show. */
    private boolean dragBarShows() {
        View zone = launcher.getDragLayer().findViewById(com.nd.android.pandahome2.R.id.drawer_move_to_launcher_zone);
        View strip = launcher.getDragLayer().findViewById(com.nd.android.pandahome2.R.id.drawer_rolling_view);
        return zone != null && zone.isShown() || strip != null && strip.isShown();
    }

    /**
     * An app let go back over the list ends the drag: the bar and the strip go, a second long press drags again, and
     * once the drawer is closed the dock's drawer button opens it.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aDragLetGoOverTheListEndsTheDrawersDrag() {
        ShadowView.setUseRealDrawTraversals(true); // frames are laid out and drawn as on a phone
        View icon = iconOf(drawer, notesItem());
        float[] at = HomeScreenHand.centre(icon);
        hand.drag(icon, at[0], at[1] + 5);
        assertFalse(dragBarShows());
        long t = SystemClock.uptimeMillis();
        hand.press(iconOf(drawer, notesItem()), t);
        assertTrue(dragBarShows());
        hand.release(t, at[0], at[1]);

        hand.back();
        untilTheDrawerHasClosed();
        assertFalse(drawer.isShown());
        View button = HomeScreenHand.first(launcher.getDockbar(), v -> v.getTag() instanceof ItemInfo && ((ItemInfo) v.getTag()).itemType == 2026);
        HomeScreenHand.tap(button);
        assertTrue(drawer.isShown());
    }

    /**
     * After an app dragged a little and let go over the list, the bottom bar's open, menu and more show where they were,
     * and a finger's tap on each does its job: more opens the search box, menu the drawer's menu, open closes the drawer.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void afterADragTheBottomBarsOpenMenuAndMoreShowInTheirPlacesAndWork() {
        ShadowView.setUseRealDrawTraversals(true); // frames are laid out and drawn as on a phone
        View[] buttons = { drawer.findViewById(com.nd.android.pandahome2.R.id.bottom_bar_btn_open),
                drawer.findViewById(com.nd.android.pandahome2.R.id.bottom_bar_btn_refresh),
                drawer.findViewById(com.nd.android.pandahome2.R.id.bottom_bar_btn_more) };
        List<String> places = new ArrayList<>();
        for (View button : buttons) {
            places.add(Arrays.toString(HomeScreenHand.centre(button)));
        }
        View icon = iconOf(drawer, item("Atlas"));
        float[] at = HomeScreenHand.centre(icon);
        hand.drag(icon, at[0], at[1] + 5);
        untilNoAnimationPlays(); // the drag's panel closes
        Picture screen = new Picture(launcher.getWindow().getDecorView());
        for (int i = 0; i < buttons.length; i++) {
            String name = buttons[i].getContentDescription().toString();
            assertTrue(name, buttons[i].isShown() && screen.shows(buttons[i]));
            assertEquals(name, places.get(i), Arrays.toString(HomeScreenHand.centre(buttons[i])));
        }

        HomeScreenHand.tap(buttons[2]);
        assertTrue("more opens the search box", drawer.getSearchBox().isSearchVisible());
        hand.back();
        untilNoAnimationPlays(); // the search box closes
        HomeScreenHand.tap(buttons[1]);
        assertTrue("menu opens the drawer's menu", drawer.isMenuShowing());
        hand.back();
        HomeScreenHand.tap(buttons[0]);
        untilTheDrawerHasClosed();
        assertFalse("open closes the drawer", drawer.isShown());
    }

    /** Frames drawn as the time passes, as a phone draws them while a view plays an animation, until none plays. */
    private void untilNoAnimationPlays() {
        for (int i = 0; i < 50 && HomeScreenHand.first(launcher.getDragLayer(), v -> v.getAnimation() != null) != null; i++) {
            new Picture(launcher.getWindow().getDecorView());
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private static DrawerPreviewCell cellOf(View view, int screen) {
        return (DrawerPreviewCell) HomeScreenHand.first(view, v -> v instanceof DrawerPreviewCell && ((DrawerPreviewCell) v).cellIndex == screen);
    }

    /** The panel shows a cell for each screen; the app dropped on one lands on that screen and stays in the drawer. */
    @Test
    public void anAppDroppedOnAScreensCellOfThePanelLandsOnThatScreen() {
        ShortcutInfo app = notesItem();
        int place = drawer.getAppPage().getItems().indexOf(app);
        long t = SystemClock.uptimeMillis();
        float[] from = hand.press(iconOf(drawer, app), t);
        float[] to = HomeScreenHand.centre(cellOf(launcher.getDragLayer(), 1)); // the long press opened the panel
        hand.slide(t, from[0], from[1], to[0], to[1]);
        hand.release(t, to[0], to[1]);

        assertEquals(1, rows("title=? and container=-100 and screen=1", "Notepad"));
        assertNotNull(HomeScreenHand.find(launcher.getWorkspace2(), "Notepad"));
        assertEquals(place, drawer.getAppPage().getItems().indexOf(app));
    }

    /**
     * A long press on the app, a move onto the panel's top zone and a hold there until the drawer has closed;
     * gives the point of the zone where the finger is.
     */
    private float[] holdOnTheZone(ShortcutInfo app, long t) {
        // Frames are drawn as on a phone: a view hears that its animation ended (the drawer's closing) only when drawn.
        ShadowView.setUseRealDrawTraversals(true);
        float[] from = hand.press(iconOf(drawer, app), t);
        float[] zone = HomeScreenHand.centre(launcher.getDragLayer().findViewById(com.nd.android.pandahome2.R.id.drawer_move_to_launcher_zone));
        hand.slide(t, from[0], from[1], zone[0], zone[1]);
        untilTheDrawerHasClosed();
        return zone;
    }

    /**
     * Held on the panel's top zone, the app leaves the drawer, which closes; let go over a free cell of the home
     * screen, it lands on that cell with its favourites row and stays in the drawer.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void anAppHeldOnTheZoneLeavesTheDrawerAndLandsOnTheCellWhereItIsLetGo() {
        ShortcutInfo app = notesItem();
        int place = drawer.getAppPage().getItems().indexOf(app);
        long t = SystemClock.uptimeMillis();
        float[] zone = holdOnTheZone(app, t);
        int[] at = new int[2];
        assertTrue(launcher.getWorkspace2().isShown());
        assertTrue(launcher.getDockbar().isShown());

        Workspace screens = launcher.getWorkspace2();
        CellLayout screen = (CellLayout) screens.getChildAt(screens.getCurrentScreen());
        int[] free = { 0, 0 };
        while (screen.getChildAtCell(free[0], free[1]) != null) {
            free[0] = (free[0] + 1) % CellLayout.getCellCountX();
            free[1] += free[0] == 0 ? 1 : 0;
        }
        Rect cell = screens.getCellRect(screen, free);
        screen.getLocationOnScreen(at);
        hand.slide(t, zone[0], zone[1], at[0] + cell.centerX(), at[1] + cell.centerY());
        hand.release(t, at[0] + cell.centerX(), at[1] + cell.centerY());

        assertEquals(1, rows("title=? and container=-100 and screen=? and cellX=? and cellY=?", "Notepad",
                String.valueOf(screens.getCurrentScreen()), String.valueOf(free[0]), String.valueOf(free[1])));
        assertEquals(screen, HomeScreenHand.find(screens, "Notepad").getParent());
        assertEquals(place, drawer.getAppPage().getItems().indexOf(app));
    }

    /**
     * Held on the panel's top zone, the app leaves the drawer; let go over the dock, it goes in the dock as an item
     * of its own, a new favourites row, and the row that bore the drawer's id for it is left as it was.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void anAppHeldOnTheZoneAndLetGoOverTheDockGoesInTheDockWithARowOfItsOwn() {
        ShortcutInfo app = notesItem();
        Cursor before = launcher.getContentResolver().query(LauncherProvider.getContentUri(), null,
                "_id=?", new String[] { String.valueOf(app.id) }, null);
        assertTrue(before.moveToFirst());
        String row = DatabaseUtils.dumpCurrentRowToString(before);
        before.close();
        long t = SystemClock.uptimeMillis();
        float[] zone = holdOnTheZone(app, t);
        BaseMagicDockbar dock = launcher.getDockbar();
        assertTrue(dock.isShown());
        dock.scrollToPage(2); // the dock's last page has a free slot, the one shown is full
        for (int i = 0; i < 100 && dock.getScrollX() != 2 * dock.getWidth(); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the next frame takes the page

        int[] at = new int[2];
        dock.getLocationOnScreen(at);
        hand.slide(t, zone[0], zone[1], at[0] + dock.getWidth() - 5, at[1] + dock.getHeight() / 2f);
        hand.release(t, at[0] + dock.getWidth() - 5, at[1] + dock.getHeight() / 2f);

        assertEquals(1, rows("title=? and container=-101 and _id<>?", "Notepad", String.valueOf(app.id)));
        assertNotNull(HomeScreenHand.find(launcher.getDockbar(), "Notepad"));
        Cursor after = launcher.getContentResolver().query(LauncherProvider.getContentUri(), null,
                "_id=?", new String[] { String.valueOf(app.id) }, null);
        assertTrue(after.moveToFirst());
        assertEquals(row, DatabaseUtils.dumpCurrentRowToString(after));
        after.close();
    }

    /** How many favourites rows match. */
    private int rows(String where, String... args) {
        Cursor rows = launcher.getContentResolver().query(LauncherProvider.getContentUri(), null, where, args, null);
        int n = rows.getCount();
        rows.close();
        return n;
    }

    /** Waits while the drawer closes; the frames drawn play its closing. */
    private void untilTheDrawerHasClosed() {
        for (int i = 0; i < 100 && ((View) drawer).getVisibility() == View.VISIBLE; i++) {
            new Picture(launcher.getWindow().getDecorView());
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /**
     * After a drag on the home screen (an app of the dock moved up), which lays out the delete zone at the top, an app held
     * on the panel's top zone at its label still leaves the drawer: the delete zone does not come up over the drawer.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void afterADragOnTheHomeScreenAnAppHeldOnTheZoneAtItsLabelLeavesTheDrawer() {
        ShadowView.setUseRealDrawTraversals(true); // frames are laid out and drawn as on a phone
        hand.back();
        untilTheDrawerHasClosed();
        float[] at = HomeScreenHand.centre(launcher.getDockbar().getCellView(1));
        hand.drag(launcher.getDockbar().getCellView(1), at[0], at[1] - 300);
        assertNotNull(launcher.getDeleteZone()); // it came up at the top during that drag
        launcher.showDrawer(false);
        holdOnTheZone(notesItem(), SystemClock.uptimeMillis());
        assertTrue(launcher.getWorkspace2().isShown());
    }

    /**
     * Held on the panel's top zone at its label until the drawer has closed and let go there without moving, the app lands
     * on the home screen with its favourites row, as the zone told; the delete strip does not take it (no details screen).
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void anAppHeldOnTheZoneAndLetGoWhereHeldLandsOnTheHomeScreen() {
        while (Shadows.shadowOf(launcher).getNextStartedActivity() != null); // what the home screen's start opened
        long t = SystemClock.uptimeMillis();
        float[] zone = holdOnTheZone(notesItem(), t);
        hand.release(t, zone[0], zone[1]);

        assertNotNull(HomeScreenHand.find(launcher.getWorkspace2(), "Notepad"));
        assertEquals(1, rows("title=? and container=-100", "Notepad"));
        assertNull(Shadows.shadowOf(launcher).getNextStartedActivity());
    }

    /**
     * Held on the panel's top zone until the drawer has closed, the app carried over the home screen brings up the delete
     * strip, as a drag of the home screen does; let go on its Delete label, the app is not put on the screen and the
     * favourites row that bears the drawer's id for it (a dock app's) stays.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void anAppCarriedOntoTheHomeScreenBringsUpTheDeleteStripWhoseDeleteLabelTakesIt() {
        ShortcutInfo app = notesItem();
        long t = SystemClock.uptimeMillis();
        float[] zone = holdOnTheZone(app, t);
        float[] over = HomeScreenHand.centre(launcher.getWorkspace2());
        hand.slide(t, zone[0], zone[1], over[0], over[1]);
        DeleteZone strip = launcher.getDeleteZone();
        assertTrue("the delete strip came up", strip != null && strip.isShown());
        assertTrue(new Picture(launcher.getWindow().getDecorView()).shows(strip.deleteView));
        float[] delete = HomeScreenHand.centre(strip.deleteView);
        hand.slide(t, over[0], over[1], delete[0], delete[1]);
        hand.release(t, delete[0], delete[1]);

        assertNull(HomeScreenHand.find(launcher.getWorkspace2(), "Notepad"));
        assertEquals(0, rows("title=? and container=-100", "Notepad"));
        assertEquals(1, rows("_id=?", String.valueOf(app.id)));
    }

    /**
     * Held on the panel's top zone and let go over an app of the dock's full page, the app takes that cell with a
     * new favourites row, the dock's app moves to a free cell of the shown home screen and the drawer keeps the app.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void anAppLetGoOverAnAppOfTheFullDockTakesItsCellAndSendsItToTheHomeScreen() {
        ShortcutInfo app = notesItem();
        int place = drawer.getAppPage().getItems().indexOf(app);
        long t = SystemClock.uptimeMillis();
        float[] zone = holdOnTheZone(app, t);
        View cell = launcher.getDockbar().getCellView(1);
        ShortcutInfo replaced = (ShortcutInfo) cell.getTag();
        float[] to = HomeScreenHand.centre(cell);
        hand.slide(t, zone[0], zone[1], to[0], to[1]);
        hand.release(t, to[0], to[1]);

        assertEquals(1, rows("title=? and container=-101 and cellX=1 and _id<>?", "Notepad", String.valueOf(app.id)));
        assertEquals("Notepad", String.valueOf(((ShortcutInfo) launcher.getDockbar().getCellView(1).getTag()).title));
        Workspace screens = launcher.getWorkspace2();
        assertEquals(1, rows("_id=? and container=-100 and screen=?", String.valueOf(replaced.id), String.valueOf(screens.getCurrentScreen())));
        CellLayout screen = (CellLayout) screens.getChildAt(screens.getCurrentScreen());
        assertEquals(replaced, screen.getChildAtCell(replaced.cellX, replaced.cellY).getTag());
        assertEquals(place, drawer.getAppPage().getItems().indexOf(app));
    }

    /**
     * On the widgets tab a long press on a widget of the launcher's own starts its drag and the drawer closes; let go
     * over the first of free cells of the home screen, the widget lands on them with its favourites row, as from the
     * add panel.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aWidgetOfTheWidgetsTabLetGoOverFreeCellsOfTheHomeScreenLandsThereWithItsRow() {
        drawer.findViewById(com.nd.android.pandahome2.R.id.mPandaWidgetTab).performClick();
        View preview = null;
        for (int i = 0; i < 50 && preview == null; i++) { // the tab's widgets are loaded after it opens
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            preview = HomeScreenHand.first(drawer, v -> v instanceof WidgetPreviewView && v.getTag() instanceof WidgetInfo
                    && ((WidgetInfo) v.getTag()).getCategory() == 1 && ((WidgetInfo) v.getTag()).itemType == 10000);
        }
        WidgetInfo widget = (WidgetInfo) preview.getTag();
        Workspace screens = launcher.getWorkspace2();
        CellLayout screen = (CellLayout) screens.getChildAt(screens.getCurrentScreen());
        int[] free = screen.findVacantCell(widget.spanX, widget.spanY, null, false);
        Rect cell = screens.getCellRect(screen, free);
        ShadowView.setUseRealDrawTraversals(true); // a view hears that its animation ended (the drawer's closing) only when drawn
        long t = SystemClock.uptimeMillis();
        float[] from = hand.press(preview, t);
        untilTheDrawerHasClosed();
        int[] at = new int[2];
        screen.getLocationOnScreen(at);
        float x = at[0] + cell.centerX();
        float y = at[1] + cell.centerY();
        hand.slide(t, from[0], from[1], x, y);
        hand.release(t, x, y);

        assertEquals(1, rows("title=? and container=-100 and screen=? and cellX=? and cellY=?", widget.getViewName(),
                String.valueOf(screens.getCurrentScreen()), String.valueOf(free[0]), String.valueOf(free[1])));
        assertEquals(widget.getViewName(), ((ItemContainerInfo) screen.getChildAtCell(free[0], free[1]).getTag()).title);
    }
}
