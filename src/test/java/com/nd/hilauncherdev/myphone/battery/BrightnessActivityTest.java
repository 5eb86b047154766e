/*
 * Starts the brightness screen with a "brightness" extra, then checks what it writes to the system
 * settings and to its own window, and that it closes after a second.
 */
package com.nd.hilauncherdev.myphone.battery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.Intent;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class BrightnessActivityTest {

    private static BrightnessActivity open(int brightness) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrightnessActivity.class)
                .putExtra("brightness", brightness);
        return Robolectric.buildActivity(BrightnessActivity.class, intent).setup().get();
    }

    @Test
    public void setsTheManualBrightnessAndClosesAfterASecond() {
        BrightnessActivity activity = open(50);
        ContentResolver resolver = activity.getContentResolver();
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL,
                Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE, -1));
        // A level of 50 out of 100 is expected to become 127 on the platform's 0 to 255 scale (255
        // × 50 / 100 = 127.5, cut to 127), and 0.5 for the window.
        assertEquals(127, Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS, -1));
        assertEquals(0.5f, activity.getWindow().getAttributes().screenBrightness, 0.001f);
        assertFalse(activity.isFinishing());
        // Moving the paused main looper on by one second runs the delayed close; until then the
        // screen is still open.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void noLevelSwitchesToAutomaticBrightness() {
        // A level of 0 is expected to hand brightness to automatic mode and to set the window to
        // 0.25.
        BrightnessActivity activity = open(0);
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC,
                Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, -1));
        assertEquals(0.25f, activity.getWindow().getAttributes().screenBrightness, 0.001f);
    }
}
