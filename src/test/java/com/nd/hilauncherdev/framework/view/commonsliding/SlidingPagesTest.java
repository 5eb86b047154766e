package com.nd.hilauncherdev.framework.view.commonsliding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.baidu.android.launcher.R;
import com.nd.hilauncherdev.drawer.view.DrawerMainView;
import com.nd.hilauncherdev.drawer.view.DrawerMainViewTest;
import com.nd.hilauncherdev.launcher.HomeScreenHand;
import com.nd.hilauncherdev.settings.LauncherLayoutSettingsActivity;

import com.nd.hilauncherdev.framework.view.commonsliding.paging.SlidingPageAdapter;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SlidingPagesTest {

    @Test
    public void aSectionHasOnePagePerGridfulOfItemsAndAtLeastOne() {
        SlidingPageAdapter section = new SlidingPageAdapter(80, 96, 4, 3,
                new ArrayList(Arrays.asList(new Object[13])));
        assertEquals(2, section.getPageCount());
        section.setItems(new ArrayList());
        assertEquals(1, section.getPageCount());
    }

    @Test
    public void lightbarMarksTheCurrentPageAndIgnoresPagesOutOfRange() {
        CommonLightbar lightbar = new CommonLightbar(RuntimeEnvironment.getApplication());
        ColorDrawable normal = new ColorDrawable(0xff888888);
        ColorDrawable selected = new ColorDrawable(0xff1e88e5);
        lightbar.setNormalDrawable(normal);
        lightbar.setSelectedDrawable(selected);

        lightbar.setPages(3, 0);
        lightbar.setCurrentPage(2);
        lightbar.setCurrentPage(5);

        assertEquals(3, lightbar.getChildCount());
        assertSame(normal, ((ImageView) lightbar.getChildAt(0)).getDrawable());
        assertSame(selected, ((ImageView) lightbar.getChildAt(2)).getDrawable());
    }

    /** Drawer grid 5 x 5 picked in the layout settings, then 4 x 4 again: the drawer's apps are as wide as before. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void aDrawerGridPickedBackGivesTheAppsTheirFormerSize() throws InterruptedException {
        HomeScreenHand hand = new HomeScreenHand();
        HomeScreenHand.tap(HomeScreenHand.find(hand.launcher.getDockbar(), "All apps"));
        DrawerMainView drawer = (DrawerMainView) hand.launcher.getDrawerView();
        Object app = drawer.getAppPage().getItems().get(0);
        int width = DrawerMainViewTest.iconOf(drawer, app).getWidth();
        LauncherLayoutSettingsActivity settings = Robolectric.buildActivity(LauncherLayoutSettingsActivity.class).setup().get();
        for (int grid : new int[] { 2, 0 }) { // 5 x 5, then 4 x 4
            settings.onPreferenceClick(settings.findPreference("settings_drawer_countxy"));
            HomeScreenHand.idle(); // the picker's list lays out its rows
            HomeScreenHand.tap(((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.settings_pick_dialog_listview)).getChildAt(grid));
        }
        View icon = DrawerMainViewTest.iconOf(drawer, app);
        for (int i = 0; i < 600 && (icon == null || icon.getWidth() != width); i++) { // the drawer lays its pages out again
            HomeScreenHand.idle();
            icon = DrawerMainViewTest.iconOf(drawer, app);
        }
        assertEquals(width, icon.getWidth());
    }
}
