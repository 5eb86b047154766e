/*
 * Opens ValidateFailActivity and checks what happens when the view with the given id is clicked,
 * with and without a network. On creation the screen broadcasts the close-readme action. Offline,
 * the click only shows a toast. Online, it shows a dialog, and the last button in that dialog's
 * view tree is clicked; after idling, the toast with the given string id must show. lastButton
 * finds that button by walking the whole tree.
 */
package com.nd.hilauncherdev.validate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The failed-check screen closes the read-me and offers a retry: offline it says so; online it asks, then reruns the check (refused with no server). */
@RunWith(RobolectricTestRunner.class)
public class ValidateFailActivityTest {

	private ValidateFailActivity open() {
		return Robolectric.buildActivity(ValidateFailActivity.class).setup().get();
	}

	@Test
	public void retryOnlineRerunsTheCheckWhichRefusesWithoutAServer() {
		ValidateFailActivity activity = open();
		// The close-readme broadcast is the first one sent after setup.
		assertEquals("com.nd.pandahome.internal.close.readme", shadowOf(activity.getApplication()).getBroadcastIntents().get(0).getAction());
		activity.findViewById(0x7f070704).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		lastButton(dialog.getWindow().getDecorView()).performClick();
		// Runs the main-thread work posted after confirming, which includes the toast.
		ShadowLooper.idleMainLooper();
		assertEquals(activity.getString(0x7f0b0725), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void retryOfflineOnlySaysSo() {
		ValidateFailActivity activity = open();
		// A null active network makes the device look offline.
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		activity.findViewById(0x7f070704).performClick();
		assertEquals(activity.getString(0x7f0b007d), ShadowToast.getTextOfLatestToast());
	}

	/** The dialog's confirm button is its last one. */
	private static Button lastButton(View v) {
		// Depth-first walk that keeps overwriting the match, so it returns the last Button in tree
		// order. A view is checked before its children, and null comes back if there is no Button.
		Button found = v instanceof Button ? (Button) v : null;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			Button b = lastButton(((ViewGroup) v).getChildAt(i));
			if (b != null) found = b;
		}
		return found;
	}
}
