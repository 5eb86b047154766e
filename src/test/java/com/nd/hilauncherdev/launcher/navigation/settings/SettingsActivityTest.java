/*
 * Saves one search term with WebSearchHistoryHelper and opens SettingsActivity. It then clicks the
 * browse-history-clean preference and checks that the term survives the click itself. The term
 * must be gone once the dialog's confirm button is pressed.
 */
package com.nd.hilauncherdev.launcher.navigation.settings;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.TextView;

import com.nd.android.pandahome2.R;
import com.nd.hilauncherdev.launcher.navigation.WebSearchHistoryHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The navigation's settings screen: cleaning the browse history, once confirmed, empties it. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    @Test
    public void cleaningTheBrowseHistoryEmptiesItOnceConfirmed() {
        Context context = RuntimeEnvironment.getApplication();
        WebSearchHistoryHelper.saveHistory(context, "red fox");
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.onPreferenceTreeClick(settings.getPreferenceScreen(),
                settings.findPreference("settings_navigation_browse_history_clean"));
        // The preference click only raises a confirm dialog, so the term must still be stored.
        assertTrue(WebSearchHistoryHelper.getHistory(context).contains("red fox"));
        // The confirm button may sit on either side of the dialog, so each side's text is compared
        // with the "sure" string and only the match is clicked.
        for (int id : new int[] {R.id.common_dialog_left_button, R.id.common_dialog_right_button}) {
            TextView button = (TextView) ShadowDialog.getLatestDialog().findViewById(id);
            if (settings.getString(R.string.sure).contentEquals(button.getText())) {
                button.performClick();
            }
        }
        assertTrue(WebSearchHistoryHelper.getHistory(context).isEmpty());
    }
}
