package com.nd.hilauncherdev.shop.shop6.themeorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.hilauncherdev.launcher.HomeScreenHand;
import com.nd.hilauncherdev.launcher.Picture;
import com.nd.hilauncherdev.shop.ndcomplatform.NdComPlatformHelper;
import com.nd.hilauncherdev.shop.server.ShopServerRule;
import com.nd.hilauncherdev.shop.shop6.ModuleCategoryInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.function.Predicate;

/**
 * The orders screen, opened as the personal center's "my orders" opens it (behind its sign-in, which needs a
 * profile that the account stand-in never gives), shows its header whole above its first page, the purchases,
 * asked from the shop's stand-in, a page at a time as the list is scrolled to its end, then on its second tab
 * the recharges, whose unselected tab's name is readable on the tab bar; its header's back button, beside the
 * title, closes it, and the header offers no "More".
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ThemeShopV6OrderListActivityTest {
	@Rule
	public final ShopServerRule shop = new ShopServerRule();
	private final Application app = RuntimeEnvironment.getApplication();

	private ThemeShopV6OrderListActivity open() {
		NdComPlatformHelper.setLoginState(app, true); // the test signs the user in
		ModuleCategoryInfo orders = new ModuleCategoryInfo();
		orders.title = app.getString(2131428981);
		return Robolectric.buildActivity(ThemeShopV6OrderListActivity.class,
				new Intent(app, ThemeShopV6OrderListActivity.class).putExtra("activity_para_obj", orders)).setup().get();
	}

	/** Waits until the page shows the text, and gives the view showing it (null if it never does). */
	private static View shown(View page, String text) throws InterruptedException {
		Predicate<View> showing = v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.isShown();
		for (int i = 0; i < 100 && HomeScreenHand.first(page, showing) == null; i++)
			HomeScreenHand.idle();
		return HomeScreenHand.first(page, showing);
	}

	@Test
	public void opensOnThePurchasesPageWhichSaysNothingWasBought() throws Exception {
		ThemeShopV6OrderListActivity screen = open();
		assertEquals(app.getString(2131428981), ((TextView) screen.findViewById(R.id.titleTextView)).getText().toString());
		// the header shows whole on the screen
		shadowOf(Looper.getMainLooper()).idle();
		View header = screen.findViewById(R.id.shop_shop6_header_view);
		Rect shown = new Rect();
		assertTrue(header.getHeight() > 0 && header.getGlobalVisibleRect(shown) && shown.height() == header.getHeight());
		// the stand-in holds no order
		assertNotNull(shown(screen.getWindow().getDecorView(), app.getString(R.string.theme_order_no_data)));
	}

	@Test
	public void theHeadersBackButtonShowsBesideTheTitleWithNoMoreAndCloses() throws Exception {
		ThemeShopV6OrderListActivity screen = open();
		shadowOf(Looper.getMainLooper()).idle();
		View back = screen.findViewById(R.id.back_button);
		assertTrue(new Picture(screen.getWindow().getDecorView()).shows(back));
		// back, then the title, in one row; no "More", which this screen gives no action
		float[] title = HomeScreenHand.centre(screen.findViewById(R.id.titleTextView));
		assertEquals(HomeScreenHand.centre(back)[1], title[1], 1);
		assertTrue(HomeScreenHand.centre(back)[0] < title[0]);
		String more = app.getString(R.string.shop_appsoft_more);
		assertNull(HomeScreenHand.first(screen.getWindow().getDecorView(), v -> v instanceof TextView && v.isShown() && more.equals(((TextView) v).getText().toString())));
		HomeScreenHand.tap(back);
		assertTrue(screen.isFinishing());
	}

	@Test
	public void showsEachPurchaseAndOnItsSecondTabEachRecharge() throws Exception {
		shop.server.addPurchase(7, "Blue sky", 2, "2024-05-01", 30);
		shop.server.addPurchase(8, "Gold", 2, "2024-05-02", 200);
		shop.server.addRecharge(500, "2024-04-30");
		View page = open().getWindow().getDecorView();
		assertNotNull(shown(page, "Blue sky"));
		assertNotNull(shown(page, "Gold"));

		View tabs = page.findViewById(R.id.shop_shop6_home_tabbar);
		long t = SystemClock.uptimeMillis();
		float x = tabs.getWidth() * 3 / 4f, y = tabs.getHeight() / 2f;
		tabs.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		tabs.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		assertNotNull(shown(page, "2024-04-30"));
	}

	@Test
	public void theUnselectedTabsNameIsReadableOnTheDarkBar() throws Exception {
		View page = open().getWindow().getDecorView();
		shadowOf(Looper.getMainLooper()).idle();
		View tabs = page.findViewById(R.id.shop_shop6_home_tabbar);
		Picture picture = new Picture(page);
		// the second tab, Recharges, is not selected: its name's strokes against the bar around them
		double bar = Picture.luminance(picture.at(tabs, tabs.getWidth() - 1, 0)), name = bar;
		for (int x = tabs.getWidth() / 2; x < tabs.getWidth(); x++)
			for (int y = 0; y < tabs.getHeight(); y++)
				name = Math.max(name, Picture.luminance(picture.at(tabs, x, y)));
		assertTrue((name + 0.05) / (bar + 0.05) >= 4.5); // a readable contrast for text (WCAG's AA)
	}

	@Test
	public void scrollingThePurchasesToTheirEndLoadsTheNextPage() throws Exception {
		for (int i = 1; i <= 16; i++) // one more than a page (15)
			shop.server.addPurchase(100 + i, "Theme " + i, 2, "2024-05-01", 10);
		View page = open().getWindow().getDecorView();
		assertNotNull(shown(page, "Theme 1"));
		View list = HomeScreenHand.first(page, v -> v instanceof ListView && v.isShown());
		HomeScreenHand.scrollToEnd(page, list); // stopping on the first page's last row asks for the next page
		for (int i = 0; i < 100 && !list.canScrollVertically(1); i++)
			HomeScreenHand.idle();
		HomeScreenHand.scrollToEnd(page, list);
		assertNotNull(shown(page, "Theme 16"));
	}
}
