/*
 * Starts UriDeliveryService with a uri whose URL-encoded JSON names the recharge action, and reads
 * the next activity the application started. Under the service's scheme that is the page opened
 * with the recharge flag. Under the activity's scheme nothing is started, so the result is null.
 */
package com.nd.hilauncherdev.uri;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.net.URLEncoder;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.nd.hilauncherdev.datamodel.ContextHolder;
import com.nd.hilauncherdev.shop.weixin.OpenURLActivity;

/** The background delivery service takes the service scheme and does what its uri names; the activity's scheme it leaves alone. */
@RunWith(RobolectricTestRunner.class)
public class UriDeliveryServiceTest {

	private static Intent deliver(String scheme) throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// The context holder is set on each call, because each test has its own application.
		ContextHolder.setAppContext(app);
		String json = URLEncoder.encode("{\"act\":\"action.themeshop.recharge\"}", "utf-8");
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(scheme + "://" + json));
		// create then startCommand with flags 0 and start id 1 delivers the intent the way a
		// started service receives it.
		Robolectric.buildService(UriDeliveryService.class, intent).create().startCommand(0, 1);
		return shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void serviceSchemeOpensTheRechargePage() throws Exception {
		Intent started = deliver("zm91txwd20141231service");
		assertEquals(OpenURLActivity.class.getName(), started.getComponent().getClassName());
		assertTrue(started.getBooleanExtra("themeShopRechargeAction", false));
	}

	@Test
	public void theActivitySchemeIsNotTheServices() throws Exception {
		// Null means the service started no activity for the activity's scheme.
		assertNull(deliver("zm91txwd20141231"));
	}
}
