package com.nd.hilauncherdev.widget.shop.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;
import com.baidu.android.launcher.R;
import java.util.ArrayList;
import java.util.Arrays;
import android.app.Application;
import android.content.ComponentName;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadServerService;
import org.robolectric.RuntimeEnvironment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WidgetInfoActivityTest {
    /** A widget's page, opened from the shop's list, shows its description and size and a dot per preview. */
    @Test
    public void showsTheWidgetTheShopListHandsOn() {
        // the download service is bound as on a phone (Robolectric hands a null binder otherwise)
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadServerService.class),
                Robolectric.setupService(DownloadServerService.class).onBind(new Intent()));
        Intent intent = new Intent().putExtra("name", "Clock").putExtra("packagename", "com.example.clock")
                .putExtra("size", "120K").putExtra("desc", "A big clock").putExtra("version", 3)
                .putStringArrayListExtra("previews", new ArrayList<>(Arrays.asList("a.png", "b.png")));
        Activity activity = Robolectric.buildActivity(WidgetInfoActivity.class, intent).setup().get();

        assertEquals("A big clock", ((TextView) activity.findViewById(R.id.desc)).getText().toString());
        assertEquals("120K", ((TextView) activity.findViewById(R.id.size)).getText().toString());
        assertEquals(2, ((ViewGroup) activity.findViewById(R.id.dotgroup)).getChildCount());
    }
}
