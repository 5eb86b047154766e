/*
 * Robolectric test that wraps an app-manage shortcut in its toggle and runs the toggle against a
 * live activity. It checks that the listener reports the shortcut intent's action and that the
 * activity starts the system's manage-applications settings screen.
 */
package com.nd.hilauncherdev.widget.systemtoggler.action;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import com.nd.hilauncherdev.app.ActionListener;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class SwitchActionTest {
    /** The switch list registers each switch as a listener of its shortcut's action and runs it on a tap. */
    @Test
    public void aTappedSwitchRunsItsActionUnderItsShortcutsName() {
        Activity context = Robolectric.buildActivity(Activity.class).setup().get();
        ShortcutInfo shortcut = new ShortcutInfo(2015);
        shortcut.intent = new Intent("launcher.APP_MANAGE");
        ActionListener listener = new AppManagerToggle(shortcut);

        // The started intent is read back from this activity's shadow, so the toggle has to start
        // the settings screen through the context it is given.
        listener.onToggle(context, 2);

        // The reported action is the shortcut intent's action, not the settings action that the
        // toggle starts.
        assertEquals("launcher.APP_MANAGE", listener.getAction());
        Intent started = Shadows.shadowOf(context).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS, started.getAction());
    }
}
