package com.nd.hilauncherdev.widget.baidu;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import com.baidu.android.launcher.R;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.LauncherWidgetHelper;
import com.nd.hilauncherdev.launcher.item.ItemContainerInfo;
import com.nd.hilauncherdev.launcher.navigation.SearchActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class WidgetViewTest {
    /** A tap on the search widget's box opens the launcher's search screen (the Chinese build's search). */
    @Test
    @Config(qualifiers = "zh")
    public void aTapOnTheSearchBoxOpensTheSearchScreen() {
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        ItemContainerInfo item = new ItemContainerInfo();
        item.title = "baidu_widget_view";
        View widget = LauncherWidgetHelper.resolveWidgetType(item, launcher);

        widget.findViewById(R.id.search_query).performClick();

        assertEquals(SearchActivity.class.getName(),
                shadowOf(launcher).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }
}
