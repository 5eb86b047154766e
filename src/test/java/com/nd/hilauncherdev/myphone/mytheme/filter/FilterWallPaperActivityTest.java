package com.nd.hilauncherdev.myphone.mytheme.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.android.launcher.R;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadServiceBinding;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;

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
		// the content server, on this machine: one page with two filters
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
		server.createContext("/android/getdata.aspx", exchange -> {
			byte[] page = ("{\"lastPage\":true,\"items\":[{\"id\":\"7\",\"name\":\"Sepia\",\"thumbUrl\":\"/t/7.png\",\"downloadUrl\":\"/d/7.zip\"},"
					+ "{\"id\":\"8\",\"name\":\"Mono\",\"thumbUrl\":\"/t/8.png\",\"downloadUrl\":\"/d/8.zip\"}]}").getBytes("UTF-8");
			exchange.sendResponseHeaders(200, page.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(page);
			}
		});
		server.start();
		System.setProperty("launcher.server", "http://127.0.0.1:" + server.getAddress().getPort());
		try {
			FilterWallPaperActivity list = Robolectric.setupActivity(FilterWallPaperActivity.class);
			for (int i = 0; i < 100 && list.adapter.getCount() == 0; i++) {
				Thread.sleep(50);
				Shadows.shadowOf(Looper.getMainLooper()).idle();
			}
			assertEquals(1, list.adapter.getCount());
			View row = list.adapter.getView(0, null, new FrameLayout(list));
			assertEquals("Mono", ((TextView) row.findViewById(R.id.tv_right_name)).getText().toString());

			row.findViewById(R.id.iv_rightImage).performClick();
			Intent open = Shadows.shadowOf(list).getNextStartedActivity();
			DownloadServiceBinding.handOut();
			OnlineFilterPreviewActivity preview = Robolectric.buildActivity(OnlineFilterPreviewActivity.class, open).setup().get();
			assertFalse(preview.isFinishing());
			assertEquals("8", preview.currentItem.id);
		} finally {
			System.clearProperty("launcher.server");
			server.stop(0);
		}
	}
}
