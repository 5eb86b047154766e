/*
 * Exercises the home screen's menus on a natively drawn 360x640 dp screen. Each test builds a
 * fresh Launcher after calling DownloadServiceBinding.handOut, and waits for loading while idling
 * the main looper. Because edit mode is static, each test leaves it afterward. Menus are opened
 * the way the home screen opens them: onMenuOpened for the home menu, and a touch-down followed by
 * a long click on a cell for the edit menu. Results are read from visibility, started activities,
 * launcher state and pixels drawn by Picture.
 */
package com.nd.hilauncherdev.launcher.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.nd.android.pandahome2.R;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.Picture;
import com.nd.hilauncherdev.launcher.Workspace;
import com.nd.hilauncherdev.launcher.screens.CellLayout;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadServiceBinding;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The home screen's menus, opened the way the home screen opens them, and drawn. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LauncherMenusTest {
    private Launcher launcher;

    @Before
    public void startTheHomeScreen() throws InterruptedException {
        DownloadServiceBinding.handOut();
        // setup() takes the activity to resumed. Loading is then awaited for at most 100 rounds,
        // each a 50 ms sleep plus 600 ms of looper time.
        launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        for (int i = 0; i < 100 && !launcher.isLoadingDone(); i++) {
            Thread.sleep(50);
            idle();
        }
    }

    /** Edit mode is kept in statics: the next test's home screen starts out of it. */
    @After
    public void leaveEditMode() {
        launcher.getWorkspace2().exitEditMode();
    }

    /**
     * Runs 600 ms of paused main-looper time. Every test calls this after opening a menu or
     * clicking an item.
     */
    private static void idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    @Test
    public void theMenuKeyOpensTheHomeMenuWhoseEditItemStartsEditModeAtTheEffects() {
        // Opens the home menu as the menu key does, passing no Menu object.
        launcher.onMenuOpened(Window.FEATURE_OPTIONS_PANEL, null);
        idle();
        View homeMenu = launcher.findViewById(R.id.home_menu_view);
        assertEquals(View.VISIBLE, homeMenu.getVisibility());
        Picture picture = new Picture(homeMenu);
        ViewGroup entries = (ViewGroup) homeMenu.findViewById(R.id.qileui_items);
        // Only visible entries must be drawn; hidden entries pass the check.
        for (int i = 0; i < entries.getChildCount(); i++) {
            View entry = entries.getChildAt(i);
            assertTrue(String.valueOf(entry), entry.getVisibility() != View.VISIBLE || picture.shows(entry));
        }
        homeMenu.findViewById(R.id.qileui_edit).performClick();
        idle();
        // The edit item must put the workspace in preview mode and close the top menu.
        assertTrue(Workspace.isPreviewMode());
        assertFalse(launcher.isTopMenuShowing());
        // the edit panel opens at the effects: its tabs name them and the first tab's effects show
        new Picture(launcher.getWindow().getDecorView()); // the first frame starts the panel's animation, which opens its page
        idle();
        View panel = launcher.editView;
        Picture drawn = new Picture(panel);
        TextView firstTab = (TextView) panel.findViewById(R.id.launcher_edit_widget_btn);
        // The first tab's text must equal the particle effect string.
        assertEquals(launcher.getString(R.string.edit_tab_particle), String.valueOf(firstTab.getText()));
        assertTrue(drawn.shows(panel.findViewById(R.id.launcher_edit_sliding_view)));
    }

    @Test
    public void theHomeMenusEntriesOpenTheirScreens() {
        int[] entries = { R.id.qileui_system_settings, R.id.qileui_user_center, R.id.qileui_home_settings, R.id.qileui_faq,
                R.id.qileui_search_edittext };
        StringBuilder opened = new StringBuilder();
        while (Shadows.shadowOf(launcher).getNextStartedActivity() != null); // what the start opened
        for (int entry : entries) {
            launcher.onMenuOpened(Window.FEATURE_OPTIONS_PANEL, null);
            idle();
            // A frame of the menu is drawn on the first round only.
            if (entry == entries[0]) {
                new Picture(launcher.findViewById(R.id.home_menu_view));
            }
            launcher.findViewById(R.id.home_menu_view).findViewById(entry).performClick();
            idle();
            Intent next = Shadows.shadowOf(launcher).getNextStartedActivity();
            // A click that starts nothing appends null, so a failing entry shows up at its own
            // place in the compared string.
            opened.append(next == null ? null : next.getComponent().getShortClassName()).append(' ');
        }
        assertEquals("com.nd.hilauncherdev.menu.SystemSettingsActivity com.nd.hilauncherdev.menu.personal.PersonalCenterActivity "
                + "com.nd.hilauncherdev.settings.HomeSettingsActivity com.nd.hilauncherdev.myphone.faq.FAQActivity "
                + "com.nd.hilauncherdev.launcher.navigation.SearchActivity ", opened.toString());
    }

    @Test
    public void aLongPressOnAnEmptyCellOpensTheEditMenuWhoseAddItemOpensTheAddView() {
        CellLayout cell = launcher.getWorkspace2().getCurrentCellLayout();
        long now = SystemClock.uptimeMillis();
        // The touch-down at the cell's bottom-right corner gives the long press its position. That
        // corner is assumed to be free here, unlike in the widgets test.
        cell.onInterceptTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, cell.getWidth() - 1, cell.getHeight() - 1, 0));
        cell.performLongClick();
        View editMenu = launcher.findViewById(R.id.menu_edit_view);
        assertEquals(View.VISIBLE, editMenu.getVisibility());
        idle();
        View add = editMenu.findViewById(R.id.addShortcut);
        Picture picture = new Picture(editMenu);
        // its icon above its word
        assertNotEquals(picture.at(add, 1, 1), picture.at(add, add.getWidth() / 2, add.getPaddingTop() + 4));
        add.performClick();
        idle();
        assertTrue(launcher.isAddViewShowing());
    }

    @Test
    public void theEditMenusWidgetsItemOpensTheWidgetListItNames() {
        CellLayout cell = launcher.getWorkspace2().getCurrentCellLayout();
        // The down event at a point that no child covers sets where the long press lands.
        int[] at = emptyPoint(cell);
        long now = SystemClock.uptimeMillis();
        cell.onInterceptTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at[0], at[1], 0));
        cell.performLongClick();
        // The addFolder item is clicked; its text must then match the add view's app tab.
        TextView item = (TextView) launcher.findViewById(R.id.menu_edit_view).findViewById(R.id.addFolder);
        item.performClick();
        idle();
        assertTrue(launcher.isAddViewShowing());
        TextView shown = (TextView) launcher.getAddView().findViewById(R.id.appTab);
        assertTrue(shown.isShown());
        assertEquals(String.valueOf(shown.getText()), String.valueOf(item.getText()));
    }

    /** A point of the screen that no item covers (the items laid out at the start differ from test to test). */
    private static int[] emptyPoint(CellLayout cell) {
        Rect r = new Rect();
        // Scans from the bottom-right corner in 8-pixel steps along each row, moving the rows
        // upward, and returns the first point that no child's hit rectangle contains. Coordinate 0
        // is never tried. Example: a 720x1000 cell tries (719,999), then (711,999), and so on.
        for (int y = cell.getHeight() - 1; y > 0; y -= 8) {
            for (int x = cell.getWidth() - 1; x > 0; x -= 8) {
                boolean covered = false;
                for (int i = 0; i < cell.getChildCount() && !covered; i++) {
                    cell.getChildAt(i).getHitRect(r);
                    covered = r.contains(x, y);
                }
                if (!covered) {
                    return new int[] { x, y };
                }
            }
        }
        // Reached only when every sampled point is covered.
        throw new AssertionError("no empty cell");
    }
}
