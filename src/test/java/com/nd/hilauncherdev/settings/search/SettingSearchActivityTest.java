package com.nd.hilauncherdev.settings.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingSearchActivityTest {

	@Before
	public void forgetEarlierTestsSearches() throws Exception {
		// the search's singletons outlive a test; each test starts them afresh
		for (Class<?> c : new Class<?>[] { SettingSearchManager.class }) {
			java.lang.reflect.Field instance = c.getDeclaredField("instance");
			instance.setAccessible(true);
			instance.set(null, null);
		}
	}

	@Test
	public void typingFindsASettingAndOpensItsScreen() {
		SettingSearchActivity activity = Robolectric.buildActivity(SettingSearchActivity.class).setup().get();
		activity.searchInput.setText("#%");
		assertEquals(View.VISIBLE, activity.emptyView.getVisibility());

		activity.searchInput.setText("Layout");
		ListView results = activity.resultList;
		assertEquals(View.VISIBLE, results.getVisibility());
		String layoutScreen = "com.nd.hilauncherdev.settings.LauncherLayoutSettingsActivity";
		int found = -1;
		for (int i = 0; i < results.getAdapter().getCount(); i++) {
			if (layoutScreen.equals(((SettingSearchItem) results.getAdapter().getItem(i)).className)) {
				found = i;
			}
		}
		assertTrue(found >= 0);
		results.performItemClick(null, found, found);
		assertEquals(layoutScreen, shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
