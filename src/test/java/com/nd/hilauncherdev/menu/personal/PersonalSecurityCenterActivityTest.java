/*
 * Opens PersonalSecurityCenterActivity and checks that its password, phone and question rows show
 * the change-password, bind-phone and identity titles from the string resources.
 */
package com.nd.hilauncherdev.menu.personal;

import static org.junit.Assert.assertEquals;

import com.baidu.android.launcher.R;
import com.nd.hilauncherdev.menu.personal.widget.PersonalCenterSettingsItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PersonalSecurityCenterActivityTest {

	@Test
	public void showsTheThreeSecurityRows() {
		// setupActivity takes the activity through create, start and resume, so its rows are
		// filled before their titles are read.
		PersonalSecurityCenterActivity activity = Robolectric.setupActivity(PersonalSecurityCenterActivity.class);
		assertEquals(activity.getString(R.string.personal_security_center_settings_item_change_pw), activity.passwordItem.titleView.getText().toString());
		assertEquals(activity.getString(R.string.personal_security_center_settings_item_bind_phone), activity.phoneItem.titleView.getText().toString());
		assertEquals(activity.getString(R.string.personal_security_center_settings_item_identity), activity.questionItem.titleView.getText().toString());
	}
}
