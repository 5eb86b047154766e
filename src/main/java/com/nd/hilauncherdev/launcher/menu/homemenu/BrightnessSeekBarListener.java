/*
 * Applies the brightness slider of the home menu's toggles. Dragging changes only the launcher
 * window's brightness, scaled from the 0–255 progress to a 0–1 fraction with a floor of 10.
 * Releasing the slider writes the value to the system settings and to the toggler's preferences,
 * so the live preview and the stored value are both clamped to at least 10.
 */
package com.nd.hilauncherdev.launcher.menu.homemenu;

import android.content.ContentResolver;
import android.provider.Settings;
import android.view.Window;
import android.view.WindowManager;
import android.widget.SeekBar;

import com.nd.hilauncherdev.datamodel.LauncherHelper;
import com.nd.hilauncherdev.kitset.systemtoggler.SystemToggler;
import com.nd.hilauncherdev.launcher.Launcher;

final class BrightnessSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    final TogglesLayout layout;

    BrightnessSeekBarListener(TogglesLayout l) {
        layout = l;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress,
            boolean fromUser) {
        Launcher launcher = LauncherHelper.getLauncher();
        if (launcher == null) {
            return;
        }
        seekBar.setProgress(progress);

        Window window = launcher.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // 保证在调节进度的时候,亮度不会低于10
        int min = 10;
        // The fraction is built with integer division before the float divide: progress 128 gives
        // 12800/255 = 50, so 0.5f, and the floor of 10 gives 1000/255 = 3, so 0.03f. A progress
        // above 255 leaves screenBrightness as it was.
        progress = progress < min ? min : progress;
        if (progress >= 0 && progress <= 255) {
            lp.screenBrightness = ((progress * 100) / 255) / 100.0f;
        }
        window.setAttributes(lp);

    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        ContentResolver cr = LauncherHelper.getContext()
                .getContentResolver();

        // If the mode setting is absent, it is treated as automatic and so switched to manual
        // below.
        int mode = Settings.System.getInt(cr, Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
        // The brightness mode is turned to manual, so that the brightness value written next is
        // the one the system applies.
        if (Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC == mode) {
            Settings.System.putInt(cr, Settings.System.SCREEN_BRIGHTNESS_MODE,
                    Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
        }
        // The same floor of 10 is applied here and to the saved "brightness" preference, which
        // keeps both in step with the window preview.
        Settings.System.putInt(cr, Settings.System.SCREEN_BRIGHTNESS,
                seekBar.getProgress() < 10 ? 10 : seekBar.getProgress());
        // 设置SharedPreference
        SystemToggler.getPreferences(layout.getContext()).edit()
                .putInt("brightness", seekBar.getProgress() < 10 ? 10 : seekBar.getProgress())
                .commit();
    }

}
