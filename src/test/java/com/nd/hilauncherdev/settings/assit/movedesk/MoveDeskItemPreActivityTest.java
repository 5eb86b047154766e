/*
 * Drives the "move home screen" flow from the advanced settings' preference into
 * MoveDeskItemPreActivity. The first test has no other home app and expects a toast and the
 * activity finishing. The second installs another home app through IntentValidatorTest.addHome,
 * serves its favorites from OtherFavorites, steps the activity through its states by tapping the
 * footer's second button, then reads this launcher's database for where the items landed and
 * checks that a backup file exists. Both poll the main looper, since the activity's work finishes
 * on other threads.
 */
package com.nd.hilauncherdev.settings.assit.movedesk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import com.baidu.android.launcher.R;
import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.launcher.HomeScreenHand;
import com.nd.hilauncherdev.launcher.LauncherProvider;
import com.nd.hilauncherdev.settings.AdvancedSettingsActivity;

import java.io.File;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MoveDeskItemPreActivityTest {

	@Test
	public void withNoOtherHomeScreenTheMoveSaysSoAndCloses() throws Exception {
		// the advanced settings' "move home screen" entry starts the screen
		AdvancedSettingsActivity settings = Robolectric.buildActivity(AdvancedSettingsActivity.class).setup().get();
		// The intent the preference starts is handed to buildActivity, so the activity gets what
		// the settings screen sends.
		settings.onPreferenceClick(settings.findPreference("settings_advanced_move_home"));
		Intent started = shadowOf(settings).getNextStartedActivity();
		MoveDeskItemPreActivity activity = Robolectric.buildActivity(MoveDeskItemPreActivity.class, started).setup().get();

		// the home screens are listed on a worker thread, then reported to the main thread
		for (int i = 0; i < 50 && !activity.isFinishing(); i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(activity.isFinishing());
		assertEquals(activity.getString(R.string.settings_advanced_move_home_no_available), ShadowToast.getTextOfLatestToast());
	}

	/** Another home app's favourites: Alpha and Beta on its screen 0, Cherry on screen 1, and an app not installed here. */
	public static class OtherFavorites extends ContentProvider {
		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
			// The columns are the ones the move reads from a favorites table; every row has
			// container -100, a 1 by 1 span and itemType 0.
			MatrixCursor c = new MatrixCursor(new String[] { "_id", "title", "intent", "container", "screen", "cellX", "cellY", "spanX", "spanY", "itemType" });
			// Each row is {name, screen, cellX, cellY}; the name gives package "com." + name with
			// activity "com." + name + ".Main", so "gone" points at com.gone, which the test never
			// installs.
			Object[][] rows = { { "alpha", 0, 0, 0 }, { "beta", 0, 1, 0 }, { "cherry", 1, 2, 3 }, { "gone", 1, 0, 0 } };
			for (int i = 0; i < rows.length; i++) {
				Intent app = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClassName("com." + rows[i][0], "com." + rows[i][0] + ".Main");
				// _id runs from 1, and the intent is stored as its toUri(0) string.
				c.addRow(new Object[] { i + 1, rows[i][0], app.toUri(0), -100, rows[i][1], rows[i][2], rows[i][3], 1, 1, 0 });
			}
			return c;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	@Config(qualifiers = "w360dp-h640dp-xhdpi")
	public void theOtherHomeScreensAppsAreMovedInAfterTheHomeScreenAndTheMissingOneIsDroppedAndTheHomeScreenIsBackedUpFirst() throws Exception {
		// Storage is reported mounted for the run, whose end checks a backup file.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		IntentValidatorTest.addHome(pm, "com.other.launcher", "com.other.launcher.settings");
		// Registered under the authority addHome gave the other launcher, so its favorites URI is
		// answered by OtherFavorites.
		Robolectric.buildContentProvider(OtherFavorites.class).create("com.other.launcher.settings");
		// Alpha, beta and cherry get launcher activities so that their stored intents resolve;
		// gone gets none.
		for (String app : new String[] { "com.alpha", "com.beta", "com.cherry" }) {
			ComponentName main = new ComponentName(app, app + ".Main");
			pm.addActivityIfNotPresent(main);
			IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
			filter.addCategory(Intent.CATEGORY_LAUNCHER);
			pm.addIntentFilterForActivity(main, filter);
		}
		new HomeScreenHand();
		// This launcher's own layout is in place before the move, as the later check on "Game
		// center" needs.
		HomeScreenHand.settle();

		AdvancedSettingsActivity settings = Robolectric.buildActivity(AdvancedSettingsActivity.class).setup().get();
		settings.onPreferenceClick(settings.findPreference("settings_advanced_move_home"));
		MoveDeskItemPreActivity activity = Robolectric.buildActivity(MoveDeskItemPreActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
		// the only other home screen is previewed; "next" asks to confirm, "next" again (its backup box ticked) moves it in
		for (int state = 10002; state <= 10004; state++) {
			for (int i = 0; i < 100 && (activity.state != state || !activity.idle); i++) {
				Thread.sleep(50);
				// idleFor advances the clock by 100 ms, so delayed messages run as well as queued
				// ones.
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			}
			assertEquals(state, activity.state);
			// The last state is only checked, with no tap after it.
			if (state < 10004)
				HomeScreenHand.tap(activity.actionFooter.getButtonContainer().getChildAt(1).findViewById(199));
		}

		Map<String, String> places = new HashMap<String, String>();
		// Reads only this launcher's desktop items, those with container -100.
		Cursor c = activity.getContentResolver().query(LauncherProvider.getContentUri(), new String[] { "title", "screen", "cellX", "cellY" }, "container=-100", null, null);
		// Each place is written "screen:cellX,cellY", so alpha's comes out as "3:1,3".
		while (c.moveToNext())
			places.put(c.getString(0), c.getInt(1) + ":" + c.getInt(2) + "," + c.getInt(3));
		c.close();
		// the plan puts moved apps on the screen after the home screen (2), filled from the bottom-right in their order
		assertEquals("3:1,3", places.get("alpha"));
		assertEquals("3:2,3", places.get("beta"));
		assertEquals("3:3,3", places.get("cherry"));
		// Gone's intent resolves to nothing here, so it is not moved.
		assertFalse(places.containsKey("gone"));
		// this launcher's own layout stays where it was, before the home screen
		assertEquals("0:2,3", places.get("Game center"));
		assertTrue(new File(AppContextHolder.BACKUP_PATH, "launcher.db").exists());
	}
}
