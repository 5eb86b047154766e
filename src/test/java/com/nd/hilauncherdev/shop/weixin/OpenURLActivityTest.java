/*
 * Starts the link activity with a theme URL whose ThemeId is 8 and checks that it starts the theme
 * detail with "8" as its "themeid" extra and finishes itself; the PlaceId in the query is not
 * checked.
 */
package com.nd.hilauncherdev.shop.weixin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.nd.hilauncherdev.shop.shop6.themedetail.ThemeShopV6DetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A shop link opens the theme it names in the theme detail screen. */
@RunWith(RobolectricTestRunner.class)
public class OpenURLActivityTest {
	@Test
	public void opensTheLinkedThemesDetail() {
		Intent link = new Intent(RuntimeEnvironment.getApplication(), OpenURLActivity.class)
				.putExtra("isSplashBg", false).putExtra("openThemeUrl", "http://shop.example/theme?ThemeId=8&PlaceId=3");
		OpenURLActivity open = Robolectric.buildActivity(OpenURLActivity.class, link).setup().get();

		Intent detail = shadowOf(open).getNextStartedActivity();
		assertEquals(ThemeShopV6DetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("8", detail.getStringExtra("themeid"));
		assertTrue(open.isFinishing());
	}
}
