/*
 * Installs a theme whose package holds a 96×160 preview picture, opens its local preview screen,
 * checks that the picture is shown as a bitmap, and checks that the use button makes it the
 * current theme. Setup order matters: the context holders and the base directory are set before
 * ThemeManager.init, and the home screen is started before the theme is applied.
 */
package com.nd.hilauncherdev.theme.localtheme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.launcher.config.LauncherContextHolder;
import com.nd.hilauncherdev.theme.ThemeManager;
import com.nd.hilauncherdev.theme.ThemeManagerTest;
import com.nd.hilauncherdev.theme.manager.ThemeManager2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

/** The preview of an installed theme shows its preview picture, and its use button applies the theme. */
@RunWith(RobolectricTestRunner.class)
public class LocalThemePreviewActivityTest {
	@Test
	public void showsTheThemesPreviewAndAppliesIt() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		LauncherContextHolder.initContext(app);
		AppContextHolder.setAppContext(app);
		// Theme storage goes under the app's files directory.
		LauncherContextHolder.setBaseDir(app.getFilesDir() + "/PandaHome2");
		ThemeManager.init();
		ThemeManagerTest.startHomeScreen();
		File apt = new File(app.getCacheDir(), "blue.apt");
		ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apt));
		zip.putNextEntry(new ZipEntry("panda_theme.xml"));
		zip.write("<theme id=\"blue\" name=\"Blue sky\" version_code=\"1\"/>".getBytes("UTF-8"));
		// The preview picture sits at icons/preview.png inside the package, and the preview screen
		// is expected to load it.
		zip.putNextEntry(new ZipEntry("icons/preview.png"));
		ImageIO.write(new BufferedImage(96, 160, BufferedImage.TYPE_INT_RGB), "png", zip);
		zip.close();
		ThemeManager.getInstance().installApt(apt.getPath());

		// Extras "type" 0 and "themeId" "blue" select the installed theme just added.
		Intent intent = new Intent(app, LocalThemePreviewActivity.class).putExtra("type", 0).putExtra("themeId", "blue");
		LocalThemePreviewActivity preview = Robolectric.buildActivity(LocalThemePreviewActivity.class, intent).setup().get();
		ImageView image = (ImageView) preview.findViewById(R.id.previewbg_image_bgimage);
		// The cast fails unless the image view holds a BitmapDrawable, so this checks both the
		// kind of drawable and its bitmap.
		assertNotNull(((BitmapDrawable) image.getDrawable()).getBitmap());

		// View.performClick returns true only when a click listener ran, so the use button must
		// have a handler.
		assertTrue(preview.findViewById(R.id.previewbg_btn_use).performClick());
		assertEquals("blue", ThemeManager2.getCurrentThemeId());
	}
}
