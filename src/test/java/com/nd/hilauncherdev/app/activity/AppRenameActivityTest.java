/*
 * Robolectric tests of AppRenameActivity started with "name" and "id" extras. OK must return
 * RESULT_OK with the edited name and the same id, cancel must return RESULT_CANCELED, and both
 * must finish the screen.
 */
package com.nd.hilauncherdev.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import com.nd.android.pandahome2.R;

/** Renaming an icon: the screen shows the old name and hands back the new one with the item's id. */
@RunWith(RobolectricTestRunner.class)
public class AppRenameActivityTest {

	/**
	 * Both tests start the screen with name "Maps" and a long id of 7, so the activity has to read
	 * the id as a long.
	 */
	private AppRenameActivity open() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppRenameActivity.class)
				.putExtra("name", "Maps").putExtra("id", 7L);
		return Robolectric.buildActivity(AppRenameActivity.class, intent).setup().get();
	}

	@Test
	public void okReturnsTheNewNameAndId() {
		AppRenameActivity activity = open();
		EditText name = (EditText) activity.findViewById(R.id.app_rename_name);
		// The field must be prefilled from the "name" extra.
		assertEquals("Maps", name.getText().toString());

		name.setText("Navigator");
		activity.findViewById(R.id.app_rename_ok).performClick();
		ShadowActivity shadow = shadowOf(activity);
		assertEquals(Activity.RESULT_OK, shadow.getResultCode());
		assertEquals("Navigator", shadow.getResultIntent().getStringExtra("name"));
		// -1 is the default, so reading 7 shows the id was passed back unchanged.
		assertEquals(7L, shadow.getResultIntent().getLongExtra("id", -1));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void cancelReturnsNothing() {
		AppRenameActivity activity = open();
		activity.findViewById(R.id.app_rename_cancel).performClick();
		// An activity's result code starts as RESULT_CANCELED, so this holds whether cancel sets
		// it or sets nothing.
		assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
		assertTrue(activity.isFinishing());
	}
}
