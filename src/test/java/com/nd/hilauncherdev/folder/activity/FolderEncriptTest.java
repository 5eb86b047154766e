/*
 * Robolectric tests drive the folder lock screens through their views. Each test builds an
 * activity from a copy of one shared intent naming folder 41 of type 1, fills fields and clicks
 * buttons, then checks the result code, result extras, toasts and the stored password.
 * FolderPasswordManager keeps static state that persists between tests, so the setup resets it and
 * removes this folder's password before every test.
 */
package com.nd.hilauncherdev.folder.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import com.nd.android.pandahome2.R;
import com.nd.hilauncherdev.datamodel.ContextHolder;
import com.nd.hilauncherdev.folder.anim.FolderPasswordManager;

/** A folder is locked with a password, opens only with it, and the lock can be cleared. */
@RunWith(RobolectricTestRunner.class)
public class FolderEncriptTest {
	/**
	 * Extras id 41 and type 1 match the (41, 1) pair passed to every FolderPasswordManager call
	 * below.
	 */
	private static final Intent FOLDER = new Intent().putExtra("id", 41L).putExtra("type", 1).putExtra("name", "Games");

	@Before
	public void freshPasswords() {
		ContextHolder.setAppContext(RuntimeEnvironment.getApplication());
		// Nulling the static instance field discards the manager left by an earlier test, and the
		// app context is set just before so the next getInstance call runs against this test's
		// application.
		ReflectionHelpers.setStaticField(FolderPasswordManager.class, "instance", null);
		FolderPasswordManager.getInstance().removePassword(41, 1);
	}

	private static <T extends Activity> T open(Class<T> type) {
		// setup() takes the activity through create, start and resume, so its views exist and
		// their click listeners are attached before a test touches them.
		return Robolectric.buildActivity(type, new Intent(FOLDER)).setup().get();
	}

	private static FolderEncriptSettingActivity setPassword(String password, String confirm) {
		FolderEncriptSettingActivity setting = open(FolderEncriptSettingActivity.class);
		((EditText) setting.findViewById(R.id.folder_encript_password_input)).setText(password);
		((EditText) setting.findViewById(R.id.folder_encript_set_password_confirm)).setText(confirm);
		// Both fields are filled before the click because the save button checks them at click
		// time.
		setting.findViewById(R.id.bottom_button_save).performClick();
		return setting;
	}

	private static FolderEncriptEntranceActivity enter(String password) {
		FolderEncriptEntranceActivity entrance = open(FolderEncriptEntranceActivity.class);
		// The entrance screen's input is set through its passwordInput field rather than looked up
		// by id.
		entrance.passwordInput.setText(password);
		entrance.findViewById(R.id.bottom_button_save).performClick();
		return entrance;
	}

	@Test
	public void aLockedFolderOpensOnlyWithItsPassword() {
		FolderEncriptSettingActivity setting = setPassword("open_42", "open_42");
		assertEquals(Activity.RESULT_OK, shadowOf(setting).getResultCode());
		assertTrue(FolderPasswordManager.hasPassword(41, 1));

		FolderEncriptEntranceActivity wrong = enter("open_43");
		// A wrong password keeps the screen open, shows the incorrect-password tip and empties the
		// input.
		assertFalse(wrong.isFinishing());
		assertEquals(wrong.getString(R.string.folder_password_incorrect),
				((TextView) wrong.findViewById(R.id.folder_password_checking_tip)).getText().toString());
		assertEquals("", wrong.passwordInput.getText().toString());

		FolderEncriptEntranceActivity right = enter("open_42");
		assertTrue(right.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(right).getResultCode());
		assertTrue(shadowOf(right).getResultIntent().getBooleanExtra("success", false));
	}

	@Test
	public void aPasswordMustMatchItsConfirmationAndBeFourToElevenWordCharacters() {
		// cases[i] is the toast expected for inputs[i]: a mismatch gives the plain error, three
		// characters the short error, and a hyphen or twelve characters the wrong-char error.
		int[][] cases = { { R.string.folder_password_error_toast }, { R.string.folder_password_error_toast_short },
				{ R.string.folder_password_error_toast_wrong_char }, { R.string.folder_password_error_toast_wrong_char } };
		String[][] inputs = { { "abcd", "abce" }, { "abc", "abc" }, { "ab-12", "ab-12" }, { "abcdefghijkl", "abcdefghijkl" } };
		for (int i = 0; i < inputs.length; i++) {
			assertFalse(setPassword(inputs[i][0], inputs[i][1]).isFinishing());
			assertEquals(RuntimeEnvironment.getApplication().getString(cases[i][0]), ShadowToast.getTextOfLatestToast());
		}
		// None of the four rejected inputs may have stored a password.
		assertNull(FolderPasswordManager.getPassword(41, 1));
	}

	@Test
	public void clearingTheLockAsksThenRemovesThePassword() {
		setPassword("open_42", "open_42");
		FolderEncriptTypeChooseActivity chooser = open(FolderEncriptTypeChooseActivity.class);
		chooser.findViewById(R.id.bottom_button_delete).performClick();
		ArrayList<View> confirm = new ArrayList<View>();
		// The confirm button is found by its visible text anywhere in the latest dialog's view
		// tree.
		ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(confirm,
				chooser.getText(R.string.common_button_confirm), View.FIND_VIEWS_WITH_TEXT);
		// get(0) needs at least one matching view, or the test fails with an exception.
		confirm.get(0).performClick();

		assertNull(FolderPasswordManager.getPassword(41, 1));
		assertTrue(chooser.isFinishing());
		assertTrue(shadowOf(chooser).getResultIntent().getBooleanExtra("isClear", false));
	}

	@Test
	public void theLocksChooserHidesThePhonesNavigationBar() {
		FolderEncriptTypeChooseActivity chooser = open(FolderEncriptTypeChooseActivity.class);
		// The AND isolates the hide-navigation bit, so other visibility flags may also be set.
		assertTrue((chooser.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) != 0);
	}
}
