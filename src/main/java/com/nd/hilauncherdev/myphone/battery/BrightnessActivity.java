/*
 * Applies the brightness given in the launching intent's "brightness" extra to both the system
 * settings and this activity's window. It then finishes itself one second later through
 * BrightnessTimeoutHandler. A value of 0 or below, including a missing extra, switches the system
 * to automatic brightness.
 */
package com.nd.hilauncherdev.myphone.battery;

import android.app.Activity;
import android.content.ContentResolver;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.Window;
import android.view.WindowManager;

/**
 * Activity that applies the requested screen brightness and closes itself shortly after.
 */
public class BrightnessActivity extends Activity {

	private Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int brightness = getIntent().getIntExtra("brightness", 0);
		ContentResolver resolver = getContentResolver();
		handler = new BrightnessTimeoutHandler(this);
		Window window = getWindow();
		WindowManager.LayoutParams windowParams = window.getAttributes();
		if (brightness <= 0) {
			Settings.System.putInt(resolver,
					Settings.System.SCREEN_BRIGHTNESS_MODE,
					Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
			// Automatic mode still sets this window to a fixed 0.25, which affects only this
			// window.
			windowParams.screenBrightness = 0.25F;
			window.setAttributes(windowParams);
		} else {
			Settings.System.putInt(resolver,
					Settings.System.SCREEN_BRIGHTNESS_MODE,
					Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
			// The percent is mapped to the 0–255 setting with integer division: 60 gives
			// 60*255/100 = 153, and the window gets 0.6.
			Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS,
					brightness * 255 / 100);
			windowParams.screenBrightness = (float) brightness / 100;
			window.setAttributes(windowParams);
		}
		// What 1 is the only message code the handler acts on; the 1000 ms delay sets how long the
		// activity stays open.
		Message message = handler.obtainMessage(1);
		handler.sendMessageDelayed(message,
				1000L);
	}
}
