package com.nd.hilauncherdev.drawer.apphide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.hilauncherdev.app.AppDataFactory;
import com.nd.hilauncherdev.launcher.HomeScreenHand;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The hidden apps' password lock, turned on and off from the hidden apps screen. */
@RunWith(RobolectricTestRunner.class)
public class AppHideLockTest {

    /**
     * With an app hidden, the hidden apps screen (drawer menu, Hidden apps) turns the lock on with a new password; the drawer's
     * Hidden apps then asks for it. Turned off after a confirmation, they open without asking; turned on again, the stored
     * password is offered and taken.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void theHiddenAppsScreenTurnsTheLockOnAndOff() throws InterruptedException {
        HomeScreenHand.installApp(new ComponentName("com.example.cherry", "com.example.cherry.Main"), "Cherry");
        Launcher launcher = new HomeScreenHand().launcher;
        List cherry = new ArrayList();
        for (Object item : AppDataFactory.queryAppItems(launcher, true)) {
            if ("Cherry".equals(String.valueOf(((ShortcutInfo) item).title))) {
                cherry.add(item);
            }
        }
        com.nd.hilauncherdev.drawer.prefs.AppHideHelper.addHiddenItems(launcher, cherry);
        ActivityController<AppHideActivity> screen = Robolectric.buildActivity(AppHideActivity.class, AppHidePasswordTest.hiddenApps(launcher, AppHideActivity.class)).setup();
        TextView lock = screen.get().findViewById(R.id.app_hide_lock);
        assertEquals("Lock with a password", lock.getText().toString());

        HomeScreenHand.tap(lock);
        AppHideEncriptSettingActivity password = Robolectric.buildActivity(AppHideEncriptSettingActivity.class,
                AppHidePasswordTest.started(screen.get(), AppHideEncriptSettingActivity.class)).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle(); // the screen's window is laid out
        assertEquals("Set a password", ((TextView) password.findViewById(R.id.layout_titlebar_title)).getText().toString());
        password.passwordInput.setText("open_1");
        ((EditText) password.findViewById(R.id.passwd_repeat_input)).setText("open_1");
        HomeScreenHand.tap(password.findViewById(R.id.button_ok));
        AppHidePasswordTest.tapButton(ShadowDialog.getLatestDialog(), "Cancel"); // the offer of security questions
        assertTrue(password.isFinishing());
        screen.pause().resume(); // the hidden apps show again
        assertEquals("Turn the lock off", lock.getText().toString());
        AppHidePasswordTest.hiddenApps(launcher, AppHideEncriptEntranceActivity.class);

        HomeScreenHand.tap(lock);
        AppHidePasswordTest.tapButton(ShadowDialog.getLatestDialog(), "OK");
        assertEquals("Lock with a password", lock.getText().toString());
        AppHidePasswordTest.hiddenApps(launcher, AppHideActivity.class);

        HomeScreenHand.tap(lock);
        AppHideEncriptTypeChooseActivity choose = Robolectric.buildActivity(AppHideEncriptTypeChooseActivity.class,
                AppHidePasswordTest.started(screen.get(), AppHideEncriptTypeChooseActivity.class)).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle(); // the screen's window is laid out
        Button last = choose.findViewById(R.id.button_use_last_pwd);
        assertEquals("Use the last password", last.getText().toString());
        HomeScreenHand.tap(last);
        assertTrue(choose.isFinishing());
        screen.pause().resume();
        assertEquals("Turn the lock off", lock.getText().toString());
        AppHidePasswordTest.hiddenApps(launcher, AppHideEncriptEntranceActivity.class);
        assertTrue(AppHideHelper.checkPassword("open_1"));
    }
}
