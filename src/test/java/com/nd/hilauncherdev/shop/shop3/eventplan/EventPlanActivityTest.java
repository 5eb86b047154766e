/*
 * Follows an event-plan link from the URL-opening activity into EventPlanActivity. Each test
 * builds OpenURLActivity with the link, takes the intent it starts and builds the plan screen from
 * it. The tests check that the plan's themes load into the grid, and that a failure code from the
 * server ends in the no-data view. They also check that the title and the encoded page address
 * reach the plan screen unchanged.
 */
package com.nd.hilauncherdev.shop.shop3.eventplan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import com.nd.hilauncherdev.net.LauncherStandInServer;
import com.nd.hilauncherdev.shop.server.ShopServerRule;
import com.nd.hilauncherdev.shop.weixin.OpenURLActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLEncoder;

/** An event plan link opens the plan's page, which lists the plan's themes from the shop's stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class EventPlanActivityTest {
	@Rule
	public final ShopServerRule shop = new ShopServerRule();

	@Test
	public void anEventPlanLinkOpensThePlansThemes() throws Exception {
		// The plan's page address is URL-encoded so that its own query stays inside the posturl
		// parameter instead of splitting into the link's parameters.
		String link = "http://shop.example/theme?action=eventplan&type=1&title=Summer&posturl="
				+ URLEncoder.encode("http://shop.example/eventplan?id=5", "utf-8");
		Intent open = new Intent(RuntimeEnvironment.getApplication(), OpenURLActivity.class)
				.putExtra("isSplashBg", false).putExtra("openThemeUrl", link);
		// OpenURLActivity does not show the plan itself; the next activity it starts is the plan
		// screen.
		Intent plan = shadowOf(Robolectric.buildActivity(OpenURLActivity.class, open).setup().get()).getNextStartedActivity();
		assertEquals(EventPlanActivity.class.getName(), plan.getComponent().getClassName());

		EventPlanActivity activity = Robolectric.buildActivity(EventPlanActivity.class, plan).setup().get();
		// The list is the first child of the container, and the grid is looked up inside it.
		GridView grid = (GridView) ((FrameLayout) activity.findViewById(2131166736)).getChildAt(0)
				.findViewById(com.nd.android.pandahome2.R.id.pullToRefreshGrid);
		// Polls for up to about 5 seconds until both themes the server gives for plan 5 are in the
		// adapter.
		for (int i = 0; i < 100 && grid.getAdapter().getCount() < 2; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(2, grid.getAdapter().getCount());
	}

	@Test
	public void aPlanWhoseServerAnswersAFailureShowsNoDataInsteadOfLoadingForever() throws Exception {
		// Serves a body whose Code is 1, at the path the plan link below points to, so the screen
		// gets an answer it must treat as a failure rather than no answer at all.
		LauncherStandInServer.serve("/closedplan", "{\"Code\":1,\"Msg\":\"closed\"}".getBytes("UTF-8"));
		String link = "http://shop.example/theme?action=eventplan&type=1&title=Winter&posturl="
				+ URLEncoder.encode("http://shop.example/closedplan?id=6", "utf-8");
		Intent open = new Intent(RuntimeEnvironment.getApplication(), OpenURLActivity.class)
				.putExtra("isSplashBg", false).putExtra("openThemeUrl", link);
		Intent plan = shadowOf(Robolectric.buildActivity(OpenURLActivity.class, open).setup().get()).getNextStartedActivity();

		EventPlanActivity activity = Robolectric.buildActivity(EventPlanActivity.class, plan).setup().get();
		View list = ((FrameLayout) activity.findViewById(2131166736)).getChildAt(0);
		View noData = list.findViewById(com.nd.android.pandahome2.R.id.shop_list_nodata);
		// Allows up to 400 rounds, about 20 seconds, longer than the other waits.
		for (int i = 0; i < 400 && noData.getVisibility() != View.VISIBLE; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(View.VISIBLE, noData.getVisibility());
		// Once the no-data view shows, the first tab row is hidden.
		assertEquals(View.GONE, list.findViewById(com.nd.android.pandahome2.R.id.shop_list_tab_first).getVisibility());
	}

	@Test
	public void anEventPlanLinkKeepsTheCaseOfItsTitleAndPage() throws Exception {
		// Mixed case in both the path and the title checks that neither is lowered on the way
		// through the link.
		String page = "http://shop.example/eventplan/Summer?id=5";
		String link = "http://shop.example/theme?action=eventplan&type=1&title=Summer&posturl=" + URLEncoder.encode(page, "utf-8");
		Intent open = new Intent(RuntimeEnvironment.getApplication(), OpenURLActivity.class)
				.putExtra("isSplashBg", false).putExtra("openThemeUrl", link);
		Intent plan = shadowOf(Robolectric.buildActivity(OpenURLActivity.class, open).setup().get()).getNextStartedActivity();
		// The decoded page address arrives in the plan intent under evenPlanPostUrl.
		assertEquals(page, plan.getStringExtra("evenPlanPostUrl"));

		EventPlanActivity activity = Robolectric.buildActivity(EventPlanActivity.class, plan).setup().get();
		assertEquals("Summer", ((TextView) activity.findViewById(com.nd.android.pandahome2.R.id.titleTextView)).getText().toString());
	}
}
