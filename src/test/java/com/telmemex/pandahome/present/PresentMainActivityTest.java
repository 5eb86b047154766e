package com.telmemex.pandahome.present;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.baidu.android.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

/** The presents screen: its FAQ link opens the FAQ, its theme shop button hands over to the shop. */
@RunWith(RobolectricTestRunner.class)
public class PresentMainActivityTest {

	@Test
	public void theLinksOpenTheFaqAndTheThemeShop() {
		PresentMainActivity activity = Robolectric.setupActivity(PresentMainActivity.class);
		ShadowActivity shadow = Shadows.shadowOf(activity);
		while (shadow.getNextStartedActivity() != null);
		activity.findViewById(R.id.inv_quick_link).performClick();
		assertEquals(PresentFAQActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
		activity.findViewById(R.id.btn_theme_shop).performClick();
		assertEquals("com.nd.hilauncherdev.shop.shop3.ThemeShopV2MainActivity", shadow.getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void aDeepLinkSplitsIntoActionAndParameters() {
		PresentInfo info = PresentMainActivity.parseDeepLink("present://act/tag?id=7&empty=&name=x");
		assertEquals("present", info.getTitle());
		assertEquals("tag", info.getUrl());
		assertEquals("{id=7, name=x}", new java.util.TreeMap<>(info.getParams()).toString());
	}
}
