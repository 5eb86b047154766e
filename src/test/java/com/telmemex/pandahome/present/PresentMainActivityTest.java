/*
 * Drives the presents screen under Robolectric: its two links, the route from a signed-in user
 * through the lottery entry to the lottery's answer, and the parsing of a deep link. Started
 * activities are only queued, so the lottery is built from the intent that the entry click queued.
 */
package com.telmemex.pandahome.present;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.baidu.android.launcher.R;
import com.nd.hilauncherdev.shop.ndcomplatform.NdComPlatformHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

/** The presents screen: its FAQ link opens the FAQ, its theme shop button hands over to the shop. */
@RunWith(RobolectricTestRunner.class)
public class PresentMainActivityTest {

	@Test
	public void theLinksOpenTheFaqAndTheThemeShop() {
		PresentMainActivity activity = Robolectric.setupActivity(PresentMainActivity.class);
		ShadowActivity shadow = Shadows.shadowOf(activity);
		while (shadow.getNextStartedActivity() != null);
		// The loop above drains the intents queued during setup, so this click's intent is the
		// next one read.
		activity.findViewById(R.id.inv_quick_link).performClick();
		assertEquals(PresentFAQActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
		activity.findViewById(R.id.btn_theme_shop).performClick();
		assertEquals("com.nd.hilauncherdev.shop.shop3.ThemeShopV2MainActivity", shadow.getNextStartedActivity().getComponent().getClassName());
		// Handing over to the shop also finishes this screen.
		assertTrue(activity.isFinishing());
	}

	/**
	 * Polls up to 200 times, 10 ms apart, idling the main looper so that posted work can show the
	 * view. On timeout it returns quietly and leaves the caller's assertion to fail.
	 */
	private static void waitUntilShown(View view) throws InterruptedException {
		for (int i = 0; i < 200 && !view.isShown(); i++) {
			Thread.sleep(10);
			Shadows.shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void aClaimedPresentShowsItsEntriesAndTheLotteryAnswersASubmittedNumber() throws InterruptedException {
		PresentMainActivity presents = Robolectric.setupActivity(PresentMainActivity.class);
		NdComPlatformHelper.setLoginState(presents, true); // the test signs the user in
		View lotteryEntry = presents.findViewById(R.id.theme_lottery_entry);
		waitUntilShown(lotteryEntry);
		assertTrue(presents.findViewById(R.id.theme_entry_tip).isShown());
		lotteryEntry.performClick();

		// The lottery is given the intent the entry click queued, so it sees the extras the
		// presents screen put there.
		LotteryActivity lottery = Robolectric.buildActivity(LotteryActivity.class,
				Shadows.shadowOf(presents).getNextStartedActivity()).setup().get();
		((EditText) lottery.findViewById(R.id.phone_input)).setText("13800138000");
		lottery.findViewById(R.id.result_submit_btn).performClick();
		View answer = lottery.findViewById(R.id.result_view_2);
		waitUntilShown(answer);
		assertTrue(answer.isShown());
	}

	@Test
	public void aDeepLinkSplitsIntoActionAndParameters() {
		PresentInfo info = PresentMainActivity.parseDeepLink("present://act/tag?id=7&empty=&name=x");
		assertEquals("present", info.getTitle());
		assertEquals("tag", info.getUrl());
		// Copying into a TreeMap fixes the key order. The parameter named empty has a blank value
		// and is expected to be dropped.
		assertEquals("{id=7, name=x}", new java.util.TreeMap<>(info.getParams()).toString());
	}
}
