package com.nd.hilauncherdev.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.ComponentName;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import com.baidu.android.launcher.R;
import com.nd.hilauncherdev.app.CalendarBatteryIconManager;
import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.launcher.broadcast.HiBroadcastReceiver;
import com.nd.hilauncherdev.launcher.item.FolderInfo;
import com.nd.hilauncherdev.launcher.item.ItemInfo;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;
import com.nd.hilauncherdev.launcher.view.icon.ui.folder.FolderIconTextView;
import java.time.Duration;
import java.util.Arrays;
import com.nd.hilauncherdev.readme.ReadMeNewActivity;
import com.nd.hilauncherdev.settings.HomeSettingsActivity;
import java.util.ArrayList;
import java.util.List;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadServiceBinding;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomeScreenTest {
    @Test
    public void firstStartShowsTheDefaultItemsOfTheFavoritesOnTheWorkspaceAndDock() throws Exception {
        DownloadServiceBinding.handOut();
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        Workspace workspace = launcher.getWorkspace2();
        // the loader reads the favorites on its own threads and binds them on the main thread
        for (int i = 0; i < 100 && items(workspace, -100).isEmpty(); i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }

        assertTrue(workspace.getChildCount() > 1);
        List<Long> shown = items(workspace, -100);
        assertTrue(shown.size() > 0);
        assertTrue(items(launcher.getDockbar(), -101).size() > 0);
        // each one shown is a row that the provider wrote from the default layout on first start
        for (long id : shown) {
            Cursor row = launcher.getContentResolver().query(LauncherProvider.getContentUri(), null,
                    "_id=? and container=-100", new String[] { String.valueOf(id) }, null);
            assertEquals(1, row.getCount());
            row.close();
        }
    }

    /**
     * The default layout's shortcuts and folders, and the dock's, come up under the titles of what they open,
     * drawn: the light bar with the shown screen's dot lit, each folder with its picture and title, the dock's
     * app (the phone's browser) with its name.
     */
    @Test
    public void firstStartShowsTheDefaultLayoutUnderTheTitlesOfWhatItOpens() throws Exception {
        ComponentName browser = new ComponentName("com.android.browser", "com.android.browser.BrowserActivity");
        HomeScreenHand.installApp(browser, "Browser");
        Launcher launcher = new HomeScreenHand().launcher;
        List<String> shown = titles(launcher.getWorkspace2());
        for (int i = 0; i < 100 && !shown.contains("Theme shop"); i++) {
            HomeScreenHand.idle();
            shown = titles(launcher.getWorkspace2());
        }
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Theme shop", "App store", "Game center", "Shortcuts", "Tools")));
        assertTrue(titles(launcher.getDockbar()).toString(), titles(launcher.getDockbar()).containsAll(Arrays.asList("Cleaner", "App manager", "Help", "Browser")));

        Workspace workspace = launcher.getWorkspace2();
        workspace.setCurrentScreen(((ItemInfo) HomeScreenHand.find(workspace, "Theme shop").getTag()).screen);
        HomeScreenHand.idle();
        Picture screen = new Picture(launcher.getWindow().getDecorView());
        // the light bar over the dock (under the dock's icons, so drawn alone) lights the dot of the screen shown,
        // the middle one of three
        View bar = launcher.getLightBar();
        Bitmap dots = Bitmap.createBitmap(bar.getWidth(), bar.getHeight(), Bitmap.Config.ARGB_8888);
        bar.draw(new Canvas(dots));
        int left = dots.getWidth();
        int right = -1;
        for (int x = 0; x < dots.getWidth(); x++) {
            for (int y = 0; y < dots.getHeight(); y++) {
                left = Color.alpha(dots.getPixel(x, y)) == 255 ? Math.min(left, x) : left;
                right = Color.alpha(dots.getPixel(x, y)) == 255 ? x : right;
            }
        }
        assertTrue(right >= left);
        assertEquals(3, workspace.getChildCount());
        assertEquals(1, workspace.getCurrentScreen());
        assertEquals(dots.getWidth() / 2f, (left + right) / 2f, 2f);
        ViewGroup page = (ViewGroup) workspace.getChildAt(workspace.getCurrentScreen());
        for (int i = 0; i < page.getChildCount(); i++) {
            if (page.getChildAt(i) instanceof FolderIconTextView) {
                FolderIconTextView folder = (FolderIconTextView) page.getChildAt(i);
                assertEquals(String.valueOf(folder.folderInfo.title), String.valueOf(folder.titleText));
                assertTrue(screen.painted(folder, folder.getIconBounds()) > 0);
            }
        }
        // the browser's cell paints its name besides the icon that the cell of an app the phone lacks paints alone
        ViewGroup dock = (ViewGroup) HomeScreenHand.find(launcher.getDockbar(), "Browser").getParent();
        View lacking = null;
        for (int i = dock.getChildCount() - 1; i >= 0; i--) {
            lacking = ((ShortcutInfo) dock.getChildAt(i).getTag()).title == null ? dock.getChildAt(i) : lacking;
        }
        assertTrue(screen.painted(HomeScreenHand.find(launcher.getDockbar(), "Browser"), null)
                > screen.painted(lacking, null));
    }

    /**
     * The default layout's "Shortcuts" folder holds the dock's own tools, each stored with what it does:
     * opened with a finger, its "Home settings" opens the home settings.
     */
    @Test
    public void aToolOfTheDefaultShortcutsFolderOpensWhatItNames() throws Exception {
        HomeScreenHand hand = new HomeScreenHand();
        Launcher launcher = hand.launcher;
        Workspace workspace = launcher.getWorkspace2();
        View icon = null;
        for (int i = 0; i < 100 && icon == null; i++) {
            HomeScreenHand.idle();
            for (int s = 0; s < workspace.getChildCount() && icon == null; s++) {
                ViewGroup screen = (ViewGroup) workspace.getChildAt(s);
                for (int c = 0; c < screen.getChildCount(); c++) {
                    Object tag = screen.getChildAt(c).getTag();
                    icon = tag instanceof FolderInfo && "Shortcuts".equals(String.valueOf(((FolderInfo) tag).title))
                            ? screen.getChildAt(c) : icon;
                }
            }
        }
        FolderInfo folder = (FolderInfo) icon.getTag();
        Cursor rows = launcher.getContentResolver().query(LauncherProvider.getContentUri(), null,
                "container=? and intent is null", new String[] { String.valueOf(folder.id) }, null);
        assertEquals(0, rows.getCount());
        rows.close();

        workspace.setCurrentScreen(folder.screen);
        HomeScreenHand.idle();
        hand.tap(icon);
        while (Shadows.shadowOf(launcher).getNextStartedActivity() != null) {
            // what the start itself opened (the readme after the first start)
        }
        hand.tap(HomeScreenHand.findIn(launcher.getFolderView().getFolderView(), "Home settings"));
        assertEquals(HomeSettingsActivity.class.getName(),
                Shadows.shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
    }

    /** Home menu, Edit: the shrunk pages end above the edit panel; back leaves edit mode with the pages at full size. */
    @Test
    public void editModesPagesFitAboveTheEditPanelAndBackPutsThemToFullSize() throws Exception {
        HomeScreenHand hand = new HomeScreenHand();
        Launcher launcher = hand.launcher;
        hand.homeMenu(R.id.qileui_edit);
        Workspace workspace = launcher.getWorkspace2();
        int[] pages = new int[2];
        int[] panel = new int[2];
        workspace.getLocationOnScreen(pages);
        launcher.editView.getLocationOnScreen(panel);
        assertTrue(Workspace.isPreviewMode());
        assertTrue(pages[1] + workspace.getHeight() * workspace.getScaleY() + " > " + panel[1],
                pages[1] + workspace.getHeight() * workspace.getScaleY() <= panel[1]);

        hand.back();
        assertFalse(Workspace.isPreviewMode());
        assertEquals(1f, workspace.getScaleY(), 0f);
    }

    private static List<String> titles(ViewGroup pager) {
        List<String> titles = new ArrayList<>();
        for (int s = 0; s < pager.getChildCount(); s++) {
            ViewGroup screen = (ViewGroup) pager.getChildAt(s);
            for (int i = 0; i < screen.getChildCount(); i++) {
                Object tag = screen.getChildAt(i).getTag();
                titles.add(String.valueOf(tag instanceof FolderInfo ? ((FolderInfo) tag).title
                        : tag instanceof ShortcutInfo ? ((ShortcutInfo) tag).title : null));
            }
        }
        return titles;
    }

    @Test
    public void theReadMeGuideOpensOnTheFirstStartOnlyNotOnEachReturnToTheHomeScreen() {
        DownloadServiceBinding.handOut();
        ActivityController<Launcher> home = Robolectric.buildActivity(Launcher.class).setup();
        home.pause().resume();
        home.pause().resume();
        int guides = 0;
        for (Intent started; (started = Shadows.shadowOf(home.get()).getNextStartedActivity()) != null; ) {
            // the update guide (extra "update") is another one, shown once after a new version
            if (started.getComponent() != null && ReadMeNewActivity.class.getName().equals(started.getComponent().getClassName())
                    && !started.hasExtra("update")) {
                guides++;
            }
        }
        assertEquals(1, guides);
    }

    @Test
    public void theHomeKeyOpensNoLockScreenWhileThePrivateZoneAsksNoPassword() throws Exception {
        HomeScreenHand hand = new HomeScreenHand();
        Launcher launcher = hand.launcher;
        // the private zone's lock screen is on, its password check off
        launcher.getSharedPreferences("private_zone_config", Context.MODE_PRIVATE).edit()
                .putBoolean("key_is_lock_screen_show", true).putBoolean("settings_enable_pwd_validate", false).commit();
        while (Shadows.shadowOf(launcher).getNextStartedActivity() != null) {
        }
        // the user presses Home
        launcher.onNewIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME));
        HomeScreenHand.idle();
        for (Intent started; (started = Shadows.shadowOf(launcher).getNextStartedActivity()) != null; ) {
            assertFalse(started.toString(), started.getComponent() != null
                    && started.getComponent().getClassName().endsWith(".LockScreenActivity"));
        }
    }

    /**
     * With the pet float plugin on the phone and its float window on, the home screen starts the plugin's float
     * service a few seconds after it comes up, also before the server's list of plugins has come.
     */
    @Test
    public void theHomeScreenStartsThePetFloatServiceBeforeThePluginListCame() throws Exception {
        PackageInfo plugin = new PackageInfo();
        plugin.packageName = "com.baidu.launcher.petfloat";
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(plugin);
        RuntimeEnvironment.getApplication().getSharedPreferences("ShortCutSlotPrefs", Context.MODE_PRIVATE).edit()
                .putBoolean("is_float_window_show", true).commit();
        Launcher launcher = new HomeScreenHand().launcher;
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        boolean started = false;
        for (Intent service; (service = Shadows.shadowOf(launcher).getNextStartedService()) != null; ) {
            started |= "com.baidu.launcher.petfloat.service.PetFloatService".equals(
                    service.getStringExtra("pluginLoaderActivity.MainClassName"));
        }
        assertTrue(started);
    }

    /** The ids of the items on the screens of a pager, each checked to be in the container. */
    private static List<Long> items(ViewGroup pager, long container) {
        List<Long> ids = new ArrayList<>();
        for (int s = 0; s < pager.getChildCount(); s++) {
            ViewGroup screen = (ViewGroup) pager.getChildAt(s);
            for (int i = 0; i < screen.getChildCount(); i++) {
                ItemInfo info = (ItemInfo) screen.getChildAt(i).getTag();
                assertEquals(container, info.container);
                ids.add(info.id);
            }
        }
        return ids;
    }

    /** The battery icon (My battery's) shows the level that the phone reports: at another level it reads otherwise. */
    @Test
    public void theBatteryIconShowsTheLevelThePhoneReports() throws Exception {
        Launcher launcher = new HomeScreenHand().launcher;
        ComponentName battery = CalendarBatteryIconManager.getInstance().batteryComponent;
        launcher.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 20).putExtra("scale", 100));
        HomeScreenHand.idle();
        Bitmap low = AppContextHolder.getIconCache().getIcon(battery).copy(Bitmap.Config.ARGB_8888, false);
        launcher.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 80).putExtra("scale", 100));
        HomeScreenHand.idle();
        assertFalse(low.sameAs(AppContextHolder.getIconCache().getIcon(battery)));
    }

    /** At midnight's date change the home screen draws the calendar icon's new day and asks the icons to show it. */
    @Test
    public void theDateChangeRedrawsTheCalendarIcon() throws Exception {
        Launcher launcher = new HomeScreenHand().launcher;
        launcher.sendBroadcast(new Intent(Intent.ACTION_DATE_CHANGED));
        HomeScreenHand.idle();
        boolean asked = false;
        for (Intent sent : Shadows.shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            asked |= HiBroadcastReceiver.ACTION_REFRESH_ICON.equals(sent.getAction())
                    && CalendarBatteryIconManager.getInstance().calendarComponent.equals(sent.getParcelableExtra("componentName"));
        }
        assertTrue(asked);
    }
}
