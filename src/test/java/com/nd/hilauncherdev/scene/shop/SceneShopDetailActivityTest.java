/*
 * Serves one scene with a description from a SceneStandInServer and registers it as an online
 * scene. It then opens the scene's detail page and checks the title and the description loaded
 * from the server. The server's address is passed in launcher.server, and the property is cleared
 * in finally.
 */
package com.nd.hilauncherdev.scene.shop;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.baidu.android.launcher.R;
import com.nd.hilauncherdev.scene.server.SceneStandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.Arrays;

/** A scene's page in the scene shop shows the name and description its server gives. */
@RunWith(RobolectricTestRunner.class)
public class SceneShopDetailActivityTest {

	@Test
	public void showsTheScenesDetailsFromTheServer() throws Exception {
		SceneStandInServer.Scene beach = new SceneStandInServer.Scene("beach", "11", "Beach");
		beach.description = "Sand and sea";
		SceneStandInServer server = new SceneStandInServer(Arrays.asList(beach));
		System.setProperty("launcher.server", server.start());
		try {
			// The page is opened with the same sceneId and resId, so the repository entry is added
			// first.
			SceneRepository.getInstance().addOnlineScene("beach", "11", "Beach", "thumb", SceneFileType.APT, null);
			Intent intent = new Intent().putExtra("com.nd.hilauncherdev.scene.shop.detail.sceneId", "beach")
					.putExtra("com.nd.hilauncherdev.scene.shop.detail.resId", "11");
			SceneShopDetailActivity detail = Robolectric.buildActivity(SceneShopDetailActivity.class, intent).setup().get();
			TextView description = (TextView) detail.findViewById(R.id.scene_description_content);
			// The description comes from a background fetch. The loop sleeps 100 ms and idles the
			// main looper, up to 100 times or about 10 seconds, until the text view is no longer
			// empty.
			for (int i = 0; i < 100 && description.getText().length() == 0; i++) {
				Thread.sleep(100);
				Shadows.shadowOf(Looper.getMainLooper()).idle();
			}
			assertEquals("Sand and sea", description.getText().toString());
			// The title must match the name given to both the server and the repository.
			assertEquals("Beach", ((TextView) detail.findViewById(R.id.scene_detail_title)).getText().toString());
		} finally {
			System.clearProperty("launcher.server");
			server.stop();
		}
	}
}
