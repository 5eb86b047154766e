/*
 * Robolectric tests of the NotificationMessageManage service. One checks that it registers a
 * CancelNotificationReceiver for the cancel broadcast on create and unregisters it on destroy. The
 * other checks that onNotificationRemoved announces the package's new message count in a change
 * broadcast and ignores ongoing notifications.
 */
package com.nd.hilauncherdev;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Process;
import android.service.notification.StatusBarNotification;
import org.robolectric.RuntimeEnvironment;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class NotificationMessageManageTest {
    /**
     * Builds a notification record for the package with id 1, no tag, the current user and the
     * given Notification flags; only package and flags vary between calls.
     */
    private static StatusBarNotification posted(String pkg, int flags) {
        Notification n = new Notification();
        n.flags = flags;
        return new StatusBarNotification(pkg, pkg, 1, null, 0, 0, n, Process.myUserHandle(), null, 0L);
    }

    @Test
    public void registersTheCancelReceiverWhileItRuns() {
        ServiceController<NotificationMessageManage> controller = Robolectric.buildService(NotificationMessageManage.class).create();
        ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
        // Robolectric's shadow lists the receivers registered for an intent with this action, so
        // the size check demands exactly one registration.
        List<BroadcastReceiver> receivers = app.getReceiversForIntent(new Intent(NotificationMessageManage.NOTIFICATION_MESSAGE_CANCEL_BROADCAST));
        assertEquals(1, receivers.size());
        assertTrue(receivers.get(0) instanceof CancelNotificationReceiver);

        // After onDestroy no receiver may remain for the action.
        controller.destroy();
        assertTrue(app.getReceiversForIntent(new Intent(NotificationMessageManage.NOTIFICATION_MESSAGE_CANCEL_BROADCAST)).isEmpty());
    }

    @Test
    public void announcesTheNewCountWhenAMessageGoesAndIgnoresOngoingOnes() {
        NotificationMessageManage manager = Robolectric.buildService(NotificationMessageManage.class).create().get();
        ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());

        // A notification with FLAG_ONGOING_EVENT must produce no broadcast at all.
        manager.onNotificationRemoved(posted("com.example.ongoing", Notification.FLAG_ONGOING_EVENT));
        assertTrue(app.getBroadcastIntents().isEmpty());

        manager.onNotificationRemoved(posted("com.example.mail", 0));
        // The first broadcast after the ordinary removal must be the change announcement.
        Intent change = app.getBroadcastIntents().get(0);
        assertEquals(NotificationMessageManage.NOTIFICATION_MESSAGE_CHANGE_BROADCAST, change.getAction());
        assertEquals("com.example.mail", change.getStringExtra("packageName"));
        // -1 is the default, so reading 0 shows the extra was sent and the count fell to zero; the
        // static getter must agree.
        assertEquals(0, change.getIntExtra("messageCount", -1));
        assertEquals(0, NotificationMessageManage.getAppNotificationMessageCount("com.example.mail"));
    }
}
