/*
 * Sends the theme install and removal broadcasts to the download task database and checks the
 * results. A record saved under the server's theme id is found under the installed local id after
 * the install broadcast. After the theme is removed, the record is gone. The main looper is idled
 * after each event so the code handling it has run before the check.
 */
package com.nd.hilauncherdev.shop.shop3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.shop.shop3.db.DownloadTaskDb;
import com.nd.hilauncherdev.shop.shop3.db.ShopAppRecord;
import com.nd.hilauncherdev.theme.receiver.OnlineThemeOperateAssit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The shop's receiver of the theme part's broadcasts: a downloaded theme is marked installed under its own id, and its record goes with the theme. */
@RunWith(RobolectricTestRunner.class)
public class ThemeShopV3LauncherExAPITest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void aDownloadedThemesRecordFollowsItsInstallAndDeletion() {
		// Set first so that code reached later through the holder sees the test application.
		AppContextHolder.setAppContext(app);
		DownloadTaskDb db = DownloadTaskDb.getInstance(app);
		ShopAppRecord download = new ShopAppRecord();
		download.themeId = "7";
		// Saved with state 1, so the later check for 3 shows the install broadcast changed it.
		download.state = 1;
		db.saveTask(download);

		app.sendBroadcast(new Intent("com.baidu.android.launcher.response.theme.apt.install")
				.putExtra("serverThemeID", "7").putExtra("themeid", "blue-sky"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(3, db.getByNewThemeId("blue-sky").state);

		OnlineThemeOperateAssit.onThemeRemoved("blue-sky");
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(db.getByThemeId("7"));
	}
}
