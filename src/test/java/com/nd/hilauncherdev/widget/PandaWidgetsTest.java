/*
 * Checks that the home screen's widget helper maps each built-in widget name to its view class.
 * One launcher is started with the download service bound, then each name is resolved on a new
 * ItemContainerInfo whose title holds the name. The test checks both the class of the view that
 * comes back and that the view keeps the item as its tag.
 */
package com.nd.hilauncherdev.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.View;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.LauncherWidgetHelper;
import com.nd.hilauncherdev.launcher.item.ItemContainerInfo;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadServiceBinding;
import com.nd.hilauncherdev.widget.analogclock.AnalogClock;
import com.nd.hilauncherdev.widget.baidu.WidgetView;
import com.nd.hilauncherdev.widget.cleaner.CleanerWidget1x1;
import com.nd.hilauncherdev.widget.cleaner.CleanerWidget2x1;
import com.nd.hilauncherdev.widget.flow.FlowWidgetView;
import com.nd.hilauncherdev.widget.h7n9.H7N9Widget;
import com.nd.hilauncherdev.widget.powerwidget.PowerWidgetView;
import com.nd.hilauncherdev.widget.powerwidget.PowerWidgetView4x2;
import com.nd.hilauncherdev.widget.systemtoggler.widget.SwitchWidget;
import com.nd.hilauncherdev.widget.taobao.TaobaoWidget;
import com.nd.hilauncherdev.widget.ticket.TicketWidget1x1;
import com.nd.hilauncherdev.widget.variety.VarietyWidget;
import com.nd.hilauncherdev.widget.wallpaper.WallpaperWidget1x1;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PandaWidgetsTest {
    /** Each built-in widget that the home screen's table names is built as its own view, carrying its item. */
    @Test
    public void theHomeScreenBuildsEachBuiltInWidgetFromItsName() {
        // The download service binder is registered before the launcher starts, so the launcher
        // can bind it.
        DownloadServiceBinding.handOut();
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        // Pairs of a widget name and the exact view class that it must resolve to; subclasses do
        // not count, since the check compares classes with equals.
        Object[][] widgets = {
                { "widget_memory_clean_1x1", CleanerWidget1x1.class }, { "widget_memory_clean_2x1", CleanerWidget2x1.class },
                { "widget_powerwidget_4x1", PowerWidgetView.class }, { "widget_powerwidget_4x2", PowerWidgetView4x2.class },
                { "widget_switch_view", SwitchWidget.class }, { "widget_wallpaper_1x1", WallpaperWidget1x1.class },
                { "widget_analogclock", AnalogClock.class }, { "flow_widget_view", FlowWidgetView.class },
                { "ticket_widget_1x1", TicketWidget1x1.class }, { "widget_taobao", TaobaoWidget.class },
                { "widget_variety", VarietyWidget.class }, { "baidu_widget_view", WidgetView.class },
                { "widget_h7n9", H7N9Widget.class } };
        for (Object[] widget : widgets) {
            // Each name gets a new item, so the tag check ties each view to its own item.
            ItemContainerInfo item = new ItemContainerInfo();
            item.title = (String) widget[0];
            View view = LauncherWidgetHelper.resolveWidgetType(item, launcher);
            // The widget name is passed as the assertion message, so a failure names the widget
            // that resolved wrongly.
            assertEquals((String) widget[0], widget[1], view.getClass());
            assertSame(item, view.getTag());
        }
    }
}
