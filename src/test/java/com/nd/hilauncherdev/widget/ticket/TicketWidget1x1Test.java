package com.nd.hilauncherdev.widget.ticket;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import com.baidu.android.launcher.R;
import com.nd.hilauncherdev.menu.personal.assist.PhoneCallActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
}
