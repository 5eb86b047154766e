package com.nd.hilauncherdev.shop.shop6.thememodule;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.nd.android.pandahome2.R;
import com.nd.hilauncherdev.shop.server.ShopServerRule;
import com.nd.hilauncherdev.shop.shop3.ThemeShopV2MainActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

/**
 * The shop's category tab lists the module types of the shop's stand-in server; a type opens its
 * module list, a module its detail, and the type's store asks for sign-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ThemeShopV6ModuleListActivityTest {
	@Rule
	public final ShopServerRule shop = new ShopServerRule();

	@Before
	public void offerModules() {
		shop.server.addModuleType(60, "Icons", "icons");
		shop.server.addModule(601, 60, "Round icons");
	}

	private static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void theCategoryTabOpensATypesModuleList() throws Exception {
		ThemeShopV2MainActivity main = Robolectric.buildActivity(ThemeShopV2MainActivity.class).setup().get();
		main.findViewById(R.id.tabCategory).performClick();
		ThemeShopV6ModuleCategoryView categories = (ThemeShopV6ModuleCategoryView) ((FrameLayout) main.findViewById(R.id.contentContainer)).getChildAt(0);
		waitFor(() -> categories.adapter.getItems().size() == 1);
		View cell = categories.adapter.getView(0, null, (ViewGroup) categories.findViewById(2131166772));
		((CategoryViewHolder) cell.getTag()).iconView.performClick();

		Intent list = shadowOf(main).getNextStartedActivity();
		assertEquals(ThemeShopV6ModuleListActivity.class.getName(), list.getComponent().getClassName());
		assertEquals(60, list.getIntExtra("typeId", 0));
	}

	@Test
	public void aTypesModulesOpenToTheirDetailAndItsStoreAsksForSignIn() throws Exception {
		Intent intent = com.nd.hilauncherdev.uri.ShopIntentFactory.moduleListIntent(org.robolectric.RuntimeEnvironment.getApplication(), 60, "icons", "Icons");
		ThemeShopV6ModuleListActivity activity = Robolectric.buildActivity(ThemeShopV6ModuleListActivity.class, intent).setup().get();
		ThemeShopV6ModuleTabLazyView tabs = (ThemeShopV6ModuleTabLazyView) ((FrameLayout) activity.findViewById(R.id.gridview_content_layout)).getChildAt(0);
		ViewGroup pages = (ViewGroup) tabs.findViewById(R.id.ad_viewPager);
		ThemeShopV6ModuleList recommended = (ThemeShopV6ModuleList) pages.getChildAt(0);
		waitFor(() -> recommended.gridAdapter.getItems().size() == 1);
		View cell = recommended.gridAdapter.getView(0, null, (GridView) recommended.findViewById(R.id.theme_list));
		((ModuleItemViewHolder) cell.getTag()).themeIcon.performClick();

		Intent opened = shadowOf(activity).getNextStartedActivity();
		ThemeShopV6ModuleDetailActivity detail = Robolectric.buildActivity(ThemeShopV6ModuleDetailActivity.class, opened).setup().get();
		waitFor(() -> detail.themeInfo != null);
		assertEquals("Round icons", detail.themeInfo.name);

		tabs.selectTab(4);
		ThemeShopV6ModuleStore store = (ThemeShopV6ModuleStore) pages.getChildAt(4);
		assertEquals(View.VISIBLE, store.findViewById(R.id.download_login_button_layout).getVisibility());
	}
}
