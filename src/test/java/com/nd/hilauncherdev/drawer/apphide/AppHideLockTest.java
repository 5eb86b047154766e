package com.nd.hilauncherdev.drawer.apphide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.hilauncherdev.app.AppDataFactory;
import com.nd.hilauncherdev.drawer.prefs.DrawerPrefs;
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
import org.robolectric.util.ReflectionHelpers;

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
        Launcher launcher = cherryHidden();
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

    /**
     * The lock's screens close onto the hidden apps screen that opened them and start no second one: a new password, the
     * offer's "Set now" and the questions' Next leave it showing the lock on; "Change the password" and Cancel leave it
     * showing the lock off; back from it shows the drawer.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void theLocksScreensCloseOntoTheHiddenAppsScreenThatOpenedThem() throws InterruptedException {
        Launcher launcher = cherryHidden();
        ActivityController<AppHideActivity> screen = Robolectric.buildActivity(AppHideActivity.class, AppHidePasswordTest.hiddenApps(launcher, AppHideActivity.class)).setup();
        TextView lock = screen.get().findViewById(R.id.app_hide_lock);
        HomeScreenHand.tap(lock);
        AppHideEncriptSettingActivity password = Robolectric.buildActivity(AppHideEncriptSettingActivity.class,
                AppHidePasswordTest.started(screen.get(), AppHideEncriptSettingActivity.class)).setup().get();
        password.passwordInput.setText("open_1");
        ((EditText) password.findViewById(R.id.passwd_repeat_input)).setText("open_1");
        HomeScreenHand.tap(password.findViewById(R.id.button_ok));
        AppHidePasswordTest.tapButton(ShadowDialog.getLatestDialog(), "Set now");
        MiBaoActivity questions = Robolectric.buildActivity(MiBaoActivity.class, AppHidePasswordTest.started(password, MiBaoActivity.class)).setup().get();
        questions.firstEdit.setText("cat");
        questions.secondEdit.setText("blue sky");
        questions.thirdEdit.setText("paris");
        HomeScreenHand.tap(HomeScreenHand.first(questions.getWindow().getDecorView(),
                v -> v instanceof TextView && "Next".equals(((TextView) v).getText().toString())));
        assertTrue(questions.isFinishing());
        assertNull("no second hidden apps screen", Shadows.shadowOf(questions).getNextStartedActivity());
        screen.pause().resume();
        assertEquals("Turn the lock off", lock.getText().toString());

        HomeScreenHand.tap(lock);
        AppHidePasswordTest.tapButton(ShadowDialog.getLatestDialog(), "OK");
        HomeScreenHand.tap(lock);
        AppHideEncriptTypeChooseActivity choose = Robolectric.buildActivity(AppHideEncriptTypeChooseActivity.class,
                AppHidePasswordTest.started(screen.get(), AppHideEncriptTypeChooseActivity.class)).setup().get();
        HomeScreenHand.tap(choose.findViewById(R.id.button_reset_pwd));
        password = Robolectric.buildActivity(AppHideEncriptSettingActivity.class,
                AppHidePasswordTest.started(choose, AppHideEncriptSettingActivity.class)).setup().get();
        HomeScreenHand.tap(password.findViewById(R.id.button_cancel));
        assertTrue(password.isFinishing());
        assertNull("no second hidden apps screen", Shadows.shadowOf(password).getNextStartedActivity());
        screen.pause().resume();
        assertEquals("Lock with a password", lock.getText().toString());
        screen.get().onBackPressed();
        assertTrue(screen.get().isFinishing());
        assertTrue("the drawer shows", ((View) launcher.getDrawerView()).isShown());
    }

    /** A new home screen, with no password stored and the app Cherry installed and hidden. */
    private static Launcher cherryHidden() throws InterruptedException {
        HomeScreenHand.installApp(new ComponentName("com.example.cherry", "com.example.cherry.Main"), "Cherry");
        Launcher launcher = new HomeScreenHand().launcher;
        ReflectionHelpers.setStaticField(DrawerPrefs.class, "instance", null); // its settings, not the last test's
        DrawerPrefs.getInstance();
        List cherry = new ArrayList();
        for (Object item : AppDataFactory.queryAppItems(launcher, true)) {
            if ("Cherry".equals(String.valueOf(((ShortcutInfo) item).title))) {
                cherry.add(item);
            }
        }
        com.nd.hilauncherdev.drawer.prefs.AppHideHelper.addHiddenItems(launcher, cherry);
        return launcher;
    }
}
