package com.nd.hilauncherdev.shop.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.nd.hilauncherdev.shop.model.ThemeBase;
import com.nd.hilauncherdev.shop.model.ThemeDetail;
import com.nd.hilauncherdev.shop.server.ShopServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The shop's lists, a theme's details and the purchase state, from the shop's stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ShopApiTest {
	/**
	 * A fresh server for each test; its after step clears launcher.server.
	 */
	@Rule
	public final ShopServerRule shop = new ShopServerRule();
	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Two items give "Blue sky;Gold;", and an empty list gives "".
	 */
	private static String names(ShopState state) {
		StringBuilder names = new StringBuilder();
		for (Object item : state.items)
			names.append(((ThemeBase) item).getName()).append(';');
		return names.toString();
	}

	@Test
	public void listsThemesByCategoryTagSearchAndRank() {
		ShopState newest = ShopApi.getCategoryThemes(app, 0, 0, 1, 20);
		assertTrue(newest.getProfile().isSuccess());
		assertEquals("Blue sky;Gold;", names(newest));
		// Tag 4 belongs only to Gold, while both themes carry tag 3.
		assertEquals("Gold;", names(ShopApi.getTagThemes(app, 4, 1, 20)));
		assertEquals("Blue sky;", names(ShopApi.searchThemes(app, "blue", 1, 20)));
		// Gold is ranked first, being the more popular.
		assertEquals("Gold;Blue sky;", names(ShopApi.getRankedThemes(app, 0, 9, 1, 20)));
	}

	@Test
	public void pagesTheList() {
		ShopState second = ShopApi.getCategoryThemes(app, 0, 0, 2, 1);
		assertEquals("Gold;", names(second));
		assertEquals(2, second.getStats().pageIndex);
	}

	@Test
	public void givesAThemesDetails() {
		ThemeDetail detail = (ThemeDetail) ShopApi.getThemeDetail(app, "8").data;
		assertEquals("Gold", detail.getName());
		assertEquals("bob", detail.getOwnerName());
		assertEquals(200, detail.getPrice());
		// The file path is built from the theme's id, 8.
		assertTrue(detail.getDownloadUrl().endsWith("/files/8.apt"));
	}

	@Test
	public void aPaidThemeStaysUnpaid() {
		PayResult bought = ShopApi.getBoughtOrderId(app, "8", 2);
		assertTrue(bought.getResponse().isSuccess());
		// The call succeeds yet gives no order id, as the theme was never bought.
		assertNull(bought.data);
	}

	@Test
	public void requestsNothingWithoutAServerSetting() {
		// Clearing the setting the rule made leaves ShopApi without a server; it returns a failed
		// profile and no items instead of throwing.
		System.clearProperty("launcher.server");
		ShopState state = ShopApi.getCategoryThemes(app, 0, 0, 1, 20);
		assertFalse(state.getProfile().isSuccess());
		assertTrue(state.items.isEmpty());
	}
}
