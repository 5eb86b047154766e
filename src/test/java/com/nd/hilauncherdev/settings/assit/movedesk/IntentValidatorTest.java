/*
 * Checks, against Robolectric's package manager, which other home-screen apps are offered as
 * sources of shortcuts to move in, and whether a stored shortcut's intent still resolves. The test
 * installs two home apps through addHome, only one of them with a content provider, and expects
 * only that one to be listed, with a favorites URI built from its provider's authority. addHome is
 * also used by MoveDeskItemPreActivityTest to set up the other launcher there.
 */
package com.nd.hilauncherdev.settings.assit.movedesk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ProviderInfo;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class IntentValidatorTest {

	@Test
	public void offersTheOtherHomeScreensThatPublishTheirFavorites() {
		Context context = RuntimeEnvironment.getApplication();
		ShadowPackageManager pm = shadowOf(context.getPackageManager());
		// The returned component is kept so that an intent aimed at it can be checked as still
		// resolving.
		ComponentName home = addHome(pm, "com.other.launcher", "com.other.launcher.settings");
		// A home app with no provider, which the list must leave out.
		addHome(pm, "com.plain.home", null);

		List items = IntentValidator.getDeskItems(context);
		assertEquals(1, items.size());
		DeskItem item = (DeskItem) items.get(0);
		assertEquals("com.other.launcher", item.packageName);
		assertEquals("content://com.other.launcher.settings/favorites?notify=true", item.contentUri.toString());

		// a stored shortcut is moved only when it still starts something here
		assertTrue(IntentValidator.isAvailable(context, new Intent().setComponent(home)));
		// Nothing named com.gone was installed, so this component resolves to no activity.
		assertFalse(IntentValidator.isAvailable(context, new Intent().setClassName("com.gone", "com.gone.Main")));
	}

	/**
	 * Installs package pkg, with one provider at authority unless that is null, and registers pkg
	 * + ".Home" as an activity answering MAIN with the HOME and DEFAULT categories; returns that
	 * component.
	 */
	static ComponentName addHome(ShadowPackageManager pm, String pkg, String authority) {
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = pkg;
		if (authority != null) {
			ProviderInfo provider = new ProviderInfo();
			provider.packageName = pkg;
			provider.name = pkg + ".Provider";
			provider.authority = authority;
			// The provider shares the package's ApplicationInfo instead of carrying its own.
			provider.applicationInfo = info.applicationInfo;
			info.providers = new ProviderInfo[] { provider };
		}
		pm.installPackage(info);
		ComponentName home = new ComponentName(pkg, pkg + ".Home");
		// The activity is registered first so that the filter can be attached to it.
		pm.addActivityIfNotPresent(home);
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_HOME);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		pm.addIntentFilterForActivity(home, filter);
		return home;
	}
}
