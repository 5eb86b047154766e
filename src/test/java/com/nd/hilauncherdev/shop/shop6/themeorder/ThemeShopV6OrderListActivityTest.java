package com.nd.hilauncherdev.shop.shop6.themeorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.hilauncherdev.shop.server.ShopServerRule;
import com.nd.hilauncherdev.shop.shop6.ModuleCategoryInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The orders screen, opened as the personal center's "my orders" opens it (behind its sign-in, which the
 * account stand-in never passes), shows its header whole above its first page, the purchases, asked from
 * the shop's stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ThemeShopV6OrderListActivityTest {
	@Rule
	public final ShopServerRule shop = new ShopServerRule();

	@Test
	public void opensOnThePurchasesPageAndLoadsIt() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		ModuleCategoryInfo orders = new ModuleCategoryInfo();
		orders.title = app.getString(2131428981);
		ThemeShopV6OrderListActivity screen = Robolectric.buildActivity(ThemeShopV6OrderListActivity.class,
				new Intent(app, ThemeShopV6OrderListActivity.class).putExtra("activity_para_obj", orders)).setup().get();
		assertEquals(orders.title, ((TextView) screen.findViewById(R.id.titleTextView)).getText().toString());
		// the header shows whole on the screen
		shadowOf(Looper.getMainLooper()).idle();
		View header = screen.findViewById(R.id.shop_shop6_header_view);
		Rect shown = new Rect();
		assertTrue(header.getHeight() > 0 && header.getGlobalVisibleRect(shown) && shown.height() == header.getHeight());

		ThemeShopV6OrderPayList purchases = purchases(screen.getWindow().getDecorView());
		for (int i = 0; i < 100 && purchases.loadingLayout.getVisibility() == View.VISIBLE; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// the stand-in sells nothing and answers no order list: the page offers to try again
		assertEquals(View.GONE, purchases.loadingLayout.getVisibility());
		assertEquals(View.VISIBLE, purchases.errorLayout.getVisibility());
	}

	private static ThemeShopV6OrderPayList purchases(View view) {
		if (view instanceof ThemeShopV6OrderPayList)
			return (ThemeShopV6OrderPayList) view;
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			ThemeShopV6OrderPayList found = purchases(((ViewGroup) view).getChildAt(i));
			if (found != null)
				return found;
		}
		return null;
	}
}
