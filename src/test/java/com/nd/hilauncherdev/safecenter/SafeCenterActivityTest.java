package com.nd.hilauncherdev.safecenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.nd.hilauncherdev.privatezone.EntranceActivityTest;

/** The safe centre hands over to its plugin too; without it, it says so and closes. */
@RunWith(RobolectricTestRunner.class)
public class SafeCenterActivityTest {

	@Test
	public void withoutItsPluginTheSafeCentreSaysSoAndCloses() {
		EntranceActivityTest.closesWithoutItsPlugin(SafeCenterActivity.class);
	}
}
