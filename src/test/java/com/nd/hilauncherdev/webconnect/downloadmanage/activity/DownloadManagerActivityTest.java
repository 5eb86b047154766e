package com.nd.hilauncherdev.webconnect.downloadmanage.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.android.launcher.R;

import com.nd.hilauncherdev.menu.personal.AllDownloadManagerActivity;
import com.nd.hilauncherdev.shop.server.ShopServerRule;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadEventHelper;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadManagerHelper;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadServiceBinding;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.filetype.DownloadFileType;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The download manager lists the stored downloads, opens on the category its caller names, and offers to install
 * a download that finished (from the shop's stand-in) when it is opened again.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadManagerActivityTest {
	@Rule
	public final ShopServerRule shop = new ShopServerRule();
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		DownloadServiceBinding.handOut();
		String dir = app.getFilesDir() + "/downloads/";
		DownloadEventHelper.save(app, new BaseDownloadInfo("theme-7", DownloadFileType.FILE_THEME.getId(),
				"http://shop.example/files/7.apt", "Blue sky", dir, "7.apt", null));
		DownloadEventHelper.save(app, new BaseDownloadInfo("com.example.game", DownloadFileType.FILE_APK.getId(),
				"http://shop.example/game.apk", "Game", dir, "game.apk", null));
	}

	@Test
	public void aThemeScreensDownloadLinkOpensTheThemeDownloads() {
		Intent show = new Intent("com.nd.android.pandahome2.downloadmanager.SHOW").putExtra("SHOW_TYPE", 3);
		ComponentName screen = app.getPackageManager().resolveActivity(show, 0).getComponentInfo().getComponentName();
		assertEquals(AllDownloadManagerActivity.class.getName(), screen.getClassName());

		DownloadManagerActivity manager = Robolectric.buildActivity(AllDownloadManagerActivity.class, show.setComponent(screen)).setup().get();
		DownloadCommonView all = (DownloadCommonView) manager.findViewById(com.baidu.android.launcher.R.id.downloadmanager_all_view);
		DownloadCommonView category = (DownloadCommonView) manager.findViewById(com.baidu.android.launcher.R.id.downloadmanager_category_view);
		assertEquals(2, all.items.size());
		assertEquals(View.VISIBLE, category.getVisibility());
		assertEquals("theme-7", ((BaseDownloadInfo) category.items.get(0)).getIdentification());
		assertEquals(1, category.items.size());
	}

	@Test
	public void aFinishedDownloadOffersItsInstallWhenTheManagerOpensAgain() throws Exception {
		// the stored theme download is started again and finishes
		DownloadManagerHelper.getInstance().addTask(new BaseDownloadInfo("theme-7", DownloadFileType.FILE_THEME.getId(),
				"http://shop.example/files/7.apt", "Blue sky", app.getFilesDir() + "/downloads/", "7.apt", null));
		for (int i = 0; i < 100 && DownloadEventHelper.read(app, "theme-7").progress != 100; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}

		DownloadManagerActivity manager = Robolectric.buildActivity(AllDownloadManagerActivity.class).setup().get();
		DownloadCommonView all = (DownloadCommonView) manager.findViewById(R.id.downloadmanager_all_view);
		ListView list = (ListView) all.findViewById(R.id.listView);
		int row = 0;
		while (!"theme-7".equals(((BaseDownloadInfo) all.items.get(row)).getIdentification()))
			row++;
		TextView action = (TextView) list.getAdapter().getView(row, null, list).findViewById(R.id.app_item_fun_btn);
		assertEquals(app.getString(R.string.common_button_install), action.getText().toString());
	}
}
