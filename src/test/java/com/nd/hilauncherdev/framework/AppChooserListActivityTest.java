/*
 * Saves a list of drawer apps through AppDataFactory, opens the app chooser on it, taps rows and
 * confirms, then reads the apps handed back in the "result" extra. The shared helper
 * saveDrawerApps is also used by the choose dialog's test to put apps in place. Each test opens
 * the activity through open(), which also runs the main looper so the loaded list is shown.
 * confirm() checks the success result and that the activity finishes before it returns the list.
 * The tests cover one tapped app, an empty list and a filter combined with a limit.
 */
package com.nd.hilauncherdev.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.nd.android.pandahome2.R;
import com.nd.hilauncherdev.app.AppDataFactory;
import com.nd.hilauncherdev.app.SerializableAppInfo;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;

/** The app chooser lists the drawer's apps; tapped rows and "confirm" hand those apps back. */
@RunWith(RobolectricTestRunner.class)
public class AppChooserListActivityTest {

	/** Makes the apps the drawer's app list, as the drawer saves it (titles are the package names). */
	public static List<ShortcutInfo> saveDrawerApps(Context context, String... packageNames) {
		// Each package name becomes one ShortcutInfo whose component is the package with ".Main"
		// appended and whose title is the package name, so titles and components can be matched
		// back to the input.
		List<ShortcutInfo> apps = new ArrayList<ShortcutInfo>();
		for (String packageName : packageNames) {
			ShortcutInfo app = new ShortcutInfo();
			app.setComponent(new ComponentName(packageName, packageName + ".Main"));
			app.title = packageName;
			apps.add(app);
		}
		// The save must succeed, or the test stops here instead of failing later on an empty list.
		assertTrue(AppDataFactory.getInstance().saveAppList(context, apps));
		return apps;
	}

	/**
	 * Idling the main looper after setup() runs the work the activity posted while loading its
	 * list, so the adapter is filled before the test reads it.
	 */
	private static AppChooserListActivity open(Intent intent) {
		AppChooserListActivity activity = Robolectric.buildActivity(AppChooserListActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	/**
	 * Clicking confirm must both set RESULT_OK and finish the activity; the returned list is cast
	 * to List<?> because its element type is checked by each caller.
	 */
	private static List<?> confirm(AppChooserListActivity activity) {
		activity.findViewById(R.id.drawer_content_confirm).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertTrue(activity.isFinishing());
		return (List<?>) shadowOf(activity).getResultIntent().getSerializableExtra("result");
	}

	@Test
	public void tappedAppIsHandedBack() {
		saveDrawerApps(RuntimeEnvironment.getApplication(), "com.example.maps");
		// A limit of 3 is above the single saved app, so it does not restrict the tap.
		AppChooserListActivity activity = open(new Intent(RuntimeEnvironment.getApplication(), AppChooserListActivity.class).putExtra("limit", 3));
		ListAdapter adapter = activity.getListView().getAdapter();
		assertEquals(1, adapter.getCount());
		// getView with a null convert view builds a fresh row, and clicking that row selects its
		// app.
		adapter.getView(0, null, activity.getListView()).performClick();

		List<?> result = confirm(activity);
		assertEquals("com.example.maps", ((SerializableAppInfo) result.get(0)).intent.getComponent().getPackageName());
	}

	@Test
	public void withNoAppItSaysThereIsNoData() {
		// No apps are saved and no extras are given, so the list is empty and the error hint shows
		// the no-data text.
		AppChooserListActivity activity = open(new Intent(RuntimeEnvironment.getApplication(), AppChooserListActivity.class));
		assertEquals(activity.getString(R.string.recommend_no_data_hint),
				((TextView) activity.findViewById(R.id.hint_error)).getText().toString());
	}

	@Test
	public void filteredAppsAreLeftOutAndTheLimitCapsTheChoice() {
		List<ShortcutInfo> apps = saveDrawerApps(RuntimeEnvironment.getApplication(), "com.example.a", "com.example.b", "com.example.c");
		ArrayList<SerializableAppInfo> filter = new ArrayList<SerializableAppInfo>();
		// The first of the three apps is passed as a filter, so only b and c should be listed.
		filter.add(apps.get(0).toSerializable());
		AppChooserListActivity activity = open(new Intent(RuntimeEnvironment.getApplication(), AppChooserListActivity.class)
				.putExtra("limit", 1).putExtra("filter", filter));
		ListAdapter adapter = activity.getListView().getAdapter();
		// Three saved apps minus one filtered app leaves 2 rows.
		assertEquals(2, adapter.getCount());
		adapter.getView(0, null, activity.getListView()).performClick();
		View second = adapter.getView(1, null, activity.getListView());
		// With the limit of 1 already used by the first row, a newly built second row hides its
		// check box.
		assertEquals(View.INVISIBLE, second.findViewById(R.id.check_box).getVisibility());
		second.performClick();

		// Clicking the second row does not add it, so only one app comes back.
		assertEquals(1, confirm(activity).size());
	}
}
