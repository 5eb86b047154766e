package com.nd.hilauncherdev.kitset.resolver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Where the system's home chooser can't be measured, the default-home guide says so and returns home. */
@RunWith(RobolectricTestRunner.class)
public class ResolverActivity16Test {

	@Test
	public void unmeasurableChooserReportsAndReturnsHome() {
		reportsAndReturnsHome(ResolverActivity16.class);
	}

	/** The MIUI chooser takes its title from the system's resolver; where there is none, the guide says so too. */
	@Test
	public void miuiChooserWithoutTheResolversTitleReportsAndReturnsHome() {
		reportsAndReturnsHome(ResolverActivityMi.class);
	}

	/** The guide, opened as the home chooser: it says it can't and returns home. */
	private static void reportsAndReturnsHome(Class<? extends Activity> guide) {
		Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
				.setClass(RuntimeEnvironment.getApplication(), guide);
		Activity activity = Robolectric.buildActivity(guide, home).setup().get();
		assertTrue(activity.isFinishing());
		assertEquals(activity.getString(R.string.launcheerror_msg_v2), ShadowToast.getTextOfLatestToast());
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertTrue(next.hasCategory(Intent.CATEGORY_HOME));
	}
}
