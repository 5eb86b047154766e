/*
 * Robolectric tests of AppResolverSelectActivity for ACTION_DIAL. install registers a package and
 * a ResolveInfo answering the dial intent, so each test decides the candidates; dial builds the
 * chooser through setup. The tests cover three cases: with two candidates, a pick with remember
 * checked is started and then reused directly by the next launch. A single candidate starts
 * without the list staying open. In set-default mode, entered through
 * DefaultLauncherHelper.launchIntentUri, the pick is saved and nothing starts.
 */
package com.nd.hilauncherdev.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import com.nd.android.pandahome2.R;
import com.nd.hilauncherdev.settings.assit.DefaultLauncherHelper;

/** Choosing the app for an action: several candidates are listed, the picked one starts, a remembered pick starts directly, and the app manager sets a default. */
@RunWith(RobolectricTestRunner.class)
public class AppResolverSelectActivityTest {
	/**
	 * Every test reads started intents from this application's queue.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	private void install(String pkg, String label) {
		ResolveInfo info = new ResolveInfo();
		info.activityInfo = new ActivityInfo();
		info.activityInfo.packageName = pkg;
		// The activity name is the package plus ".Dial", which the asserts compare against.
		info.activityInfo.name = pkg + ".Dial";
		info.activityInfo.applicationInfo = new ApplicationInfo();
		info.activityInfo.applicationInfo.packageName = pkg;
		info.nonLocalizedLabel = label;
		ShadowPackageManager pm = shadowOf(app.getPackageManager());
		// Double-brace initializer: an anonymous PackageInfo subclass whose instance initializer
		// sets the package name and application info, capturing the effectively final pkg and
		// info.
		pm.installPackage(new android.content.pm.PackageInfo() {{ packageName = pkg; applicationInfo = info.activityInfo.applicationInfo; }});
		// Each installed package answers the same dial intent; the tests expect position 1 to be
		// the second package installed.
		pm.addResolveInfoForIntent(new Intent(Intent.ACTION_DIAL), info);
	}

	private AppResolverSelectActivity dial() {
		return Robolectric.buildActivity(AppResolverSelectActivity.class, new Intent(Intent.ACTION_DIAL)).setup().get();
	}

	@Test
	public void pickedAppStartsAndARememberedPickStartsDirectly() {
		install("com.example.a", "Alpha");
		install("com.example.b", "Beta");
		AppResolverSelectActivity chooser = dial();
		// With two candidates the chooser must stay open.
		assertFalse(chooser.isFinishing());
		ListView list = (ListView) chooser.findViewById(R.id.appresolver_select_list);
		assertEquals(2, list.getAdapter().getCount());
		((CheckBox) chooser.findViewById(R.id.appresolver_select_remember)).setChecked(true);
		// Called directly instead of through a click; position 1 and id 1 pick the second
		// candidate, Beta.
		chooser.onItemClick(list, null, 1, 1);
		assertEquals("com.example.b.Dial", shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		assertTrue(chooser.isFinishing());

		// A second launch with the same intent must start the remembered activity and finish
		// without waiting for a pick.
		AppResolverSelectActivity again = dial();
		assertTrue(again.isFinishing());
		assertEquals("com.example.b.Dial", shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aSingleCandidateStartsAtOnce() {
		install("com.example.a", "Alpha");
		// One candidate needs no choice, so the chooser must finish during setup.
		assertTrue(dial().isFinishing());
		assertEquals("com.example.a.Dial", shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void inSetDefaultModeThePickIsSavedAndNothingStarts() {
		install("com.example.a", "Alpha");
		install("com.example.b", "Beta");
		// launchIntentUri starts the chooser through the application; the started intent is taken
		// off the queue and used to build the activity.
		DefaultLauncherHelper.launchIntentUri(app, new Intent(Intent.ACTION_DIAL).setClass(app, AppResolverSelectActivity.class).toUri(0));
		AppResolverSelectActivity chooser = Robolectric.buildActivity(AppResolverSelectActivity.class,
				shadowOf(app).getNextStartedActivity()).setup().get();
		// The remember box must be gone in this mode.
		assertEquals(View.GONE, chooser.findViewById(R.id.appresolver_select_remember).getVisibility());

		chooser.onItemClick((ListView) chooser.findViewById(R.id.appresolver_select_list), null, 1, 1);
		// Nothing may start: the pick is only saved, and the activity returns RESULT_OK.
		assertNull(shadowOf(app).getNextStartedActivity());
		assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
		// The first element of the saved default for the dial type must be the chosen package.
		assertEquals("com.example.b", DefaultLauncherHelper.getDefaultLauncher(app, "91launcher_type_dial")[0]);
	}
}
