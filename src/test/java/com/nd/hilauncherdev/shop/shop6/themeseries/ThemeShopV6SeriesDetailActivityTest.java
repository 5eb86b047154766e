package com.nd.hilauncherdev.shop.shop6.themeseries;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.nd.android.pandahome2.R;
import com.nd.hilauncherdev.launcher.Picture;
import com.nd.hilauncherdev.launcher.config.LauncherContextHolder;
import com.nd.hilauncherdev.net.LauncherStandInServer;
import com.nd.hilauncherdev.shop.model.ThemeBase;
import com.nd.hilauncherdev.shop.server.ShopServerRule;
import com.nd.hilauncherdev.shop.server.ShopStandInServer;
import com.nd.hilauncherdev.shop.shop6.themelist.ThemeShopV6ThemeListActivity;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadServiceBinding;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * A series in a theme list opens the series' detail, which shows the series' themes from the shop's stand-in server; a
 * series downloaded keeps its picture in its folder.
 */
@RunWith(RobolectricTestRunner.class)
public class ThemeShopV6SeriesDetailActivityTest {
	@Rule
	public final ShopServerRule shop = new ShopServerRule();

	/**
	 * Polls at most 100 times, sleeping 50 ms and then running the main looper's pending work, so
	 * it gives up after about five seconds without failing; the assertion after each call is what
	 * fails when the condition never came true.
	 */
	private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void aSeriesInATagsListOpensToItsThemes() throws Exception {
		ShopStandInServer.Theme pair = new ShopStandInServer.Theme("9", "Pair", "amy", "5", 3);
		pair.type = 2;
		// The detail's items are expected in this order, which is why the names are compared as
		// one joined string.
		pair.members = new String[] {"7", "8"};
		shop.server.addTheme(pair);
		// The resource id 5 given here matches the "5" passed to the series' constructor; the
		// category code and title go along as the other extras.
		Intent tag = new Intent(RuntimeEnvironment.getApplication(), ThemeShopV6ThemeListActivity.class)
				.putExtra("paraObjTitle", "Pairs").putExtra("paraCataEnumCode", 2).putExtra("paraObjRid", 5);
		ThemeShopV6ThemeListActivity list = Robolectric.buildActivity(ThemeShopV6ThemeListActivity.class, tag).setup().get();
		// The grid sits inside the container's first child, so this lookup follows the list
		// screen's layout and must change with it.
		GridView grid = (GridView) ((FrameLayout) list.findViewById(R.id.recentAppContainer)).getChildAt(0).findViewById(R.id.pullToRefreshGrid);
		waitFor(() -> grid.getAdapter().getCount() == 1);
		// getView builds a fresh row from the adapter; clicking its preview starts an activity
		// instead of showing anything, so the result is read from the shadow's started intents.
		grid.getAdapter().getView(0, null, grid).findViewById(R.id.theme_preview).performClick();

		Intent opened = shadowOf(list).getNextStartedActivity();
		assertEquals(ThemeShopV6SeriesDetailActivity.class.getName(), opened.getComponent().getClassName());
		ThemeShopV6SeriesDetailActivity series = Robolectric.buildActivity(ThemeShopV6SeriesDetailActivity.class, opened).setup().get();
		// seriesInfo stays null until the series has loaded, and its items are read only after
		// that.
		waitFor(() -> series.seriesInfo != null);
		StringBuilder themes = new StringBuilder();
		for (Object theme : series.seriesInfo.getItems())
			themes.append(((ThemeBase) theme).getName()).append(';');
		assertEquals("Blue sky;Gold;", themes.toString());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void aDownloadedSeriesKeepsItsPictureInItsFolder() throws Exception {
		// 4L << 30 is 4 GiB and 2L << 30 is 2 GiB, so exactly half is free.
		ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo(); // half the memory free: no clean-up asked first
		memory.totalMem = 4L << 30;
		memory.availMem = 2L << 30;
		shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
		// The served picture is 8 by 6, and the width of 8 checked at the end shows the kept file
		// holds this picture.
		Bitmap picture = Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		picture.compress(Bitmap.CompressFormat.PNG, 100, png);
		LauncherStandInServer.serve("/images/9.png", png.toByteArray());
		ShopStandInServer.Theme pair = new ShopStandInServer.Theme("9", "Pair", "amy", "5", 3);
		pair.type = 2;
		pair.members = new String[] {"7", "8"};
		shop.server.addTheme(pair);
		// Done before the screen is built, as startHomeScreen in ThemeManagerTest does before
		// building the launcher.
		DownloadServiceBinding.handOut();
		Intent open = new Intent(RuntimeEnvironment.getApplication(), ThemeShopV6SeriesDetailActivity.class).putExtra("seriesId", "9"); // as the daily list opens a series
		ThemeShopV6SeriesDetailActivity series = Robolectric.buildActivity(ThemeShopV6SeriesDetailActivity.class, open).setup().get();
		// Unlike the first test, this waits on the seriesLoaded flag rather than on seriesInfo.
		waitFor(() -> series.seriesLoaded);
		series.actionLayout.performClick();

		// The series' id "9" names its folder under the theme directory.
		File kept = new File(LauncherContextHolder.THEME_DIR + "9/thumbnail.b");
		waitFor(() -> Picture.inFile(kept) != null);
		assertEquals(8, Picture.inFile(kept).getWidth());
	}
}
