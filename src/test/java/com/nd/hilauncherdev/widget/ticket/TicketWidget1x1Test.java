/*
 * Robolectric tests for the 1x1 ticket widget. The first drives a HomeScreenHand launcher through
 * the add panel: it finds the ticket_widget_1x1 entry, pages to it, clicks it, then checks that
 * the placed widget has settled its layout and that a click starts PhoneCallActivity. That
 * activity must show the presale days served by a local config server. The second inflates the
 * widget layout and inspects the alarm it schedules through the shadowed AlarmManager.
 */
package com.nd.hilauncherdev.widget.ticket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import com.baidu.android.launcher.R;
import com.nd.hilauncherdev.drawer.widget.WidgetInfo;
import com.nd.hilauncherdev.framework.view.commonsliding.paging.SlidingDataSource;
import com.nd.hilauncherdev.launcher.HomeScreenHand;
import com.nd.hilauncherdev.launcher.addboot.LauncherAddContentView;
import com.nd.hilauncherdev.menu.personal.assist.PhoneCallActivity;
import com.nd.hilauncherdev.net.ConfigStandInServer;
import java.time.Duration;
import java.util.Calendar;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class TicketWidget1x1Test {
    /**
     * Returns what HomeScreenHand.first finds for a view that is either an instance of type or
     * whose tag is the very object given (compared by identity). Passing Void.class matches by tag
     * alone, and passing a null tag matches by type alone.
     */
    private static View viewOf(View view, Class<?> type, Object tag) {
        return HomeScreenHand.first(view, v -> type.isInstance(v) || (tag != null && v.getTag() == tag));
    }

    /**
     * Placed from the add panel's widget tab, the ticket widget settles on the home screen; a tap opens the call assistant that rings
     * the ticket line, which shows the presale days that the server gives.
     */
    @Test
    public void placedOnTheHomeScreenItSettlesAndATapOpensTheTicketCallAssistant() throws Exception {
        HomeScreenHand hand = new HomeScreenHand();
        hand.editMenu(R.id.addFolder); // a long press on an empty cell, then "Add widget"
        LauncherAddContentView content = hand.launcher.getAddView().getContentView();
        SlidingDataSource widgets = content.getSectionAt(0);
        Object ticket = null;
        for (Object item : widgets.getItems()) {
            if ("ticket_widget_1x1".equals(((WidgetInfo) item).getViewName())) {
                ticket = item;
            }
        }
        // Integer division picks the page: with four widgets a page, an entry at index 9 lies on
        // page 9 / 4 = 2.
        content.snapToPage(widgets.getItems().indexOf(ticket) / 4); // four widgets a page
        // One second of looper time lets the page snap settle before the item's view is looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The clicked view is found by its tag being the ticket WidgetInfo itself; Void.class is
        // passed so that no type can match.
        content.onItemClick(viewOf(content, Void.class, ticket), widgets.getItems().indexOf(ticket), widgets);
        // Two seconds of looper time let the placement onto the workspace finish before the widget
        // is searched for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        View placed = viewOf(hand.launcher.getWorkspace2(), TicketWidget1x1.class, null);
        assertFalse("the home screen lays itself out again and again", placed.isLayoutRequested());
        while (shadowOf(hand.launcher).getNextStartedActivity() != null); // what the start opened
        placed.performClick();
        Intent call = shadowOf(hand.launcher).getNextStartedActivity();
        assertEquals(PhoneCallActivity.class.getName(), call.getComponent().getClassName());

        ConfigStandInServer server = new ConfigStandInServer();
        server.values.put("TicketPresellDays", "20");
        // The call assistant takes the server address from the launcher.server property, which is
        // cleared in finally.
        System.setProperty("launcher.server", server.start());
        try {
            // Built from the intent the widget's click produced, so the assistant gets the same
            // extras.
            PhoneCallActivity assistant = Robolectric.buildActivity(PhoneCallActivity.class, call).setup().get();
            TextView days = (TextView) assistant.findViewById(R.id.menu_personal_assist_call_details_times_text_2);
            // The expected text is the resource's format string filled with 20, the value served
            // under TicketPresellDays.
            String twenty = String.format(assistant.getString(R.string.menu_personal_assist_call_details_times_text_2), 20);
            // Polls up to 100 times, 50 ms apart (about five seconds), idling the main looper so
            // the fetched value can reach the view.
            for (int i = 0; i < 100 && !twenty.equals(days.getText().toString()); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(twenty, days.getText().toString());
        } finally {
            System.clearProperty("launcher.server");
            server.stop();
        }
    }

    /** The widget's date is refreshed by a daily alarm a minute past the next midnight. */
    @Test
    public void aDailyAlarmJustPastMidnightRefreshesTheDate() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(R.layout.ticket_widget_1x1);

        ShadowAlarmManager.ScheduledAlarm alarm =
                shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm();
        // Builds the expected trigger as tomorrow at 00:01:00.000 local time; add carries
        // DAY_OF_MONTH over a month's end, so the 31st becomes the 1st of the next month.
        Calendar midnight = Calendar.getInstance();
        midnight.add(Calendar.DAY_OF_MONTH, 1);
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 1);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        // The alarm may fire up to just under one second after 00:01 but never before it; for
        // example, a trigger 250 ms past the minute passes, and one exactly 1000 ms late fails.
        long late = alarm.getTriggerAtMs() - midnight.getTimeInMillis();
        assertTrue(String.valueOf(late), late >= 0 && late < 1000);
        // A repeat interval of INTERVAL_DAY means this one alarm covers every later midnight as
        // well.
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        assertEquals("com.nd.android.pandahome2.ticket.date.change", shadowOf(alarm.operation).getSavedIntent().getAction());
    }
}
