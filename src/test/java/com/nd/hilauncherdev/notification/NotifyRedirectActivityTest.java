/*
 * Builds NotifyRedirectActivity with the app extra and checks what it starts. The battery tag
 * opens MyBatteryActivity, while a second intent with the same tag to the live activity starts
 * nothing and finishes it. An unknown tag starts nothing and finishes at once. Only create and
 * newIntent are driven, so the checks cover what the activity does before it resumes.
 */
package com.nd.hilauncherdev.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import com.nd.hilauncherdev.myphone.battery.mybattery.MyBatteryActivity;

/** A status-bar shortcut opens the tool its tag names; the same tag again, or an unknown one, just closes. */
@RunWith(RobolectricTestRunner.class)
public class NotifyRedirectActivityTest {

	@Test
	public void batteryTagOpensTheBatteryScreenAndRepeatingItCloses() {
		ActivityController<NotifyRedirectActivity> c = Robolectric.buildActivity(NotifyRedirectActivity.class,
				new Intent().putExtra("app", "battery")).create();
		NotifyRedirectActivity activity = c.get();
		assertEquals(MyBatteryActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		// Delivered to the same activity instance through onNewIntent rather than by building a
		// new one.
		c.newIntent(new Intent().putExtra("app", "battery"));
		// The first start was already taken off the queue above, so null here means the repeat
		// started nothing.
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void unknownTagCloses() {
		NotifyRedirectActivity activity = Robolectric.buildActivity(NotifyRedirectActivity.class,
				new Intent().putExtra("app", "nothing")).create().get();
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertTrue(activity.isFinishing());
	}
}
