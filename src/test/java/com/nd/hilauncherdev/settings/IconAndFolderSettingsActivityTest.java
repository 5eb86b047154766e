package com.nd.hilauncherdev.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ComponentName;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.baidu.android.launcher.R;
import com.nd.hilauncherdev.launcher.HomeScreenHand;
import com.nd.hilauncherdev.launcher.Picture;
import com.nd.hilauncherdev.launcher.item.ItemInfo;
import com.nd.hilauncherdev.launcher.view.icon.ui.model.IconCreator;
import com.nd.hilauncherdev.launcher.view.icon.ui.model.IconRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Home settings, Icons and folders, as the home screen's menu opens it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class IconAndFolderSettingsActivityTest {

	/** Icon name colour: every swatch lies whole in the dialog, the white one (the stored default, chosen) is seen on the white ground and drawn larger, and a tap on magenta stores it and draws the home screen's app names in it. */
	@Test
	public void iconNameColourShowsEverySwatchWholeTheWhiteOneAndTheChosenOneAndTheTappedOneColoursTheAppNames() throws Exception {
		try {
			HomeScreenHand.installApp(new ComponentName("com.example.atlas", "com.example.atlas.Main"), "Atlas");
			IconRegistry.getInstance().setIconCreator(new IconCreator()); // as a new process starts
			HomeScreenHand hand = new HomeScreenHand();
			hand.install("Atlas", hand.launcher.getPackageManager().getLaunchIntentForPackage("com.example.atlas"));
			Dialog dialog = open(hand, "settings_font_app_color");
			ViewGroup swatches = (ViewGroup) ((ViewGroup) dialog.findViewById(R.id.common_dialog_custom_view_layout)).getChildAt(0);
			assertEquals(9, swatches.getChildCount());
			for (int i = 0; i < swatches.getChildCount(); i++) {
				View swatch = swatches.getChildAt(i);
				Rect seen = new Rect();
				assertTrue("swatch " + i, swatch.getGlobalVisibleRect(seen) && seen.width() == swatch.getWidth() && seen.height() == swatch.getHeight());
			}
			View white = swatches.getChildAt(0);
			Picture drawn = new Picture(dialog.getWindow().getDecorView());
			Rect whole = new Rect(white.getLeft(), white.getTop(), white.getRight(), white.getBottom());
			assertTrue(drawn.inkContrast(swatches, whole) >= 3); // its edge against the dialog's ground
			assertTrue(white.getWidth() > swatches.getChildAt(1).getWidth()); // the chosen one
			HomeScreenHand.tap(swatches.getChildAt(8));
			assertFalse(dialog.isShowing());
			assertEquals(Color.MAGENTA, SettingsStore.getAppFontColor());
			// back on the home screen, the names of Atlas and of the first start's Game center are drawn in magenta (their labels' core, inside their shadow)
			for (String title : new String[] { "Atlas", "Game center" }) {
				View icon = HomeScreenHand.find(hand.launcher.getWorkspace2(), title);
				hand.launcher.getWorkspace2().setCurrentScreen(((ItemInfo) icon.getTag()).screen);
				HomeScreenHand.idle();
				Picture home = new Picture(hand.launcher.getWindow().getDecorView());
				int magenta = 0;
				for (int x = 0; x < icon.getWidth(); x++) {
					for (int y = 0; y < icon.getHeight(); y++) {
						magenta += home.at(icon, x, y) == Color.MAGENTA ? 1 : 0;
					}
				}
				assertTrue(title + ": magenta pixels " + magenta, magenta > 20);
			}
		} finally {
			SettingsStore.setAppFontColor(Color.WHITE); // the default, for the other tests
		}
	}

	/** Icon name size: its Cancel, Reset and Apply read on their buttons, and Cancel closes it. */
	@Test
	public void theIconNameSizeButtonsReadAndCancelClosesIt() throws InterruptedException {
		Dialog dialog = open(new HomeScreenHand(), "settings_font_app_name_size_key");
		View window = dialog.getWindow().getDecorView();
		Picture drawn = new Picture(window);
		View cancel = null;
		for (String text : new String[] { "Cancel", "Reset", "Apply" }) {
			View button = HomeScreenHand.first(window, v -> v instanceof Button && v.isShown() && text.contentEquals(((Button) v).getText()));
			double contrast = drawn.inkContrast(button, new Rect(0, 0, button.getWidth(), button.getHeight()));
			assertTrue(text + " " + contrast, contrast >= 4.5);
			cancel = cancel == null ? button : cancel;
		}
		HomeScreenHand.tap(cancel);
		assertFalse(dialog.isShowing());
	}

	/** The home screen's menu, Settings, Icons and folders, then the row of the given key: gives the dialog that it opens, laid out. */
	private static Dialog open(HomeScreenHand hand, String key) throws InterruptedException {
		hand.homeMenu(R.id.qileui_home_settings);
		HomeSettingsActivity home = Robolectric.buildActivity(HomeSettingsActivity.class, Shadows.shadowOf(hand.launcher).getNextStartedActivity()).setup().get();
		home.onPreferenceTreeClick(home.getPreferenceScreen(), home.findPreference("settings_icon_and_folder"));
		IconAndFolderSettingsActivity settings = Robolectric.buildActivity(IconAndFolderSettingsActivity.class, Shadows.shadowOf(home).getNextStartedActivity()).setup().get();
		LauncherLayoutSettingsActivityTest.tap(settings, key);
		HomeScreenHand.idle(); // the dialog's window laid out
		return ShadowDialog.getLatestDialog();
	}
}
