/*
 * Opens the scene shop on an xhdpi screen of 360x640 dp with native graphics. It checks that the
 * first item of the local scenes grid is the default scene, with id "-1" and the preset default
 * name, and that its first grid cell shows in the drawn window.
 */
package com.nd.hilauncherdev.scene.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;

import com.baidu.android.launcher.R;
import com.nd.hilauncherdev.launcher.Picture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The scene shop opens on the scenes of this device, the default scene first, drawn under the shop's tabs. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SceneShopMainActivityTest {

	@Test
	public void showsTheDefaultSceneAmongTheLocalScenes() {
		SceneShopMainActivity shop = Robolectric.buildActivity(SceneShopMainActivity.class).setup().get();
		GridView local = (GridView) shop.findViewById(R.id.scene_gv);
		SceneInfo first = (SceneInfo) local.getAdapter().getItem(0);
		assertEquals("-1", first.sceneId);
		assertEquals(shop.getString(R.string.scene_preset_default), first.name);
		// The whole decor view is drawn, so the check fails if the first cell is hidden, for
		// example under the tabs.
		assertTrue(new Picture(shop.getWindow().getDecorView()).shows(local.getChildAt(0)));
	}
}
