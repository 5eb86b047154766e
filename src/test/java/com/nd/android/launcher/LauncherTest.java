/*
 * Robolectric test that the Launcher activity in this package forwards its launching intent to
 * com.nd.hilauncherdev.launcher.Launcher and finishes. The action and extras must be kept.
 */
package com.nd.android.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    @Test
    public void forwardsTheLaunchingIntentToTheHomeScreenAndFinishes() {
        Intent launching = new Intent("com.example.ACTION").putExtra("key", "value");
        Launcher start = Robolectric.buildActivity(Launcher.class, launching).setup().get();

        // Returns the first intent this activity started and removes it from the shadow's queue.
        Intent forwarded = Shadows.shadowOf(start).getNextStartedActivity();
        assertEquals("com.nd.hilauncherdev.launcher.Launcher", forwarded.getComponent().getClassName());
        assertEquals("com.example.ACTION", forwarded.getAction());
        assertEquals("value", forwarded.getStringExtra("key"));
        // The forwarding screen must not stay open after handing on.
        assertTrue(start.isFinishing());
    }
}
