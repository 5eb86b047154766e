/*
 * Writes an unpacked scene, a panda_theme.xml and a minimal scene.xml with id forest, into a
 * folder under AppContextHolder.THEMES_DIR. It then opens the scene shop and checks that the local
 * scenes grid lists that id. The helper write is shared with other scene tests.
 */
package com.nd.hilauncherdev.scene.shop;

import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.widget.GridView;

import com.baidu.android.launcher.R;
import com.nd.hilauncherdev.datamodel.AppContextHolder;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

/** A scene package unpacked in the themes folder is listed among the scene shop's local scenes. */
@RunWith(RobolectricTestRunner.class)
public class ThemeFolderSceneTest {

	/** Writes a file of a scene package; other scene tests unpack theirs with it too. */
	public static void write(File dir, String name, String text) throws Exception {
		// Creates the file, or replaces its content, with the UTF-8 bytes of text.
		FileOutputStream out = new FileOutputStream(new File(dir, name));
		out.write(text.getBytes("UTF-8"));
		out.close();
	}

	@Test
	public void aSceneInTheThemesFolderIsListedAsLocal() throws Exception {
		// Storage is reported as mounted before the folder is written and before the shop reads
		// it.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File dir = new File(AppContextHolder.THEMES_DIR, "forest_theme");
		// mkdirs also creates THEMES_DIR if it is missing. The folder stays on disk after the
		// test.
		dir.mkdirs();
		write(dir, "panda_theme.xml", "<theme id=\"forest theme\" name=\"Forest\"/>");
		write(dir, "scene.xml", "<scene resolution_width=\"480\" resolution_height=\"800\">"
				+ "<sceneId>forest</sceneId><sceneName>Forest</sceneName></scene>");

		SceneShopMainActivity shop = Robolectric.buildActivity(SceneShopMainActivity.class).setup().get();
		GridView local = (GridView) shop.findViewById(R.id.scene_gv);
		boolean listed = false;
		// Every adapter item is checked, not only the first, because the default scene comes first
		// in the list.
		for (int i = 0; i < local.getAdapter().getCount(); i++)
			listed |= "forest".equals(((SceneInfo) local.getAdapter().getItem(i)).sceneId);
		assertTrue(listed);
	}
}
