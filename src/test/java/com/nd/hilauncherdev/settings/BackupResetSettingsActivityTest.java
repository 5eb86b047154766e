/*
 * Tests the backup screen's backup, restore and reset, each run through confirm, which clicks the
 * preference, presses the dialog's right button and idles the main looper. @Before marks storage
 * as mounted, deletes any earlier backup folder, makes AsyncTasks run on the calling thread and
 * opens the screen. Other tests reach the screen from the home menu through HomeScreenHand, delete
 * a shortcut and restore it, or drive backup and restore by broadcasts to a folder of their own.
 * Reset is checked by the deleted database, a default-theme broadcast and a restart intent.
 */
package com.nd.hilauncherdev.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.view.View;

import com.baidu.android.launcher.R;
import com.nd.hilauncherdev.datamodel.ContextHolder;
import com.nd.hilauncherdev.kitset.util.FileUtil;
import com.nd.hilauncherdev.launcher.HomeScreenHand;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.LauncherProvider;
import com.nd.hilauncherdev.launcher.item.ItemInfo;
import com.nd.hilauncherdev.shop.shop3.ThemeShopV3LauncherExAPI;
import com.nd.hilauncherdev.theme.dao.ThemeUtils;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

/** The backup screen: backup, restore and reset, each confirmed in its dialog. */
@RunWith(RobolectricTestRunner.class)
public class BackupResetSettingsActivityTest {
	private BackupResetSettingsActivity settings;

	@Before
	public void openTheScreen() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		FileUtil.deletePath(ContextHolder.BACKUP_PATH); // no backup yet, whichever test ran before
		// With Runnable::run as the executor, AsyncTask work runs inside execute, so backup and
		// restore have finished before confirm returns.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		settings = Robolectric.setupActivity(BackupResetSettingsActivity.class);
	}

	/**
	 * Works for any preference whose click opens the common confirm dialog. The idle afterwards
	 * runs whatever the button posted to the main looper.
	 */
	private void confirm(String key) {
		settings.onPreferenceClick(settings.findPreference(key));
		// from SDK 14 on the dialog shows its confirm button on the right
		ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_right_button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void backupIsReportedAndARestoreOfTooFewFilesRestoresNothingAndRestartsTheHomeScreen() throws Exception {
		// The first test starts with no backup folder, so this backup starts from nothing.
		confirm("settings_backup_tobackup");
		assertEquals(settings.getString(R.string.reset_backup_true), ShadowToast.getTextOfLatestToast());

		// A backup holding only launcher.db has too few files, so the restore reports no backup
		// files and restores nothing, but it still starts the Launcher.
		new File(ContextHolder.BACKUP_PATH, "launcher.db").createNewFile(); // one file is no backup
		confirm("settings_backup_torestore");
		assertEquals(settings.getString(R.string.restore_no_backup_files), ShadowToast.getTextOfLatestToast());
		assertEquals(Launcher.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aShortcutDeletedAfterABackupComesBackWithTheRestore() throws Exception {
		// Alpha and Beta are installed before the backup, so the backup holds Beta.
		HomeScreenHand hand = new HomeScreenHand();
		hand.install("Alpha", new Intent(Intent.ACTION_VIEW, Uri.parse("http://localhost/alpha")));
		hand.install("Beta", new Intent(Intent.ACTION_VIEW, Uri.parse("http://localhost/beta")));
		// the home menu's "Home settings", then its backup entry
		hand.homeMenu(R.id.qileui_home_settings);
		// The home menu entry started HomeSettingsActivity. The test builds that activity from the
		// started intent, then builds the backup screen from the intent it starts, so the same
		// navigation path is followed.
		HomeSettingsActivity home = Robolectric.buildActivity(HomeSettingsActivity.class,
				shadowOf(hand.launcher).getNextStartedActivity()).setup().get();
		home.onPreferenceTreeClick(home.getPreferenceScreen(), home.findPreference("settings_backup"));
		settings = Robolectric.buildActivity(BackupResetSettingsActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
		confirm("settings_backup_tobackup");
		// After a backup exists, the restore entry is enabled.
		assertTrue(settings.findPreference("settings_backup_torestore").isEnabled());

		View beta = HomeScreenHand.find(hand.launcher.getWorkspace2(), "Beta");
		// Moves to Beta's screen and lets posted work and animations run for a second, so the drag
		// starts from a view that is shown.
		hand.launcher.getWorkspace2().setCurrentScreen(((ItemInfo) beta.getTag()).screen);
		HomeScreenHand.idle();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		hand.drag(beta, 10, 10); // onto the delete zone
		assertNull(HomeScreenHand.find(hand.launcher.getWorkspace2(), "Beta"));

		confirm("settings_backup_torestore");
		assertEquals(settings.getString(R.string.restore_true), ShadowToast.getTextOfLatestToast());
		// the restore ends the process; the next start opens the restored database
		assertNotNull(HomeScreenHand.find(new HomeScreenHand().launcher.getWorkspace2(), "Beta"));
	}

	/**
	 * Another app's backup broadcast copies the home screen's data out to a folder of its own (the
	 * default folder's restore is the settings screen's, above); its restore broadcast from that
	 * folder brings it back and restarts the home screen.
	 */
	@Test
	@Config(qualifiers = "w360dp-h640dp-xhdpi")
	public void aShortcutDeletedAfterTheBackupBroadcastComesBackWithTheRestoreBroadcast() throws Exception {
		// This folder lies under BASE_DIR and is separate from BACKUP_PATH, which the settings
		// screen uses.
		String folder = ContextHolder.BASE_DIR + "mybackup/";
		HomeScreenHand hand = new HomeScreenHand();
		hand.install("Beta", new Intent(Intent.ACTION_VIEW, Uri.parse("http://localhost/beta")));
		hand.launcher.sendBroadcast(new Intent("action_myphone_mybackup_CALL_BACKUP").putExtra("backupPath", folder));
		HomeScreenHand.idle();
		// Beta is deleted straight through the provider instead of by a drag.
		hand.launcher.getContentResolver().delete(LauncherProvider.getContentUri(), "title=?", new String[] { "Beta" });
		hand.launcher.sendBroadcast(new Intent("action_myphone_mybackup_CALL_RESTORE").putExtra("backupPath", folder));
		HomeScreenHand.idle();
		// The restore broadcast kills this process, and ShadowProcess records that instead of
		// carrying it out.
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
		assertNotNull(HomeScreenHand.find(new HomeScreenHand().launcher.getWorkspace2(), "Beta"));
	}

	@Test
	public void resetClearsTheDataBackupCopiesAppliesTheDefaultThemeAndRestartsTheHomeScreen() {
		// the theme shop's exit receiver ends the process it runs in; here that would be the test's
		Application app = RuntimeEnvironment.getApplication();
		// The receivers are copied into a new list first, because unregistering changes the
		// registered list while it is being walked.
		for (ShadowApplication.Wrapper receiver : new ArrayList<>(shadowOf(app).getRegisteredReceivers())) {
			if (receiver.broadcastReceiver instanceof ThemeShopV3LauncherExAPI) {
				app.unregisterReceiver(receiver.broadcastReceiver);
			}
		}
		// Creates launcher.db, so the check after the reset shows that the reset deleted it.
		settings.openOrCreateDatabase("launcher.db", 0, null).close();
		confirm("settings_backup_reset");
		assertFalse(settings.getDatabasePath("launcher.db").exists());
		boolean defaultTheme = false;
		for (Intent sent : shadowOf(app).getBroadcastIntents()) {
			// The default theme is sent as THEME_APPLY_ACTION with themeid "0", and any one such
			// broadcast is enough to pass.
			defaultTheme |= ThemeUtils.THEME_APPLY_ACTION.equals(sent.getAction()) && "0".equals(sent.getStringExtra("themeid"));
		}
		assertTrue(defaultTheme);
		Intent restart = shadowOf(settings).getNextStartedActivity();
		assertEquals(Launcher.class.getName(), restart.getComponent().getClassName());
		// The restart intent must carry restart=true; a missing extra reads as false and fails.
		assertTrue(restart.getBooleanExtra("restart", false));
	}
}
