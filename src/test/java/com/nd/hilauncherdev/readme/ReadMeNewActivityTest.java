/*
 * Opens the what's-new guide with the update extra set and checks that its sliding view is
 * inflated. It then checks that a first back press keeps the guide open and a second press
 * finishes it.
 */
package com.nd.hilauncherdev.readme;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.baidu.android.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The what's-new guide the launcher opens after an update: it leaves on a second back press. */
@RunWith(RobolectricTestRunner.class)
public class ReadMeNewActivityTest {

	@Test
	public void opensAfterAnUpdateAndLeavesOnTheSecondBackPress() {
		Intent intent = new Intent().putExtra("update", true);
		ReadMeNewActivity guide = Robolectric.buildActivity(ReadMeNewActivity.class, intent).setup().get();
		assertNotNull(guide.findViewById(R.id.sliding_view));

		// A single press must leave the guide running; only the second one closes it.
		guide.onBackPressed();
		assertFalse(guide.isFinishing());
		guide.onBackPressed();
		assertTrue(guide.isFinishing());
	}
}
