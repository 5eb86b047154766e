/*
 * Starts a ContentStandInServer with two filters and points launcher.server at it. It then checks
 * the online filter list and the preview that a tapped filter opens. The list fills
 * asynchronously, so the test polls its adapter while idling the looper. The property is cleared
 * and the server stopped in finally, even when an assertion fails.
 */
package com.nd.hilauncherdev.myphone.mytheme.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.android.launcher.R;
import com.nd.hilauncherdev.net.ContentStandInServer;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadServiceBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** The online filter wallpapers: a page of them from the content server, and one opened in the preview. */
@RunWith(RobolectricTestRunner.class)
public class FilterWallPaperActivityTest {

	@Test
	public void listsTheServersFiltersAndPreviewsTheOneTapped() throws Exception {
		// the content server's stand-in, on this machine: two filters
		ContentStandInServer server = new ContentStandInServer();
		server.filters.add(new ContentStandInServer.Filter("7", "Sepia"));
		server.filters.add(new ContentStandInServer.Filter("8", "Mono"));
		System.setProperty("launcher.server", server.start());
		try {
			FilterWallPaperActivity list = Robolectric.setupActivity(FilterWallPaperActivity.class);
			// Up to 100 rounds of 50 ms, about five seconds, for the server's page to reach the
			// adapter.
			for (int i = 0; i < 100 && list.adapter.getCount() == 0; i++) {
				Thread.sleep(50);
				Shadows.shadowOf(Looper.getMainLooper()).idle();
			}
			// The two filters arrive as one adapter row, and its right-hand name is the second
			// filter's.
			assertEquals(1, list.adapter.getCount());
			View row = list.adapter.getView(0, null, new FrameLayout(list));
			assertEquals("Mono", ((TextView) row.findViewById(R.id.tv_right_name)).getText().toString());

			// The intent the tap starts is captured and then used to build a real preview
			// activity.
			row.findViewById(R.id.iv_rightImage).performClick();
			Intent open = Shadows.shadowOf(list).getNextStartedActivity();
			DownloadServiceBinding.handOut();
			OnlineFilterPreviewActivity preview = Robolectric.buildActivity(OnlineFilterPreviewActivity.class, open).setup().get();
			assertFalse(preview.isFinishing());
			// The preview must open on the tapped filter, whose id is 8.
			assertEquals("8", preview.currentItem.id);
		} finally {
			System.clearProperty("launcher.server");
			server.stop();
		}
	}
}
