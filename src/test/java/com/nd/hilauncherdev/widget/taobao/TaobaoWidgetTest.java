package com.nd.hilauncherdev.widget.taobao;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import com.baidu.android.launcher.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TaobaoWidgetTest {
    /** A tap on the shopping widget's search box opens the shopping screen. */
    @Test
    public void aTapOnTheSearchBoxOpensTheShoppingScreen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(R.layout.widget_taobao);

        activity.findViewById(R.id.search_input).performClick();

        assertEquals(TaobaoWidgetActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
