/*
 * Drives a full home screen to add the analog clock from the add view's widget list, then checks
 * that the clock is drawn and that a tap on it starts the alarm clock. Native graphics mode and a
 * fixed screen size give real pixels and a predictable layout, so that Picture can check the drawn
 * dial. The steps run in the order a user would take them: open the add view, pick the widget, go
 * back to the workspace, then find and tap the clock. Between steps the main looper is advanced so
 * that the animations and posted work can finish.
 */
package com.nd.hilauncherdev.widget.analogclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import com.nd.hilauncherdev.drawer.widget.WidgetInfo;
import com.nd.hilauncherdev.framework.view.commonsliding.paging.SlidingDataSource;
import com.nd.hilauncherdev.launcher.HomeScreenHand;
import com.nd.hilauncherdev.launcher.Picture;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.addboot.LauncherAddContentView;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Native graphics mode draws real pixels, which the painted check at the end reads.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AnalogClockTest {
    /**
     * With widget null, find matches the first view of the given type; otherwise it matches the
     * view whose WidgetInfo tag has that view name, and the type is ignored.
     */
    private static View find(View view, Class<?> type, String widget) {
        return HomeScreenHand.first(view, v -> widget == null ? type.isInstance(v)
                : v.getTag() instanceof WidgetInfo && widget.equals(((WidgetInfo) v.getTag()).getViewName()));
    }

    /** The clock picked from the add view's widgets comes onto the screen with its dial; a tap on it opens the phone's alarm clock. */
    @Test
    public void aClockPickedFromTheAddViewShowsItsDialAndATapOpensTheAlarmClock() throws Exception {
        Launcher launcher = new HomeScreenHand().launcher;
        ComponentName alarms = new ComponentName("com.android.alarmclock", "com.android.alarmclock.AlarmClock");
        // An activity for the alarm clock component is registered with a MAIN filter, so that the
        // clock's tap has an activity to start.
        shadowOf(launcher.getPackageManager()).addActivityIfNotPresent(alarms);
        shadowOf(launcher.getPackageManager()).addIntentFilterForActivity(alarms, new IntentFilter(Intent.ACTION_MAIN));
        launcher.showAddView("2", 1);
        // One second on the looper clock lets the add view finish opening before its content is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        LauncherAddContentView content = launcher.getAddView().getContentView();
        SlidingDataSource widgets = null;
        // Keeps the section tagged widget; if more than one carried that tag, the last would win.
        for (Object section : content.getSections()) {
            widgets = "widget".equals(((SlidingDataSource) section).getTag()) ? (SlidingDataSource) section : widgets;
        }
        View picked = find(content, null, "widget_analogclock");
        // The item's index is looked up by the tag of the picked view within the widget section,
        // as a real click on that view would supply it.
        content.onItemClick(picked, widgets.getItems().indexOf(picked.getTag()), widgets);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        // back on the home screen
        launcher.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // A full press of the back key, down then up, leaves the add view and returns to the
        // workspace.
        launcher.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        AnalogClock clock = (AnalogClock) find(launcher.getWorkspace2(), AnalogClock.class, null);
        assertTrue(clock.isShown());
        Picture screen = new Picture(launcher.getWindow().getDecorView());
        int x = clock.getWidth() / 2;
        int y = clock.getHeight() / 2;
        // Expects Picture.painted to report a nonzero result for a 4×4 pixel square at the clock's
        // centre; for a clock 100 pixels wide, x is 50 and the square spans 48 to 52.
        assertTrue(screen.painted(clock, new Rect(x - 2, y - 2, x + 2, y + 2)) > 0);

        clock.performClick();
        assertEquals(alarms, shadowOf(launcher).getNextStartedActivity().getComponent());
    }
}
