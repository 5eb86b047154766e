package com.nd.hilauncherdev.settings;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Rect;
import android.view.View;
import android.widget.Button;

import com.baidu.android.launcher.R;
import com.nd.hilauncherdev.launcher.HomeScreenHand;
import com.nd.hilauncherdev.launcher.Picture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Home settings, Icons and folders. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class IconAndFolderSettingsActivityTest {

	/** Icon name size: its Cancel, Reset and Apply read on their buttons, and Cancel closes it. */
	@Test
	public void theIconNameSizeButtonsReadAndCancelClosesIt() throws InterruptedException {
		HomeScreenHand hand = new HomeScreenHand();
		hand.homeMenu(R.id.qileui_home_settings);
		HomeSettingsActivity home = Robolectric.buildActivity(HomeSettingsActivity.class, shadowOf(hand.launcher).getNextStartedActivity()).setup().get();
		home.onPreferenceTreeClick(home.getPreferenceScreen(), home.findPreference("settings_icon_and_folder"));
		IconAndFolderSettingsActivity settings = Robolectric.buildActivity(IconAndFolderSettingsActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
		LauncherLayoutSettingsActivityTest.tap(settings, "settings_font_app_name_size_key");
		HomeScreenHand.idle(); // the dialog's window laid out
		Dialog dialog = ShadowDialog.getLatestDialog();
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
}
