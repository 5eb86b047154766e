/*
 * End-to-end test of a scene bought in the scene shop. A zip holding panda_theme.xml, scene.xml
 * and scene_cushion.xml is served by a SceneStandInServer whose address goes in the
 * launcher.server system property. The detail page's download button starts SceneDownloadService,
 * which the test runs by hand, and applying the scene with confirmation ends the process. The test
 * then checks the applied scene id and builds a fresh provider and launcher from the restart
 * intent. It expects two scene screens, the favorite from scene.xml on the first screen, and the
 * dock carried over from the normal home screen.
 */
package com.nd.hilauncherdev.scene.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.android.launcher.R;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.LauncherProvider;
import com.nd.hilauncherdev.launcher.Workspace;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;
import com.nd.hilauncherdev.scene.SceneCellLayout;
import com.nd.hilauncherdev.scene.SceneManager;
import com.nd.hilauncherdev.scene.server.SceneStandInServer;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadServiceBinding;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowProcess;

/**
 * A scene package bought in the scene shop: downloaded from the shop's server, applied from its
 * page, and the launcher then shows the scene's screens with the scene's items.
 */
@RunWith(RobolectricTestRunner.class)
public class SceneApplyTest {

	/**
	 * A 480x800 scene with two screens. It has one favorite that opens SceneShopMainActivity on
	 * screen 0 at (40,100), sized 80x80, and one hole on screen 0 at (200,300).
	 */
	private static final String SCENE_XML = "<scene resolution_width=\"480\" resolution_height=\"800\">"
			+ "<sceneId>beach</sceneId><sceneName>Beach</sceneName><screen_count>2</screen_count><defaut_screen>0</defaut_screen>"
			+ "<celllayout_config x=\"0\" y=\"50\" width=\"480\" height=\"600\"/>"
			+ "<bottom_dockbar_config x=\"0\" y=\"700\" width=\"480\" height=\"100\"/>"
			+ "<default_app_dimension width=\"80\" height=\"80\"/>"
			+ "<favorite packageName=\"com.baidu.android.launcher\" className=\"com.nd.hilauncherdev.scene.shop.SceneShopMainActivity\""
			+ " screen=\"0\" x=\"40\" y=\"100\" spanX=\"80\" spanY=\"80\"/>"
			+ "<hole screen=\"0\" x=\"200\" y=\"300\"/></scene>";

	/**
	 * Zips the three files in memory as UTF-8. The single cushion sits at the same place and size
	 * as the favorite.
	 */
	private static byte[] scenePackage() throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ZipOutputStream zip = new ZipOutputStream(bytes);
		String[][] files = { { "panda_theme.xml", "<theme id=\"beach theme\" name=\"Beach\" scene_id=\"beach\"/>" },
				{ "scene.xml", SCENE_XML },
				{ "scene_cushion.xml", "<cushions><cushion screen=\"0\" x=\"40\" y=\"100\" spanX=\"80\" spanY=\"80\" icon=\"c\"/></cushions>" } };
		for (String[] file : files) {
			zip.putNextEntry(new ZipEntry(file[0]));
			zip.write(file[1].getBytes("UTF-8"));
		}
		zip.close();
		return bytes.toByteArray();
	}

	/** Waits, running the main looper, until done holds; other scene tests wait with it too. */
	public static void await(Callable<Boolean> done) throws Exception {
		// Polls up to 600 times with a 50 ms sleep, about 30 seconds in all, and idles the main
		// looper after each sleep so that callbacks posted from background threads run. The final
		// assert fails the test if done never held.
		for (int i = 0; i < 600 && !done.call(); i++) {
			Thread.sleep(50);
			Shadows.shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.call());
	}

	@Test
	public void aDownloadedSceneIsAppliedAndTheLauncherShowsIt() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		final Application app = RuntimeEnvironment.getApplication();
		DownloadServiceBinding.handOut();
		// The normal launcher starts first so that its dock can be recorded and later compared
		// with the scene's dock.
		Launcher normal = Robolectric.buildActivity(Launcher.class).setup().get();
		final ViewGroup normalDock = (ViewGroup) normal.getDockbar().getChildAt(0);
		await(() -> normalDock.getChildCount() > 0);
		// The first dock item's intent is kept so its component can be compared after the restart.
		Intent docked = ((ShortcutInfo) normalDock.getChildAt(0).getTag()).intent;
		SceneStandInServer.Scene beach = new SceneStandInServer.Scene("beach", "11", "Beach");
		beach.file = scenePackage();
		SceneStandInServer server = new SceneStandInServer(Arrays.asList(beach));
		// start returns the server's address. The finally block clears the property and stops the
		// server even if a step in between fails.
		System.setProperty("launcher.server", server.start());
		try {
			// The scene must already be an online scene in SceneRepository, under the same id and
			// resId the detail page is opened with.
			SceneRepository.getInstance().addOnlineScene("beach", "11", "Beach", "thumb", SceneFileType.APT, null);
			Intent intent = new Intent().putExtra("com.nd.hilauncherdev.scene.shop.detail.sceneId", "beach")
					.putExtra("com.nd.hilauncherdev.scene.shop.detail.resId", "11");
			final SceneShopDetailActivity detail = Robolectric.buildActivity(SceneShopDetailActivity.class, intent).setup().get();
			await(() -> detail.findViewById(R.id.scene_detail_content_container).getVisibility() == View.VISIBLE);

			// download: the page starts the download service, which fetches and installs the package
			detail.findViewById(R.id.scene_update_now).performClick();
			// Other services may be started before it, so the loop skips them until
			// SceneDownloadService's intent comes up.
			Intent download = Shadows.shadowOf(app).getNextStartedService();
			while (!SceneDownloadService.class.getName().equals(download.getComponent().getClassName()))
				download = Shadows.shadowOf(app).getNextStartedService();
			// Robolectric only records started services and does not run them, so the service is
			// created here and given the captured intent with start id 1.
			Robolectric.buildService(SceneDownloadService.class, download).create().startCommand(0, 1);
			await(() -> detail.findViewById(R.id.scene_state_completed).getVisibility() == View.VISIBLE);

			// apply, and confirm (the confirm button is on the right since sdk 14)
			detail.findViewById(R.id.scene_apply).performClick();
			ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_right_button).performClick();
			// Applying the scene ends the process; ShadowProcess records the kill of this pid
			// instead of carrying it out.
			await(() -> ShadowProcess.wasKilled(Process.myPid()));
		} finally {
			System.clearProperty("launcher.server");
			server.stop();
		}
		// This runs after the server has stopped, so the applied id must already have been stored.
		assertEquals("beach", SceneManager.getInstance(app).getAppliedSceneId());

		// the launcher comes up again in a new process: its provider now opens the scene's favorites
		Intent restart = Shadows.shadowOf(app).getNextStartedActivity();
		assertEquals(Launcher.class.getName(), restart.getComponent().getClassName());
		// The provider is created again before the new launcher, so the launcher's queries reach
		// an instance created after the scene was applied.
		Robolectric.buildContentProvider(LauncherProvider.class).create("com.baidu.android.launcher.settings");
		Launcher launcher = Robolectric.buildActivity(Launcher.class, restart).setup().get();
		final Workspace workspace = launcher.getWorkspace2();
		// Waits until the first screen has at least one child, which means the favorites have been
		// bound.
		await(() -> workspace.getChildCount() > 0 && ((ViewGroup) workspace.getChildAt(0)).getChildCount() > 0);
		// Two screens, matching screen_count in scene.xml.
		assertEquals(2, workspace.getChildCount());
		ViewGroup first = (ViewGroup) workspace.getChildAt(0);
		assertTrue(first instanceof SceneCellLayout);
		ShortcutInfo item = (ShortcutInfo) first.getChildAt(0).getTag();
		assertEquals(SceneShopMainActivity.class.getName(), item.intent.getComponent().getClassName());
		// the normal home screen's dock is copied into the scene
		ViewGroup dock = (ViewGroup) launcher.getDockbar().getChildAt(0);
		// The copied dock item keeps the dock container and the component recorded before the
		// scene was applied.
		assertEquals(-101, ((ShortcutInfo) dock.getChildAt(0).getTag()).container);
		assertEquals(docked.getComponent(), ((ShortcutInfo) dock.getChildAt(0).getTag()).intent.getComponent());
	}
}
