/*
 * Robolectric test that mounts external storage and builds the coin wall activity with nothing
 * else installed. It checks four things: the title text appears somewhere in the window, no other
 * activity starts, the latest toast is the theme-apply error string, and the activity finishes.
 */
package com.telmemex.android.jifenqiang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Without its plugin and with no plugin list from the server, the coin wall says it can't open, under its own title, and closes. */
@RunWith(RobolectricTestRunner.class)
public class JiFenQiangActivityTest {

	/**
	 * Recursive search of the view tree for a TextView whose text equals the given string.
	 * contentEquals compares against any CharSequence, including styled text, and a match anywhere
	 * below returns true at once.
	 */
	private static boolean shows(View view, String text) {
		if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
			return true;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			if (shows(((ViewGroup) view).getChildAt(i), text)) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void unknownPluginReportsAndCloses() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Activity activity = Robolectric.buildActivity(JiFenQiangActivity.class).setup().get();
		assertTrue(shows(activity.getWindow().getDecorView(), activity.getString(R.string.jifenqiang_title)));
		assertNull(shadowOf(activity).getNextStartedActivity());
		// The expected message comes from the pandahome2 R class, while the title above comes from
		// this package's own R.
		assertEquals(activity.getString(com.nd.android.pandahome2.R.string.cmd_apply_theme_error), ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());
	}
}
