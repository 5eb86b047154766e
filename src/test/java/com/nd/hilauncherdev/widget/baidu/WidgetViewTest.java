/*
 * Tests the search widget on a launcher started with the download service bound. One test resolves
 * the widget from its name and taps the search box. The other places the widget on the workspace
 * as stored items are bound, puts one word in the suggestions cache and runs the hot word update
 * task directly. It then polls until the widget's marquee shows the word. Both tests run with the
 * zh locale qualifier.
 */
package com.nd.hilauncherdev.widget.baidu;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import com.baidu.android.launcher.R;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.drawer.view.searchbox.model.SearchItem;
import com.nd.hilauncherdev.drawer.view.searchbox.suggest.SearchSuggestions;
import com.nd.hilauncherdev.launcher.LauncherWidgetHelper;
import com.nd.hilauncherdev.launcher.Workspace;
import com.nd.hilauncherdev.launcher.item.ItemContainerInfo;
import com.nd.hilauncherdev.launcher.navigation.SearchActivity;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadServiceBinding;
import java.util.ArrayList;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class WidgetViewTest {
    private static Launcher startLauncher() {
        // the download service is bound as on a phone (Robolectric hands a null binder otherwise)
        DownloadServiceBinding.handOut();
        return Robolectric.buildActivity(Launcher.class).setup().get();
    }

    /** A tap on the search widget's box opens the launcher's search screen (the Chinese build's search). */
    @Test
    @Config(qualifiers = "zh")
    public void aTapOnTheSearchBoxOpensTheSearchScreen() {
        // Resolving the widget from its name alone is enough for the tap, since the view is never
        // placed on the workspace.
        Launcher launcher = startLauncher();
        ItemContainerInfo item = new ItemContainerInfo();
        item.title = "baidu_widget_view";
        View widget = LauncherWidgetHelper.resolveWidgetType(item, launcher);

        widget.findViewById(R.id.search_query).performClick();

        // The search screen must be started for a result, so the check reads the next activity
        // started for a result.
        assertEquals(SearchActivity.class.getName(),
                shadowOf(launcher).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    /** The hot words that the hot word provider hands on show in the marquee of the widget on the home screen. */
    @Test
    @Config(qualifiers = "zh")
    public void theWidgetOnTheHomeScreenShowsTheHotWordsHandedOn() throws Exception {
        Launcher launcher = startLauncher();
        Workspace workspace = launcher.getWorkspace2();
        ItemContainerInfo item = new ItemContainerInfo();
        item.title = "baidu_widget_view";
        // The icon package is set to the launcher's own package before the view is created from
        // the item.
        item.iconPackage = launcher.getPackageName();
        View widget = workspace.createItemView(item); // as the loader binds a stored widget
        // Finds a free 4×1 span on the current screen and stores its corner in the item, so the
        // widget can be added without overlapping anything.
        int[] cell = workspace.getCurrentCellLayout().findVacantCell(4, 1, null, true);
        item.cellX = cell[0];
        item.cellY = cell[1];
        launcher.addItemView(item, widget, workspace.getCurrentScreen());

        // Fills the cache with one word, so the update task has something to hand to the widget.
        SearchSuggestions.cachedItems = new ArrayList<>(Arrays.asList(new SearchItem("weather", "#Intent;end", "6")));
        // The update task runs on the test thread, not on a scheduled thread.
        new HotWordUpdateTask(HotWordProvider.getInstance()).run();
        MarqueeView marquee = widget.findViewById(R.id.kk_clock_marquee);
        // Polls for up to 300 rounds of 10 ms, draining the main looper each time, until the
        // marquee holds an item.
        for (int i = 0; i < 300 && marquee.getItems().isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, marquee.getItems().size());
        assertEquals("weather", ((SearchItem) marquee.getItems().get(0)).text);
    }
}
