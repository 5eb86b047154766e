/*
 * Opens UriDeliveryActivity with a uri or an extra and checks the single activity it starts. The
 * activity must finish itself. The uri form carries a URL-encoded JSON object after the scheme,
 * whose "act" selects the screen and whose other fields become extras. A plain "url" extra becomes
 * an ACTION_VIEW intent for that address.
 */
package com.nd.hilauncherdev.uri;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.net.URLEncoder;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.nd.hilauncherdev.datamodel.ContextHolder;
import com.nd.hilauncherdev.myphone.mytheme.wallpaper.WallPaperMain;

/** A delivered uri opens the screen it names, with the values it carries; a plain url opens in a viewer. */
@RunWith(RobolectricTestRunner.class)
public class UriDeliveryActivityTest {

	@Before
	public void useThisTestsApplication() {
		// The holder keeps the first application it saw; each test has its own.
		ContextHolder.setAppContext(RuntimeEnvironment.getApplication());
	}

	private static Intent open(Intent intent) {
		// After setup the activity must already be finishing. The intent it started is then popped
		// from the application's record.
		UriDeliveryActivity activity = Robolectric.buildActivity(UriDeliveryActivity.class, intent).setup().get();
		assertTrue(activity.isFinishing());
		Application app = RuntimeEnvironment.getApplication();
		return shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void schemeOpensTheWallpaperCategoryItNames() throws Exception {
		// The JSON's act selects the wallpaper category screen, and its url and name are passed
		// along. The whole object is URL-encoded after the scheme.
		String json = "{\"act\":\"intent.themeshop.wallpaper.type\",\"url\":\"http://127.0.0.1/cate\",\"name\":\"Nature\"}";
		Intent started = open(new Intent(Intent.ACTION_VIEW,
				Uri.parse("zm91txwd20141231://" + URLEncoder.encode(json, "utf-8"))));
		assertEquals(WallPaperMain.class.getName(), started.getComponent().getClassName());
		// The screen is opened with "oper" set to "open_cate", with name becoming "cateTitle" and
		// url becoming "cateUrl".
		assertEquals("open_cate", started.getStringExtra("oper"));
		assertEquals("Nature", started.getStringExtra("cateTitle"));
		assertEquals("http://127.0.0.1/cate", started.getStringExtra("cateUrl"));
	}

	@Test
	public void urlExtraOpensInAViewer() {
		// No data uri here, only the "url" extra.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), UriDeliveryActivity.class)
				.putExtra("url", "http://127.0.0.1/page");
		Intent started = open(intent);
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		assertEquals("http://127.0.0.1/page", started.getDataString());
	}
}
