/*
 * Checks the default-home prompt of SafeCenterTempActivity. When another app is registered for the
 * MAIN/HOME intent, the activity shows a dialog and finishes once that dialog is dismissed. With
 * no such registration it finishes at once and shows no dialog.
 */
package com.nd.hilauncherdev.safecenter;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** When another home screen is the default, the screen asks to make this one the default; closing the question closes it. */
@RunWith(RobolectricTestRunner.class)
public class SafeCenterTempActivityTest {

	@Test
	public void asksToBecomeTheDefaultHomeAndClosesWithTheDialog() {
		// Registers another app's activity as a resolver of the home intent. The second test
		// leaves this out, so there only this launcher can be home.
		ResolveInfo other = new ResolveInfo();
		other.activityInfo = new ActivityInfo();
		other.activityInfo.packageName = "com.example.home";
		other.activityInfo.name = "com.example.home.Home";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), other);
		SafeCenterTempActivity activity = Robolectric.buildActivity(SafeCenterTempActivity.class).setup().get();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.dismiss();
		// The dismissal is handled through the main looper, so its pending tasks run before
		// finishing is checked.
		ShadowLooper.idleMainLooper();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void closesAtOnceWhenAlreadyTheDefaultHome() {
		assertTrue(Robolectric.buildActivity(SafeCenterTempActivity.class).setup().get().isFinishing());
		// No dialog was shown in this test, so getLatestDialog returns null.
		assertNull(ShadowDialog.getLatestDialog());
	}
}
