/*
 * Opens a scheme link whose JSON asks for the topic web page through UriDeliveryActivity, builds
 * the net-plan screen from the intent that starts, and checks its WebView was told the link's url;
 * then it hands the WebView client a theme-detail link and checks it is taken over and started as
 * the next activity's data.
 */
package com.nd.hilauncherdev.shop.shop6.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.nd.hilauncherdev.datamodel.ContextHolder;
import com.nd.hilauncherdev.uri.UriDeliveryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLEncoder;

/** A shop link opens the net-plan web page, which loads its page and hands the page's shop links on. */
@RunWith(RobolectricTestRunner.class)
public class ThemeShopV6NetPlanWebActivityTest {

	/**
	 * The JSON is URL-encoded after the scheme prefix, and both the opening link and the in-page
	 * link are built this way.
	 */
	private static String link(String json) throws Exception {
		return "zm91txwd20141231://" + URLEncoder.encode(json, "utf-8");
	}

	@Test
	public void aShopLinkOpensThePageAndItsThemeLinksOpenOn() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		ContextHolder.setAppContext(app);
		Robolectric.buildActivity(UriDeliveryActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(link(
				"{\"act\":\"intent.themeshop.theme.topicweb\",\"url\":\"http://127.0.0.1:9/plan.html\",\"name\":\"Summer\"}")))).setup();
		Intent opened = shadowOf(app).getNextStartedActivity();
		ThemeShopV6NetPlanWebActivity page = Robolectric.buildActivity(ThemeShopV6NetPlanWebActivity.class, opened).setup().get();
		assertEquals("http://127.0.0.1:9/plan.html", shadowOf(page.webView).getLastLoadedUrl());

		String theme = link("{\"act\":\"intent.themeshop.theme.detail\",\"resId\":\"7\"}");
		// Returning true means the client took the link instead of letting the WebView load it.
		assertTrue(shadowOf(page.webView).getWebViewClient().shouldOverrideUrlLoading(page.webView, theme));
		assertEquals(theme, shadowOf(app).getNextStartedActivity().getDataString());
	}
}
