/*
 * Packs a channel apk whose assets/channel_recommend.xml has entries for screens 1, 0 and 9, and
 * serves its assets through a context wrapper. It then checks that RecommendLoader keeps only the
 * entry for screen 1.
 */
package com.nd.hilauncherdev.recommend;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A channel's recommended app is put on screens 1 to 5 only; one for another screen is refused. */
@RunWith(RobolectricTestRunner.class)
public class RecommendScreenTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Builds one recommend element for the given app name, placed at cell (0,0) with a 1x1 span on
	 * the given screen. The name fills in the package, activity, label, icon and apk path.
	 */
	private static String entry(String name, int screen) {
		return "<recommend><apk package_name=\"com.example." + name + "\" main_activity=\"com.example." + name + ".Main\""
				+ " app_name=\"" + name + "\" app_icon=\"" + name + ".png\"><apk_path src=\"http\">" + name + ".apk</apk_path></apk>"
				+ "<launcher screen=\"" + screen + "\" x=\"0\" y=\"0\" span_x=\"1\" span_y=\"1\"/></recommend>";
	}

	@Test
	public void aRecommendationForAScreenOutsideOneToFiveIsRefused() throws Exception {
		// a channel build whose assets/channel_recommend.xml names screens 1, 0 and 9
		File apk = folder.newFile("channel.apk");
		ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk));
		zip.putNextEntry(new ZipEntry("assets/channel_recommend.xml"));
		zip.write(("<channel><recommend_list>" + entry("one", 1) + entry("zero", 0) + entry("nine", 9)
				+ "</recommend_list></channel>").getBytes("UTF-8"));
		zip.close();
		// A new AssetManager with only this zip added gives the loader this channel_recommend.xml
		// instead of the test application's own.
		final AssetManager assets = new AssetManager();
		assets.addAssetPath(apk.getPath());
		// Only getAssets is overridden; every other call goes to the test application.
		Context channel = new ContextWrapper(RuntimeEnvironment.getApplication()) {
			@Override
			public AssetManager getAssets() {
				return assets;
			}
		};

		List<RecommendItem> recommends = RecommendLoader.loadRecommendList(channel);
		// Of screens 1, 0 and 9, only 1 lies in the range 1 to 5, so exactly one item is expected,
		// and it must be the "one" package.
		assertEquals(1, recommends.size());
		assertEquals("com.example.one", recommends.get(0).packageName);
	}
}
