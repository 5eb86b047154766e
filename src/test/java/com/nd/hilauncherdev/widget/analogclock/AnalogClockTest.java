package com.nd.hilauncherdev.widget.analogclock;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.ViewGroup;
import com.baidu.android.launcher.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AnalogClockTest {
    /** A tap on the clock widget opens the phone's alarm clock. */
    @Test
    public void aTapOpensTheAlarmClock() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ComponentName alarms = new ComponentName("com.android.alarmclock", "com.android.alarmclock.AlarmClock");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(alarms);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(alarms, new IntentFilter(Intent.ACTION_MAIN));
        activity.setContentView(R.layout.widget_analogclock);

        ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0).performClick();

        assertEquals(alarms, shadowOf(activity).getNextStartedActivity().getComponent());
    }
}
