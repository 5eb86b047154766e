package com.nd.hilauncherdev.widget.ticket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.view.ViewGroup;
import com.baidu.android.launcher.R;
import com.nd.hilauncherdev.menu.personal.assist.PhoneCallActivity;
import java.util.Calendar;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class TicketWidget1x1Test {
    /** A tap on the ticket widget opens the call assistant that rings the ticket line. */
    @Test
    public void aTapOpensTheTicketCallAssistant() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(R.layout.ticket_widget_1x1);

        ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0).performClick();

        assertEquals(PhoneCallActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** The widget's date is refreshed by a daily alarm a minute past the next midnight. */
    @Test
    public void aDailyAlarmJustPastMidnightRefreshesTheDate() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(R.layout.ticket_widget_1x1);

        ShadowAlarmManager.ScheduledAlarm alarm =
                shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm();
        Calendar midnight = Calendar.getInstance();
        midnight.add(Calendar.DAY_OF_MONTH, 1);
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 1);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        long late = alarm.getTriggerAtMs() - midnight.getTimeInMillis();
        assertTrue(String.valueOf(late), late >= 0 && late < 1000);
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        assertEquals("com.nd.android.pandahome2.ticket.date.change", shadowOf(alarm.operation).getSavedIntent().getAction());
    }
}
