package com.nd.hilauncherdev.drawer.apphide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.hilauncherdev.launcher.HomeScreenHand;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.Picture;
import com.nd.hilauncherdev.settings.AdvancedSettingsActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Hidden apps behind a password: setting it, and the entrance and the settings that ask for it. */
@RunWith(RobolectricTestRunner.class)
public class AppHidePasswordTest {
    private AppHideEncriptSettingActivity setPassword(String password, String repeat) {
        Intent intent = new Intent().putExtra("FROM_APPHIDE_SETTING", true);
        AppHideEncriptSettingActivity activity = Robolectric.buildActivity(AppHideEncriptSettingActivity.class, intent).setup().get();
        activity.passwordInput.setText(password);
        ((EditText) activity.findViewById(R.id.passwd_repeat_input)).setText(repeat);
        activity.findViewById(R.id.button_ok).performClick();
        return activity;
    }

    /** With a password set, the drawer menu's Hidden apps shows the entrance's panel, its two buttons apart; Next with a wrong password says so, with the right one opens the hidden apps. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theDrawersHiddenAppsAskForThePasswordAndTheRightOneOpensThem() throws InterruptedException {
        setPassword("open_1", "open_1");
        Launcher launcher = new HomeScreenHand().launcher;
        AppHideEncriptEntranceActivity entrance = entrance(launcher);
        while (Shadows.shadowOf(launcher).getNextStartedActivity() != null); // what the home screen's start opened
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the panel's show animation
        Picture panel = new Picture(entrance.getWindow().getDecorView());
        for (int shown : new int[] { R.id.PannelLogo, R.id.passwordEdit, R.id.ImageButtonA, R.id.ImageButtonB }) {
            assertTrue(panel.shows(entrance.findViewById(shown)));
        }
        assertApart(entrance.findViewById(R.id.ImageButtonA), entrance.findViewById(R.id.ImageButtonB));
        entrance.passwordEdit.setText("open_2");
        HomeScreenHand.tap(entrance.findViewById(R.id.ImageButtonA));
        assertEquals(entrance.getString(R.string.drawer_hide_password_not_right),
                ((TextView) entrance.findViewById(R.id.PannelLogo)).getText().toString());
        assertNull(Shadows.shadowOf(launcher).getNextStartedActivity());
        entrance.passwordEdit.setText("open_1");
        HomeScreenHand.tap(entrance.findViewById(R.id.ImageButtonA));
        assertEquals(AppHideActivity.class.getName(), Shadows.shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
    }

    /** With a password set, the right one typed in the drawer's Hidden apps and the Enter key pressed and let go opens the hidden apps once. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void theEnterKeyAfterTheRightPasswordOpensTheHiddenAppsOnce() throws InterruptedException {
        setPassword("open_1", "open_1");
        Launcher launcher = new HomeScreenHand().launcher;
        AppHideEncriptEntranceActivity entrance = entrance(launcher);
        while (Shadows.shadowOf(launcher).getNextStartedActivity() != null); // what the home screen's start opened
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the panel's show animation
        entrance.passwordEdit.setText("open_1");
        entrance.passwordEdit.requestFocus();
        entrance.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        entrance.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        assertEquals(AppHideActivity.class.getName(), Shadows.shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        assertNull("no second hidden apps screen", Shadows.shadowOf(launcher).getNextStartedActivity());
    }

    /** With a password set, the hidden apps settings' "change password" asks for it: an empty entry asks for one, a wrong one says so. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void theSettingsAskForThePasswordBeforeChangingIt() {
        setPassword("open_1", "open_1");
        AdvancedSettingsActivity advanced = Robolectric.buildActivity(AdvancedSettingsActivity.class).setup().get();
        advanced.onPreferenceClick(advanced.findPreference("key_hide_app_encrypt_switch"));
        AppHideSettingActivity settings = Robolectric.buildActivity(AppHideSettingActivity.class,
                Shadows.shadowOf(advanced).getNextStartedActivity()).setup().get();
        String[][] answers = { { "", settings.getString(R.string.apphide_setting_password_not_set) },
                { "open_2", settings.getString(R.string.drawer_hide_password_not_right) } };
        for (String[] entered : answers) {
            settings.onPreferenceClick(settings.findPreference("setting_app_hide_modify_pwd"));
            Dialog asked = ShadowDialog.getLatestDialog();
            Shadows.shadowOf(Looper.getMainLooper()).idle(); // the dialog's window is laid out
            ((EditText) asked.findViewById(R.id.editTextOne)).setText(entered[0]);
            tapButton(asked, "Next");
            assertEquals(entered[1], ShadowToast.getTextOfLatestToast());
        }
    }

    /**
     * A new password with no security questions set is followed by the offer to set them: "Set now" opens the questions screen, "Cancel" only closes.
     * The change screen's two buttons lie apart, each wide enough for a finger; the offer's "Set now" reads on its button, and
     * "Cancel" on its own, pressed or not, its pressed ground told apart.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theOfferOfSecurityQuestionsSetNowOpensThemAndCancelCloses() {
        setPassword("open_1", "open_1");
        String[][] answers = { { "Set now", MiBaoActivity.class.getName() }, { "Cancel", null } };
        for (String[] tapped : answers) {
            AdvancedSettingsActivity advanced = Robolectric.buildActivity(AdvancedSettingsActivity.class).setup().get();
            advanced.onPreferenceClick(advanced.findPreference("key_hide_app_encrypt_switch"));
            AppHideSettingActivity settings = Robolectric.buildActivity(AppHideSettingActivity.class,
                    Shadows.shadowOf(advanced).getNextStartedActivity()).setup().get();
            settings.onPreferenceClick(settings.findPreference("setting_app_hide_modify_pwd"));
            Dialog asked = ShadowDialog.getLatestDialog();
            Shadows.shadowOf(Looper.getMainLooper()).idle(); // the dialog's window is laid out
            ((EditText) asked.findViewById(R.id.editTextOne)).setText("open_1");
            tapButton(asked, "Next");
            AppHideEncriptSettingActivity change = Robolectric.buildActivity(AppHideEncriptSettingActivity.class,
                    Shadows.shadowOf(settings).getNextStartedActivity()).setup().get();
            Shadows.shadowOf(Looper.getMainLooper()).idle(); // the screen's window is laid out
            assertApart(change.findViewById(R.id.button_ok), change.findViewById(R.id.button_cancel));
            change.passwordInput.setText("open_1");
            ((EditText) change.findViewById(R.id.passwd_repeat_input)).setText("open_1");
            HomeScreenHand.tap(change.findViewById(R.id.button_ok));
            Dialog offer = ShadowDialog.getLatestDialog();
            assertNotNull(HomeScreenHand.first(offer.getWindow().getDecorView(),
                    v -> v instanceof TextView && "Set security questions?".equals(((TextView) v).getText().toString())));
            TextView action = offer.findViewById(R.id.common_dialog_right_button);
            assertEquals("Set now", action.getText().toString());
            double contrast = new Picture(offer.getWindow().getDecorView()).contrast(action); // the text's strokes against the button
            assertTrue("Set now: contrast " + contrast, contrast >= 4.5); // a readable contrast for text (WCAG's AA)
            TextView cancel = offer.findViewById(R.id.common_dialog_left_button);
            assertEquals("Cancel", cancel.getText().toString());
            int[] grounds = new int[2];
            for (int pressed = 0; pressed < 2; pressed++) {
                cancel.setPressed(pressed == 1);
                Picture drawn = new Picture(offer.getWindow().getDecorView());
                grounds[pressed] = drawn.at(cancel, 0, 0);
                contrast = drawn.contrast(cancel);
                assertTrue("Cancel, pressed " + (pressed == 1) + ": contrast " + contrast, contrast >= 4.5);
            }
            cancel.setPressed(false);
            assertNotEquals("Cancel pressed looks otherwise", grounds[0], grounds[1]);
            tapButton(offer, tapped[0]);
            Intent next = Shadows.shadowOf(change).getNextStartedActivity();
            assertEquals(tapped[0], tapped[1], next == null ? null : next.getComponent().getClassName());
            assertTrue(change.isFinishing());
        }
    }

    @Test
    public void aMismatchedShortOrOddPasswordIsNotSet() {
        AppHideEncriptSettingActivity activity = setPassword("abcd", "abce");
        assertEquals(activity.getString(R.string.apphide_setting_password_input_mismatch), ShadowToast.getTextOfLatestToast());
        setPassword("abc", "abc");
        assertEquals(activity.getString(R.string.apphide_setting_password_too_short), ShadowToast.getTextOfLatestToast());
        setPassword("ab-cd", "ab-cd");
        assertEquals(activity.getString(R.string.apphide_setting_password_input_too_short), ShadowToast.getTextOfLatestToast());
        assertFalse(AppHideHelper.checkPassword("abcd") || AppHideHelper.checkPassword("abc") || AppHideHelper.checkPassword("ab-cd"));
    }

    /**
     * With a password and security questions set, a wrong password in the drawer's Hidden apps shows the hint; tapped, it asks
     * the questions: wrong answers are named, the right ones open the new password screen, whose two buttons lie apart.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void savedSecurityAnswersAreCheckedWhenThePasswordIsForgotten() throws InterruptedException {
        setPassword("open_1", "open_1");
        MiBaoActivity set = Robolectric.buildActivity(MiBaoActivity.class, new Intent().putExtra("fromPreference", true)).setup().get();
        set.firstEdit.setText("cat");
        set.secondEdit.setText("blue sky");
        set.thirdEdit.setText("paris");
        new MiBaoNextListener(set).onClick(null);
        AppHideEncriptEntranceActivity entrance = entrance(new HomeScreenHand().launcher);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the panel's show animation
        entrance.passwordEdit.setText("open_2");
        HomeScreenHand.tap(entrance.findViewById(R.id.ImageButtonA));
        HomeScreenHand.tap(entrance.findViewById(R.id.hintText));
        MiBaoActivity check = Robolectric.buildActivity(MiBaoActivity.class, Shadows.shadowOf(entrance).getNextStartedActivity()).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle(); // the screen's window is laid out
        View verify = HomeScreenHand.first(check.getWindow().getDecorView(),
                v -> v instanceof TextView && check.getString(R.string.mibao_verify).equals(((TextView) v).getText().toString()));
        check.firstEdit.setText("cat");
        check.secondEdit.setText("red sky");
        check.thirdEdit.setText("paris");
        HomeScreenHand.tap(verify);
        assertEquals(String.format(check.getString(R.string.verify_password_fail),
                check.getString(R.string.mibao_error_2) + check.getString(R.string.mibao_error_4)), ShadowToast.getTextOfLatestToast());
        assertFalse(check.isFinishing());
        check.secondEdit.setText("blue sky");
        HomeScreenHand.tap(verify);
        AppHideEncriptSettingActivity change = Robolectric.buildActivity(AppHideEncriptSettingActivity.class,
                Shadows.shadowOf(check).getNextStartedActivity()).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle(); // the screen's window is laid out
        assertApart(change.findViewById(R.id.button_ok), change.findViewById(R.id.button_cancel));
    }

    /** Opens the drawer, its menu and Hidden apps, and gives the entrance that opens. */
    private static AppHideEncriptEntranceActivity entrance(Launcher launcher) {
        return Robolectric.buildActivity(AppHideEncriptEntranceActivity.class, hiddenApps(launcher, AppHideEncriptEntranceActivity.class)).setup().get();
    }

    /** Opens the drawer, its menu and a finger's tap on Hidden apps, and gives what that started, which must be the screen named. */
    static Intent hiddenApps(Launcher launcher, Class<? extends Activity> opens) {
        return drawerMenu(launcher, R.id.mDrawerHideItem, opens);
    }

    /** Opens the drawer, its menu and a finger's tap on the menu's row, and gives what that started, which must be the screen named. */
    static Intent drawerMenu(Launcher launcher, int row, Class<? extends Activity> opens) {
        launcher.showDrawer(false);
        launcher.onMenuOpened(Window.FEATURE_OPTIONS_PANEL, null);
        Shadows.shadowOf(Looper.getMainLooper()).idle(); // the menu's window is laid out
        while (Shadows.shadowOf(launcher).getNextStartedActivity() != null); // what was started before
        HomeScreenHand.tap(Shadows.shadowOf(launcher.getApplication()).getLatestPopupWindow().getContentView().findViewById(row));
        return started(launcher, opens);
    }

    /** What the activity started next, which must be the screen named. */
    static Intent started(Activity from, Class<? extends Activity> opens) {
        Intent next = Shadows.shadowOf(from).getNextStartedActivity();
        assertEquals(opens.getName(), next == null ? null : next.getComponent().getClassName());
        return next;
    }

    /** A finger's tap on the dialog's button that reads the text. */
    static void tapButton(Dialog dialog, String text) {
        Shadows.shadowOf(Looper.getMainLooper()).idle(); // the dialog's window is laid out
        HomeScreenHand.tap(HomeScreenHand.first(dialog.getWindow().getDecorView(),
                v -> v instanceof Button && text.equals(((Button) v).getText().toString())));
    }

    /** Two buttons side by side lie apart, each wide enough for a finger. */
    private static void assertApart(View ok, View cancel) {
        float finger = 48 * ok.getResources().getDisplayMetrics().density;
        assertTrue("a gap between the buttons", ok.getRight() < cancel.getLeft());
        assertTrue("each button is wide enough for a finger", ok.getWidth() >= finger && cancel.getWidth() >= finger);
    }

}
