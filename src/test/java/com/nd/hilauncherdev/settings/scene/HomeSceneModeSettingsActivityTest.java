/*
 * Applies a scene unpacked into the themes folder, then resets it from the scene settings screen
 * and checks that it stays applied and listed. A launcher is started first and awaited until its
 * dock holds a child. Then the scene's files are written, the scenes preloaded and "beach" applied
 * through SceneManager. The reset preference is then clicked, the confirm dialog's right button
 * pressed, and the test waits for the progress dialog to close.
 */
package com.nd.hilauncherdev.settings.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.ProgressDialog;
import android.os.Environment;
import android.view.ViewGroup;

import com.baidu.android.launcher.R;
import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.scene.SceneManager;
import com.nd.hilauncherdev.scene.SceneModel;
import com.nd.hilauncherdev.scene.SceneStatus;
import com.nd.hilauncherdev.scene.shop.SceneApplyTest;
import com.nd.hilauncherdev.scene.shop.SceneOperator;
import com.nd.hilauncherdev.scene.shop.ThemeFolderSceneTest;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadServiceBinding;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** The scene settings: "Reset the current scene" builds the applied scene again from its files. */
@RunWith(RobolectricTestRunner.class)
public class HomeSceneModeSettingsActivityTest {

	@Test
	public void aResetSceneStaysListedAndApplied() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		DownloadServiceBinding.handOut();
		final ViewGroup dock = (ViewGroup) Robolectric.buildActivity(Launcher.class).setup().get().getDockbar().getChildAt(0);
		// Waits until the dock shows at least one item, so the launcher is up before the scene is
		// applied.
		SceneApplyTest.await(() -> dock.getChildCount() > 0);
		// a scene package unpacked in the themes folder, listed by the scene shop and applied
		File dir = new File(AppContextHolder.THEMES_DIR, "beach_theme");
		dir.mkdirs();
		// scene_id ties this theme to the scene id "beach", the one applied and checked below.
		ThemeFolderSceneTest.write(dir, "panda_theme.xml", "<theme id=\"beach theme\" name=\"Beach\" scene_id=\"beach\"/>");
		// The scene's description: two screens, screen 0 shown first, one cell area, an app size
		// and one hole on screen 0.
		ThemeFolderSceneTest.write(dir, "scene.xml", "<scene resolution_width=\"480\" resolution_height=\"800\">"
				+ "<sceneId>beach</sceneId><sceneName>Beach</sceneName><screen_count>2</screen_count><defaut_screen>0</defaut_screen>"
				+ "<celllayout_config x=\"0\" y=\"50\" width=\"480\" height=\"600\"/>"
				+ "<default_app_dimension width=\"80\" height=\"80\"/>"
				+ "<hole screen=\"0\" x=\"200\" y=\"300\"/></scene>");
		ThemeFolderSceneTest.write(dir, "scene_cushion.xml", "<cushions/>");
		// The scenes are loaded from the folder before "beach" is applied by id.
		SceneOperator.preloadScenes();
		SceneManager scenes = SceneManager.getInstance(RuntimeEnvironment.getApplication());
		assertEquals(SceneStatus.SUCCESS, scenes.applyScene("beach"));

		HomeSceneModeSettingsActivity settings = Robolectric.buildActivity(HomeSceneModeSettingsActivity.class).setup().get();
		// Passes the screen and the reset preference, as a tap on that entry would.
		settings.onPreferenceTreeClick(settings.getPreferenceScreen(), settings.findPreference("settings_home_reset_current_scene"));
		// confirm (on the right since sdk 14)
		ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_right_button).performClick();
		// The latest dialog after the confirm is taken as the progress dialog; the cast fails if
		// any other dialog is on top.
		final ProgressDialog resetting = (ProgressDialog) ShadowDialog.getLatestDialog();
		SceneApplyTest.await(() -> !resetting.isShowing());

		assertEquals("beach", scenes.getAppliedSceneId());
		boolean listed = false;
		// Any scene whose id is "beach" sets listed to true, and nothing sets it back.
		for (Object scene : scenes.getLocalScenes())
			listed |= "beach".equals(((SceneModel) scene).sceneId);
		assertTrue(listed);
	}
}
