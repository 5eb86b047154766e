/*
 * Runs the icon-replace flow end to end under Robolectric. A theme package holding one camera icon
 * is zipped and installed, the launcher is started, and the replace screen is opened for the first
 * app icon with the extras the icon menu sends. A grid tap opens a theme's or a module's icon
 * preview, and a second tap there picks an icon. Each screen's result is then passed back by hand
 * with receiveResult: from the preview to the replace screen, and in the first test on to the
 * launcher. The helpers sleep and idle the main looper in turns because the workspace, the icon
 * lists and the module list fill in later.
 */
package com.nd.hilauncherdev.theme.iconreplace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.LauncherProvider;
import com.nd.hilauncherdev.launcher.config.LauncherContextHolder;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;
import com.nd.hilauncherdev.theme.ThemeManager;
import com.nd.hilauncherdev.theme.storage.ThemeDirectories;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadServiceBinding;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

/** Icon replace: an app's icon on the home screen takes an icon of an installed theme. */
@RunWith(RobolectricTestRunner.class)
public class IconReplaceActivityTest {

	/** The first app icon on the home screen's workspace. */
	private static View firstAppIcon(Launcher launcher) throws Exception {
		// The workspace's children are screens, and each screen's children are item views. It
		// makes up to 100 rounds 50 ms apart, about 5 seconds, and returns the first view whose
		// tag is a ShortcutInfo with an intent that names a component. That skips items that are
		// not ShortcutInfo and shortcuts whose intent has no component.
		ViewGroup workspace = launcher.getWorkspace2();
		for (int tries = 0; tries < 100; tries++) {
			for (int s = 0; s < workspace.getChildCount(); s++) {
				ViewGroup screen = (ViewGroup) workspace.getChildAt(s);
				for (int i = 0; i < screen.getChildCount(); i++) {
					Object tag = screen.getChildAt(i).getTag();
					if (tag instanceof ShortcutInfo && ((ShortcutInfo) tag).intent != null
							&& ((ShortcutInfo) tag).intent.getComponent() != null) {
						return screen.getChildAt(i);
					}
				}
			}
			// The sleep gives background loading time to finish, and idling then runs whatever it
			// posted to the main thread, such as binding items to the workspace.
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// It is reached only after all 100 rounds found nothing.
		throw new AssertionError("no app icon on the workspace");
	}

	/**
	 * Depth-first search in child order that returns the first GridView below the parent, or null
	 * if there is none. The parent itself is never tested.
	 */
	private static GridView grid(ViewGroup parent) {
		for (int i = 0; i < parent.getChildCount(); i++) {
			View child = parent.getChildAt(i);
			GridView found = child instanceof GridView ? (GridView) child
					: child instanceof ViewGroup ? grid((ViewGroup) child) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private static void pickFirstIcon(Activity preview, List<?> icons) throws Exception {
		// Waits at most 100 × 50 ms for the list to fill and stops early once it has an entry. An
		// empty list after the wait does not fail the test here.
		for (int i = 0; i < 100 && icons.isEmpty(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle(); // the loaded icons join the list on the main thread
		}
		// One more idle so the grid's adapter sees the last icons before position 0, the first
		// icon, is clicked.
		shadowOf(Looper.getMainLooper()).idle();
		grid((ViewGroup) preview.findViewById(android.R.id.content)).performItemClick(null, 0, 0);
	}

	private Application app;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		LauncherContextHolder.initContext(app);
		AppContextHolder.setAppContext(app);
		// Theme storage is rooted under the app's files directory, so installed themes stay inside
		// the test's sandbox.
		LauncherContextHolder.setBaseDir(app.getFilesDir() + "/PandaHome2");
		// init runs after the context holders and the base directory are set.
		ThemeManager.init();
		// The replace screen's lists bind the download service (in this process).
		DownloadServiceBinding.handOut();
	}

	@Test
	public void anAppTakesAnIconOfAnInstalledTheme() throws Exception {
		// The .apt file is a zip holding a panda_theme.xml descriptor with id "blue" and one 72×72
		// png under icons/drawable-hdpi, named after the camera's package and class.
		File apt = new File(app.getCacheDir(), "blue.apt");
		ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apt));
		zip.putNextEntry(new ZipEntry("panda_theme.xml"));
		zip.write("<theme id=\"blue\" name=\"Blue sky\" version_code=\"1\"/>".getBytes("UTF-8"));
		zip.putNextEntry(new ZipEntry("icons/drawable-hdpi/com_android_camera_camera.png"));
		ImageIO.write(new BufferedImage(72, 72, BufferedImage.TYPE_INT_RGB), "png", zip);
		// Closing the stream finishes the archive before installApt reads it.
		zip.close();
		ThemeManager.getInstance().installApt(apt.getPath());

		Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
		View icon = firstAppIcon(launcher);
		ShortcutInfo info = (ShortcutInfo) icon.getTag();
		// The icon menu's "replace icon" (ShortcutMenu.startIconReplace) asks the replace screen for an icon.
		launcher.clickView = icon;
		// receiveResult below finds request code 11 again from the recorded intent.
		launcher.startActivityForResult(new Intent(launcher, IconReplaceActivity.class).putExtra("itemType", info.itemType)
				.putExtra("intent", info.intent).putExtra("name", info.title).putExtra("_id", info.id), 11);
		// The shadow only records the start, so the recorded intent is popped and the replace
		// screen is built from it explicitly.
		Intent asked = shadowOf(launcher).getNextStartedActivity();
		IconReplaceActivity replace = Robolectric.buildActivity(IconReplaceActivity.class, asked).setup().get();

		// The installed themes tab: the theme's icons open in a preview; a tap picks one.
		grid(replace.themeManager).performItemClick(null, 1, 0);
		Intent preview = shadowOf(replace).getNextStartedActivity();
		ThemeIconsPreviewActivity icons = Robolectric.buildActivity(ThemeIconsPreviewActivity.class, preview).setup().get();
		pickFirstIcon(icons, icons.icons);
		// The preview's result goes back to the replace screen first. That screen's result code
		// and intent are then read and handed to the launcher under the original request.
		shadowOf(replace).receiveResult(preview, Activity.RESULT_OK, shadowOf(icons).getResultIntent());
		shadowOf(launcher).receiveResult(asked, shadowOf(replace).getResultCode(), shadowOf(replace).getResultIntent());

		// The shortcut is marked as custom, and its stored row, found by _id, now holds a non-null
		// icon blob, so the change reached the provider.
		assertTrue(info.customIcon);
		Cursor row = launcher.getContentResolver().query(LauncherProvider.getContentUri(), new String[] { "icon" },
				"_id=?", new String[] { String.valueOf(info.id) }, null);
		assertTrue(row.moveToFirst());
		assertNotNull(row.getBlob(0));
		row.close();
	}

	@Test
	public void anIconsModulesPreviewGivesItsIcons() throws Exception {
		// The module folder is at the path ThemeDirectories gives for key "icons" and id "cute".
		// Its single png uses the same camera file name as the theme above.
		File module = new File(ThemeDirectories.getModulePath("icons", "cute"));
		module.mkdirs();
		ImageIO.write(new BufferedImage(72, 72, BufferedImage.TYPE_INT_RGB), "png", new File(module, "com_android_camera_camera.png"));
		ThemeManager.installModule("icons", module);
		// The replace screen is told about the camera's component, so it looks for that
		// component's icon.
		Intent camera = new Intent(Intent.ACTION_MAIN).setComponent(new ComponentName("com.android.camera", "com.android.camera.Camera"));
		IconReplaceActivity replace = Robolectric.buildActivity(IconReplaceActivity.class,
				new Intent(app, IconReplaceActivity.class).putExtra("itemType", 0).putExtra("intent", camera).putExtra("name", "Camera"))
				.setup().get();
		// Polls up to about 5 seconds for an entry at position 1 of the module list, without
		// idling between tries. The looper is idled once afterwards.
		for (int i = 0; i < 100 && replace.moduleManager.getModule(1) == null; i++) {
			Thread.sleep(50);
		}
		shadowOf(Looper.getMainLooper()).idle();

		// The built-in tab lists the icons modules; a module's icons open in a preview, a tap picks one.
		grid(replace.moduleManager).performItemClick(null, 1, 0);
		Intent preview = shadowOf(replace).getNextStartedActivity();
		ModuleIconsPreviewActivity icons = Robolectric.buildActivity(ModuleIconsPreviewActivity.class, preview).setup().get();
		pickFirstIcon(icons, icons.icons);
		shadowOf(replace).receiveResult(preview, Activity.RESULT_OK, shadowOf(icons).getResultIntent());

		// No launcher runs here, so the test stops at the replace screen's own result, which must
		// be OK and carry an "icon" extra.
		assertEquals(Activity.RESULT_OK, shadowOf(replace).getResultCode());
		assertNotNull(shadowOf(replace).getResultIntent().getParcelableExtra("icon"));
	}
}
