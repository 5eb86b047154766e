/*
 * Robolectric test that builds the switch detail activity and checks three things: the music bar
 * starts at the music stream volume in the shadowed audio service, moving that bar writes the new
 * volume back, and the brightness bar changes this window's screenBrightness.
 */
package com.nd.hilauncherdev.widget.systemtoggler;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.widget.SeekBar;
import com.baidu.android.launcher.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SystemSwitchDetailActivityTest {
    /** The switch detail screen shows the volumes and brightness, and its bars set them. */
    @Test
    public void theBarsShowAndSetTheVolumeAndBrightness() {
        Activity activity = Robolectric.buildActivity(SystemSwitchDetailActivity.class).setup().get();
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        SeekBar music = activity.findViewById(R.id.musicSeekBar);
        assertEquals(audio.getStreamVolume(AudioManager.STREAM_MUSIC), music.getProgress());

        // Moves the bar to a value that differs from its current one (2, or 3 if it is already at
        // 2), so the next assertion can only pass if the change reached the audio service.
        music.setProgress(music.getProgress() == 2 ? 3 : 2);
        assertEquals(music.getProgress(), audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        ((SeekBar) activity.findViewById(R.id.brightnessSeekBar)).setProgress(128);
        // Brightness is read back from the window's layout attributes rather than from system
        // settings, so the bar has to act on this window's brightness.
        assertEquals(0.5f, activity.getWindow().getAttributes().screenBrightness, 0.001f);
    }
}
