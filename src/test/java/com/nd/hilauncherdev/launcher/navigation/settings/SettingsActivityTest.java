package com.nd.hilauncherdev.launcher.navigation.settings;

import static org.junit.Assert.assertTrue;

import android.content.Context;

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
        assertTrue(WebSearchHistoryHelper.getHistory(context).contains("red fox"));
        ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_left_button).performClick();
        assertTrue(WebSearchHistoryHelper.getHistory(context).isEmpty());
    }
}
