/*
 * Registers one dangerous permission and one installed app asking for it with Robolectric's
 * package manager, then opens the permission activity. It waits until the list gets an adapter,
 * finds the group titled with the permission's label, and checks that the group holds just that
 * app. The adapter can arrive after setup() returns, so the test polls for it instead of reading
 * it at once.
 */
package com.nd.hilauncherdev.datamodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PermissionInfo;
import android.os.Looper;
import android.widget.ExpandableListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The permission review lists, under each dangerous permission, the installed apps that ask for it. */
@RunWith(RobolectricTestRunner.class)
public class AppPermissionActivityTest {

	@Test
	public void listsAppsUnderTheDangerousPermissionTheyAskFor() throws Exception {
		PermissionInfo camera = new PermissionInfo();
		camera.name = "test.permission.CAMERA";
		camera.packageName = "android";
		camera.nonLocalizedLabel = "Camera";
		// Dangerous, because the test expects only dangerous permissions to get a group.
		camera.protectionLevel = PermissionInfo.PROTECTION_DANGEROUS;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addPermissionInfo(camera);
		PackageInfo app = new PackageInfo();
		app.packageName = "com.example.photos";
		app.applicationInfo = new ApplicationInfo();
		app.applicationInfo.packageName = app.packageName;
		app.applicationInfo.nonLocalizedLabel = "Photos";
		// The app asks for the permission by the name registered above; the label "Camera" is what
		// a group title must match.
		app.requestedPermissions = new String[] { camera.name };
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(app);

		AppPermissionActivity activity = Robolectric.buildActivity(AppPermissionActivity.class).setup().get();
		// Polls at most 250 times, 20 ms each, which is about 5 seconds; sleeping gives work on
		// other threads time, and idling runs what they posted to the main looper.
		for (int i = 0; i < 250 && activity.listView.getExpandableListAdapter() == null; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		ExpandableListAdapter adapter = activity.listView.getExpandableListAdapter();
		assertNotNull("no list", adapter);
		int group = -1;
		for (int i = 0; i < adapter.getGroupCount(); i++) {
			// contentEquals compares characters whatever CharSequence type the title is; a later
			// matching group replaces an earlier one.
			if ("Camera".contentEquals(((AppPermissionAdapter.Group) adapter.getGroup(i)).title)) {
				group = i;
			}
		}
		assertEquals(1, adapter.getChildrenCount(group));
		assertEquals("com.example.photos", ((ApplicationInfo) adapter.getChild(group, 0)).packageName);
	}
}
