/*
 * Opens the shop's main activity, switches to the personal tab and checks its rows; the last test
 * builds the theme store for a collection directly. Started activities are queued on the
 * activity's shadow. So a test drains that queue before tapping, then collects whatever the taps
 * started.
 */
package com.nd.hilauncherdev.shop.shop6.mycollect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.nd.android.pandahome2.R;
import com.nd.hilauncherdev.launcher.HomeScreenHand;
import com.nd.hilauncherdev.shop.server.ShopServerRule;
import com.nd.hilauncherdev.shop.shop6.ModuleCategoryInfo;
import com.nd.hilauncherdev.shop.shop6.themelist.ThemeShopV6ThemeStoreActivity;
import com.nd.hilauncherdev.shop.shop3.ThemeShopV2MainActivity;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadServiceBinding;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/**
 * The shop's personal tab opens the collection and the orders only to a signed-in user: signed
 * out, neither opens; each of the two rows reads what it opens; the theme store that a collection opens shows its header whole and its sign-in panel.
 */
@RunWith(RobolectricTestRunner.class)
public class ThemeShopV6MyCollectActivityTest {
	@Rule
	public final ShopServerRule shop = new ShopServerRule();

	@Test
	public void signedOutThePersonalTabOpensNeitherCollectionNorOrders() {
		DownloadServiceBinding.handOut();
		ThemeShopV2MainActivity main = Robolectric.buildActivity(ThemeShopV2MainActivity.class).setup().get();
		main.findViewById(R.id.tabPersonal).performClick();
		View personal = ((FrameLayout) main.findViewById(R.id.contentContainer)).getChildAt(0);
		// Draining here clears whatever the tab switch started, so only the two taps below are
		// counted.
		ShadowActivity shadow = shadowOf(main);
		while (shadow.getNextStartedActivity() != null);

		personal.findViewById(R.id.order_center).performClick();
		personal.findViewById(R.id.mall_area).performClick();
		// Joins the component of every started activity, so a failed check shows exactly what did
		// open.
		StringBuilder opened = new StringBuilder();
		for (Intent next = shadow.getNextStartedActivity(); next != null; next = shadow.getNextStartedActivity())
			opened.append(next.getComponent()).append(' ');
		assertEquals("", opened.toString());
	}

	@Test
	@Config(qualifiers = "w360dp-h640dp-xhdpi")
	public void theMineTabsRowsReadMyCollectionAndMyOrders() {
		DownloadServiceBinding.handOut();
		ThemeShopV2MainActivity main = Robolectric.buildActivity(ThemeShopV2MainActivity.class).setup().get();
		HomeScreenHand.tap(main.findViewById(R.id.tabPersonal));
		View personal = ((FrameLayout) main.findViewById(R.id.contentContainer)).getChildAt(0);
		// order_center opens the collection, mall_area the orders (titled as the orders screen is)
		assertEquals(main.getString(R.string.shop3_my_collect), ((TextView) personal.findViewById(R.id.order_center)).getText().toString());
		assertEquals(main.getString(2131428981), ((TextView) personal.findViewById(R.id.mall_area)).getText().toString());
	}

	@Test
	public void signedOutACollectionsThemeStoreShowsItsSignInPanel() {
		ModuleCategoryInfo collection = new ModuleCategoryInfo();
		collection.title = "My themes";
		collection.clientMarker = "theme";
		// The collection, with a title and the theme client marker, is passed whole in the
		// activity_para_obj extra.
		Intent open = new Intent(RuntimeEnvironment.getApplication(), ThemeShopV6ThemeStoreActivity.class).putExtra("activity_para_obj", collection);
		ThemeShopV6ThemeStoreActivity store = Robolectric.buildActivity(ThemeShopV6ThemeStoreActivity.class, open).setup().get();
		View header = store.findViewById(R.id.headerview);
		Rect shown = new Rect();
		// The header must have a height and be fully on screen: its visible rectangle is as tall
		// as the header itself, so no part of it is clipped.
		assertTrue(header.getHeight() > 0 && header.getGlobalVisibleRect(shown) && shown.height() == header.getHeight());
		// With no user signed in, the retry button of the panel is on screen.
		assertTrue(store.findViewById(R.id.theme_shop_retry_btn).isShown());
	}
}
