/*
 * Sends one touch-down event to the notification guide activity and checks that it starts the
 * notification listener settings screen and finishes.
 */
package com.nd.hilauncherdev.kitset.resolver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A touch on the notification guide layer opens the notification access settings and closes it. */
@RunWith(RobolectricTestRunner.class)
public class ResolverActivityMiNotificationMessageTest {

	@Test
	public void touchOpensNotificationAccessSettings() {
		ResolverActivityMiNotificationMessage activity =
				Robolectric.buildActivity(ResolverActivityMiNotificationMessage.class).setup().get();
		long now = SystemClock.uptimeMillis();
		// The event, at (10, 10) with no meta state, goes straight to onTouchEvent instead of
		// through view dispatch, so any touch is enough.
		activity.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
		// The shadow gives the next activity the screen started, and that activity's action is the
		// notification listener settings action.
		assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS",
				shadowOf(activity).getNextStartedActivity().getAction());
		assertTrue(activity.isFinishing());
	}
}
