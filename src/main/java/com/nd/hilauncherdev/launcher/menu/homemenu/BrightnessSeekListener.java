/*
 * Links a brightness SeekBar to the screen. While the user drags, each progress change sets the
 * launcher window's own brightness. When the drag ends, the value goes to the system settings and
 * to SystemToggler's preferences under "brightness". Each path raises progress below 10 to 10. The
 * system write first switches automatic brightness mode to manual so that the stored level
 * applies.
 */
package com.nd.hilauncherdev.launcher.menu.homemenu;

import android.content.ContentResolver;
import android.provider.Settings;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.kitset.systemtoggler.SystemToggler;
import com.nd.hilauncherdev.launcher.Launcher;

final class BrightnessSeekListener implements OnSeekBarChangeListener {
	final TogglesLayout layout;

	BrightnessSeekListener(final TogglesLayout layout) {
		this.layout = layout;
	}

	@Override
	public final void onProgressChanged(final SeekBar seekBar,
			final int progress, final boolean fromUser) {
		final Launcher launcher = AppContextHolder.getLauncher();
		if (launcher != null) {
			seekBar.setProgress(progress);
			final WindowManager.LayoutParams lp = launcher.getWindow()
					.getAttributes();
			int newProgress = progress;
			if (progress < 10) {
				newProgress = 10;
			}
			if ((newProgress >= 0) && (newProgress <= 255)) {
				// Integer math truncates before the float divide. For example, 10 gives 10*100/255
				// = 3, so the result is 0.03F, and 255 gives exactly 1.0F, so only 101 distinct
				// levels result.
				lp.screenBrightness = (newProgress * 100 / 255) / 100.0F;
			}
			launcher.getWindow().setAttributes(lp);
		}
	}

	@Override
	public final void onStartTrackingTouch(final SeekBar seekBar) {
	}

	@Override
	public final void onStopTrackingTouch(final SeekBar seekBar) {
		final ContentResolver resolver = AppContextHolder.getAppContext()
				.getContentResolver();
		if (Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC == Settings.System
				.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE, 1)) {
			Settings.System.putInt(resolver,
					Settings.System.SCREEN_BRIGHTNESS_MODE,
					Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
		}
		Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS,
				seekBar.getProgress() < 10 ? 10 : seekBar.getProgress());
		SystemToggler
				.getPreferences(this.layout.getContext())
				.edit()
				.putInt(
						"brightness",
						seekBar.getProgress() >= 10 ? seekBar.getProgress()
								: 10).commit();
	}
}
