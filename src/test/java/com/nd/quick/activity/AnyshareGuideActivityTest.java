/*
 * Robolectric test that mounts external storage and registers a package named
 * com.nd.android.anyshare with the shadowed PackageManager. It then builds the guide activity and
 * checks that it starts a component inside that package and finishes.
 */
package com.nd.quick.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/** With the share app installed, the share guide hands over to it and closes. */
@RunWith(RobolectricTestRunner.class)
public class AnyshareGuideActivityTest {

	@Test
	public void installedShareAppIsOpenedInstead() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		PackageInfo anyshare = new PackageInfo();
		anyshare.packageName = "com.nd.android.anyshare";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(anyshare);

		AnyshareGuideActivity activity = Robolectric.buildActivity(AnyshareGuideActivity.class).setup().get();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals("com.nd.android.anyshare", next.getComponent().getPackageName());
		// The expected class is AnyshareGuideActivity itself, but inside the installed package, so
		// the started component pairs the share app's package with this class name.
		assertEquals(AnyshareGuideActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}
}
