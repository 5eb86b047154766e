/*
 * Starts the theme list screen with the intent extras "paraObjTitle", "paraCataEnumCode" and
 * "paraObjRid". It takes the list view out of the screen's container and runs the main looper
 * until the list's adapter holds items. It then checks that exactly one theme, named "Gold", came
 * back from the ShopServerRule's server.
 */
package com.nd.hilauncherdev.shop.shop6.themelist;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.FrameLayout;

import com.nd.hilauncherdev.shop.model.ThemeBase;
import com.nd.hilauncherdev.shop.server.ShopServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The tag's theme list screen fills from the shop's stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ThemeShopV6ThemeListActivityTest {
	@Rule
	public final ShopServerRule shop = new ShopServerRule();

	@Test
	public void listsTheTagsThemes() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ThemeShopV6ThemeListActivity.class)
				.putExtra("paraObjTitle", "Cute").putExtra("paraCataEnumCode", 2).putExtra("paraObjRid", 4);
		ThemeShopV6ThemeListActivity activity = Robolectric.buildActivity(ThemeShopV6ThemeListActivity.class, intent).setup().get();
		// The list is taken as the container's first child, so the cast fails at once if anything
		// else sits there.
		ThemeShopV6ThemeList list = (ThemeShopV6ThemeList) ((FrameLayout) activity.findViewById(R.id.recentAppContainer)).getChildAt(0);
		// Polls for at most 100 rounds of 50 ms, idling the main looper each time so that posted
		// results reach the adapter. It stops as soon as any item shows up. It does not fail on
		// its own: if nothing arrives, the size assertion below reports 0.
		for (int i = 0; i < 100 && list.adapter.getItems().isEmpty(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(1, list.adapter.getItems().size());
		assertEquals("Gold", ((ThemeBase) list.adapter.getItems().get(0)).getName());
	}
}
