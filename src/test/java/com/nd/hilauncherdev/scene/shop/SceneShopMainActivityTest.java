package com.nd.hilauncherdev.scene.shop;

import static org.junit.Assert.assertEquals;

import android.widget.GridView;

import com.baidu.android.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The scene shop opens on the scenes of this device, the default scene first. */
@RunWith(RobolectricTestRunner.class)
public class SceneShopMainActivityTest {

	@Test
	public void showsTheDefaultSceneAmongTheLocalScenes() {
		SceneShopMainActivity shop = Robolectric.buildActivity(SceneShopMainActivity.class).setup().get();
		GridView local = (GridView) shop.findViewById(R.id.scene_gv);
		SceneInfo first = (SceneInfo) local.getAdapter().getItem(0);
		assertEquals("-1", first.sceneId);
		assertEquals(shop.getString(R.string.scene_preset_default), first.name);
	}
}
