package com.nd.hilauncherdev.shop.shop6.themedetail;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.hilauncherdev.launcher.HomeScreenHand;
import com.nd.hilauncherdev.apps.AppInfo;
import com.nd.hilauncherdev.launcher.Picture;
import com.nd.hilauncherdev.menu.personal.AllDownloadManagerActivity;
import com.nd.hilauncherdev.shop.ShopUtils;
import com.nd.hilauncherdev.shop.server.HalfWayApkServer;
import com.nd.hilauncherdev.shop.server.ShopServerRule;
import com.nd.hilauncherdev.shop.server.ShopStandInServer;
import com.nd.hilauncherdev.shop.shop3.ThemeShopV2MainActivity;
import com.nd.hilauncherdev.shop.widget.RelateThemeView;
import com.nd.hilauncherdev.theme.LocalThemeService;
import com.nd.hilauncherdev.theme.ThemeManager;
import com.nd.hilauncherdev.theme.ThemeManagerTest;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadEventHelper;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadServiceBinding;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadServiceConnection;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadServiceListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The theme detail screen shows a theme from the shop's stand-in server and downloads a free one, which
 * the theme code then installs and, on a second tap, applies; the in-app entry hands over to it; the theme
 * code's install answer shows it installed; a theme's related app, from the stand-in too, is downloaded and installed, its
 * download paused and gone on with, or cancelled and retried, by taps, and the shop's Downloads read it running, paused and
 * finished, or failed and got again; the strips show the themes' prices; its description and comment count shown; a campaign's lower
 * price shows the original beside it; a detail that no server answers shows the network error panel.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ThemeShopV6DetailActivityTest {
	@Rule
	public final ShopServerRule shop = new ShopServerRule();
	private final Application app = RuntimeEnvironment.getApplication();
	private HalfWayApkServer slow;
	private ServerSocket breaking;

	@Before
	public void setUp() {
		// A phone with half its memory free (the screen offers a clean-up first when memory is low).
		ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
		memory.totalMem = 4L << 30;
		memory.availMem = 2L << 30;
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
		DownloadServiceBinding.handOut();
	}

	/** A theme applied reloads the running home screen; the reload ends within the test. */
	@After
	public void settleTheHomeScreen() throws InterruptedException, IOException {
		HomeScreenHand.settle();
		if (slow != null)
			slow.stop();
		if (breaking != null)
			breaking.close();
	}

	/** Opens a theme's detail and waits until its details are shown, its download action with its label. */
	private ThemeShopV6DetailActivity open(String themeId) throws Exception {
		ThemeShopV6DetailActivity detail = Robolectric.buildActivity(ThemeShopV6DetailActivity.class,
				new Intent(app, ThemeShopV6DetailActivity.class).putExtra("themeid", themeId)).setup().get();
		for (int i = 0; i < 100 && !detail.canDownload; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(new Picture(detail.getWindow().getDecorView()).shows(detail.actionLayout));
		return detail;
	}

	/** Taps the download action and gives the download time to finish. */
	private File download(ThemeShopV6DetailActivity detail, String themeId) throws Exception {
		Thread.sleep(1000); // the detail drops a tap within a second of the one before
		detail.actionLayout.performClick();
		File file = new File(ShopUtils.aptDir, themeId + ".apt");
		for (int i = 0; i < 100 && !(file.isFile() && file.length() == shop.themeFile.length); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return file;
	}

	@Test
	public void showsAPaidThemesPrice() throws Exception {
		ThemeShopV6DetailActivity detail = open("8");
		assertEquals(String.format(app.getString(2131430123), "200"), detail.priceText.getText().toString());
	}

	@Test
	public void aCampaignsLowerPriceShowsTheOriginalPriceBesideIt() throws Exception {
		ThemeShopV6DetailActivity detail = Robolectric.buildActivity(ThemeShopV6DetailActivity.class,
				new Intent(app, ThemeShopV6DetailActivity.class).putExtra("themeid", "8") // Gold, for 200 coins
						.putExtra("from", "ThemeCompaign").putExtra("compaignPrice", "100").putExtra("compaignId", "5")).setup().get();
		for (int i = 0; i < 400 && !detail.canDownload; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(String.format(app.getString(2131430123), "100"), detail.priceText.getText().toString());
		assertTrue(new Picture(detail.getWindow().getDecorView()).shows(detail.originalPriceText));
		assertEquals(String.format(app.getString(2131430123), "200"), detail.originalPriceText.getText().toString());
		assertTrue(detail.discountIcon.isShown());
	}

	@Test
	public void downloadsAFreeTheme() throws Exception {
		ThemeShopV6DetailActivity detail = open("7");
		assertEquals(app.getString(2131430161), detail.priceText.getText().toString());

		assertArrayEquals(shop.themeFile, Files.readAllBytes(download(detail, "7").toPath()));
	}

	@Test
	public void aPaidThemeIsNotDownloaded() throws Exception {
		assertFalse(download(open("8"), "8").exists());
	}

	@Test
	public void aDetailThatNoServerAnswersShowsTheNetworkErrorPanel() throws Exception {
		ServerSocket gone = new ServerSocket(0, 0, InetAddress.getByName("127.0.0.1"));
		gone.close(); // nothing answers at its port
		System.setProperty("launcher.server", "http://127.0.0.1:" + gone.getLocalPort());
		ThemeShopV6DetailActivity detail = Robolectric.buildActivity(ThemeShopV6DetailActivity.class,
				new Intent(app, ThemeShopV6DetailActivity.class).putExtra("themeid", "7")).setup().get();
		View loading = detail.loadingStateView.findViewById(com.baidu.android.launcher.R.id.progress_layout);
		for (int i = 0; i < 600 && loading.getVisibility() == View.VISIBLE; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(View.VISIBLE, detail.loadingStateView.findViewById(com.baidu.android.launcher.R.id.net_error_layout).getVisibility());
		assertEquals(View.GONE, detail.loadingStateView.findViewById(com.baidu.android.launcher.R.id.nodata_layout).getVisibility());
	}

	@Test
	public void theInAppEntryHandsOverToTheDetail() throws Exception {
		ThemeShopV6DetailInappActivity entry = Robolectric.buildActivity(ThemeShopV6DetailInappActivity.class,
				new Intent(app, ThemeShopV6DetailInappActivity.class).putExtra("baiduInapp", true).putExtra("themeid", "7")).setup().get();
		for (int i = 0; i < 100 && !entry.isFinishing(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		Intent opened = shadowOf(entry).getNextStartedActivity();
		assertEquals(ThemeShopV6DetailActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals("7", opened.getStringExtra("themeid"));
	}

	@Test
	public void theThemeCodesInstallAnswerShowsTheThemeInstalled() throws Exception {
		ThemeShopV6DetailActivity detail = open("7");
		app.sendBroadcast(new Intent("com.baidu.android.launcher.response.theme.apt.install")
				.putExtra("serverThemeID", "7").putExtra("themeid", "blue_sky"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(app.getString(2131430112), detail.priceText.getText().toString());
		assertEquals("blue_sky", detail.themePath);
	}

	@Test
	public void aDownloadedThemeIsInstalledAmongTheLocalThemes() throws Exception {
		ThemeManagerTest.startHomeScreen(); // themes are applied while the home screen runs
		ShopStandInServer.Theme blue = new ShopStandInServer.Theme("9", "Blue", "amy", "3", 1);
		blue.file = Files.readAllBytes(new File(ThemeManagerTest.themeFile(app, "blue", "")).toPath());
		shop.server.addTheme(blue);
		ThemeShopV6DetailActivity detail = open("9");
		Thread.sleep(1000);
		detail.actionLayout.performClick();
		for (int i = 0; i < 100 && !"blue".equals(detail.themePath); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(app.getString(2131430112), detail.priceText.getText().toString());
		assertNotNull(ThemeManager.getInstance().getThemeById("blue"));

		// the same action now applies it through the local theme service, once confirmed; the service waits for its
		// connection on the calling (main) thread, so here it connects at once (a device delivers it later)
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, LocalThemeService.class),
				new ComponentName(app, LocalThemeService.class), Robolectric.setupService(LocalThemeService.class).onBind(new Intent()));
		shadowOf(app).setBindServiceCallsOnServiceConnectedDirectly(true);
		detail.actionLayout.performClick();
		ArrayList<View> ok = new ArrayList<View>();
		ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(ok, app.getString(android.R.string.ok), View.FIND_VIEWS_WITH_TEXT);
		ok.get(0).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("blue", ThemeManager.getInstance().getCurrentThemeId());
	}

	@Test
	public void aRelatedAppIsDownloadedAndASecondTapInstallsIt() throws Exception {
		ShopStandInServer.Theme sea = new ShopStandInServer.Theme("10", "Sea", "amy", "3", 1);
		ShopStandInServer.App game = new ShopStandInServer.App("com.example.game", "Game");
		game.apk = "game apk bytes".getBytes();
		sea.apps.add(game); // the theme page's related app
		shop.server.addTheme(sea);
		ThemeShopV6DetailActivity detail = open("10");
		ListView list = (ListView) detail.appSoftsView.findViewById(com.baidu.android.launcher.R.id.listViewFixedLoadBehandApps);
		for (int i = 0; i < 100 && (list.getAdapter() == null || list.getAdapter().getCount() == 0); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		AppInfo shown = (AppInfo) list.getAdapter().getItem(0);
		assertEquals("Game", shown.getName());
		list.getAdapter().getView(0, null, list).findViewById(com.baidu.android.launcher.R.id.app_install_btn_id).performClick();
		for (int i = 0; i < 100 && shown.getDownloadState() != BaseDownloadInfo.STATE_FINISHED; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}

		shadowOf(Looper.getMainLooper()).idle();
		// the shown row offers to install the downloaded app
		TextView button = (TextView) HomeScreenHand.first(list, v -> v.getId() == com.baidu.android.launcher.R.id.app_install_btn_id && v.isShown());
		assertEquals(app.getString(2131427398), button.getText().toString());
		button.performClick();
		Intent installer = null;
		for (int i = 0; i < 100 && installer == null; i++) {
			Thread.sleep(50);
			installer = shadowOf(app).getNextStartedActivity();
		}
		assertEquals(Intent.ACTION_VIEW, installer.getAction());
		assertEquals(shown.getFilePath(), installer.getData().getPath());
		assertArrayEquals(game.apk, Files.readAllBytes(new File(shown.getFilePath()).toPath()));
	}

	/**
	 * Opens the detail of a theme with a related app, whose apk then comes half at first and the rest once let go on;
	 * taps the app's button and, with half come, taps it again; lets the rest come. Gives the app's list.
	 */
	private ListView aRelatedAppsDownloadTappedHalfWay(String packageName) throws Exception {
		ListView list = relatedApps(packageName);
		slow = new HalfWayApkServer("/apps/" + packageName + ".apk");
		slow.tapHalfWay(() -> appButton(list), packageName);
		return list;
	}

	/** Opens the detail of a theme with a related app, whose apk then comes half at first; taps the app's button and waits until half has come. */
	private ListView aRelatedAppsDownloadHalfCome(String packageName) throws Exception {
		ListView list = relatedApps(packageName);
		slow = new HalfWayApkServer("/apps/" + packageName + ".apk");
		HomeScreenHand.tap(appButton(list));
		for (int i = 0; i < 100 && !"50%".equals(appButton(list).getText().toString()); i++)
			HomeScreenHand.idle();
		return list;
	}

	/** Opens the detail of a theme with a related app, and gives the app's list once it shows the app. */
	private ListView relatedApps(String packageName) throws Exception {
		ShopStandInServer.Theme sea = new ShopStandInServer.Theme("10", "Sea", "amy", "3", 1);
		sea.apps.add(new ShopStandInServer.App(packageName, "Game"));
		shop.server.addTheme(sea);
		ListView list = (ListView) open("10").appSoftsView.findViewById(com.baidu.android.launcher.R.id.listViewFixedLoadBehandApps);
		for (int i = 0; i < 100 && (list.getAdapter() == null || list.getAdapter().getCount() == 0); i++)
			HomeScreenHand.idle();
		return list;
	}

	/** The related app's button that the list shows. */
	private static TextView appButton(ListView list) {
		return (TextView) HomeScreenHand.first(list, v -> v.getId() == com.baidu.android.launcher.R.id.app_install_btn_id && v.isShown());
	}

	/** Waits until the related app's download has ended, and gives what its button then reads. */
	private static String finished(ListView list) throws InterruptedException {
		AppInfo app = (AppInfo) list.getAdapter().getItem(0);
		for (int i = 0; i < 100 && app.getDownloadState() != BaseDownloadInfo.STATE_FINISHED; i++)
			HomeScreenHand.idle();
		return appButton(list).getText().toString();
	}

	@Test
	public void aTapPausesARelatedAppsDownloadAndTheNextGoesOnWithIt() throws Exception {
		ListView list = aRelatedAppsDownloadTappedHalfWay("com.example.paused");
		HomeScreenHand.idle();
		assertEquals(app.getString(com.baidu.android.launcher.R.string.shop_app_paused_progress, 50), appButton(list).getText().toString());
		AppInfo shown = (AppInfo) list.getAdapter().getItem(0);
		assertFalse(new File(shown.getFilePath()).exists());

		HomeScreenHand.tap(appButton(list));
		assertEquals(app.getString(2131427398), finished(list)); // Install
		assertTrue(slow.ranges.get(1).startsWith("bytes=")); // it asked for the rest
		assertArrayEquals(slow.apk, Files.readAllBytes(new File(shown.getFilePath()).toPath()));
	}

	@Test
	public void aRelatedAppsDownloadCancelledReadsRetryAndATapGetsItAgain() throws Exception {
		ListView list = aRelatedAppsDownloadTappedHalfWay("com.example.cancelled");
		new DownloadServiceConnection(app).cancel("com.example.cancelled"); // as the download manager's delete does
		for (int i = 0; i < 100 && ((AppInfo) list.getAdapter().getItem(0)).getDownloadState() != BaseDownloadInfo.STATE_CANCEL; i++)
			HomeScreenHand.idle();
		assertEquals(app.getString(com.baidu.android.launcher.R.string.shop_app_retry), appButton(list).getText().toString());

		HomeScreenHand.tap(appButton(list));
		assertEquals(app.getString(2131427398), finished(list));
	}

	@Test
	public void theShopsDownloadsReadARelatedAppsDownloadRunningPausedAndFinished() throws Exception {
		ListView list = aRelatedAppsDownloadHalfCome("com.example.listed");

		View downloads = allDownloads();
		assertEquals("50% " + app.getString(com.baidu.android.launcher.R.string.myphone_download_parse), row(downloads));

		HomeScreenHand.tap(shown(downloads, com.baidu.android.launcher.R.id.app_item_fun_btn));
		assertEquals("50% " + app.getString(com.baidu.android.launcher.R.string.common_button_continue), row(downloads));
		slow.letGo(); // the held transfer reads on once, and stops
		slow.letGoTheRestAskedFor();
		for (int i = 0; i < 100 && HalfWayApkServer.transfers() > 0; i++)
			HomeScreenHand.idle();

		assertEquals(finishedOnATap(downloads), row(downloads));
	}

	@Test
	public void theShopsDownloadsReadARelatedAppsDownloadWhoseServerStopsAnsweringFailedAndItsButtonGetsItAgain() throws Exception {
		readFailedAndGotAgain("com.example.broken", true);
	}

	@Test
	public void theShopsDownloadsReadARelatedAppsDownloadWhoseServerClosesHalfWayFailedAndItsButtonGetsItAgain() throws Exception {
		readFailedAndGotAgain("com.example.cut", false);
	}

	/** A related app's download that gets half its apk, its connection then reset or closed cleanly, reads failed in the shop's Downloads, and its button there gets it again. */
	private void readFailedAndGotAgain(String packageName, boolean reset) throws Exception {
		ListView list = relatedApps(packageName);
		breaking = breakingApkServer("/apps/" + packageName + ".apk", new CountDownLatch(0), reset);
		HomeScreenHand.tap(appButton(list));
		untilTold(BaseDownloadInfo.STATE_FAILED);

		View downloads = allDownloads();
		assertEquals(app.getString(com.baidu.android.launcher.R.string.downloadmanager_failed) + " "
				+ app.getString(com.baidu.android.launcher.R.string.common_button_redownload), row(downloads));
		assertEquals(finishedOnATap(downloads), row(downloads));
	}

	@Test
	public void aRelatedAppsDownloadPausedWhileItsReadWaitsStaysPausedWhenTheServerStopsAnswering() throws Exception {
		ListView list = relatedApps("com.example.stalled");
		CountDownLatch breaks = new CountDownLatch(1);
		breaking = breakingApkServer("/apps/com.example.stalled.apk", breaks, true);
		HomeScreenHand.tap(appButton(list));
		for (int i = 0; i < 100 && !"50%".equals(appButton(list).getText().toString()); i++)
			HomeScreenHand.idle();
		HomeScreenHand.tap(appButton(list)); // Pause
		breaks.countDown();
		for (int i = 0; i < 100 && HalfWayApkServer.transfers() > 0; i++)
			HomeScreenHand.idle();
		assertEquals("50% " + app.getString(com.baidu.android.launcher.R.string.common_button_continue), row(allDownloads()));
	}

	/** The shop's Mine, Downloads: it opens on the themes' downloads, and its back on all of them. */
	public static View allDownloads() throws InterruptedException {
		ThemeShopV2MainActivity main = Robolectric.buildActivity(ThemeShopV2MainActivity.class).setup().get();
		HomeScreenHand.tap(main.findViewById(com.baidu.android.launcher.R.id.tabPersonal));
		while (shadowOf(main).getNextStartedActivity() != null);
		HomeScreenHand.tap(main.findViewById(com.baidu.android.launcher.R.id.integral_area));
		View downloads = Robolectric.buildActivity(AllDownloadManagerActivity.class, shadowOf(main).getNextStartedActivity())
				.setup().get().getWindow().getDecorView();
		HomeScreenHand.tap(downloads.findViewById(com.baidu.android.launcher.R.id.downloadmanager_category_view)
				.findViewById(com.baidu.android.launcher.R.id.btn_back));
		return downloads;
	}

	/** Taps the Downloads screen's button and waits until its one row reads finished; gives that reading. */
	private String finishedOnATap(View downloads) throws InterruptedException {
		HomeScreenHand.tap(shown(downloads, com.baidu.android.launcher.R.id.app_item_fun_btn));
		String finished = app.getString(com.baidu.android.launcher.R.string.download_finished) + " " + app.getString(2131427398); // Install
		for (int i = 0; i < 100 && !finished.equals(row(downloads)); i++)
			HomeScreenHand.idle();
		return finished;
	}

	/**
	 * Points the launcher at a server on this machine that answers the path with an apk: the first time with half of
	 * it, then, once breaks is let go, the connection breaks (reset), as a server that stops answering leaves it once the
	 * read times out, or closes cleanly; later from the byte that the Range asks for. It answers nothing else.
	 */
	private static ServerSocket breakingApkServer(String path, CountDownLatch breaks, boolean reset) throws IOException {
		ServerSocket server = new ServerSocket(0, 0, InetAddress.getByName("127.0.0.1"));
		byte[] apk = new byte[100000];
		Thread thread = new Thread(() -> {
			for (boolean first = true; !server.isClosed(); ) {
				try (Socket socket = server.accept()) {
					BufferedReader request = new BufferedReader(new InputStreamReader(socket.getInputStream()));
					boolean asked = request.readLine().startsWith("GET " + path);
					int from = 0;
					for (String line; !(line = request.readLine()).isEmpty(); )
						if (line.startsWith("Range:"))
							from = Integer.parseInt(line.replaceAll("\\D", ""));
					OutputStream out = socket.getOutputStream();
					out.write(((!asked ? "HTTP/1.1 404 Not Found" : from > 0 ? "HTTP/1.1 206 Partial Content" : "HTTP/1.1 200 OK")
							+ "\r\nConnection: close\r\nContent-Length: " + (asked ? apk.length - from : 0) + "\r\n\r\n").getBytes());
					if (asked) {
						out.write(apk, from, first ? apk.length / 2 : apk.length - from);
						if (first && breaks.await(10, TimeUnit.SECONDS) && reset)
							socket.setSoLinger(true, 0); // closed with a reset
						first = false;
					}
				} catch (Exception e) {
					// the one connection ends; a closed server ends the loop
				}
			}
		}, "breaking-apk");
		thread.setDaemon(true);
		thread.start();
		System.setProperty("launcher.server", "http://127.0.0.1:" + server.getLocalPort());
		return server;
	}

	@Test
	public void aRelatedAppsDownloadPausedAndGoneOnWithWhileItsReadWaitsEndsWithTheServersFile() throws Exception {
		ListView list = aRelatedAppsDownloadHalfCome("com.example.twice");
		HalfWayApkServer.pause(appButton(list), "com.example.twice"); // while the transfer's read waits for the rest
		HomeScreenHand.tap(appButton(list)); // Continue at once
		for (int i = 0; i < 100 && slow.ranges.size() < 2; i++)
			HomeScreenHand.idle();
		slow.letGo(); // the paused transfer's read comes back while the new one waits for the rest it asked for
		for (int i = 0; i < 100 && HalfWayApkServer.transfers() > 1; i++)
			HomeScreenHand.idle();
		theTransferGoneOnWithTellsItsProgressPausesAndEndsWithTheServersFile(list);
		assertEquals(app.getString(com.baidu.android.launcher.R.string.download_finished) + " " + app.getString(2131427398), row(allDownloads()));
	}

	@Test
	public void aRelatedAppsDownloadGoneOnWithJustAsThePausedReadComesBackTellsItsProgressAndEndsWithTheServersFile() throws Exception {
		ListView list = aRelatedAppsDownloadHalfCome("com.example.meeting");
		HomeScreenHand.tap(appButton(list)); // Pause, while the transfer's read waits for the rest
		untilTold(BaseDownloadInfo.STATE_PAUSE);
		synchronized (DownloadEventHelper.class) { // the stored downloads wait, and those who store one with them
			slow.letGo(); // the paused transfer's read comes back, and it waits to store its pause
			for (int i = 0; i < 100 && !blockedIn(DownloadServiceListener.class.getName(), "onStateChanged"); i++)
				HomeScreenHand.idle();
			HomeScreenHand.tap(appButton(list)); // Continue just then, until it waits too
			for (int i = 0; i < 100 && !blockedIn("com.nd.hilauncherdev.shop.shop3.appsoft.ItemDownloadTask", "run"); i++)
				HomeScreenHand.idle();
		}
		for (int i = 0; i < 100 && !"50%".equals(appButton(list).getText().toString()); i++)
			HomeScreenHand.idle();
		theTransferGoneOnWithTellsItsProgressPausesAndEndsWithTheServersFile(list);
	}

	/** Waits until a download's state is broadcast. */
	public static void untilTold(int state) throws InterruptedException {
		for (int i = 0; i < 400 && new ArrayList<Intent>(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()).stream().noneMatch(
				intent -> intent.getIntExtra("state", 0) == state); i++)
			HomeScreenHand.idle();
	}

	/** Whether a thread waits for a lock within the method of the class. */
	private static boolean blockedIn(String className, String method) {
		for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet())
			for (StackTraceElement call : thread.getValue())
				if (thread.getKey().getState() == Thread.State.BLOCKED && call.getClassName().equals(className) && call.getMethodName().equals(method))
					return true;
		return false;
	}

	/**
	 * Reads the related app's transfer gone on with at 50%, pauses it and lets its rest come, reads it paused; goes on
	 * with it and reads it installable in the detail, with the server's file.
	 */
	private void theTransferGoneOnWithTellsItsProgressPausesAndEndsWithTheServersFile(ListView list) throws Exception {
		HomeScreenHand.idle();
		assertEquals("50%", appButton(list).getText().toString());

		HalfWayApkServer.pause(appButton(list), ((AppInfo) list.getAdapter().getItem(0)).getPackageName()); // the transfer gone on with, then let its rest come
		slow.letGoTheRestAskedFor();
		for (int i = 0; i < 100 && HalfWayApkServer.transfers() > 0; i++)
			HomeScreenHand.idle();
		HomeScreenHand.idle();
		assertEquals(app.getString(com.baidu.android.launcher.R.string.shop_app_paused_progress, 50), appButton(list).getText().toString());
		HomeScreenHand.tap(appButton(list)); // Continue
		assertEquals(app.getString(2131427398), finished(list)); // Install
		assertArrayEquals(slow.apk, Files.readAllBytes(new File(((AppInfo) list.getAdapter().getItem(0)).getFilePath()).toPath()));
	}

	/** The shown view of the id. */
	private static TextView shown(View page, int id) {
		return (TextView) HomeScreenHand.first(page, v -> v.getId() == id && v.isShown());
	}

	/** What the Downloads screen's one row reads: its percent if shown, else its state, then its button. */
	private static String row(View downloads) {
		TextView state = shown(downloads, com.baidu.android.launcher.R.id.app_item_state);
		state = state != null ? state : shown(downloads, com.baidu.android.launcher.R.id.app_item_progress_desc);
		return state.getText() + " " + shown(downloads, com.baidu.android.launcher.R.id.app_item_fun_btn).getText();
	}

	@Test
	public void theAuthorsStripAndTheRelatedStripCarryTheirOwnTitles() throws Exception {
		shop.server.addTheme(new ShopStandInServer.Theme("11", "Night", "bob", "5", 1)); // shares no tag with Gold
		View page = open("8").getWindow().getDecorView(); // Gold, by bob, shares tag 3 with Blue sky
		assertEquals(app.getString(com.baidu.android.launcher.R.string.shop_author_themes_title), stripTitle(page, "Night"));
		assertEquals(app.getString(com.baidu.android.launcher.R.string.shop_related_themes_title), stripTitle(page, "Blue sky"));
	}

	/** Waits until a strip of themes on the page shows the theme's name, and gives the view showing it. */
	private static View shownName(View page, String name) throws InterruptedException {
		View shown = null;
		for (int i = 0; i < 100 && shown == null; i++) {
			HomeScreenHand.idle();
			shown = HomeScreenHand.first(page, v -> v instanceof TextView && name.equals(((TextView) v).getText().toString()) && v.isShown());
		}
		return shown;
	}

	/** The title of the strip that shows the theme's name. */
	private static String stripTitle(View page, String name) throws InterruptedException {
		View strip = shownName(page, name);
		while (!(strip instanceof RelateThemeView))
			strip = (View) strip.getParent();
		return ((TextView) HomeScreenHand.first(strip, v -> v instanceof TextView)).getText().toString();
	}

	@Test
	public void theStripsShowEachThemesPrice() throws Exception {
		shop.server.addTheme(new ShopStandInServer.Theme("11", "Night", "amy", "5", 1)); // free, by Blue sky's author
		View page = open("7").getWindow().getDecorView(); // Blue sky shares tag 3 with Gold, for 200 coins
		assertEquals(String.format(app.getString(2131430123), "200"), cellStatus(page, "Gold"));
		assertEquals(app.getString(2131430150), cellStatus(page, "Night"));
	}

	/** What the cell of the theme in a strip reads under its picture: its price, or its download. */
	private static String cellStatus(View page, String name) throws InterruptedException {
		View cell = shownName(page, name);
		while (cell.findViewById(com.baidu.android.launcher.R.id.relate_theme_status) == null)
			cell = (View) cell.getParent();
		return ((TextView) cell.findViewById(com.baidu.android.launcher.R.id.relate_theme_status)).getText().toString();
	}

	@Test
	public void showsTheThemesDescription() throws Exception {
		ShopStandInServer.Theme sea = new ShopStandInServer.Theme("10", "Sea", "amy", "3", 1);
		sea.description = "Calm blue waves";
		shop.server.addTheme(sea);
		assertNotNull(shownName(open("10").getWindow().getDecorView(), "Calm blue waves"));
	}

	@Test
	public void showsHowManyHaveCommentedOnTheTheme() throws Exception {
		ShopStandInServer.Theme sea = new ShopStandInServer.Theme("10", "Sea", "amy", "3", 1);
		sea.comments.add(new ShopStandInServer.Comment("amy", "Calm colours", 5));
		sea.comments.add(new ShopStandInServer.Comment("bob", "Too blue", 3));
		shop.server.addTheme(sea);
		ThemeShopV6DetailActivity detail = open("10");
		String commented = 2 + app.getString(com.baidu.android.launcher.R.string.theme_detail_people_comment);
		for (int i = 0; i < 100 && !commented.equals(detail.infoText.getText().toString()); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(commented, detail.infoText.getText().toString());
	}
}
