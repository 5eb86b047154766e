/*
 * Checks the main battery screen in four ways: its icon and four time digits after battery
 * broadcasts, the toast shown when a mode's round button is tapped, and, in two tests, that a
 * cancelled touch on its pager or on its tab strip leaves the shown page where it was. The touch
 * tests send events to the decor view and then let frames pass until the pager rests on its
 * current page.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.baidu.android.launcher.R;
import com.nd.hilauncherdev.framework.view.MyPhoneViewPager;
import com.nd.hilauncherdev.framework.view.MyPhoneViewPagerTab;
import com.nd.hilauncherdev.launcher.HomeScreenHand;
import com.nd.hilauncherdev.launcher.Picture;
import com.nd.hilauncherdev.myphone.battery.BatterySingletons;
import com.nd.hilauncherdev.myphone.battery.estimate.BatteryDrainEstimator;
import com.nd.hilauncherdev.myphone.battery.estimate.BatteryDurationProvider;
import com.nd.hilauncherdev.myphone.battery.mybattery.view.MyBatteryManageLayout;
import com.nd.hilauncherdev.myphone.battery.storage.SystemToggles;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MyBatteryActivityTest {

    @Before
    public void freshSingletons() throws ReflectiveOperationException {
        BatterySingletons.reset();
    }

    /**
     * A scale of 100 makes the level a percentage, so 15 means 15%.
     */
    private static Intent battery(int level, int status) {
        return new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", level)
                .putExtra("scale", 100).putExtra("status", status);
    }

    /**
     * Gives the resource id that the icon's current drawable was created from, so icons are
     * compared by resource rather than by drawable.
     */
    private static int icon(View layout) {
        return shadowOf(((ImageView) layout.findViewById(R.id.battery_icon_image)).getDrawable()).getCreatedFromResId();
    }

    /** The art a drawable name stands for (the placeholders are aliases). */
    private static int art(View view, int id) {
        return shadowOf(view.getContext().getDrawable(id)).getCreatedFromResId();
    }

    @Test
    public void showsLevelChargingStateAndAvailableTime() {
        MyBatteryActivity activity = Robolectric.buildActivity(MyBatteryActivity.class).setup().get();
        // Level 15 while discharging is expected to show the low icon, and level 16 while charging
        // the charge icon.
        activity.sendBroadcast(battery(15, BatteryManager.BATTERY_STATUS_DISCHARGING));
        shadowOf(Looper.getMainLooper()).idle();
        MyBatteryManageLayout layout = activity.manageLayout;
        assertEquals(art(layout, R.drawable.widget_battery_level_low_l), icon(layout));

        // The expected time comes from the same provider and estimator for level 15; it is split
        // into four digits and clamped, and then each digit's art is compared with its view's
        // background.
        long time = new BatteryDurationProvider(new BatteryDrainEstimator(activity)).getDuration(15);
        assertTrue(time > 0);
        int[] digits = SystemToggles.splitDuration(time);
        SystemToggles.clampDigits(digits);
        int[] views = { R.id.bmp_view_0, R.id.bmp_view_1, R.id.bmp_view_2, R.id.bmp_view_3 };
        for (int i = 0; i < 4; i++) {
            assertEquals(MyBatteryManageLayout.getDigitResource(digits[i]),
                    shadowOf(layout.findViewById(views[i]).getBackground()).getCreatedFromResId());
        }

        activity.sendBroadcast(battery(16, BatteryManager.BATTERY_STATUS_CHARGING));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(art(layout, R.drawable.widget_battery_charge_l), icon(layout));
    }

    /** A tap on a mode's round button switches the phone to that mode. */
    @Test
    public void tappingAModesRoundButtonSwitchesToIt() throws InterruptedException {
        MyBatteryActivity activity = Robolectric.buildActivity(MyBatteryActivity.class).setup().get();
        // The mode list fills in later, so this waits up to about five seconds, idling the main
        // looper on each pass.
        for (int wait = 0; wait < 500 && activity.firstAdapter.getCount() == 0; wait++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        BatteryModeHolder row = (BatteryModeHolder) activity.firstAdapter.getView(0, null, null).getTag();
        String label = row.labelText.getText().toString(); // the mode's name, then its time in brackets
        // The expected toast is the label cut at its first '(', with the applied-mode string
        // appended.
        String inUse = label.substring(0, label.indexOf('(')) + activity.getString(R.string.battery_mode_applied);
        row.radioButton.performClick();
        // Waits until the latest toast matches, because the switch reports back later.
        for (int wait = 0; wait < 500 && !inUse.equals(ShadowToast.getTextOfLatestToast()); wait++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(inUse, ShadowToast.getTextOfLatestToast());
    }

    /** A finger drags the pages a little and the system cancels the gesture: the pages shown before come back whole. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void aCancelledDragOfThePagesSettlesBackOnAWholePage() {
        // visible() and idling give the pager a real size: 360 dp at xhdpi is 720 px wide, so
        // every rest position is a whole multiple of 720.
        MyBatteryActivity activity = Robolectric.buildActivity(MyBatteryActivity.class).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        View window = activity.getWindow().getDecorView();
        MyPhoneViewPager pager = (MyPhoneViewPager) HomeScreenHand.first(window, v -> v instanceof MyPhoneViewPager);
        int shown = pager.getScrollX();
        float[] at = HomeScreenHand.centre(pager);
        long t = SystemClock.uptimeMillis();
        // The DOWN event and five MOVE events, 20 px apart and every 20 ms, drag 100 px to the
        // left; CANCEL then ends the gesture there with no UP.
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at[0], at[1], 0));
        for (int step = 1; step <= 5; step++) {
            window.dispatchTouchEvent(MotionEvent.obtain(t, t + step * 20, MotionEvent.ACTION_MOVE, at[0] - step * 20, at[1], 0));
        }
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_CANCEL, at[0] - 100, at[1], 0));
        settle(window, pager);
        assertEquals(shown, pager.getScrollX());
    }

    /** A finger put on another tab, whose touch the system cancels, turns no page. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void aCancelledTouchOnATabTurnsNoPage() {
        MyBatteryActivity activity = Robolectric.buildActivity(MyBatteryActivity.class).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        View window = activity.getWindow().getDecorView();
        MyPhoneViewPager pager = (MyPhoneViewPager) HomeScreenHand.first(window, v -> v instanceof MyPhoneViewPager);
        View tabs = HomeScreenHand.first(window, v -> v instanceof MyPhoneViewPagerTab);
        int shown = pager.getScrollX();
        int[] at = new int[2];
        tabs.getLocationInWindow(at);
        // A sixth of the strip's width lands midway across its first third, and two px below its
        // top keeps the touch inside the strip.
        float x = at[0] + tabs.getWidth() / 6f, y = at[1] + 2; // the first of three tabs, near its top
        long t = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_CANCEL, x, y, 0));
        settle(window, pager);
        assertEquals(shown, pager.getScrollX());
    }

    /** Frames pass, as a phone draws them, until the pages rest on the one the pager is at. */
    private static void settle(View window, MyPhoneViewPager pager) {
        // Allows up to 100 frames of 16 ms, about 1.6 s, and stops once scrollX equals currentPage
        // × width, for example 720 on page 1 at a width of 720 px.
        for (int frame = 0; frame < 100 && pager.getScrollX() != pager.getCurrentPage() * pager.getWidth(); frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            // Each pass moves the main looper's clock on by 16 ms and then builds a Picture of the
            // window, the frame drawn for that time.
            new Picture(window);
        }
    }
}
