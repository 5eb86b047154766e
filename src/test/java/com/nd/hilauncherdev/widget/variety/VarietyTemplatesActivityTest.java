package com.nd.hilauncherdev.widget.variety;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.GridView;
import com.baidu.android.launcher.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VarietyTemplatesActivityTest {
    /** The style picker lists the built-in templates of assets/variety_widget (v1, v2) and no saved one. */
    @Test
    public void listsTheBuiltInTemplates() throws Exception {
        Activity activity = Robolectric.buildActivity(VarietyTemplatesActivity.class).setup().get();
        GridView grid = activity.findViewById(R.id.templates_gridview);
        for (int i = 0; i < 200 && grid.getAdapter().getCount() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, grid.getAdapter().getCount());
    }
}
