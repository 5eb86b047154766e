/*
 * Covers PersonalCenterActivity and the screens reached from it. The tests check each menu entry's
 * started intent, a sign-in answered signed out, the settings screen's entries, the details
 * screen's error state and its crop result. They also check deleting one message of a batch in the
 * message centre and a phone number kept across the assist modes. Activities are mostly built by
 * Robolectric from the intent the previous screen started. Background work is awaited by sleeping
 * and idling the main looper in bounded loops. No account server runs here, which the details
 * tests rely on.
 */
package com.nd.hilauncherdev.menu.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.nd.hilauncherdev.push.PushDataStore;
import com.nd.hilauncherdev.push.server.PushStandInServer;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;

import com.baidu.android.launcher.R;
import com.nd.hilauncherdev.menu.personal.assist.PersonalAssistActivity;
import com.nd.hilauncherdev.menu.personal.avatar.PersonalAvatarManager;
import com.nd.hilauncherdev.menu.personal.assist.PhoneCallActivity;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadServiceBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The personal centre: its entries open their screens; while signed out the lucky draw opens nothing. */
@RunWith(RobolectricTestRunner.class)
public class PersonalCenterActivityTest {

	@Test
	public void theEntriesOpenTheirScreens() {
		DownloadServiceBinding.handOut();
		PersonalCenterActivity activity = Robolectric.setupActivity(PersonalCenterActivity.class);
		ShadowActivity shadow = Shadows.shadowOf(activity);
		while (shadow.getNextStartedActivity() != null);
		// Entries and expected screens are in matching order, and each click's intent is read
		// right after it.
		int[] entries = { R.id.layout_menu_campaign, R.id.layout_menu_favor, R.id.layout_menu_download,
				R.id.layout_menu_ticket, R.id.layout_menu_order };
		String[] screens = { "com.nd.hilauncherdev.menu.personal.icompaign.CompaignPluginActivity",
				"com.nd.hilauncherdev.menu.personal.assist.PersonalAssistActivity",
				"com.nd.hilauncherdev.menu.personal.AllDownloadManagerActivity",
				"com.nd.hilauncherdev.widget.feedback.FeedbackActivity",
				"com.nd.hilauncherdev.menu.personal.PersonalMessageCenterActivity" };
		StringBuilder opened = new StringBuilder();
		for (int entry : entries) {
			activity.contentView.findViewById(entry).performClick();
			Intent next = shadow.getNextStartedActivity();
			// A click that starts nothing appends "null", so the joined comparison shows which
			// entry missed.
			opened.append(next == null ? null : next.getComponent().getClassName()).append(' ');
		}
		// The loop puts a space after every name, including the last, while String.join puts none
		// after the last, hence the appended space.
		assertEquals(String.join(" ", screens) + " ", opened.toString());
		// This entry is checked apart: signed out, its click must start no screen.
		activity.contentView.findViewById(R.id.layout_menu_task).performClick();
		assertNull(shadow.getNextStartedActivity());
	}

	@Test
	public void aSignInIsAnsweredSignedOutAndItsDialogEnds() {
		DownloadServiceBinding.handOut();
		PersonalCenterActivity activity = Robolectric.setupActivity(PersonalCenterActivity.class);
		activity.loginButton.performClick(); // "Sign in now"
		// The sign-in's dialog is taken as the latest one shown.
		Dialog signingIn = ShadowDialog.getLatestDialog();
		assertTrue(signingIn.isShowing());
		// Running the queued main-thread work is enough for the dialog to end and the signed-out
		// view to show.
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		assertFalse(signingIn.isShowing());
		assertEquals(View.VISIBLE, activity.loggedOutView.getVisibility());
	}

	@Test
	public void theSettingsScreensEntriesOpenTheirScreens() throws InterruptedException {
		// reached signed in; with no account server the balance fails as a network error and the entries stay open
		PersonalCenterSettingActivity activity = Robolectric.setupActivity(PersonalCenterSettingActivity.class);
		ShadowActivity shadow = Shadows.shadowOf(activity);
		// Sleeps between idles give the balance request time to fail and post back: a fixed 20
		// rounds of 50 ms, about one second, with no early exit.
		for (int i = 0; i < 20; i++) { // the balance request answers
			Thread.sleep(50);
			Shadows.shadowOf(Looper.getMainLooper()).idle();
		}
		int[] entries = { R.id.personal_information_layout, R.id.personal_recharge_record, R.id.personal_purchase_record, R.id.personal_security };
		StringBuilder opened = new StringBuilder();
		for (int entry : entries) {
			activity.findViewById(entry).performClick();
			// getShortClassName trims the component's package only when the class name starts with
			// it; the full names expected below mean no trimming happens here.
			opened.append(shadow.getNextStartedActivity().getComponent().getShortClassName()).append(' ');
		}
		assertEquals("com.nd.hilauncherdev.menu.personal.PersonalInfoCenterActivity com.nd.hilauncherdev.menu.personal.PersonalRechargeRecordActivity "
				+ "com.nd.hilauncherdev.menu.personal.PersonalOrderListActivity com.nd.hilauncherdev.menu.personal.PersonalSecurityCenterActivity ", opened.toString());
	}

	/** My details, opened from the personal center's settings, once its details request has failed (no account server here). */
	private static PersonalInfoCenterActivity myDetailsWithNoAccountServer() throws InterruptedException {
		PersonalCenterSettingActivity settings = Robolectric.setupActivity(PersonalCenterSettingActivity.class);
		// The details row starts PersonalInfoCenterActivity, which is built from that intent.
		settings.findViewById(R.id.personal_information_layout).performClick();
		PersonalInfoCenterActivity details = Robolectric.buildActivity(PersonalInfoCenterActivity.class, Shadows.shadowOf(settings).getNextStartedActivity()).setup().get();
		View error = details.findViewById(R.id.personal_center_info_error_view);
		// Up to 100 rounds of 50 ms, about five seconds, for the error view of the failed details
		// request to show.
		for (int i = 0; i < 100 && error.getVisibility() != View.VISIBLE; i++) {
			Thread.sleep(50);
			Shadows.shadowOf(Looper.getMainLooper()).idle();
		}
		return details;
	}

	@Test
	public void myDetailsWithNoAccountServerShowsTheRetryAndNetworkSettingsButtons() throws InterruptedException {
		PersonalInfoCenterActivity details = myDetailsWithNoAccountServer();
		View error = details.findViewById(R.id.personal_center_info_error_view);
		assertEquals(View.VISIBLE, error.getVisibility());
		assertEquals(details.getString(R.string.shop_app_retry), ((TextView) error.findViewById(R.id.retryButton)).getText().toString());
		assertEquals(details.getString(R.string.shop_network_settings), ((TextView) error.findViewById(R.id.settingsButton)).getText().toString());
		// The no-more-data line stays blank in this error state.
		assertEquals("", ((TextView) error.findViewById(R.id.noMoreDataNotification)).getText().toString());
	}

	@Test
	public void aCroppedAvatarReachingMyDetailsWhoseDetailsDidNotLoadShowsItInTheRows() throws Exception {
		// the screen brought back after the system ended the process while the crop ran: its details are not read
		// again (no account server here) when the crop's picture comes back
		PersonalInfoCenterActivity details = myDetailsWithNoAccountServer();
		View error = details.findViewById(R.id.personal_center_info_error_view);
		// The crop's output is written as a 200x200 PNG at the avatar manager's custom icon path
		// before the result is delivered.
		File cropped = new File(PersonalAvatarManager.getCustomIconPath());
		// The folder may be missing in a fresh environment; mkdirs returns false when it already
		// exists, and that result is ignored.
		cropped.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(cropped)) {
			Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// Delivers RESULT_OK under request code 1003 with a null data intent, so the picture is
		// available only from the file written above.
		Shadows.shadowOf(details).callOnActivityResult(1003, Activity.RESULT_OK, null);
		// Waits while the progress dialog shows, up to 100 rounds of 50 ms.
		for (int i = 0; i < 100 && details.progressDialog.isShowing(); i++) { // the picture is read and kept
			Thread.sleep(50);
			Shadows.shadowOf(Looper.getMainLooper()).idle();
		}
		// Content replaces the error view even though the details never loaded, and the nickname
		// row shows an icon.
		assertEquals(View.VISIBLE, details.contentView.getVisibility());
		assertEquals(View.GONE, error.getVisibility());
		assertTrue(details.nicknameItem.iconView.getDrawable() != null);
	}

	@Test
	@Config(instrumentedPackages = "com.nd.hilauncherdev.push") // its clock stands still, as within a millisecond
	public void aMessageDeletedInTheMessageCentreTakesNoOtherOfItsPollAlong() throws Exception {
		// the push server answers a poll with two messages, which the poll keeps together
		PushStandInServer push = new PushStandInServer();
		// Two messages are queued so that a single poll returns both.
		push.messages.add(new PushStandInServer.Message(1, "notify", "One"));
		push.messages.add(new PushStandInServer.Message(2, "notify", "Two"));
		// The fetch is pointed at this server through the launcher.server property. The property
		// is cleared in finally along with stopping the server, so a failed fetch leaves neither
		// behind.
		System.setProperty("launcher.server", push.start());
		try {
			PushDataStore.fetchBatch();
		} finally {
			System.clearProperty("launcher.server");
			push.stop();
		}

		PersonalMessageCenterActivity center = Robolectric.setupActivity(PersonalMessageCenterActivity.class);
		// 100 ms of looper time lets the list lay out both rows.
		Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals(2, center.messageListView.getChildCount());
		// a long press on the first message, then "confirm"
		View first = center.messageListView.getChildAt(0);
		int[] at = new int[2];
		// Window coordinates of the first row; the touch lands 10 px inside its top-left corner.
		first.getLocationInWindow(at);
		long t = SystemClock.uptimeMillis();
		View window = first.getRootView();
		window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at[0] + 10, at[1] + 10, 0));
		// Twice the long-press timeout of looper time passes before the finger lifts, so the press
		// counts as long.
		Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() * 2));
		// The up event is stamped 1000 ms after the down.
		window.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, at[0] + 10, at[1] + 10, 0));
		ArrayList<View> confirm = new ArrayList<View>();
		// The confirm button is found by its text among the latest dialog's views, and the first
		// match is clicked.
		ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(confirm, center.getText(R.string.common_button_confirm),
				View.FIND_VIEWS_WITH_TEXT);
		confirm.get(0).performClick();

		// Only the pressed message goes, both from the screen's list and from the stored records,
		// although the two arrived in one poll.
		assertEquals(1, center.messages.size());
		assertEquals(1, PushDataStore.getRecords().size());
	}

	@Test
	public void theNumberLeftInTheCalledBackModeIsStillThereAfterTheDialingModeWasOpened() {
		// a phone, which can dial
		Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature("android.hardware.telephony", true);
		DownloadServiceBinding.handOut();
		PersonalCenterActivity center = Robolectric.setupActivity(PersonalCenterActivity.class);
		ShadowActivity shadow = Shadows.shadowOf(center);
		while (shadow.getNextStartedActivity() != null);
		center.contentView.findViewById(R.id.layout_menu_favor).performClick();
		// The favor entry starts PersonalAssistActivity, built here from that intent.
		PersonalAssistActivity assist = Robolectric.buildActivity(PersonalAssistActivity.class, shadow.getNextStartedActivity()).setup().get();
		View calledBack = assist.findViewById(R.id.menu_personal_assist_was_called);
		View dialing = assist.findViewById(R.id.menu_personal_assist_normal_call);
		// With the telephony feature set, the dialing entry is visible.
		assertEquals(View.VISIBLE, dialing.getVisibility());
		// "was called": a number typed, then back
		calledBack.performClick();
		// Each PhoneCallActivity is built from the intent the assist screen just started.
		ActivityController<PhoneCallActivity> first = Robolectric.buildActivity(PhoneCallActivity.class,
				Shadows.shadowOf(assist).getNextStartedActivity()).setup();
		((EditText) first.get().findViewById(R.id.menu_personal_assist_call_details_phone_input)).setText("13800138000");
		// The first call screen is taken through pause, stop and destroy right after the number is
		// typed, as leaving it would.
		first.pause().stop().destroy();
		// the dialing mode, opened and left
		dialing.performClick();
		// The dialing mode runs its full lifecycle between the two called-back visits; the typed
		// number must outlast it.
		Robolectric.buildActivity(PhoneCallActivity.class, Shadows.shadowOf(assist).getNextStartedActivity()).setup().pause().stop().destroy();
		calledBack.performClick();
		PhoneCallActivity again = Robolectric.buildActivity(PhoneCallActivity.class, Shadows.shadowOf(assist).getNextStartedActivity()).setup().get();
		// The reopened called-back screen must still hold the number typed in the first.
		assertEquals("13800138000",
				((TextView) again.findViewById(R.id.menu_personal_assist_call_details_phone_input)).getText().toString());
	}
}
