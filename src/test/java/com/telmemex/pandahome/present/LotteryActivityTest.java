/*
 * Checks under Robolectric that clicking the lottery screen's rule link queues a start of the
 * theme shop with the init_showView_Id extra set to 1.
 */
package com.telmemex.pandahome.present;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.baidu.android.launcher.R;
import com.nd.hilauncherdev.shop.shop3.ThemeShopV2MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** The lottery screen's links lead to the theme shop, opened on its first tab. */
@RunWith(RobolectricTestRunner.class)
public class LotteryActivityTest {

	@Test
	public void theRulesLinkOpensTheThemeShop() {
		LotteryActivity lottery = Robolectric.setupActivity(LotteryActivity.class);
		lottery.findViewById(R.id.inv_browse_rule).performClick();
		// Robolectric only queues started intents, and this reads the one the click queued; a null
		// means nothing was started, and the next line throws.
		Intent shop = Shadows.shadowOf(lottery).getNextStartedActivity();
		assertEquals(ThemeShopV2MainActivity.class.getName(), shop.getComponent().getClassName());
		// The default of -1 makes a missing extra fail the check instead of passing as 0.
		assertEquals(1, shop.getIntExtra("init_showView_Id", -1));
	}
}
