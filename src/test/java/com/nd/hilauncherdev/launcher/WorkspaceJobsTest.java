package com.nd.hilauncherdev.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.database.Cursor;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import com.nd.android.pandahome2.R;
import com.nd.hilauncherdev.app.activity.AppRenameActivity;
import com.nd.hilauncherdev.app.view.AppDrawerIconMaskTextView;
import com.nd.hilauncherdev.drawer.view.DrawerMainView;
import com.nd.hilauncherdev.drawer.view.DrawerMainViewTest;
import com.nd.hilauncherdev.launcher.broadcast.HiBroadcastReceiver;
import com.nd.hilauncherdev.launcher.item.FolderInfo;
import com.nd.hilauncherdev.launcher.item.ItemInfo;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;
import com.nd.hilauncherdev.launcher.screens.CellLayout;
import com.nd.hilauncherdev.launcher.screens.dockbar.BaseMagicDockbar;
import com.nd.hilauncherdev.launcher.view.icon.ui.LauncherIconView;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.TreeMap;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowView;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WorkspaceJobsTest {
    private HomeScreenHand hand;
    private Launcher launcher;

    private final Intent target = new Intent(Intent.ACTION_VIEW, Uri.parse("http://localhost/page"));

    /** The home screen, with the shortcut "Page" that an app asked for twice, on the screen shown. */
    @Before
    public void start() throws Exception {
        // the phone's browser, which the dock shows
        ComponentName browser = new ComponentName("com.android.browser", "com.android.browser.BrowserActivity");
        HomeScreenHand.installApp(browser, "Browser");
        hand = new HomeScreenHand();
        launcher = hand.launcher;
        hand.install("Page", target);
        hand.install("Page", target);
        launcher.getWorkspace2().setCurrentScreen(((ItemInfo) find("Page").getTag()).screen);
        HomeScreenHand.idle();
    }

    private View find(String title) {
        return HomeScreenHand.find(launcher.getWorkspace2(), title);
    }

    /** The stored rows of "Page" in a container. */
    private Cursor rows(long container) {
        return launcher.getContentResolver().query(LauncherProvider.getContentUri(), new String[] { "cellX", "cellY" },
                "title=? and container=?", new String[] { "Page", String.valueOf(container) }, null);
    }

    /** The shortcut drawn shows a picture and its title (the app sent none of its own). */
    @Test
    public void anInstallShortcutBroadcastStoresAndShowsTheShortcutOnce() {
        Cursor rows = rows(-100);
        assertEquals(1, rows.getCount());
        rows.close();
        assertTrue(new Picture(launcher.getWindow().getDecorView()).shows(find("Page")));
    }

    @Test
    public void tappingAShortcutStartsItsIntent() {
        find("Page").performClick();
        Intent started = Shadows.shadowOf(launcher).getNextStartedActivity();
        assertEquals(target.getAction(), started.getAction());
        assertEquals(target.getData(), started.getData());
    }

    @Test
    public void aRefreshBroadcastGivesAnIconItsNewTitle() throws Exception {
        LauncherIconView icon = (LauncherIconView) find("Page");
        ((ShortcutInfo) icon.getTag()).title = "Renamed";
        launcher.sendBroadcast(new Intent(HiBroadcastReceiver.ACTION_REFRESH_ALL));
        HomeScreenHand.idle();
        Field title = LauncherIconView.class.getDeclaredField("title");
        title.setAccessible(true);
        assertEquals("Renamed", title.get(icon));
    }

    @Test
    public void anIconDraggedToTheCellBelowStaysThereAndOneDroppedOnTheDeleteZoneGoes() {
        View icon = find("Page");
        ItemInfo item = (ItemInfo) icon.getTag();
        int cellX = item.cellX;
        int cellY = item.cellY;
        int[] at = new int[2];
        icon.getLocationOnScreen(at);
        hand.drag(icon, at[0] + icon.getWidth() / 2f, at[1] + icon.getHeight() * 3 / 2f);
        assertEquals(cellY + 1, ((ItemInfo) find("Page").getTag()).cellY);
        Cursor rows = rows(-100);
        rows.moveToFirst();
        assertEquals(cellX, rows.getInt(0));
        assertEquals(cellY + 1, rows.getInt(1));
        rows.close();

        // the delete zone comes up at the top while an item is dragged
        hand.drag(find("Page"), at[0], 10);
        assertNull(find("Page"));
        rows = rows(-100);
        assertEquals(0, rows.getCount());
        rows.close();
    }

    @Test
    public void aLongPressLetGoInPlaceShowsTheIconsMenuWhoseRenameOpensTheRenameScreenAfterWhichALongPressShowsItAgain() throws Exception {
        // a browser opens the pages; the second shortcut sits beside "Page" (the menu goes with an icon at the window's corner)
        ComponentName browser = new ComponentName("com.example.browser", "com.example.browser.Main");
        Shadows.shadowOf(launcher.getPackageManager()).addActivityIfNotPresent(browser);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addDataScheme("http");
        Shadows.shadowOf(launcher.getPackageManager()).addIntentFilterForActivity(browser, web);
        hand.install("Memo", new Intent(Intent.ACTION_VIEW, Uri.parse("http://localhost/memo")));
        View icon = find("Memo");
        hand.drag(icon, icon);
        PopupWindow menu = Shadows.shadowOf(launcher.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        View rename = menu.getContentView().findViewById(R.id.shortcutmenu_rename);
        assertEquals(View.VISIBLE, rename.getVisibility());
        rename.performClick();
        Intent started = Shadows.shadowOf(launcher).getNextStartedActivity();
        assertEquals(AppRenameActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("Memo", started.getStringExtra("name"));

        // back from the rename screen with a new name, a long press on the icon shows its menu again
        Shadows.shadowOf(launcher).receiveResult(started, Activity.RESULT_OK,
                new Intent().putExtra("name", "Notes").putExtra("id", ((ItemInfo) icon.getTag()).id));
        hand.drag(icon, icon);
        assertTrue(Shadows.shadowOf(launcher.getApplication()).getLatestPopupWindow().isShowing());
    }

    @Test
    public void anIconDroppedOnTheDockMovesIntoTheDock() {
        hand.drag(find("Page"), launcher.getDockbar());
        assertNull(find("Page"));
        assertNotNull(HomeScreenHand.find(launcher.getDockbar(), "Page"));
        Cursor rows = rows(-101);
        assertEquals(1, rows.getCount());
        rows.close();
    }

    /** The stored rows of the browser in a container. */
    private int browserRows(long container) {
        Cursor rows = launcher.getContentResolver().query(LauncherProvider.getContentUri(), null, "intent like ? and container=?",
                new String[] { "%component=com.android.browser/%", String.valueOf(container) }, null);
        int count = rows.getCount();
        rows.close();
        return count;
    }

    /** The browser's icons on the screens. */
    private int browsersOnTheScreens() {
        int count = 0;
        for (int s = 0; s < launcher.getWorkspace2().getChildCount(); s++) {
            ViewGroup screen = (ViewGroup) launcher.getWorkspace2().getChildAt(s);
            for (int i = 0; i < screen.getChildCount(); i++) {
                Object tag = screen.getChildAt(i).getTag();
                count += tag instanceof ShortcutInfo && "Browser".equals(String.valueOf(((ShortcutInfo) tag).title)) ? 1 : 0;
            }
        }
        return count;
    }

    /** With the layout unlocked (the default), the dock's browser dropped on a free cell of the screen leaves the dock for it. */
    @Test
    public void aDockAppDroppedOnAFreeCellOfTheScreenMovesThere() {
        View page = find("Page");
        ItemInfo under = (ItemInfo) page.getTag();
        int shown = browsersOnTheScreens(); // the first screen's apps hold it too
        float[] at = HomeScreenHand.centre(page);
        hand.drag(HomeScreenHand.find(launcher.getDockbar(), "Browser"), at[0], at[1] + page.getHeight()); // the cell below "Page"
        assertNull(HomeScreenHand.find(launcher.getDockbar(), "Browser"));
        assertEquals(shown + 1, browsersOnTheScreens());
        View browser = launcher.getWorkspace2().getCurrentCellLayout().getChildAtCell(under.cellX, under.cellY + 1);
        assertEquals("Browser", String.valueOf(((ShortcutInfo) browser.getTag()).title));
        assertTrue(new Picture(launcher.getWindow().getDecorView()).shows(browser));
        assertEquals(0, browserRows(-101));
        assertEquals(shown + 1, browserRows(-100));
    }

    /** The dock's browser held over another slot of the dock, until the dock makes room there, lands in that slot. */
    @Test
    public void aDockAppDroppedOnAnotherDockSlotLandsInThatSlot() throws InterruptedException {
        BaseMagicDockbar dock = launcher.getDockbar();
        float[] slot = HomeScreenHand.centre(dock.getCellView(0));
        long t = SystemClock.uptimeMillis();
        float[] from = hand.press(HomeScreenHand.find(dock, "Browser"), t);
        hand.slide(t, from[0], from[1], slot[0], slot[1]);
        // the dock's cells slide aside a moment after the finger stops, by the wall clock
        for (int i = 0; i < 40 && dock.getCellView(0) != null; i++) {
            HomeScreenHand.idle();
            hand.slide(t, slot[0], slot[1], slot[0], slot[1]);
        }
        hand.release(t, slot[0], slot[1]);
        View browser = HomeScreenHand.find(dock, "Browser");
        int[] at = new int[2];
        browser.getLocationOnScreen(at);
        assertTrue(at[0] <= slot[0] && slot[0] < at[0] + browser.getWidth());
        assertTrue(new Picture(launcher.getWindow().getDecorView()).shows(browser));
        assertEquals(1, browserRows(-101));
    }

    /** The dock's items as drawn, left to right. */
    private String dockOrder() {
        ViewGroup page = (ViewGroup) launcher.getDockbar().getChildAt(1); // the page the dock shows
        TreeMap<Integer, Long> drawn = new TreeMap<>();
        for (int i = 0; i < page.getChildCount(); i++) {
            int[] at = new int[2];
            page.getChildAt(i).getLocationOnScreen(at);
            drawn.put(at[0], ((ItemInfo) page.getChildAt(i).getTag()).id);
        }
        return drawn.values().toString();
    }

    /** The dock's browser let go over another slot at once, before the dock makes room there, goes back to its own slot. */
    @Test
    public void aDockAppLetGoAtOnceOverAnotherDockSlotStaysInItsOwn() {
        BaseMagicDockbar dock = launcher.getDockbar();
        String order = dockOrder();
        float[] slot = HomeScreenHand.centre(dock.getCellView(0));
        long t = SystemClock.uptimeMillis();
        hand.press(HomeScreenHand.find(dock, "Browser"), t);
        // one move onto the slot and the release, with no frame between them
        launcher.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, slot[0], slot[1], 0));
        hand.release(t, slot[0], slot[1]);
        assertEquals(order, dockOrder());
        assertEquals(1, browserRows(-101));
    }

    /**
     * The dock's browser dropped on the delete label, which comes up at the top while an item is dragged, is gone, and the
     * dock's other apps close up.
     */
    @Test
    public void aDockAppDroppedOnTheDeleteLabelIsGone() {
        int shown = browsersOnTheScreens();
        letGoOn(HomeScreenHand.find(launcher.getDockbar(), "Browser"), com.baidu.android.launcher.R.id.im_delete);
        assertNull(HomeScreenHand.find(launcher.getDockbar(), "Browser"));
        assertEquals(shown, browsersOnTheScreens());
        assertEquals(0, browserRows(-101));
        // the apps right of it close up, each drawn within the dock
        BaseMagicDockbar dock = launcher.getDockbar();
        ViewGroup page = (ViewGroup) dock.getChildAt(1); // the page the dock shows
        int[] bar = new int[2];
        dock.getLocationOnScreen(bar);
        for (int i = 0; i < page.getChildCount(); i++) {
            int[] at = new int[2];
            page.getChildAt(i).getLocationOnScreen(at);
            assertTrue(bar[0] <= at[0] && at[0] + page.getChildAt(i).getWidth() <= bar[0] + dock.getWidth());
        }
    }

    /** A folder of the home screen let go on the delete label is gone from its cell, and a restart does not bring it back. */
    @Test
    public void aFolderLetGoOnTheDeleteLabelIsGoneAlsoAfterARestart() throws Exception {
        View folder = HomeScreenHand.first(launcher.getWorkspace2(), v -> v.getTag() instanceof FolderInfo);
        FolderInfo info = (FolderInfo) folder.getTag();
        launcher.getWorkspace2().setCurrentScreen(info.screen);
        HomeScreenHand.idle();
        letGoOn(folder, com.baidu.android.launcher.R.id.im_delete);
        assertNull(((CellLayout) launcher.getWorkspace2().getChildAt(info.screen)).getChildAtCell(info.cellX, info.cellY));

        launcher = new HomeScreenHand().launcher;
        assertNull(((CellLayout) launcher.getWorkspace2().getChildAt(info.screen)).getChildAtCell(info.cellX, info.cellY));
    }

    /** The view long pressed, moved onto the delete strip's label (made as the drag starts, at the top) and let go there. */
    private void letGoOn(View dragged, int label) {
        long t = SystemClock.uptimeMillis();
        float[] from = hand.press(dragged, t);
        float[] to = HomeScreenHand.centre(launcher.findViewById(label));
        hand.slide(t, from[0], from[1], to[0], to[1]);
        hand.release(t, to[0], to[1]);
    }

    /** The browser's icon let go on the uninstall label (the strip's right half, which comes up at the top while it is dragged). */
    private void dropOnUninstall(View icon) {
        while (Shadows.shadowOf(launcher).getNextStartedActivity() != null) {
            // what the start itself opened
        }
        letGoOn(icon, com.baidu.android.launcher.R.id.item_text_view);
        Intent started = Shadows.shadowOf(launcher).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", started.getAction());
        assertEquals(Uri.parse("package:com.android.browser"), started.getData());
    }

    /** A screen's app, the dock's, then a folder's, each let go on Uninstall, open the app's details and stay where they were. */
    @Test
    public void anAppLetGoOnTheUninstallLabelOpensItsDetailsAndStays() throws Exception {
        View icon = find("Browser");
        ItemInfo item = (ItemInfo) icon.getTag();
        launcher.getWorkspace2().setCurrentScreen(item.screen);
        HomeScreenHand.idle();
        int shown = browsersOnTheScreens();
        dropOnUninstall(icon);
        View kept = ((ViewGroup) launcher.getWorkspace2().getChildAt(item.screen)).findViewWithTag(item);
        assertTrue(kept != null && new Picture(launcher.getWindow().getDecorView()).shows(kept));
        assertEquals(shown, browserRows(-100));

        // the strip has been laid out by now: its right half is still Uninstall
        dropOnUninstall(HomeScreenHand.find(launcher.getDockbar(), "Browser"));
        assertTrue(new Picture(launcher.getWindow().getDecorView()).shows(HomeScreenHand.find(launcher.getDockbar(), "Browser")));
        assertEquals(1, browserRows(-101));
        assertEquals(shown, browsersOnTheScreens());

        // the screen's browser put into the screen's folder, which the finger opens
        View folder = HomeScreenHand.first(launcher.getWorkspace2().getChildAt(item.screen), v -> v.getTag() instanceof FolderInfo);
        hand.drag(kept, folder);
        hand.tap(folder);
        dropOnUninstall(HomeScreenHand.findIn(launcher.getFolderView().getFolderView(), "Browser"));
        assertEquals(1, browserRows(((FolderInfo) folder.getTag()).id));
        hand.tap(folder);
        View inFolder = HomeScreenHand.findIn(launcher.getFolderView().getFolderView(), "Browser");
        assertTrue(inFolder != null && new Picture(launcher.getWindow().getDecorView()).shows(inFolder));
    }

    /** The dock's button that opens the drawer ("All apps"). */
    private View drawerButton() {
        View button = null;
        ViewGroup dock = (ViewGroup) launcher.getDockbar().getChildAt(1); // the page the dock shows
        for (int i = 0; i < dock.getChildCount(); i++) {
            if (((ItemInfo) dock.getChildAt(i).getTag()).itemType == 2026) {
                button = dock.getChildAt(i);
            }
        }
        return button;
    }

    @Test
    public void theDocksDrawerButtonOpensTheDrawer() {
        hand.tap(drawerButton());
        assertTrue(((DrawerMainView) launcher.getDrawerView()).isShowing());
    }

    /** Two apps installed one after the other while the home screen runs: "All apps" draws each under its own name. */
    @Test
    public void appsInstalledWhileTheHomeScreenRunsShowInTheDrawerUnderTheirNames() throws Exception {
        hand.tap(drawerButton());
        DrawerMainView drawer = (DrawerMainView) launcher.getDrawerView();
        for (int i = 0; i < 400 && !DrawerMainViewTest.upgradeFolderListed(drawer); i++) {
            HomeScreenHand.idle(); // the first opening's app scan lists the drawer again from its table, where an empty title reads as the app's name
        }
        for (String name : new String[] { "Notepad", "Zebra" }) { // each comes onto the phone after the drawer has listed the others
            String pkg = installAndAnnounce(name);
            for (int i = 0; i < 400 && drawerIcon(drawer, pkg) == null; i++) {
                HomeScreenHand.idle();
            }
        }
        assertShownUnderTheirNames(drawer, "Notepad", "Zebra");
    }

    /** After a restart, two apps installed before "All apps" is first opened: that opening draws each under its own name. */
    @Test
    public void appsInstalledAfterARestartBeforeTheDrawerOpensShowInItUnderTheirNames() throws Exception {
        ShadowView.setUseRealDrawTraversals(true); // frames are laid out and drawn as on a phone: the drawer's opening ends
        hand.tap(drawerButton());
        for (int i = 0; i < 400 && !DrawerMainViewTest.upgradeFolderListed((DrawerMainView) launcher.getDrawerView()); i++) {
            HomeScreenHand.idle(); // the first opening's app scan, which lists the drawer again from its table
        }
        launcher = new HomeScreenHand().launcher;
        DrawerMainView drawer = (DrawerMainView) launcher.getDrawerView();
        int listed = ReflectionHelpers.<Integer>getField(drawer, "appCount");
        installAndAnnounce("Notepad");
        installAndAnnounce("Zebra");
        for (int i = 0; i < 400 && ReflectionHelpers.<Integer>getField(drawer, "appCount") < listed + 2; i++) {
            HomeScreenHand.idle(); // the drawer, not opened yet, has taken both
        }
        hand.tap(drawerButton());
        for (int i = 0; i < 100 && drawerIcon(drawer, "com.example.zebra") == null; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // frames: the opening plays, then the list shows
        }
        assertShownUnderTheirNames(drawer, "Notepad", "Zebra");
    }

    /** The app comes onto the phone under its name and the phone tells of it (PACKAGE_ADDED); its package. */
    private String installAndAnnounce(String name) {
        String pkg = "com.example." + name.toLowerCase();
        HomeScreenHand.installApp(new ComponentName(pkg, pkg + ".Main"), name);
        launcher.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + pkg)));
        return pkg;
    }

    /** "All apps" shows each app's icon holding its own name and draws ink below the icon. */
    private void assertShownUnderTheirNames(DrawerMainView drawer, String... names) {
        Picture screen = new Picture(launcher.getWindow().getDecorView());
        for (String name : names) {
            AppDrawerIconMaskTextView icon = drawerIcon(drawer, "com.example." + name.toLowerCase());
            assertNotNull(name + " is shown", icon);
            assertEquals(name, String.valueOf(icon.getTitle()));
            Rect label = new Rect(0, icon.getIconRect().bottom, icon.getWidth(), icon.getHeight());
            assertTrue(name + "'s label is drawn", screen.painted(icon, label) > 0);
        }
    }

    /** Two apps removed from the phone while "All apps" shows leave the drawer, and the launcher started again lists neither. */
    @Test
    public void appsRemovedWhileTheDrawerShowsStayOutOfItAfterARestart() throws Exception {
        ShadowView.setUseRealDrawTraversals(true); // frames are laid out and drawn as on a phone: the drawer's opening ends
        hand.tap(drawerButton());
        DrawerMainView drawer = (DrawerMainView) launcher.getDrawerView();
        for (int i = 0; i < 400 && !DrawerMainViewTest.upgradeFolderListed(drawer); i++) {
            HomeScreenHand.idle(); // the first opening's app scan, which lists the drawer again from its table
        }
        for (String name : new String[] { "Notepad", "Zebra" }) { // each installed, with its drawer row, then removed
            String pkg = installAndAnnounce(name);
            ComponentName app = new ComponentName(pkg, pkg + ".Main");
            for (int i = 0; i < 400 && drawerIcon(drawer, pkg) == null; i++) {
                HomeScreenHand.idle();
            }
            int uid = launcher.getPackageManager().getApplicationInfo(pkg, 0).uid;
            Shadows.shadowOf(launcher.getPackageManager()).removeActivity(app); // with its launcher entry
            Shadows.shadowOf(launcher.getPackageManager()).removePackage(pkg);
            launcher.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:" + pkg))
                    .putExtra(Intent.EXTRA_UID, uid).putExtra(Intent.EXTRA_DATA_REMOVED, true));
            for (int i = 0; i < 400 && drawerIcon(drawer, pkg) != null; i++) {
                HomeScreenHand.idle();
            }
        }
        launcher = new HomeScreenHand().launcher;
        hand.tap(drawerButton());
        drawer = (DrawerMainView) launcher.getDrawerView();
        for (int i = 0; i < 100 && drawerIcon(drawer, "com.android.browser") == null; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // frames: the opening plays, then the list shows
        }
        assertNotNull(drawerIcon(drawer, "com.android.browser"));
        assertNull(drawerIcon(drawer, "com.example.notepad"));
        assertNull(drawerIcon(drawer, "com.example.zebra"));
    }

    /** The drawer's icon of the package's app, null while the drawer shows none. */
    private static AppDrawerIconMaskTextView drawerIcon(DrawerMainView drawer, String pkg) {
        return (AppDrawerIconMaskTextView) HomeScreenHand.first(drawer, v -> v instanceof AppDrawerIconMaskTextView
                && v.getTag() instanceof ShortcutInfo && pkg.equals(((ShortcutInfo) v.getTag()).componentName.getPackageName()));
    }
}
